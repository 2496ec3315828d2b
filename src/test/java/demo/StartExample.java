package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android would and prints its log; not part of the test run (see README). */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
