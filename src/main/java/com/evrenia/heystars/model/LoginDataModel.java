/*
 * Response wrapper: the inherited status plus data parsed into a token, a message and a user.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class LoginDataModel extends BaseModel {

    @SerializedName("data")
    public LoginSNSDataModel loginSNSDataModel;
}
