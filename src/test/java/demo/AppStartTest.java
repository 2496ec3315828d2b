/*
 * Checks start-up and the bridge's general services: the splash shown at launch, billing
 * connecting and reconnecting, and lifecycle messages held until the game is ready. It also covers
 * toast, log, alert, package id and the game's control of the splash. Each test runs on an
 * activity freshly launched by LaunchedApp, with the main looper driven by hand through idle and
 * idleMainLooper.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.TestStore;
import com.fengliu.fkxyr.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class AppStartTest extends LaunchedApp {
    @Test
    public void startShowsSplashConnectsBillingAndTellsTheReadyGame() {
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // Here 1 means connected; the test later expects 0 right after the connection drops.
        assertEquals(1, activity.getBillingServiceState());
        assertSame(activity.getWindow().getDecorView(), JSBridge.mBannerContainer.getParent());
        // Billing is already connected, yet no ready notice reaches the game before it reports its
        // JavaScript ready.
        assertFalse(js().contains("onBillingServiceReady()"));

        JSBridge.jsOnGameJsReady();
        // Dropping the connection sets the state to 0 at once. One second of main-looper time is
        // enough to get back to 1, and by then the game has received onBillingServiceReady exactly
        // once.
        TestStore.dropConnections();
        assertEquals(0, activity.getBillingServiceState());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, activity.getBillingServiceState());
        assertEquals(Collections.singletonList("onBillingServiceReady()"), js());
    }

    @Test
    public void pauseAndResumeReachTheGameOnlyOnceItIsReady() {
        // Before jsOnGameJsReady, pause and resume send nothing to the game.
        controller.pause().resume();
        assertTrue(js().isEmpty());

        JSBridge.jsOnGameJsReady();
        controller.pause();
        assertEquals(0, activity.mAppState);
        controller.resume();
        assertEquals(1, activity.mAppState);
        assertEquals(Arrays.asList("onJsBridgeMsg('onAppPause')", "onJsBridgeMsg('onAppResume')"), js());
    }

    @Test
    public void toastLogAndAlert() {
        JSBridge.jsShowToast("Pay", "ok");
        idle();
        // The toast text joins tag and message as tag]> message.
        assertEquals("Pay]> ok", ShadowToast.getTextOfLatestToast());

        JSBridge.jsLogTag("Game", "level 2");
        JSBridge.jsErrorTag("Game", "lost");
        // jsLogTag logs at debug level and jsErrorTag at error level, both under the tag given.
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("Game").get(0).type);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Game").get(1).type);

        final boolean[] dismissed = {false};
        JSBridge.showAlert(activity, "Saved", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissed[0] = true;
            }
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Clicking the positive button dismisses the alert, and the dismiss listener has run once
        // the looper idles.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dismissed[0]);
    }

    @Test
    public void packageIdReachesTheGame() {
        assertEquals("com.fengliu.fkxyr", JSBridge.jsGetPackageId());
        assertEquals(Collections.singletonList("com.fengliu.fkxyr"), returned("jsGetPackageId"));
    }

    @Test
    public void gameDrivesTheSplash() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.splash_tips);
        TextView percent = splash.findViewById(R.id.splash_percent);

        JSBridge.setTips(new JSONArray("[\"Jump!\",\"Run!\"]"));
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        // 99.9 shows as 99%, so the fraction is dropped rather than rounded.
        JSBridge.loading(99.9);
        JSBridge.showTextInfo(false);
        idle();
        assertEquals("Jump!", tips.getText().toString());
        assertEquals(Color.RED, percent.getCurrentTextColor());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.findViewById(R.id.splash_root).getBackground()).getColor());
        assertEquals("99%", percent.getText().toString());
        assertEquals(View.INVISIBLE, percent.getVisibility());

        // After the three-second tip interval the second tip replaces the first.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Run!", tips.getText().toString());
        JSBridge.showTextInfo(true);
        idle();
        assertEquals(View.VISIBLE, tips.getVisibility());

        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
    }
}
