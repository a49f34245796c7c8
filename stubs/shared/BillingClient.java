// Stand-in for Google Play Billing, which is not served here: it answers unpaid. Only a test's own
// call to BillingClient.recordPurchase puts a purchase in it.
package shared;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The store account's purchases; empty unless a test records one. */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<BillingClient> clients = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: a purchase made in the store reaches every client's listener. */
    public static void recordPurchase(Purchase purchase) {
        purchases.add(purchase);
        List<Purchase> updated = new ArrayList<>();
        updated.add(purchase);
        for (BillingClient client : new ArrayList<>(clients)) {
            client.listener.onPurchasesUpdated(new BillingResult(BillingResult.OK), updated);
        }
    }

    /** For tests only: empties the store account. */
    public static void reset() {
        purchases.clear();
        clients.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Reports setup as finished at once, inside this call, and never reports a disconnect,
        // whereas Play Billing connects asynchronously and can call onBillingServiceDisconnected.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResult.OK));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResult.OK), new ArrayList<>(purchases));
    }

    /** No payment can be made here: the flow ends unpaid. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResult.BILLING_UNAVAILABLE);
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResult.ITEM_NOT_OWNED;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = BillingResult.OK;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(code));
    }

    public static class Builder {
        public boolean pendingPurchasesEnabled;
        public PurchasesUpdatedListener listener;

        /**
         * Accepts a null listener and ignores pendingPurchasesEnabled, whereas Play Billing's
         * build() throws in either case.
         */
        public BillingClient build() {
            BillingClient client = new BillingClient(listener);
            clients.add(client);
            return client;
        }
    }
}
