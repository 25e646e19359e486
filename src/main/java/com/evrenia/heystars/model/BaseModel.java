/*
 * Shared Gson base whose status object carries each subclass's response code and message.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class BaseModel {

    @SerializedName("status")
    public ResponseMsgModel responseMsgModel;
}
