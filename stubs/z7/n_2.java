/*
 * Stand-in for AdMob's interstitial ad (AdMob is not served): it never fills. The failure is posted
 * to the main looper, because the callers set the listener (b) after the load (a).
 */
package z7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class n_2 {
    public String adUnitId;
    public AdListener listener;

    public n_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad: no ad fills, so the listener hears of the failure (3, no fill). */
    public void a(f_2 request) {
        // Unlike AdMob, no ad is requested at all; only the failure is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    /** Sets the listener. */
    public void b(AdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }
}
