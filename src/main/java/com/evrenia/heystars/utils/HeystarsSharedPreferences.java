package com.evrenia.heystars.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * This HeystarsSharedPreferences is helps to initialize And keep the values in shared preferences
 */
@SuppressLint("ApplySharedPref")
public class HeystarsSharedPreferences extends SharedPrefHelper {
    public static final String PREFERENCE_NAME = "CARER_PREF";

    private static HeystarsSharedPreferences instance;
    private static Context mCtx;

    private HeystarsSharedPreferences() {
        // restrict the constructor from being instantiated
    }

    /**
     * The prefs handle is created once, from the context of the first call. Later calls only
     * replace mCtx and return the same instance. The application context is kept, never a screen.
     */
    public static HeystarsSharedPreferences getInstance(Context context) {
        mCtx = context.getApplicationContext();
        if (instance == null) {
            instance = new HeystarsSharedPreferences();
            instance.prefs = mCtx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }
}
