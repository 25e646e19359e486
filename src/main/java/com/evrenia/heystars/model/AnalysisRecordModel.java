/*
 * Gson target for one record: the JSON status key fills name, and extra_data fills extraDataSTT.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class AnalysisRecordModel {

    @SerializedName("status")
    public String name;

    @SerializedName("data")
    public String data;

    @SerializedName("extra_data")
    public ExtraDataSTT extraDataSTT;
}
