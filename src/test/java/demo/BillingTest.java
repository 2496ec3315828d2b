/*
 * Plays whole Google Play purchases against BillingClient's local store. Products are queried, and
 * a flow is left unpaid or paid through TestStore. The tests then check the scripts and returned
 * values the game sees. An owned purchase keeps being handed to the game until it is consumed, and
 * stops after that.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class BillingTest extends LaunchedApp {
    /**
     * The script for the paid purchase t1. developerPayload p1 is the payload passed to
     * jsGooglePay, since the store's purchase holds none.
     */
    static final String PAID = "handlePurchase('{\"productId\":\"gem\",\"purchaseToken\":\"t1\",\"purchaseTime\":1000,"
            + "\"orderId\":\"GPA.t1\",\"signature\":\"sig-t1\",\"developerPayload\":\"p1\"}')";

    /**
     * A null token leaves the checkout empty, so the flow ends unpaid with USER_CANCELED.
     */
    private void buy(String token, int purchaseState) throws Exception {
        TestStore.addProduct("gem", "$0.99");
        JSBridge.jsQuerySKUs("gem");
        if (token != null) {
            TestStore.payNextFlow("gem", token, purchaseState);
        }
        JSBridge.jsGooglePay("gem", "p1");
        idle();
    }

    @Test
    public void billingStateReachesTheGame() {
        assertEquals(1, JSBridge.jsGetBillingServiceState());
        assertEquals(Collections.singletonList("1"), returned("jsGetBillingServiceState"));
    }

    @Test
    public void productsAskedForAreAnsweredFromTheCatalog() throws Exception {
        TestStore.addProduct("a", "$0.99");
        // SKUs are joined by colons. Only a is in the catalog, so the first answer lists one
        // product; after the connection drops the answer is null.
        JSBridge.jsQuerySKUs("a:b");
        TestStore.dropConnections();
        JSBridge.jsQuerySKUs("a");
        assertEquals(Arrays.asList("onSkuDetailsResponse([{a:\"$0.99\"}])", "onSkuDetailsResponse(null)"), js());
    }

    @Test
    public void unpaidFlowIsCancelled() throws Exception {
        buy(null, 0);
        // USER_CANCELED reaches the game as onPurchasesUpdated("1"), while jsGooglePay itself
        // returned 0.
        assertEquals(Arrays.asList("onSkuDetailsResponse([{gem:\"$0.99\"}])", "onPurchasesUpdated(\"1\")"), js());
        assertEquals(Collections.singletonList("0"), returned("jsGooglePay"));
    }

    @Test
    public void paidPurchaseIsHandledAndWatchedUntilConsumed() throws Exception {
        buy("t1", Purchase.PurchaseState.PURCHASED);
        assertEquals(Arrays.asList(PAID, "onPurchasesUpdated(\"0\")"), js().subList(1, 3));

        // While it is unconsumed, the purchase is handed to the game again within three seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(PAID, js().get(3));

        JSBridge.jsConsumePurchase("p1", "sig-t1", "GPA.t1", "gem", "t1");
        JSBridge.jsConsumePurchase("p1", "sig-t1", "GPA.t1", "gem", "t1");
        idle();
        // Consuming twice gives code 0 and then 8, ITEM_NOT_OWNED, because the first consume
        // removed the token. After that, no further scripts arrive in ten seconds.
        assertEquals(Arrays.asList("{\"code\":0,\"token\":\"t1\"}", "{\"code\":8,\"token\":\"t1\"}"), returned("jsConsumePurchase"));
        int scripts = js().size();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(scripts, js().size());
    }

    @Test
    public void pendingPurchaseIsHandledAsPending() throws Exception {
        buy("t2", Purchase.PurchaseState.PENDING);
        assertTrue(js().get(1).startsWith("handlePurchasePending('{\"productId\":\"gem\",\"purchaseToken\":\"t2\""));
    }

    @Test
    public void historyListsEveryPurchase() throws Exception {
        buy("t1", Purchase.PurchaseState.PURCHASED);
        JSBridge.jsConsumePurchase("p1", "sig-t1", "GPA.t1", "gem", "t1");
        idle();
        JSBridge.jsQueryPurchaseHistory();
        // History keeps the purchase after it is consumed; developerPayload comes back null here.
        assertEquals(Collections.singletonList("[{\"productId\":\"gem\",\"purchaseToken\":\"t1\",\"purchaseTime\":1000,"
                + "\"signature\":\"sig-t1\",\"developerPayload\":null}]"), returned("jsQueryPurchaseHistory"));
    }

    @Test
    public void ownedPurchasesAreHandledAgainOnQueryAndResume() throws Exception {
        buy("t1", Purchase.PurchaseState.PURCHASED);
        controller.pause();
        // jsQueryPurchases returns [] to the caller. The owned purchase is still sent through
        // handlePurchase again, on the query and on resume, giving PAID scripts at indices 1, 3
        // and 5.
        JSBridge.jsQueryPurchases();
        controller.resume();
        assertEquals(Collections.singletonList("[]"), returned("jsQueryPurchases"));
        assertEquals(Arrays.asList(PAID, PAID, PAID), Arrays.asList(js().get(1), js().get(3), js().get(5)));
    }
}
