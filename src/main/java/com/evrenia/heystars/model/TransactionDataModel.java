/*
 * Response wrapper: the inherited status plus data parsed as one TransactionModel.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class TransactionDataModel extends BaseModel {

    @SerializedName("data")
    public TransactionModel transactionModel;
}
