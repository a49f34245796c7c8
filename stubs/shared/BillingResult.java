// Stand-in for Google Play Billing, which is not served here: it answers unpaid. Only a test's own
// call to BillingClient.recordPurchase puts a purchase in it.
package shared;

public class BillingResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    public int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
