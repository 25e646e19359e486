/*
 * Gson mapping of a data object whose access_key, secret_key and base_aws_url strings match the
 * field names.
 */
package com.evrenia.heystars.model;

import com.google.gson.annotations.SerializedName;

public class KeyAWSModel {
    @SerializedName("access_key")
    public String access_key;

    @SerializedName("secret_key")
    public String secret_key;

    @SerializedName("base_aws_url")
    public String base_aws_url;
}
