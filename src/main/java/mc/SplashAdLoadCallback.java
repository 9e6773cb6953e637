/*
 * Sends both a load failure and a close to the same exit: start the held intent, then finish the
 * activity so back does not return to the splash. A broken ad therefore never leaves the splash
 * waiting.
 */
package mc;

import android.app.Activity;
import android.content.Intent;

import z7.AdListener;
import z7.n_2;

/** The splash's interstitial: once it is closed or fails to load, the start screen opens and the splash ends. */
public class SplashAdLoadCallback extends AdListener {
    public Intent intent;
    public Activity activity;

    public SplashAdLoadCallback(AdManager adManager, Intent intent, Activity activity, n_2 interstitialAd) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        onAdClosed();
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(intent);
        activity.finish();
    }
}
