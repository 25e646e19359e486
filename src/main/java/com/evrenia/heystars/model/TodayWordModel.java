/*
 * Response wrapper whose data array Gson reads into a list of WordModel entries.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TodayWordModel extends BaseModel {
    @SerializedName("data")
    public ArrayList<WordModel> wordModels;
}
