/*
 * An empty activity with no layout or behaviour of its own.
 */
package com.talraria;

import android.app.Activity;

public class MyProfile extends Activity {
}
