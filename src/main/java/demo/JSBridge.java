/*
 * Static bridge between the LayaAir JavaScript game and native Android services: ads, billing, the
 * splash dialog, analytics and Facebook login. JavaScript calls the js* methods, and most of them
 * post their work to the main thread through m_Handler. Results go back to the script either
 * through ExportJavaFunction.CallBackToJS, keyed by the calling method's name, or through
 * ConchJNI.RunJS with a script string. All state is held in static fields. mMainActivity must be
 * set before init() or any other method runs.
 */
package demo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.fengliu.fkxyr.R;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.tendcloud.tenddata.TDGAAccount;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;

/** JSBridge
 * 桥接JavaScript
 *
 */

@SuppressWarnings("unused")
public class JSBridge {
	/**
	 * Bound to the main looper, so runnables posted here run on the UI thread even when JavaScript
	 * calls in from another thread.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * Set from outside this class; nearly every method dereferences it and throws
	 * NullPointerException while it is null.
	 */
	public static MainActivity mMainActivity = null;

	static FrameLayout mBannerContainer = null;
	static IronSourceBannerLayout mBanner = null;
	/**
	 * Created in init() and registered as the rewarded-video listener, so showRewardAd only works
	 * after init() has run.
	 */
	static IronSourceRewardAd mRewardAd;
	/**
	 * Set once by jsOnGameJsReady and never cleared; the lifecycle and billing notifications are
	 * skipped while it is false.
	 */
	static boolean mIsGameJsReady = false;
	/**
	 * Cached by jsGetDeviceId and read by login(); it stays empty until jsGetDeviceId has been
	 * called.
	 */
	static String deviceId = "";



	public static String SDKAppId = "5043135";
	public static String SDKAppName = "疯狂小野人（海外版）";
	/**
	 * Order matters here: the SDK is initialised before the banner is created, the container is
	 * attached before the banner is added to it, and the listener is set before the banner loads.
	 */
	public static void init(){
		IronSource.init(mMainActivity,mMainActivity.getResources().getString(R.string.ironsource_app_key), IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
		IntegrationHelper.validateIntegration(mMainActivity);

		// 设置动态的UserId
		IronSource.setDynamicUserId("UserID");

		// 创建Banner容器，用于承载banner在Activity中
		mBannerContainer = new FrameLayout(mMainActivity);
		mBannerContainer.setBackgroundColor(Color.BLUE);

		// The container is added straight to the window's decor root, so it overlays the game view
		// at the bottom rather than taking part in the activity layout.
		FrameLayout rootView=(FrameLayout)JSBridge.mMainActivity.getWindow().getDecorView().getRootView();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM;

		// 上移容器，避开虚拟导航栏
		int height = getVirtualBarHeigh();
		// Shifts the container up by the navigation bar height, for example 126 px when the real
		// height is 2340 and the usable height is 2214; it stays at 0 if the measurement fails.
		mBannerContainer.setY(mBannerContainer.getY()-height);

		rootView.addView(mBannerContainer,layoutParams);

		// 创建Banner广告
		mBanner = IronSource.createBanner(mMainActivity, ISBannerSize.BANNER);
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Index 0 places the banner first among the container's children.
		mBannerContainer.addView(mBanner,0,layoutParams2);
		mBanner.setBannerListener(new BannerListener() {
			@Override
			public void onBannerAdLoaded() {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});


			}
			@Override
			public void onBannerAdLoadFailed(IronSourceError ironSourceError) {

				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});


			}
			@Override
			public void onBannerAdClicked() {
			}
			@Override
			public void onBannerAdScreenPresented() {
			}

			@Override
			public void onBannerAdScreenDismissed() {
			}

