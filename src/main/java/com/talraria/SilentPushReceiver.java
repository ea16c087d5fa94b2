/*
 * Broadcast receiver that accepts any intent delivered to it and does nothing.
 */
package com.talraria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SilentPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
