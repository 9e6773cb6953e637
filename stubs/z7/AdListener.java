/* Stand-in for AdMob's interstitial listener (AdMob is not served). */
package z7;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
