/*
 * Wrapper whose data object Gson parses into one VideoModel; it does not extend BaseModel.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class VideoDataModel {

    @SerializedName("data")
    public VideoModel videoModel;
}
