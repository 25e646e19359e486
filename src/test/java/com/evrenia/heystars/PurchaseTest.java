/*
 * Checks that a paid purchase handed to PaymentManager's purchase listener is sent to the backend
 * and marks the member premium. The test reads the detail activity's private paymentManager field
 * and calls the private getPurchaseUpdatedListener method through reflection, because the billing
 * client does not connect in this environment. It then waits for the PremiumMemberSingleton flag
 * and checks both the backend user and the transaction request body.
 */
package com.evrenia.heystars;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.TodayWordDetailsActivity;
import com.evrenia.heystars.singleton.PremiumMemberSingleton;
import com.evrenia.heystars.stubs.StandIns;
import com.evrenia.heystars.utils.payment.PaymentManager;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 15: a purchase reported by the billing client makes the member premium. */
public class PurchaseTest extends AppTestBase {
    @Test
    public void paidPurchaseIsRecordedAndMarksTheMemberPremium() throws Exception {
        MainActivity main = startMain(new Intent());
        String token = StandIns.backend.issueToken("google", "buy-1", "buy@example.com");
        bridge(main, "openWordsDetail", WORDS, 0, NOT_PREMIUM, token, "/", "en");
        TodayWordDetailsActivity detail = opened(main, TodayWordDetailsActivity.class);
        // The lookup depends on the field keeping the name paymentManager; a rename breaks this
        // test at run time, not at compile time.
        Field field = TodayWordDetailsActivity.class.getDeclaredField("paymentManager");
        field.setAccessible(true);
        PaymentManager payments = (PaymentManager) field.get(detail);
        // Gives the billing client 100 ms to try to connect before checking that it stayed
        // disconnected.
        idleFor(100);
        assertFalse(payments.isServiceConnected()); // no store here: the client stays unpaid

        // Test code alone delivers a paid purchase, as the store's billing service would.
        Method listener = PaymentManager.class.getDeclaredMethod("getPurchaseUpdatedListener");
        listener.setAccessible(true);
        // The orderId set here is the value the last assertion expects to see as transaction_id in
        // the backend request.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.3344-5566\",\"packageName\":\"com.evrenia.heystars\","
                + "\"productId\":\"one_month_premium_account\",\"purchaseTime\":1765000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"purchase-token\"}", "signature");
        ((PurchasesUpdatedListener) listener.invoke(payments)).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));

        await(() -> PremiumMemberSingleton.getInstance().getPremiumMemberModel().isPremiumMember);
        assertTrue(StandIns.backend.userByToken(token).premium);
        // get(0) relies on this being the first transaction request the backend saw in this test.
        assertTrue(StandIns.backend.requests("/users/transaction").get(0).text().contains("\"transaction_id\":\"GPA.3344-5566\""));
    }
}
