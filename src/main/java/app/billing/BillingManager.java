/*
 * Wraps the Play Billing client behind a process-wide singleton that handles subscription
 * purchases and a stored premium flag. Each public entry point first calls connect to build the
 * one shared BillingClient, then starts a connection and, once setup reports OK, issues its own
 * query: launchPurchaseFlow finds the requested subscription among two fixed product ids and opens
 * the billing screen, querySubscriptions hands the product details to a listener, and
 * restorePurchases writes the premium flag to default shared preferences. Purchase results arrive
 * through purchaseListener, which acknowledges new purchases and then reports to whichever
 * BillingListener was stored last.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.symelor.weather.activities.Main;

import billing.ConnectionListener;
import billing.PurchaseUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * built object; disconnect sets it back to null.
     */
    private static volatile BillingManager instance;
    /**
     * Built once by connect and reused by every later call on this instance; disconnect ends its
     * connection but does not clear the field.
     */
    private BillingClient billingClient;
    /**
     * Set by launchPurchaseFlow and querySubscriptions; each call replaces the previous value, so
     * callbacks go to the most recent caller.
     */
    private BillingListener listener;
    /**
     * Registered on the client in connect, so it receives the results of every billing flow
     * started through that client.
     */
    private final PurchaseUpdateListener purchaseListener = new PurchaseUpdateListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       List<Purchase> purchases) {

            // An OK code with a null list does not enter this branch and falls through to the
            // final error branch.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                // Each purchase in the batch is handled on its own; the listener learns of success
                // only through the acknowledgement in handlePurchase.
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A cancelled purchase and any other error code lead to the same onPurchaseFailed
                // callback.
                listener.onPurchaseFailed();
            } else {
                // Handle any other error codes.
                listener.onPurchaseFailed();
            }
        }
    };

    /**
     * Double-checked locking: the first, unsynchronized test skips the lock once an instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }

        return instance;
    }

    private void handlePurchase(Purchase purchase) {

        // Only purchases in the PURCHASED state are acknowledged; pending ones and ones already
        // acknowledged are left alone and produce no callback here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                // Acknowledge the purchase if it hasn't already been acknowledged.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The acknowledgement runs asynchronously, and its completion calls
                // onPurchaseSuccess on this instance.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        this::onPurchaseSuccess);
            }
        }
    }

    private void onPurchaseSuccess(BillingResult billingResult) {

        // A breadcrumb goes to the Crashlytics log before the listener is told the purchase
        // completed.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Item Purchased. Hooray!!");
        listener.onPurchaseCompleted();
    }

    /** Refreshes the premium state from the stored subscriptions; Main calls it on start. */
    public void initialize(Context context, boolean restore) {
        // Same work as restorePurchases; when restore is true, the main screen is relaunched after
        // the flag is written.
        restorePurchases(context, restore);
    }

    /** Main calls it when it is destroyed. */
    public void release() {
        disconnect();
    }

    /**
     * Ends the billing client's connection if it is ready and clears the shared instance.
     */
    public void disconnect() {
        // endConnection is called only on a client that is ready; a client that never finished
        // setup is left as it is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        // Clearing the singleton means the next getInstance returns a fresh manager with no
        // client, which connect then builds again.
        instance = null;
    }

    /**
     * Creates the billing client if it does not exist yet.
     *
     * @param context used to build the billing client.
     */
    public void connect(Context context) {
        // The null check keeps a single client, and with it a single purchaseListener
        // registration, per manager across repeated calls.
        if (billingClient == null) {
            billingClient = BillingClient
                    .newBuilder(context)
                    .setListener(purchaseListener)
                    .enablePendingPurchases()
                    .build();
        }
    }

    /** Launches purchase flow. */
    public void launchPurchaseFlow(Activity activity, BillingListener listener, String sku) {
        // connect must run before startConnection below, because billingClient is null on a fresh
        // manager.
        connect(activity);
        // Stored before the flow starts so purchaseListener can report the outcome to this caller.
        this.listener = listener;

        billingClient.startConnection(new ConnectionListener() {
            @Override
            public void onDisconnected() {
                // DO NOTHING
            }

            @Override
            public void onSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    // Both subscription ids are queried whatever sku was requested; the match
                    // against sku happens in the callback.
                    skuList.add("pro_yearly");
                    skuList.add("pro_monthly");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(),
                            (billingResult1, skuDetailsList) -> {
                                // A null details list ends the attempt without any callback to the
                                // listener.
                                if (skuDetailsList == null) {
                                    return;
                                }
                                // Process the result.
                                for (int i = 0; i < skuDetailsList.size(); i++) {
                                    // Launches the flow for the first detail whose id equals sku.
                                    // For example, sku "pro_monthly" with results [pro_yearly,
                                    // pro_monthly] launches at index 1; if nothing matches, no
                                    // flow starts.
                                    if (skuDetailsList.get(i).getSku().equals(sku)) {
                                            BillingFlowParams purchaseParams =
                                                    BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetailsList.get(i))
                                                            .build();
                                            billingClient.launchBillingFlow(activity, purchaseParams);
                                        break;
                                    }
                                }
                            });
                }
            }
        });
    }

    public void querySubscriptions(Context context, BillingListener listener) {
        connect(context);

        // Read back in notifySkuDetails through BillingManager.this, so the callback reaches
        // whichever listener was set last.
        this.listener = listener;

        billingClient.startConnection(new ConnectionListener() {
            @SuppressLint("LogNotTimber")
            @Override
            public void onDisconnected() {
                Log.i("debug", "billing service disconnected");
            }

            @Override
            public void onSetupFinished(BillingResult billingResult) {
                // If setup does not return OK, the call ends with no notification to the listener.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("pro_yearly");
                    skuList.add("pro_monthly");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(),
                            (billingResult1, skuDetailsList) -> notifySkuDetails(billingResult1, skuDetailsList));
                }
            }

            private void notifySkuDetails(BillingResult billingResult,
                                          List<SkuDetails> skuDetailsList) {
                // Process the result.
                if (skuDetailsList != null && skuDetailsList.size() != 0) {
                    // Only a non-empty list reaches onSkuDetailsLoaded; a null or empty result
                    // produces no callback.
                    BillingManager.this.listener.onSkuDetailsLoaded(skuDetailsList);
                }
            }
        });
    }

    /**
     * Asynchronously query user's purchases within app. In this case it's subscription.
     * <p>
     * The result of this query will determine the user's premium status.
     */
    public void restorePurchases(Context context, boolean restore) {
        // Unlike the purchase methods, this leaves the listener untouched; its outcome is written
        // to preferences instead.
        connect(context);

        billingClient.startConnection(new ConnectionListener() {
            @Override
            public void onDisconnected() {
                // DO NOTHING
            }

            @Override
            public void onSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The later relaunch is posted to the main looper, so it does not depend on
                    // the thread this callback runs on.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                            (responseCode1, purchasesList) -> {
                                applyPremiumStatus(context, restore, responseCode1, purchasesList);
                            });
                }
            }
        });
    }

    private static void applyPremiumStatus(Context context, boolean restore, BillingResult responseCode, List<Purchase> purchases) {
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // A null or empty list writes false. Otherwise the flag is only ever set to true, so a
            // non-empty list with no matching purchased subscription leaves the stored value
            // unchanged.
            if (purchases == null || purchases.size() == 0) {
                editor.putBoolean("mIsPremium", false);
                editor.apply();
            } else {
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    // Only the first product id of each purchase is checked.
                    String purchasedSku = purchase.getSkus().get(0);

                    if (purchasedSku.equals("pro_monthly")
                            || purchasedSku.equals("pro_yearly")) {
                        // Example: [pro_yearly PURCHASED, pro_monthly PENDING] writes true from
                        // the first entry, and this state test skips the second.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putBoolean("mIsPremium", true);
                            editor.apply();
                        }
                    }
                }
            }

            // Reached only after an OK query result; any other result writes nothing and triggers
            // no relaunch.
            if (restore) {
                // Relaunch the main screen after a short delay.
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> launchMainActivity(context), 3000);
            }
        }
    }

    private static void launchMainActivity(Context context) {
        Intent launchApp = new Intent(context.getApplicationContext(), Main.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Main in the task to the top and finishes the
        // activities above it, instead of stacking a second copy.
        launchApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launchApp);
    }

    /**
     * Callbacks for purchase and product-detail results; the listener field holds one instance at
     * a time.
     */
    public interface BillingListener {

        void onPurchaseFailed();
        void onSkuDetailsLoaded(List<SkuDetails> skuDetails);
        void onPurchaseCompleted();
    }
}
