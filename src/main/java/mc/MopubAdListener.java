/*
 * Reacts only to a load failure, by clearing AdManager's mopubInterstitial field so a null check
 * sees no ad. Loaded and dismissed events are received but ignored.
 */
package mc;

import com.mopub.mobileads.MoPubInterstitial;

/** StartActivity's MoPub interstitial listener: an ad that fails to load is dropped. */
public class MopubAdListener implements MoPubInterstitial.InterstitialAdListener {
    public final AdManager adManager;

    public MopubAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, String errorCode) {
        adManager.mopubInterstitial = null;
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }
}
