// Stand-in for Google Play Billing, which is not served here: it answers unpaid. Only a test's own
// call to BillingClient.recordPurchase puts a purchase in it.
package shared;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
