/*
 * Holds only the callback. Every click calls onRestart, so repeated taps restart the splash
 * repeatedly.
 */
package mc;

import android.app.Activity;
import android.view.View;

/** The retry button of the no-internet dialog: starts the splash again. */
public class RetryClickListener implements View.OnClickListener {
    public SplashCallback callback;

    public RetryClickListener(Activity activity, SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onRestart();
    }
}
