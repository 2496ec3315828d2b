/*
 * Launcher activity that wires the app together. onCreate shows the splash, hands itself to
 * JSBridge, TalkingData and AFTonkenData through their static fields, starts TalkingData and
 * AppsFlyer, and registers the Facebook login callback. It also builds the BillingClient that
 * GoogleBilling then owns. Purchase updates flow from the client's listener into GoogleBilling,
 * and the billing methods below forward straight to it. Lifecycle changes set mAppState and go to
 * JSBridge, and on resume also to GoogleBilling. The static event loggers read
 * JSBridge.mMainActivity, so onCreate must have run first.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fengliu.fkxyr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher activity: shows the splash, starts the SDKs and billing, and hands the lifecycle on
 * to JSBridge and GoogleBilling.
 */
public class MainActivity extends Activity {
    /**
     * Static so it can be reached without the activity instance; each onCreate replaces it with a
     * new dialog.
     */
    public static SplashDialog mSplashDialog;

    /** 1 while resumed, 0 while paused. */
    public int mAppState = 0;

    /**
     * Usable only after onCreate has given it the activity and called init with the client.
     */
    private final GoogleBilling mGoogleBilling = new GoogleBilling();
    /**
     * Routes Facebook login activity results to the callback registered in onCreate; it is null
     * until onCreate runs.
     */
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set first because TTSDK and trackEvent read JSBridge.mMainActivity, so it must
        // point at this activity before anything that uses it runs.
        JSBridge.mMainActivity = this;
        TalkingData.mMainActivity = this;
        AFTonkenData.mainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();

        TalkingData.initTalkingData(getString(R.string.talkingdata_app_id), getString(R.string.talkingdata_channel));
        AppsFlyerLib.getInstance().startTracking(getApplication(), getString(R.string.appsflyer_dev_key));

        mCallbackManager = CallbackManager.Factory.create();
        // Only a successful login reaches the game, with the Facebook user id; cancel and error
        // send nothing, so the game gets no answer in those cases.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                JSBridge.onFBLoginCB(result.getAccessToken().getUserId());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        // Every update, paid or cancelled, is forwarded to GoogleBilling; enablePendingPurchases
        // lets pending purchases reach the listener too.
        BillingClient billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                        mGoogleBilling.onPurchasesUpdated(result, purchases);
                    }
                }).build();
        mGoogleBilling.mMainActivity = this;
        mGoogleBilling.init(billingClient);

        // Runs last, after the SDKs and billing are set up.
        JSBridge.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAppState = 1;
        JSBridge.onAppResume();
        // GoogleBilling hears only of resume, never of pause.
        mGoogleBilling.onAppResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAppState = 0;
        JSBridge.onAppPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this the Facebook login result never reaches the callback registered in
        // onCreate.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void notifyBillingStateChanged(int state) {
        JSBridge.onBillingServiceStateChanged(state);
    }

    public int getBillingServiceState() {
        return mGoogleBilling.getServiceState();
    }

    public void querySKUs(ArrayList<String> skuList) {
        mGoogleBilling.querySKUs(skuList);
    }

    public void queryPurchaseHistory(CallBack cb) {
        mGoogleBilling.queryPurchaseHistory(cb);
    }

    public void jsQueryPurchases(CallBack cb) {
        mGoogleBilling.queryPurchases(cb);
    }

    public void googlePay(String productId, String payLoad) {
        mGoogleBilling.googleBuy(this, productId, payLoad);
    }

    /**
     * The argument order is reversed for GoogleBilling: the purchase token goes first and the
     * payload string last.
     */
    public void consumePurchase(String jas, String sig, String orderId, String productId, String purchaseToken, CallBack cb) {
        mGoogleBilling.consumePurchase(purchaseToken, productId, orderId, sig, jas, cb);
    }

    public static void logTutorialCompletionEvent() {
        trackEvent(AFInAppEventType.TUTORIAL_COMPLETION, new HashMap<String, Object>());
    }

    /**
     * The amount goes in as the revenue value; for 5 AppsFlyer records af_purchase with
     * af_revenue=5.
     */
    public static void logPurchaseEvent(int amount) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put(AFInAppEventParameterName.REVENUE, amount);
        trackEvent(AFInAppEventType.PURCHASE, values);
    }

    public static void logLoginEvent() {
        trackEvent(AFInAppEventType.LOGIN, new HashMap<String, Object>());
    }

    /**
     * Reads the static JSBridge.mMainActivity, so calling this before any onCreate throws a
     * NullPointerException.
     */
    private static void trackEvent(String name, Map<String, Object> values) {
        AppsFlyerLib.getInstance().trackEvent(JSBridge.mMainActivity.getApplication(), name, values);
    }
}
