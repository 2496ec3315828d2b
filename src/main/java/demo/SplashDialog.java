/*
 * Full-screen splash with a tips line and a percent line. setTips starts a Runnable that shows one
 * tip and re-posts itself on the tips view every three seconds. setTips and dismissSplash first
 * remove any pending run of it, so a new list restarts the cycle rather than adding a second one.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fengliu.fkxyr.R;

/**
 * Full-screen loading screen shown while the game starts; the game drives it through JSBridge.
 */
public class SplashDialog extends Dialog {
    private static final long TIP_INTERVAL_MS = 3000;

    private final View mRoot;
    private final TextView mTips;
    private final TextView mPercent;
    private String[] mTipList = new String[0];
    private int mTipIndex = 0;

    // Shows the tips one after another while the splash is up.
    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            if (mTipList.length > 0) {
                // The index wraps by modulo: with two tips it shows 0, 1, 0, 1 and so on. An empty
                // list posts nothing, which ends the cycle.
                mTips.setText(mTipList[mTipIndex++ % mTipList.length]);
                mTips.postDelayed(this, TIP_INTERVAL_MS);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        // Back presses cannot close it.
        setCancelable(false);
        mRoot = findViewById(R.id.splash_root);
        mTips = findViewById(R.id.splash_tips);
        mPercent = findViewById(R.id.splash_percent);
    }

    public void dismissSplash() {
        mTips.removeCallbacks(mNextTip);
        if (isShowing()) {
            dismiss();
        }
    }

    public void setFontColor(int color) {
        mTips.setTextColor(color);
        mPercent.setTextColor(color);
    }

    public void setTips(String[] tips) {
        mTips.removeCallbacks(mNextTip);
        mTipList = tips;
        mTipIndex = 0;
        mNextTip.run();
    }

    public void setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // Shows the integer as given, so any conversion of a fractional percent happens before
        // this call.
        mPercent.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mTips.setVisibility(visibility);
        mPercent.setVisibility(visibility);
    }
}
