/*
 * Checks that getSkuList gives the one-month premium SKU for INAPP and SUBS alike, and that any
 * other type string gets the SUBS list.
 */
package com.evrenia.heystars.utils.payment;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The SKU lists that the purchase query asks the store for. */
public class PaymentConstantTest {
    @Test
    public void inAppAndEveryOtherTypeGetTheirLists() {
        assertEquals(Collections.singletonList("one_month_premium_account"), PaymentConstant.getSkuList(BillingClient.SkuType.INAPP));
        assertEquals(Collections.singletonList("one_month_premium_account"), PaymentConstant.getSkuList(BillingClient.SkuType.SUBS));
        // An unknown type falls through to the same list rather than to null or an empty list.
        assertEquals(PaymentConstant.getSkuList(BillingClient.SkuType.SUBS), PaymentConstant.getSkuList("anything"));
    }
}
