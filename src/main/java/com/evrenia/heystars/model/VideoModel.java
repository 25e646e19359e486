/*
 * Gson mapping of one video with its metadata, translated texts, media and source links,
 * descriptive info strings and the list of SubtitleModel lines.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoModel {

    /**
     * Two identifiers: id is a boxed numeric key, and id_video is a separate string.
     */
    @SerializedName("id")
    public Long id;

    @SerializedName("id_video")
    public String videoID;

    @SerializedName("title")
    public String title;

    @SerializedName("title_trans")
    public String titleTrans;

    @SerializedName("flag")
    public String flag;

    @SerializedName("symbol")
    public String symbol;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("resource")
    public String resource;

    @SerializedName("resource_link")
    public String resourceLink;

    @SerializedName("copyright")
    public String copyright;

    @SerializedName("language")
    public String language;

    /**
     * Timestamps stay raw strings; nothing here parses them.
     */
    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Typed Object, so Gson keeps whatever JSON type arrives: a string stays a String, a number
     * becomes a Double, and null or absence leaves null.
     */
    @SerializedName("deleted_at")
    public Object deletedAt;

    @SerializedName("content")
    public String content;

    @SerializedName("meta")
    public String meta;

    @SerializedName("meta_trans")
    public String metaTrans;

    @SerializedName("content_trans")
    public String contentTrans;

    @SerializedName("show_content")
    public String showContent;

    @SerializedName("level")
    public String level;

    /**
     * point and isFavorite are boxed, so they are null when the keys are missing, and unboxing
     * them then throws NullPointerException.
     */
    @SerializedName("point")
    public Integer point;

    @SerializedName("is_favorite")
    public Boolean isFavorite;

    @SerializedName("info_gender")
    public String infoGender;

    @SerializedName("info_age")
    public String infoAge;

    @SerializedName("info_feeling")
    public String infoFeeling;

    @SerializedName("info_genre")
    public String infoGenre;

    /**
     * If the subtitle key is missing or null, the list stays null, not empty.
     */
    @SerializedName("subtitle")
    public ArrayList<SubtitleModel> subtitle = null;


}
