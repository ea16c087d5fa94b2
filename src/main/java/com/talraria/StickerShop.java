/*
 * Empty Activity subclass that adds no layout or logic of its own.
 */
package com.talraria;

import android.app.Activity;

public class StickerShop extends Activity {
}
