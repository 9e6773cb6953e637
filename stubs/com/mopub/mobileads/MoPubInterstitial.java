/* Stand-in for MoPub's interstitial (MoPub is not served): it never fills; the failure is posted to the main looper. */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, String errorCode);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public final String adUnitId;
    public InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Unlike MoPub, which requests an ad here, this only posts a NO_FILL failure, so isReady
        // stays false.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, "NO_FILL");
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }
}
