/*
 * Gson mapping of extra_data: speech-to-text text and its length, with the duration kept as a
 * string.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class ExtraDataSTT {
    @SerializedName("stt_data")
    public String sttData;

    @SerializedName("stt_length")
    public int sttLength;

    @SerializedName("stt_duration")
    public String sttDuration;
}
