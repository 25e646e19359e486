/*
 * Process-wide holder of the current locale string, created on the first getInstance call and
 * starting as en.
 */
package com.evrenia.heystars.singleton;

public class LocaleSingleton {

    private static LocaleSingleton sInstance;

    private String locale;

    public LocaleSingleton(){
        //default is en
        this.locale = "en";
    }

    public static LocaleSingleton getInstance() {
        if (sInstance == null) {
            sInstance = new LocaleSingleton();
        }

        return sInstance;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Stores any value as given, null included, with no check.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }
}
