// Stand-in for Google Play Billing, which is not served here: it answers unpaid. Only a test's own
// call to BillingClient.recordPurchase puts a purchase in it.
package shared;

public class AcknowledgePurchaseParams {
    public String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String purchaseToken;

        /**
         * Makes no token check; Play Billing's build() throws without one.
         */
        public AcknowledgePurchaseParams build() {
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
