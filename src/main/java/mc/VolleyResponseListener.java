/*
 * Handles the response in a fixed order. It cancels the pending splash.p, dismisses the retry
 * dialog, copies every listed key into the editor, applies, and then picks one outcome. Because
 * all keys are written before the callback, the next screen reads the new values. Missing keys do
 * not fail: optInt gives 0, optBoolean false, and optString its default.
 */
package mc;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Response;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONObject;

/**
 * The ad-config answer: stores what the other screens read (ad_pref: EXTRA_DATA, need_internet and the
 * keys AdManager reads; the package prefs: app_AppOpenAdStatus, AppOpenID), then goes on, or asks to
 * install the app named by redirectUrl, or to update when versionCode is newer than the installed one.
 */
public class VolleyResponseListener implements Response.Listener<JSONObject> {
    /**
     * Copied as ints. An absent or non-numeric key becomes 0 and overwrites any earlier stored
     * value.
     */
    static final String[] INTS = {"adStatus", "admobEnabled", "mopubEnabled"};
    /**
     * Copied as strings. A missing MORE_APPS or HOME_APPS becomes "[]", an empty JSON array, so a
     * reader expecting a list gets an empty one; the other keys default to "".
     */
    static final String[] STRINGS = {"admobInterstitialId", "mopubInterstitialId", "mainNativeId", "startNativeId", "MORE_APPS", "HOME_APPS", "EXTRA_DATA"};

    public SharedPreferences.Editor editor;
    public Dialog dialog;
    public ADS_SplashActivity splash;
    public SplashCallback callback;
    /**
     * The installed version code, compared against the response's versionCode.
     */
    public int versionCode;

    public VolleyResponseListener(Activity activity, SharedPreferences.Editor editor, Dialog dialog, TextView retry, ADS_SplashActivity splash,
                                  SplashCallback callback, boolean appOpenStatus, String appOpenId, int versionCode) {
        this.editor = editor;
        this.dialog = dialog;
        this.splash = splash;
        this.callback = callback;
        this.versionCode = versionCode;
    }

    @Override
    public void onResponse(JSONObject response) {
        splash.q.removeCallbacks(splash.p);
        dialog.dismiss();
        for (String key : INTS) {
            editor.putInt(key, response.optInt(key));
        }
        for (String key : STRINGS) {
            editor.putString(key, response.optString(key, key.endsWith("APPS") ? "[]" : ""));
        }
        // This apply commits every put made above on the same editor, including the ints and
        // strings. Without it those puts would stay pending.
        editor.putBoolean("need_internet", response.optBoolean("need_internet")).apply();
        // App-open settings go to a separate preferences file, AdManager.sharedPrefs, which is
        // applied on its own.
        AdManager.sharedPrefs.edit().putBoolean("app_AppOpenAdStatus", response.optBoolean("app_AppOpenAdStatus"))
                .putString("AppOpenID", response.optString("AppOpenID")).apply();

        String redirectUrl = response.optString("redirectUrl");
        // A non-empty redirectUrl wins even when a newer versionCode is present. With redirectUrl
        // empty, a response versionCode of 12 against an installed 10 calls onUpdate, while 10
        // against 10 calls onSuccess.
        if (!redirectUrl.isEmpty()) {
            callback.onRedirect(redirectUrl);
        } else if (response.optInt("versionCode") > versionCode) {
            callback.onUpdate(response.optString("updateUrl"));
        } else {
            callback.onSuccess();
        }
    }
}
