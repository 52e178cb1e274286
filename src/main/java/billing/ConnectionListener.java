/*
 * Adapts BillingClientStateListener to shorter callbacks: its two default methods forward the
 * disconnect and setup-finished events, so implementers supply only onDisconnected and
 * onSetupFinished.
 */
package billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * The billing client's connection callbacks under the names BillingManager implements.
 */
public interface ConnectionListener extends BillingClientStateListener {

    void onDisconnected();

    void onSetupFinished(BillingResult billingResult);

    @Override
    default void onBillingServiceDisconnected() {
        onDisconnected();
    }

    @Override
    default void onBillingSetupFinished(BillingResult billingResult) {
        onSetupFinished(billingResult);
    }
}
