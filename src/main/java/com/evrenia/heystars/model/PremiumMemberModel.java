/*
 * Holds a membership flag and an end date, filled either by Gson or by the two-argument
 * constructor.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class PremiumMemberModel {
    /**
     * Here the JSON status key holds a boolean, unlike the status object in BaseModel.
     */
    @SerializedName("status")
    public boolean isPremiumMember;

    @SerializedName("end_date")
    public String endDate;

    public PremiumMemberModel(boolean isPremiumMember, String endDate) {
        this.isPremiumMember = isPremiumMember;
        this.endDate = endDate;

    }
}
