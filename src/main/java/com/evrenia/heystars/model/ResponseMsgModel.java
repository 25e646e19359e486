/*
 * Gson target for BaseModel's status object: a numeric code and its message.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class ResponseMsgModel {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;
}
