package demo;

public class Constents {
    /**
     * Your application's public key, encoded in base64.
     */
    public static final String GoogleBillingPubKey = "YOUR_GOOGLE_BILLING_PUBLIC_KEY";
}
