/*
 * Bridges Google Play Billing to the game's script layer and passes results back as JavaScript
 * calls through ConchJNI.RunJS. init must run first: it stores the client and connects, and on a
 * failed setup or a disconnect it reports the state to MainActivity and retries one second later
 * through mDpcHandler. querySKUs fills mSkus, which googleBuy needs before it can launch a flow.
 * onPurchasesUpdated turns each purchase into JSON for the script and keeps unacknowledged ones in
 * mOwnedPurchases until consumePurchase succeeds. While that map is non-empty,
 * watchingOwnedPurchases re-queries on a timer, and mIsInQueryPurchases stops these paths from
 * querying during an update.
 */
package demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ConchJNI;

public class GoogleBilling {
    private BillingClient mBillingClient;       // connected to google billing service
    private Handler mDpcHandler = null;
    private BillingClientStateListener mBillClientStateListener;

    /**
     * Payload from the last googleBuy call. It is used in place of a purchase's developer payload
     * when that payload is null, empty or the text null.
     */
    private String mCurrentPayload = null;
    /**
     * True while onPurchasesUpdated runs. onAppResume, handlePurchaseItemOwned and
     * watchingOwnedPurchases skip or delay queryPurchases while it is set.
     */
    private boolean mIsInQueryPurchases = false;

    /**
     * Keyed by sku id, so googleBuy accepts only skus from the latest successful querySKUs.
     */
    private Map<String, SkuDetails> mSkus = new HashMap<String, SkuDetails>();                   // skus from the last query
    /**
     * Keyed by purchase token. Entries are added in handlePurchase and removed on consume or when
     * reported acknowledged or non-pending, and the map is cleared when a query finds no
     * purchases.
     */
    private Map<String, Purchase> mOwnedPurchases = new HashMap<String, Purchase>();                  // purchase items owned
    /**
     * True while a watching round is scheduled, so a new handlePurchase does not start a second
     * timer chain.
     */
    private boolean mIsInWatchingOwnedPurchases = false;
    /**
     * Checked before it is incremented, and rounds continue while it is at most 5, so a chain runs
     * at most six rounds.
     */
    private int mWatchingCNum = 0;  //  times of watching

    public MainActivity mMainActivity;

    /**
     * 1 after a successful setup, -1 after a failed one, and 0 before setup and after a
     * disconnect.
     */
    public int mServiceState = 0;

