/*
 * Gson mapping of one word entry: its text and translation, level, symbol, media URLs, and start
 * and end times as strings.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class WordModel {

    /**
     * A primitive int, unlike the boxed Long ids in other models, so a missing id reads as 0.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("name_trans")
    public String name_trans;

    @SerializedName("level")
    public String level;

    @SerializedName("image")
    public String imageUrl;

    @SerializedName("symbol")
    public String symbol;

    @SerializedName("sound")
    public String soundUrl;

    @SerializedName("thumbnail")
    public String thumbnailUrl;

    @SerializedName("start_at")
    public String start_at;

    @SerializedName("end_at")
    public String end_at;

}
