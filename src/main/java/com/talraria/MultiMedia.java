/*
 * Declares an empty Activity that adds nothing to the platform defaults.
 */
package com.talraria;

import android.app.Activity;

public class MultiMedia extends Activity{
}
