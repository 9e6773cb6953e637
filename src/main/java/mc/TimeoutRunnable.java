/*
 * Shows the retry dialog only while the splash's r flag is false. When r is true the run does
 * nothing and the splash carries on as it would.
 */
package mc;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

/** Runs a moment after the splash starts: a splash that may not go on (offline, internet needed) shows the retry dialog. */
public class TimeoutRunnable implements Runnable {
    public ADS_SplashActivity splash;
    public Dialog dialog;

    public TimeoutRunnable(Activity activity, TextView retry, ADS_SplashActivity splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!splash.r) {
            dialog.show();
        }
    }
}
