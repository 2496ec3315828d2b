/*
 * Checks what the bridge sends to TalkingData, AppsFlyer and Facebook login. It reads the SDKs'
 * log lines and the scripts run in the game's JavaScript. The slices start at index 1, skipping
 * the earlier entry logged under the same tag.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.tendcloud.tenddata.TDGAAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

public class AnalyticsAndLoginTest extends LaunchedApp {
    @Test
    public void deviceIdReachesTheGameAndDeviceLogin() {
        // Before jsGetDeviceId fills the id, login sends an empty id to onFBLoginCb. After it,
        // login sends the device id, and jsGetDeviceId returns that id to the game once.
        JSBridge.login();
        String id = JSBridge.jsGetDeviceId();
        JSBridge.login();
        assertFalse(id.isEmpty());
        assertEquals(Collections.singletonList(id), returned("jsGetDeviceId"));
        assertEquals(Arrays.asList("onFBLoginCb('')", "onFBLoginCb('" + id + "')"), js());
    }

    @Test
    public void accountFieldsGoToTheAccountOfThisDevice() {
        JSBridge.setAccount();
        JSBridge.setAccountName("Ogg");
        JSBridge.setAccountLevel(3);
        JSBridge.setAccountType(TDGAAccount.AccountType.REGISTERED);
        JSBridge.setGender(TDGAAccount.Gender.MALE);
        JSBridge.setAge(20);
        // Every account field is keyed by the TalkingData device id, so each expected line starts
        // with the same account prefix.
        String account = "account " + TalkingData.getDeviceId();
        assertEquals(Arrays.asList(account, account + " name Ogg", account + " level 3", account + " type REGISTERED",
                account + " gender MALE", account + " age 20"), talkingData().subList(1, 7));
    }

    @Test
    public void economyAndEventsAreTracked() {
        // The virtual-currency amount 100 is logged as 100.0, and purchase prices and rewards are
        // logged as doubles too.
        JSBridge.onChargeRequest("o1", "gem", 0.99, "USD", 100, "GooglePlay");
        JSBridge.onChargeSuccess("o1");
        JSBridge.onPurchase("axe", 2, 50);
        JSBridge.onUse("axe", 1);
        JSBridge.onReward(10, "quest");
        TalkingData.onEvent("boss", Collections.<String, Object>singletonMap("level", 4));
        assertEquals(Arrays.asList("charge request o1 gem 0.99 USD for 100.0 by GooglePlay", "charge success o1",
                "purchase axe x2 at 50.0", "use axe x1", "reward 10.0 for quest", "event boss {level=4}"), talkingData().subList(1, 7));
    }

    @Test
    public void appsFlyerEvents() {
        // The second argument is parsed as key:value pairs split by semicolons, so
        // level:5;coins:20 becomes {level=5, coins=20}.
        JSBridge.dadian("level_up", "level:5;coins:20");
        JSBridge.dadian("level_up", "level:6");
        JSBridge.logTutorialCompletionEvent();
        JSBridge.logPurchaseEvent(5);
        JSBridge.logLoginEvent();
        assertEquals(Arrays.asList("event level_up {level=5, coins=20}", "event level_up {level=6}",
                "event af_tutorial_completion {}", "event af_purchase {af_revenue=5}", "event af_login {}"),
                logged("AppsFlyerLib").subList(1, 6));
    }

    @Test
    public void facebookLoginSendsTheUserIdAndCancelSendsNothing() {
        ShadowActivity shadow = shadowOf(activity);
        JSBridge.fbLogin();
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        // Robolectric returns the result through onActivityResult, which MainActivity passes to
        // the Facebook CallbackManager.
        shadow.receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "1042"));

        JSBridge.fbLogin();
        login = shadow.getNextStartedActivityForResult();
        // A cancelled login produces no script, so only the first login's id 1042 reaches the
        // game.
        shadow.receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("onFBLoginCb('1042')"), js());
    }

    private static java.util.List<String> talkingData() {
        return logged("TalkingDataGA");
    }
}
