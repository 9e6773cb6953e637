/*
 * Stand-in for the ad SDK's ad manager (the real SDK is not served). No ad ever fills: shows and
 * interstitial loads call the callback back on the main looper, and native containers stay empty.
 * It reads the ad config that the splash stores in the "ad_pref" preferences under these keys:
 * adStatus, admobEnabled, mopubEnabled (ints), admobInterstitialId, mopubInterstitialId,
 * mainNativeId, startNativeId (strings), MORE_APPS and HOME_APPS (JSON arrays of objects with
 * name, logo, description, link, type).
 */
package mc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubInterstitial;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import z7.n_2;

public class AdManager {
    public static final String SMALL_NATIVE_KEY = "smallNative";
    public static final String SMALL_NATIVE_ALT_KEY = "smallNativeAlt";
    public static int AD_ORDER_A, AD_ORDER_B, AD_ORDER_C;
    public static int adStatus, admobEnabled, mopubEnabled;
    public static String admobInterstitialId = "", mopubInterstitialId = "", mainNativeId = "", startNativeId = "";
    public static int bigNativeTurn = 1;
    public static Context appContext;
    public static SharedPreferences sharedPrefs;
    private static AdManager instance;

    public n_2 interstitialAd;
    public MoPubInterstitial mopubInterstitial;

    public interface AdCallback {
        void onComplete();
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        adStatus = prefs.getInt("adStatus", 0);
        admobEnabled = prefs.getInt("admobEnabled", 0);
        mopubEnabled = prefs.getInt("mopubEnabled", 0);
        admobInterstitialId = prefs.getString("admobInterstitialId", "");
        mopubInterstitialId = prefs.getString("mopubInterstitialId", "");
        mainNativeId = prefs.getString("mainNativeId", "");
        startNativeId = prefs.getString("startNativeId", "");
        return instance;
    }

    public boolean isAdEnabled() {
        return adStatus != 0;
    }

    public void showAd(Activity activity, AdCallback callback) {
        post(callback);
    }

    public void showAd(Activity activity, AdCallback callback, int order, String network) {
        post(callback);
    }

    public void loadInterstitial(Activity activity, AdCallback callback, int order, String network) {
        post(callback);
    }

    public void showNativeAd(ViewGroup container, String id, String altId) {
        container.removeAllViews();
    }

    public void loadNativeAd(ViewGroup container, String id, String key) {
        container.removeAllViews();
    }

    public List<MoreAppItem> getMoreApps() {
        return readApps("MORE_APPS");
    }

    public List<MoreAppItem> getHomeApps() {
        return readApps("HOME_APPS");
    }

    private static List<MoreAppItem> readApps(String key) {
        List<MoreAppItem> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(appContext.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MoreAppItem item = new MoreAppItem();
                item.name = object.optString("name");
                item.logoUrl = object.optString("logo");
                item.description = object.optString("description");
                item.openLink = object.optString("link");
                item.type = object.optString("type", "app");
                apps.add(item);
            }
        } catch (Exception ignored) {
        }
        return apps;
    }

    private static void post(final AdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }
}
