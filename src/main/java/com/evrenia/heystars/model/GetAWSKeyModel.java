/*
 * Response wrapper: the inherited status plus the data object parsed as a KeyAWSModel.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class GetAWSKeyModel extends BaseModel {

    @SerializedName("data")
    public KeyAWSModel keyAWSModel;
}
