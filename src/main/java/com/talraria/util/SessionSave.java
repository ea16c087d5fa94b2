package com.talraria.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class for save the session
 */


public class SessionSave {

    /**
     * @param key     for get particular value
     * @param value   for save the session corresponding key
     * @param context it represent the object of class
     **/
    public static void saveSession(String key, String value, Context context) {
        // All three methods share the private preferences file "KEY", so clearSession wipes every
        // value saved here.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously and blocks the calling thread until the value is on disk.
        editor.commit();

    }

    /**
     * @param key     for get particular value
     * @param context it represent the object of class
     * @return it return the value of corresponding key
     **/

    public static String getSession(String key, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KEY", Context.MODE_PRIVATE);
        // A missing key returns an empty string, never null.
        String value = preferences.getString(key, "");
        return value;
    }

    /**
     * @param context it represent the object of class
     **/

    public static void clearSession(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }


}
