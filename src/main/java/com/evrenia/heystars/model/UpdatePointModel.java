/*
 * Gson mapping of one point update: an id, a numeric point, its text form and descriptive strings.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class UpdatePointModel {
    @SerializedName("id")
    public long id;
    /**
     * A primitive int, so a missing point key reads as 0.
     */
    @SerializedName("point")
    public int point;
    @SerializedName("content")
    public String content;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("point_text")
    public String point_text;

}
