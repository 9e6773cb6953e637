/*
 * Clears AdManager's interstitialAd field when loading fails, so code that checks it for null sees
 * no ad to show.
 */
package mc;

import z7.AdListener;

/** StartActivity's AdMob interstitial listener: an ad that fails to load is dropped. */
public class AdLoadCallback extends AdListener {
    public final AdManager adManager;

    public AdLoadCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adManager.interstitialAd = null;
    }
}