    /**
     * init
     * @param bc BillingClient
     */
    public void init(BillingClient bc) {
        // Must run before querySKUs, queryPurchases or queryPurchaseHistory, which use the client
        // without a null check.
        mBillingClient = bc;

        // The no-argument Handler binds to the calling thread's Looper, so init has to be called
        // on a thread that has one, such as the main thread.
        mDpcHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 retries the connection and is sent by the listener below; 0x101 runs the
                // next watching round.
                if(msg.what == 0) {
                    StartBillingConnection();
                } else if (msg.what == 0x101) {
                    watchingOwnedPurchases();
                }
            }
        };

        mBillClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On success MainActivity hears 1. On any other code it hears -1 and a reconnect
                // is scheduled one second later, which repeats until setup succeeds.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.e("GoogleBilling", "Billing Service Connected");
                    mServiceState = 1;
                    mMainActivity.notifyBillingStateChanged(1);
                } else {
                    Log.e("GoogleBilling", "Billing Service failed:" + billingResult.getDebugMessage());
                    mServiceState = -1;
                    mMainActivity.notifyBillingStateChanged(-1);

                    Message msg = new Message();
                    msg.what = 0;
                    mDpcHandler.sendMessageDelayed(msg, 1000);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Retry the connection after a second.
                Log.e("GoogleBilling", "Billing Service Disconnected");
                // State 0 lets callers of getServiceState tell a dropped connection apart from a
                // failed setup (-1).
                mServiceState = 0;
                mMainActivity.notifyBillingStateChanged(0);

                Message msg = new Message();
                msg.what = 0;
                mDpcHandler.sendMessageDelayed(msg, 1000);
            }
        };

        StartBillingConnection();
    }

    /**
     * Starts an asynchronous connection. The outcome arrives in mBillClientStateListener, which
     * may schedule this call again.
     */
    protected void StartBillingConnection() {
        mBillingClient.startConnection(mBillClientStateListener);
    }

    public int getServiceState() { return mServiceState; }

    /**
     * Refreshes owned purchases on resume unless onPurchasesUpdated is already running. Any
     * purchases found reach the script through onPurchasesUpdated.
     */
    public void onAppResume() {
        if(!mIsInQueryPurchases) {
            queryPurchases(null);
        }
    }

    /**
     * Call BillingClient.querySkuDetailsAsync to load skuDetails from Google.
     *
     * The result is passed to the JS function onSkuDetailsResponse.
     * 
     * @param skuList
     *            a list of product/subscription IDs
     */
    public void querySKUs(List<String> skuList) {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                // Process the result.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    // Builds comma-separated one-key objects with the sku as key and its price as
                    // a quoted string. For skus a and b priced x and y, the script receives
                    // onSkuDetailsResponse([{a:"x"},{b:"y"}]).
                    StringBuilder json = new StringBuilder();
                    int idx = 0;
                    // Cleared only on success, so a failed query leaves the previous skus
                    // purchasable.
                    mSkus.clear();

                    for(SkuDetails item : skuDetailsList) {
                        String iSku = item.getSku();
                        String iPrice = item.getPrice();

                        if(idx == 0) {
                            json.append("{");
                            json.append(iSku);
                            json.append(":\"");
                            json.append(iPrice);
                            json.append("\"}");
                        } else {
                            json.append(",{");
                            json.append(iSku);
                            json.append(":\"");
                            json.append(iPrice);
                            json.append("\"}");
                        }

                        idx++;

                        mSkus.put(iSku, item);
                    }

                    String resp = json.toString();
                    Log.d("Billing SKUs", " " + resp);
                    ConchJNI.RunJS("onSkuDetailsResponse([" + resp + "])");
                } else {
                    Log.d("Billing SKUs", " No SKU in list");
                    ConchJNI.RunJS("onSkuDetailsResponse(null)");
                }
            }
        });
    }

    /**
     * Query purchase history and pass it to the callback as a JSON array.
     */
    public void queryPurchaseHistory(CallBack cb) {
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> purchasesList) {
                if(result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesList != null) {
                    int n = purchasesList.size();
                    Log.e("GoogleBilling", " history: " + n);
                    Log.e("GoogleBilling", " ================================================");
                    for(PurchaseHistoryRecord pr : purchasesList) {
                        Log.e(" GoogleBilling", " -------------------------------------------------");
                        Log.e(" GoogleBilling", " " + pr.getOriginalJson());
                        Log.e(" GoogleBilling", " payload: " + pr.getDeveloperPayload());
                        Log.e(" GoogleBilling", " ack: " + pr.getDeveloperPayload());
                    }
                    Log.e("GoogleBilling", " ================================================");

                    // The callback gets "[]" when the query fails or returns no records. Otherwise
                    // it gets one object per record, in list order.
                    if(cb != null) {
                        if(n > 0) {
                            StringBuilder json = new StringBuilder();

                            json.append("[");

                            int c = 0;
                            for(PurchaseHistoryRecord pr : purchasesList) {
                                if(c != 0) {
                                    json.append(",");
                                }
                                json.append("{\"productId\":\"");
                                json.append(pr.getSku());
                                json.append("\",\"purchaseToken\":\"");
                                json.append(pr.getPurchaseToken());
                                // purchaseTime is written unquoted, as a JSON number.
                                json.append("\",\"purchaseTime\":");
                                json.append(pr.getPurchaseTime());
                                json.append(",\"signature\":\"");
                                json.append(pr.getSignature());

                                String pay = pr.getDeveloperPayload();

                                // A missing, empty or "null" payload becomes JSON null here,
                                // whereas handlePurchase substitutes mCurrentPayload.
                                if(pay == null || pay.equals("null") || pay.isEmpty()) {
                                    json.append("\",\"developerPayload\":null}");
                                } else {
                                    json.append("\",\"developerPayload\":\"");
                                    json.append(jsonEscape(pay));
                                    json.append("\"}");
                                }

                                ++c;
                            }

                            json.append("]");
                            cb.exec(json.toString());
                        } else {
                            cb.exec("[]");
                        }
                    }
                } else {
                    if(cb != null) {
                        cb.exec("[]");
                    }
                }
            }
        });
    }

    /**
     * Called on app resume, when an item is already owned and while watching owned purchases.
     * @param cb CallBack
     */
    public void queryPurchases(CallBack cb) {
        // Reads purchases synchronously. A non-empty list goes through onPurchasesUpdated with the
        // query's own result. An empty or null list clears mOwnedPurchases, so watching ends at
        // its next round.
        Purchase.PurchasesResult pr = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if(pr != null) {
           List<Purchase> lst = pr.getPurchasesList();
           if(lst != null && lst.size() > 0) {
               onPurchasesUpdated(pr.getBillingResult(), lst);
           } else {
               mOwnedPurchases.clear();
           }
        }

        // The callback always gets "[]"; actual purchases reach the script only through
        // onPurchasesUpdated.
        if(cb != null) {
            cb.exec("[]");
        }
    }

    /**
     * consume
     * @param token String
     * @param skuid String
     * @param time String
     * @param sign String
     * @param payload String
     * @param cb CallBack
     */
    public void consumePurchase(String token, String skuid, String time, String sign, String payload, CallBack cb) {
        Log.e("GoogleBilling", "======================== consuming " + skuid + "=============================");
        Log.d("GoogleBilling","token: "+token );
        Log.d("GoogleBilling","payload: "+payload);
        // Without a client the method returns and cb is never called.
        if(mBillingClient == null) { return; }

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).setDeveloperPayload(payload).build();
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String returnedToken) {
                int retCode = result.getResponseCode();
                Log.e("GoogleBilling", "consume response: " + retCode + " token: " + returnedToken);
                // For these codes the token is dropped from mOwnedPurchases, so watching stops
                // re-querying for it. On any other code it stays watched, and cb gets the raw
                // response code either way.
                if(retCode == BillingClient.BillingResponseCode.OK ||
                        retCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ||
                        retCode == BillingClient.BillingResponseCode.USER_CANCELED ||
                        retCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ||
                        retCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED
                ) {
                    mOwnedPurchases.remove(token);
                }
                if(cb != null) {
                    cb.exec(result.getResponseCode(), returnedToken);
                }

            }
        };

        mBillingClient.consumeAsync(consumeParams, consumeListener);
    }

    private static String jsonEscape(String s) {
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\\') {
                sb.append("\\\\");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Escapes text for a single-quoted JavaScript literal, so JSON passed to RunJS reaches the
     * script unchanged. For example, the payload a"b becomes a\"b after jsonEscape and a\\"b here,
     * which the script reads back as a\"b and parses as a"b.
     */
    private static String jsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Sends an unacknowledged, completed purchase to the script as JSON and keeps it in
     * mOwnedPurchases, so watching re-queries until it is consumed.
     */
    private void handlePurchase(Purchase item) {
        StringBuilder json = new StringBuilder();

        json.append("{\"productId\":\"");
        json.append(item.getSku());
        json.append("\",\"purchaseToken\":\"");
        json.append(item.getPurchaseToken());
        json.append("\",\"purchaseTime\":");
        json.append(item.getPurchaseTime());
        json.append(",\"orderId\":\"");
        json.append(item.getOrderId());
        json.append("\",\"signature\":\"");
        json.append(item.getSignature());


        String payload = item.getDeveloperPayload();
        // Without its own payload the purchase gets the one from the last googleBuy; a null
        // mCurrentPayload is written as the text null.
        if(payload == null || payload.equals("null") || payload.isEmpty()) {
            json.append("\",\"developerPayload\":\"");
            json.append(jsonEscape(mCurrentPayload));
            json.append("\"}");
        } else {
            json.append("\",\"developerPayload\":\"");
            json.append(jsonEscape(payload));
            json.append("\"}");
        }

        mOwnedPurchases.put(item.getPurchaseToken(), item);

        // Resets the count and starts a chain only when none is running, so repeated purchases
        // don't stack timers.
        if(!mIsInWatchingOwnedPurchases) {
            mWatchingCNum = 0;
            watchingOwnedPurchases();
        }

        Log.e("GoogleBilling"," handling " + json);
        // The JSON travels as a single-quoted JS string, which is why jsString is applied after
        // jsonEscape.
        ConchJNI.RunJS("handlePurchase('" + jsString(json.toString()) + "')");
    }

    /**
     * Builds the same JSON as handlePurchase, but the purchase is neither stored nor watched, and
     * the script gets handlePurchasePending instead.
     */
    private void handlePurchasePending(Purchase item) {
        StringBuilder json = new StringBuilder();

        json.append("{\"productId\":\"");
        json.append(item.getSku());
        json.append("\",\"purchaseToken\":\"");
        json.append(item.getPurchaseToken());
        json.append("\",\"purchaseTime\":");
        json.append(item.getPurchaseTime());
        json.append(",\"orderId\":\"");
        json.append(item.getOrderId());
        json.append("\",\"signature\":\"");
        json.append(item.getSignature());


        String payload = item.getDeveloperPayload();
        if(payload == null || payload.equals("null") || payload.isEmpty()) {
            json.append("\",\"developerPayload\":\"");
            json.append(jsonEscape(mCurrentPayload));
            json.append("\"}");
        } else {
            json.append("\",\"developerPayload\":\"");
            json.append(jsonEscape(payload));
            json.append("\"}");
        }

        Log.e("GoogleBilling", " handling pending " + json);
        ConchJNI.RunJS("handlePurchasePending('" + jsString(json.toString()) + "')");
    }

    /**
     * Re-reads owned purchases so that an item reported as already owned is delivered to the
     * script again through onPurchasesUpdated.
     */
    private void handlePurchaseItemOwned() {
        if(!mIsInQueryPurchases) {
            queryPurchases(null);
        }
    }

    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Set for the whole call, so a watching round started from handlePurchase inside this loop
        // waits 3 seconds instead of querying.
        mIsInQueryPurchases = true;
        int resultCode = result.getResponseCode();
        Log.e("GoogleBilling"," on updated: " + resultCode);

        if(resultCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                for(Purchase item : purchases) {
                    // Purchased and unacknowledged items go to the script and are watched. Pending
                    // ones are reported without being watched, and anything else stops being
                    // watched.
                    if(item.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !item.isAcknowledged()) {
                        handlePurchase(item);
                    } else if(item.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        handlePurchasePending(item);
                    } else { // already acknowledged or in another state
                        mOwnedPurchases.remove(item.getPurchaseToken());
                    }
                }
            }
        } else if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Cleared early because handlePurchaseItemOwned queries only when the flag is false.
            mIsInQueryPurchases = false;
            handlePurchaseItemOwned();
        }

        // Runs for every response code, after the per-item calls, with the code as a quoted
        // string, for example onPurchasesUpdated("0") for OK.
        ConchJNI.RunJS("onPurchasesUpdated(\"" + resultCode + "\")");

        mIsInQueryPurchases = false;
    }

    /**
     * Launch the billing flow for a queried sku.
     * @param skuid
     */
    public void googleBuy(Activity ac, String skuid, String payLoad) {
        // Returns silently without a client, or when skuid was not in the last successful
        // querySKUs result.
        if(mBillingClient == null) { return; }
        if(!mSkus.containsKey(skuid)) { return; }

        // Kept for handlePurchase, which uses it when the resulting purchase has no payload of its
        // own.
        mCurrentPayload = payLoad;

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(mSkus.get(skuid));

        Log.e("GoogleBilling", "Launching flow: prod: " + skuid + " payload: " + payLoad);
        mBillingClient.launchBillingFlow(ac, builder.build());
    }

    /**
     * One watching round. It runs while purchases are owned, MainActivity.mAppState is positive
     * and fewer than six rounds have run. It re-queries and schedules the next round in 10 s, or
     * only reschedules in 3 s if onPurchasesUpdated is running; otherwise the chain ends and the
     * count resets.
     */
    void watchingOwnedPurchases() {
        if(mOwnedPurchases.size() > 0 && mMainActivity.mAppState > 0 && mWatchingCNum <= 5) {

            // Set before queryPurchases so that handlePurchase, reached from it, does not start a
            // second chain.
            mIsInWatchingOwnedPurchases = true;

            ++mWatchingCNum;

            Message msg = new Message();
            msg.what = 0x101;

            if(!mIsInQueryPurchases) {
                queryPurchases(null);
                mDpcHandler.sendMessageDelayed(msg, 10000);
            } else {
                mDpcHandler.sendMessageDelayed(msg, 3000);
            }
        } else {
            mIsInWatchingOwnedPurchases = false;
            mWatchingCNum = 0;
        }
    }
}
