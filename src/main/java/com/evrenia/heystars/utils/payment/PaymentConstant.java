/*
 * Holds the Play Billing product IDs; getSkuList returns the in-app list for INAPP and the
 * subscription list for every other type. Both constants hold the same ID, so either list has that
 * single entry.
 */
package com.evrenia.heystars.utils.payment;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;
import java.util.List;

public class PaymentConstant {
    // Not meant to be instantiated
    private PaymentConstant() {
    }

    public static final String SKU_USER_UNLIMITED_MONTHLY = "one_month_premium_account";
    public static final String SKU_UNLIMITED_MONTHLY = "one_month_premium_account";

    public static final String[] IN_APP_SKU = {SKU_UNLIMITED_MONTHLY};

    public static final String[] SUBSCRIPTIONS_SKU = {SKU_USER_UNLIMITED_MONTHLY};

    static List<String> getSkuList(String itemType) {
        return  itemType.equals(BillingClient.SkuType.INAPP)
                ? Arrays.asList(IN_APP_SKU)
                : Arrays.asList(SUBSCRIPTIONS_SKU);
    }
}
