/*
 * Handles a failed ad-config request. It takes the same first step as the success path and then
 * branches on the splash's s flag.
 */
package mc;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pesonal.adsdk.ADS_SplashActivity;

/** The ad-config request failed: retry dialog when the config needs the internet, else go on with what was stored. */
public class VolleyErrorListener implements Response.ErrorListener {
    public Dialog dialog;
    public ADS_SplashActivity splash;
    public SplashCallback callback;

    public VolleyErrorListener(Activity activity, Dialog dialog, TextView retry, ADS_SplashActivity splash, SplashCallback callback) {
        this.dialog = dialog;
        this.splash = splash;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Cancels the pending splash.p on splash.q first, so that delayed work cannot also run
        // after this failure is handled.
        splash.q.removeCallbacks(splash.p);
        // If s is true the retry dialog is shown; otherwise the flow goes on through onSuccess,
        // exactly as an up-to-date answer would.
        if (splash.s) {
            dialog.show();
        } else {
            callback.onSuccess();
        }
    }
}
