/*
 * Per config answer exactly one of redirect, update or success is called. onRestart comes from the
 * retry button.
 */
package mc;

/** What the splash does with the ad-config answer. */
public interface SplashCallback {
    void onSuccess();

    void onUpdate(String updateUrl);

    void onRedirect(String redirectUrl);

    void onRestart();
}