			@Override
			public void onBannerAdLeftApplication() {
			}
		});
		// 最后loadBanner
		IronSource.loadBanner(mBanner);
		// 创建激励视频对象，并设置激励视频播放回调函数
		mRewardAd = new IronSourceRewardAd();
		// A single IronSourceRewardAd instance receives the callbacks for every rewarded-video
		// show.
		IronSource.setRewardedVideoListener(mRewardAd);

		TTSDK.init();

	}

	// 真实屏幕高度与可用显示高度之差，即虚拟导航栏高度
	public static int getVirtualBarHeigh(){
		// Stays 0 when reflection or getRealMetrics fails, so callers then apply no offset.
		int vh = 0;
		WindowManager windowManager = (WindowManager)mMainActivity.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			// getRealMetrics fills dm with the full panel size, including the system bars;
			// getHeight below returns only the height apps can use.
			method.invoke(display, dm);
			vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vh;

	}

	public static void showToastMsg(final String tag,final String msg) {
		m_Handler.post(new Runnable() {
			public void run() {
				// Shown as "tag]> msg", for example "pay]> ok".
				Toast.makeText(mMainActivity, tag + "]> " + msg, Toast.LENGTH_SHORT).show();
			}
		});

	}

	private static void showAlert(Context context, String text){
		showAlert(context, text, null);
	}

	/**
	 * Both branches build the same dialog, with an OK button that only closes it; the dismiss
	 * listener is attached only when one is given.
	 */
	public static void showAlert(Context context, String text, DialogInterface.OnDismissListener listener){
		if(listener != null){
			new AlertDialog.Builder(context)
					.setMessage(text)
					.setPositiveButton(R.string.ok, null)
					.setOnDismissListener(listener)
					.show();
		}else {
			new AlertDialog.Builder(context)
					.setMessage(text)
					.setPositiveButton(R.string.ok, null)
					.show();
		}
	}
	public static void logTag(String tag, String msg)
	{
		Log.d(tag, msg);
	}
	public static void errorTag(String tag, String msg) {
		Log.e(tag, msg);
	}
	public static void onBillingServiceStateChanged(int curState) {
		// Only positive states are forwarded, and only after the script has reported ready;
		// earlier notifications are dropped, not queued.
		if(curState > 0) {
			if(mIsGameJsReady) {
				ConchJNI.RunJS("onBillingServiceReady()");
			}
		}
	}
	public static void onAppPause() {
		if(mIsGameJsReady)
			ConchJNI.RunJS("onJsBridgeMsg('onAppPause')");

	}

	public static void onAppResume() {
		if(mIsGameJsReady)
			ConchJNI.RunJS("onJsBridgeMsg('onAppResume')");
	}

	public static void showRewardAd(final String adId, CallBack back){
		mRewardAd.showRewardAd(adId, back);
	}
	public static void showBannerAd(final String adId){
	}
	public static void jsOnGameJsReady(){
		mIsGameJsReady = true;
		Log.e("JSBridge","准备好了！！！！");
	}

	public static void jsShowToast(final String tag, final String msg) {
		showToastMsg(tag, msg);
	}

	public static void jsLogTag(final String tag, final String msg) {
		logTag(tag, msg);
	}

	public static void jsErrorTag(final String tag, final String msg) {
		errorTag(tag, msg);
	}

	/**
	 * Returns the id and also pushes it to JavaScript, then caches it so login() can send it
	 * later.
	 */
	public static String jsGetDeviceId() {
		String ret_str = TalkingData.getDeviceId();
		Log.e("JSBridge", ">>>>>>>>>> call to jsGetDeviceId :" + ret_str);
		ExportJavaFunction.CallBackToJS(JSBridge.class, "jsGetDeviceId", ret_str);
		deviceId = ret_str;
		return ret_str;
	}

	public static String jsGetPackageId() {
		String ret_str = mMainActivity.getBaseContext().getPackageName();
		Log.e("JSBridge", ">>>>>>>>>> call to jsGetPackageId :" + ret_str);
		ExportJavaFunction.CallBackToJS(JSBridge.class, "jsGetPackageId", ret_str);
		return ret_str;
	}

	// 观看激励广告，adId 为广告位ID
	public static void jsShowRewardAdi(final String adId){
		Log.e("JSBridge", ">>>>>>>>>> call to jsShowRewardAdi ");

		// The show runs on the UI thread, and the result reaches JavaScript only when
		// DefCallBack.exec fires.
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				JSBridge.showRewardAd(adId, new DefCallBack() {
					@Override
					public void exec(int ret_code) {
						Log.e("JSBridge", ">>>>>>>>>> called back by jsShowRewardAdi ");
						ExportJavaFunction.CallBackToJS(JSBridge.class, "jsShowRewardAdi", ret_code);
					}
				});
			}
		});
	}
	public static void jsShowRewardAd(final String adId){
		Log.e("JSBridge", ">>>>>>>>>> call to jsShowRewardAd1 ");
		// The adId argument is not used; this fixed id is passed instead.
		final String adIds = "943508300";

		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				TTSDK.showFullVideoAd(adIds,new DefCallBack() {
					@Override
					public void exec(int ret_code) {
						Log.e("JSBridge", ">>>>>>>>>> called back by jsShowRewardAd1 ");
						ExportJavaFunction.CallBackToJS(JSBridge.class, "jsShowRewardAd", ret_code);
					}
				});
			}
		});
	}

	public static int jsGetBillingServiceState() {
		Log.e("JSBridge", ">>>>>>>>>> call to jsGetBillingServiceState ");
		// The value reported here is the same one that onBillingServiceStateChanged compares with
		// zero.
		int ret_val = mMainActivity.getBillingServiceState();
		ExportJavaFunction.CallBackToJS(JSBridge.class, "jsGetBillingServiceState", ret_val);
		return ret_val;
	}

	public static void jsQuerySKUs(String skuList) {
		// "a:b:c" gives [a, b, c]; String.split drops trailing empty pieces, so "a:b:" gives [a,
		// b], while "" gives [""]. A null list throws here.
		String[] cls = skuList.split(":");
		ArrayList<String> params = new ArrayList<String>();
		for(String item : cls) {
			params.add(item);
		}
		mMainActivity.querySKUs(params);
	}

	public static void jsQueryPurchaseHistory() {
		mMainActivity.queryPurchaseHistory(new DefCallBack() {
			@Override
			public void exec(String json) {
				ExportJavaFunction.CallBackToJS(JSBridge.class, "jsQueryPurchaseHistory", json);
			}
		});
	}


	public static void jsQueryPurchases() {
		mMainActivity.jsQueryPurchases(new DefCallBack() {
			@Override
			public void exec(String json) {
				ExportJavaFunction.CallBackToJS(JSBridge.class, "jsQueryPurchases", json);
			}
		});
	}

	public static void jsGooglePay(final String productId, final String payLoad) {
		Log.e("JSBridge", ">>>>>>>>>> call to jsGooglePay , payLoad: "+ payLoad);

		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.googlePay(productId, payLoad);
				// Reports 0 as soon as googlePay returns on the UI thread, without waiting for the
				// purchase to finish.
				ExportJavaFunction.CallBackToJS(JSBridge.class, "jsGooglePay", 0);
			}
		});
	}
	public static void jsConsumePurchase(final String jas, final String sig, final String orderId,
										 final String productId, final String purchaseToken) {

		Log.e("JSBridge", ">>>>>>>>>> call to jsConsumePurchase ");

		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.consumePurchase(jas, sig, orderId, productId, purchaseToken, new DefCallBack(){
					@Override
					public void exec(int status, String purchaseToken)
					{
						// Builds the JSON by hand; status 1 with token "abc" gives
						// {"code":1,"token":"abc"}.
						ExportJavaFunction.CallBackToJS(JSBridge.class, "jsConsumePurchase", "{\"code\":" + status + ",\"token\":\"" + purchaseToken + "\"}");
					}
				});
			}
		});
	}
	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mSplashDialog.dismissSplash();
			}
		});

	}
	/**
	 * Color.parseColor throws IllegalArgumentException for an unrecognised string, and nothing in
	 * the posted runnable catches it.
	 */
	public static void setFontColor(final String color) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
			}
		});
	}

	public static void setTips(final JSONArray tips) {
		m_Handler.post(new Runnable() {
			public void run() {
				// If any element cannot be read as a string, the stack trace is printed and the
				// splash tips are left unchanged.
				try {
					String[] strings = new String[tips.length()];
					for (int i=0; i < tips.length(); i++){
						strings[i] = tips.getString(i);
					}
					MainActivity.mSplashDialog.setTips(strings);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	public static void bgColor(final String color) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
			}
		});
	}
	public static void loading(final double percent) {
		m_Handler.post(new Runnable() {
			public void run() {
				// The cast truncates toward zero, so 45.9 becomes 45.
				int p = (int)percent;
				MainActivity.mSplashDialog.setPercent(p);
			}
		});

	}

	public static void showTextInfo(final boolean show) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mSplashDialog.showTextInfo(show);
			}
		});
	}

	// TalkingData数据统计相关接口
	public static void setAccount(){
		// Uses the device id as the analytics account id.
		TalkingData.setAccount(TalkingData.getDeviceId());
	}
	public static void setAccountName(String name){
		TalkingData.setAccountName(name);
	}
	public static void setAccountLevel(int level){
		TalkingData.setAccountLevel(level);
	}
	public static void setAccountType(TDGAAccount.AccountType type){
		TalkingData.setAccountType(type);
	}
	public static void setGender(TDGAAccount.Gender gender){
		TalkingData.setGender(gender);
	}
	public static void setAge(int age){
		TalkingData.setAge(age);
	}
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType){
		TalkingData.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}
	public static void onChargeSuccess(String orderID){
		TalkingData.onChargeSuccess(orderID);
	}
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency){
		TalkingData.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}
	public static void onUse(String item, int itemNumber){
		TalkingData.onUse(item, itemNumber);
	}
	public static void onReward(double virtualCurrencyAmount, String reason){
		TalkingData.onReward(virtualCurrencyAmount, reason);
	}
	// 打点方法
	public static void dadian(String eventName,String values){
		Log.e("JSBridge","调用打点了!!!!!!!!!!");
		AFTonkenData.onEvent(eventName,values);
	}
	public static void fbLogin(){
		Log.e("开始FB登录","=================");

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// A token counts as a session only if it exists and has not expired.
		boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
		if(isLoggedIn)
		{
			// 已登录时先登出再重新登录
			LoginManager.getInstance().logOut();
			// Both branches request the same read permissions; a valid session is logged out
			// first, so every call starts a fresh login.
			LoginManager.getInstance().logInWithReadPermissions(
					mMainActivity,
					Arrays.asList("public_profile", "user_friends"));
		}else{
			LoginManager.getInstance().logInWithReadPermissions(
					mMainActivity,
					Arrays.asList("public_profile", "user_friends"));
		}
	}
	public static void login(){
		Log.e("开始直接登录","=================");
		// Sends the cached device id in place of a Facebook id, or '' if jsGetDeviceId has not run
		// yet.
		ConchJNI.RunJS("onFBLoginCb('"+escapeJs(deviceId)+"')");
	}


	public static void onFBLoginCB(String fbid){
		ConchJNI.RunJS("onFBLoginCb('"+escapeJs(fbid)+"')");
	}

	// 转义后放入JS单引号字符串中
	private static String escapeJs(String s){
		// For null input, the string concatenation in the callers turns the result into the text
		// null.
		if(s == null)
			return null;
		// Backslashes are escaped first so that the backslashes added by later replacements are
		// not doubled; O'Neil becomes O\'Neil.
		return s.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Forwards to static MainActivity methods, so these work without an activity instance.
	 */
	public static void logTutorialCompletionEvent(){
		MainActivity.logTutorialCompletionEvent();
	}

	public static void logPurchaseEvent(int amount){
		MainActivity.logPurchaseEvent(amount);
	}

	public static void logLoginEvent(){
		MainActivity.logLoginEvent();
	}
}
