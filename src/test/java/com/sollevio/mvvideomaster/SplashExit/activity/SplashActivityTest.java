/*
 * Runs SplashActivity against a real HTTP config server from AdConfigServer, or against a closed
 * port, and checks where it goes next. It can go to StartActivity after storing the config, follow
 * a store link from a NotiUrl extra, show update or install dialogs from config fields, or show a
 * retry dialog when offline with need_internet set. Since the answer arrives off the main thread,
 * await alternates idling the main looper and sleeping until a condition holds. stopServer stops
 * the server and clears adconfig.url so the next test starts from the default address.
 */
package com.sollevio.mvvideomaster.SplashExit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sollevio.mvvideomaster.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import adconfig.AdConfigServer;
import fc.OneSignal;
import mc.AdManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty("adconfig.url");
    }

    /** Serves config, or with null points the splash at a closed port; then starts the splash. */
    SplashActivity launch(String config, Intent intent) throws Exception {
        if (config != null) server = AdConfigServer.start(0, config);
        else System.setProperty("adconfig.url", "http://127.0.0.1:1/");
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs the main looper until cond holds: the request answers on Volley's threads. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds, before the final assertion fails.
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    static String awaitNextScreen(SplashActivity splash) throws InterruptedException {
        // Peeks so that waiting does not consume the intent; the next line then takes it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void reachesStartThroughTheConfigServerAndStoresTheConfig() throws Exception {
        // Cleared first, so the later check shows that the splash set the id from the served
        // config.
        OneSignal.appId = null;
        SplashActivity splash = launch(AdConfigServer.config(), null);
        assertEquals(StartActivity.class.getName(), awaitNextScreen(splash));
        assertTrue(splash.isFinishing());
        assertEquals("00000000-0000-0000-0000-000000000000", OneSignal.appId);
        // The config's extra data is stored as a JSON string under EXTRA_DATA in ad_pref, the same
        // file the screens read.
        JSONObject extra = new JSONObject(splash.getSharedPreferences("ad_pref", 0).getString("EXTRA_DATA", ""));
        assertEquals(2, extra.getJSONArray("main_splashdata").length());
        assertTrue(extra.getJSONObject("failedBigNative").has("predchamp"));
        AdManager ads = AdManager.getInstance(splash);
        assertEquals("local-admob-interstitial", AdManager.admobInterstitialId);
        // The home and more app counts, 2 and 3, come from the served config.
        assertEquals(2, ads.getHomeApps().size());
        assertEquals(3, ads.getMoreApps().size());
        // AppOpenID goes into a prefs file named after the package, not into ad_pref.
        assertTrue(splash.getSharedPreferences(splash.getPackageName(), 0).contains("AppOpenID"));
    }

    @Test
    public void notiUrlLinkOpensItElseTheSplashGoesOnWithWhatWasStored() throws Exception {
        String link = "https://play.google.com/store/apps/details?id=com.example.app";
        // With no server, opening the link needs no network. The link goes to the Play Store
        // package, and the splash finishes.
        SplashActivity opened = launch(null, new Intent().putExtra("NotiUrl", link));
        Intent view = shadowOf(opened).getNextStartedActivity();
        assertEquals(link, view.getDataString());
        assertEquals("com.android.vending", view.getPackage());
        assertTrue(opened.isFinishing());

        // The string "false" counts as no link. The request to the closed port fails, and the
        // splash still reaches StartActivity.
        SplashActivity usual = launch(null, new Intent().putExtra("NotiUrl", "false"));
        assertEquals(StartActivity.class.getName(), awaitNextScreen(usual));
    }

    @Test
    public void newerVersionAsksToUpdate() throws Exception {
        // A versionCode of 9 is expected to count as newer than the app, so the dialog reads
        // Update Now and opens updateUrl.
        JSONObject config = new JSONObject(AdConfigServer.config()).put("versionCode", 9);
        assertDialogOpens(config, "Update Now", config.getString("updateUrl"));
    }

    @Test
    public void redirectAsksToInstallTheOtherApp() throws Exception {
        String url = "https://play.google.com/store/apps/details?id=com.example.other";
        assertDialogOpens(new JSONObject(AdConfigServer.config()).put("redirectUrl", url), "Install Now", url);
    }

    void assertDialogOpens(JSONObject config, String label, String url) throws Exception {
        SplashActivity splash = launch(config.toString(), null);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Both dialogs use the same update button; only its label and target link differ.
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.update);
        assertEquals(label, button.getText().toString());
        button.performClick();
        assertEquals(url, shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineWithNeedInternetShowsRetryWhichRestartsTheSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // need_internet together with no network makes the splash stop at a retry dialog instead
        // of going on.
        app.getSharedPreferences("ad_pref", 0).edit().putBoolean("need_internet", true).commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = launch(null, null);
        await(() -> !splash.q.hasCallbacks(splash.p)); // the failed request ends the time-out
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        retry.dismiss();
        splash.p.run(); // the time-out, had the request hung
        assertTrue(retry.isShowing());
        retry.findViewById(R.id.retry_buttton).performClick();
        // The retry button starts SplashActivity again.
        assertEquals(SplashActivity.class.getName(), awaitNextScreen(splash));
    }
}
