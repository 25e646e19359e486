/*
 * Typed get and set wrappers over one SharedPreferences handle, which a subclass must assign to
 * prefs before use, plus a counter that goes up or down by one on each call.
 */
package com.evrenia.heystars.utils;

import android.content.SharedPreferences;

/**
 * This SharedPrefHelper is helps to keep the values in shared preferences
 */

public class SharedPrefHelper {

    /**
     * Assigned by subclasses such as HeystarsSharedPreferences; any call made before that throws
     * NullPointerException.
     */
    public SharedPreferences prefs;

    protected SharedPrefHelper() {
    }

    /** method used to get the shared preference value for the corresponding key */
    public boolean getSharedPreferences(String key, boolean value) {
        return prefs.getBoolean(key, value);
    }

    public String getSharedPreferences(String key, String value) {
        return prefs.getString(key, value);
    }

    public int getSharedPreferences(String key, int value) {
        return prefs.getInt(key, value);
    }

    /**
     * commit writes synchronously, so the value is on disk when the method returns.
     */
    public void setSharedPreferences(String key, boolean value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.commit();
    }

    public void setSharedPreferences(String key, int value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putInt(key, value);
        prefsPrivateEditor.commit();
    }

    public void setSharedPreferences(String key, String value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putString(key, value);
        prefsPrivateEditor.commit();
    }

    /**
     * Adds one for a positive fav and subtracts one otherwise, never going below 0: a stored 2
     * with fav 1 becomes 3, and a stored 0 with fav 0 stays 0.
     */
    public void setSharedFavoritePreferences(String key, int fav) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        int savedFav = getSharedPreferences(key, 0);
        if (fav > 0) {
            savedFav++;
        } else {
            savedFav--;
            if (savedFav < 0)
                savedFav = 0;
        }
        prefsPrivateEditor.putInt(key, savedFav);
        prefsPrivateEditor.commit();
    }
}
