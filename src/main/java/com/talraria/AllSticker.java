/*
 * Empty Activity subclass that adds no members and only inherits Activity behavior.
 */
package com.talraria;

import android.app.Activity;

public class AllSticker extends Activity {
}
