/*
 * Gson mapping of login data: a token string, a message string and a nested UserDataModel.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class LoginSNSDataModel {
    @SerializedName("token")
    public String token;

    @SerializedName("msg")
    public String msg;

    @SerializedName("user")
    public UserDataModel user;
}
