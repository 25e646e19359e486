/*
 * Response wrapper: the inherited status, data as an UpdatePointModel, and a camelCase
 * shouldSavePoint flag.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class UpdatePointsDataModel extends BaseModel {

    @SerializedName("data")
    public UpdatePointModel updatePointModel;

    @SerializedName("shouldSavePoint")
    public boolean shouldSavePoint;
}
