// Stand-in for the LayaAir engine's return path to JavaScript: the value that would reach the
// game's callback for the named Java method is written to the log (tag "ExportJavaFunction").
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String methodName, Object value) {
        Log.i("ExportJavaFunction", cls.getSimpleName() + "." + methodName + " <- " + value);
    }
}
