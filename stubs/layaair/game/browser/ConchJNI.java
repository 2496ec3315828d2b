// Stand-in for the LayaAir engine's native bridge: the script that would run in the game's
// JavaScript is written to the log (tag "ConchJNI").
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
