/*
 * One subtitle line as Gson reads it: timing, original and translated text, audio, pronunciation,
 * a keyword with its translation, and a quiz flag.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class SubtitleModel {

    /**
     * Boxed Long, so a missing or null id stays null instead of 0.
     */
    @SerializedName("id")
    public Long id;

    @SerializedName("begin_at")
    public String beginAt;

    /**
     * Start and end times come twice, as text and as int milliseconds, and nothing here keeps the
     * pairs in agreement.
     */
    @SerializedName("millisecond_start")
    public int beginAtMillis;

    @SerializedName("end_at")
    public String endAt;

    @SerializedName("millisecond_end")
    public int endAtMillis;

    @SerializedName("sub")
    public String sub;

    @SerializedName("sub_trans")
    public String subTrans;

    @SerializedName("sub_audio")
    public String subAudio;

    @SerializedName("pronunciation")
    public String pronunciation;

    @SerializedName("keyword")
    public String keyword;

    @SerializedName("keyword_trans")
    public String keywordTrans;

    @SerializedName("keyword_pronunciation")
    public String keywordPronunciation;

    @SerializedName("has_quiz")
    public boolean hasQuiz;

}
