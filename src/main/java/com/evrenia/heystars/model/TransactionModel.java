/*
 * Gson mapping of one transaction: ids, payment method, title, price, and its start, end, create
 * and update times kept as raw strings.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class TransactionModel {
    /**
     * Boxed ids stay null when the key is missing.
     */
    @SerializedName("id")
    public Long id;

    @SerializedName("user_id")
    public Long userId;

    @SerializedName("method")
    public String method;

    @SerializedName("title")
    public String title;

    /**
     * A missing price key leaves 0.0.
     */
    @SerializedName("price")
    public double price;

    @SerializedName("start_at")
    public String startAt;

    @SerializedName("end_at")
    public String endAt;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;
}
