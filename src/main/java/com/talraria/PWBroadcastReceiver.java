/*
 * Hands each incoming push to the Pushwoosh library; when preHandlePush returns extras, it
 * relaunches the app's launcher activity in a new or reset task with those extras plus their JSON
 * form under "PUSH_RECEIVE_EVENT", then calls postHandlePush. A null intent or null extras does
 * nothing.
 */
package com.talraria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pushwoosh.internal.PushManagerImpl;

import org.json.JSONObject;

public class PWBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent != null) 
		{
			Bundle extras = PushManagerImpl.preHandlePush(context, intent);
			if (extras != null) 
			{
				JSONObject params = PushManagerImpl.bundleToJSON(extras);

				Intent notifyIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				notifyIntent.putExtras(extras);
				notifyIntent.putExtra("PUSH_RECEIVE_EVENT", params.toString());

				context.startActivity(notifyIntent);

				PushManagerImpl.postHandlePush(context, intent);
			}
		}
	}
}
