// Stand-in for Google Play Billing, which is not served here: it answers unpaid. Only a test's own
// call to BillingClient.recordPurchase puts a purchase in it.
package shared;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
