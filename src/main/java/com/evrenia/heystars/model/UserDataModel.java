/*
 * Gson mapping of the login user: a setting flag, a login count and a language config string.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class UserDataModel {
    @SerializedName("setting")
    public boolean setting;

    @SerializedName("login_count")
    public int loginCount;

    @SerializedName("language_config")
    public String languageConfig;
}
