package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.TestStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as its launcher does; the tests then play the game engine's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() {
        JSBridge.mIsGameJsReady = false;
        JSBridge.deviceId = "";
        TestStore.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the given tag logged, in order: the scripts run in the game's JavaScript under "ConchJNI". */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static List<String> js() {
        return logged("ConchJNI");
    }

    /** The values returned to the game's JavaScript for one of JSBridge's methods. */
    static List<String> returned(String method) {
        List<String> values = new ArrayList<String>();
        for (String message : logged("ExportJavaFunction")) {
            if (message.startsWith("JSBridge." + method + " <- ")) {
                values.add(message.substring(method.length() + 13));
            }
        }
        return values;
    }
}
