package billing;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Receives the purchases the billing client reports; BillingManager hands it to the client.
 */
public interface PurchaseUpdateListener extends PurchasesUpdatedListener {
}
