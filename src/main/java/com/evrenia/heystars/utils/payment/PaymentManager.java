/*
 * Wraps the Play Billing client for one Activity and reports results through
 * PaymentManagerListener. The constructor builds the client and connects at once, and a successful
 * setup calls onServiceConnected. Each public request goes through executeServiceRequest: it runs
 * now if the connection flag is set, otherwise it reconnects and runs only after a successful
 * setup. The connection callbacks and the request path share that flag and the stored setup
 * response code.
 */
package com.evrenia.heystars.utils.payment;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

public class PaymentManager {
    /**
     * Every callback is skipped when the listener is null.
     */
    public interface PaymentManagerListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);

        void onServiceConnected(int responseCode);

        void onSkuQueryResponse(List<SkuDetails> skuDetailsList);

        void onPurchaseHistoryResponse(List<Purchase> purchases);
    }

    private Activity activity;

    private BillingClient billingClient;
    /**
     * Set only by the connection callbacks: true after an OK setup and false after a failed setup
     * or a disconnect.
     */
    private boolean isServiceConnected;
    private int billingSetupResponseCode;
    private PaymentManagerListener paymentManagerListener;

    public PaymentManager(Activity act, PaymentManagerListener listener) {
        activity = act;
        paymentManagerListener = listener;
        setupBilling();
        startConnection(getServiceConnectionRequest());
    }

    /**
     * The purchase listener is attached here, so onPurchasesUpdated receives the results of
     * launchBillingFLow.
     */
    public void setupBilling(){
        billingClient = BillingClient.newBuilder(activity).setListener(getPurchaseUpdatedListener()).enablePendingPurchases().build();
    }
    private void startConnection(@Nullable final Runnable onSuccessRequest) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // The code is stored before the pending request runs, so the connection request
                // from the constructor reports this same value, which can only be OK there.
                billingSetupResponseCode = billingResult.getResponseCode();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true;

                    // On a failed setup the pending request is dropped and no listener call is
                    // made.
                    if (onSuccessRequest != null) onSuccessRequest.run();
                } else isServiceConnected = false;
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("StartConnection", "Disconnected");

                isServiceConnected = false;
            }
        });
    }

    public boolean isServiceConnected(){
        return isServiceConnected;
    }

    public void launchBillingFLow(SkuDetails skuDetails) {
        executeServiceRequest(() -> {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();

            billingClient.launchBillingFlow(activity, params);
        });
    }
    public void getPurchasedItems(@BillingClient.SkuType String skuType){
        executeServiceRequest(() -> {
            // queryPurchases answers synchronously; the list is passed on whatever the response
            // code, so it may be null.
            Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);

            if (paymentManagerListener != null)paymentManagerListener.onPurchaseHistoryResponse(result.getPurchasesList());
        });
    }
    public void getSkuDetails(){
        executeServiceRequest(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(PaymentConstant.getSkuList(BillingClient.SkuType.SUBS))
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
                // The listener is called only for an OK response with a non-null list; any other
                // outcome produces no callback.
                billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    if (paymentManagerListener != null)
                        paymentManagerListener.onSkuQueryResponse(skuDetailsList);
                }
            });
        });
    }
    private Runnable getServiceConnectionRequest() {
        return () -> {
            if (paymentManagerListener != null)
                paymentManagerListener.onServiceConnected(billingSetupResponseCode);
        };
    }
    /**
     * Sets billingClient to null, so setupBilling must run again before any further request.
     */
    public void endConnection() {
        // Close BillingClient connection
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
    private void executeServiceRequest(Runnable runnable) {
        // Reconnects once per request; if that setup fails, the request is not retried.
        if (isServiceConnected) runnable.run();
            // If billing service was disconnected, we try to reconnect 1 time.
        else startConnection(runnable);
    }
    private PurchasesUpdatedListener getPurchaseUpdatedListener() {
        // Forwards the raw response code together with the purchase list, which the billing
        // library may pass as null.
        return (billingResult, purchases) -> {
            if (paymentManagerListener != null)
                paymentManagerListener.onPurchasesUpdated(billingResult.getResponseCode(), purchases);
        };
    }

}
