/*
 * Checks the splash and exit screens against settings stored in the "ad_pref" shared preferences.
 * These settings are ad switches and ids, JSON lists of home and more apps, and an EXTRA_DATA JSON
 * holding game tiles and fallback big-native ads. The static helpers build that JSON. Each test
 * writes prefs, starts an activity, clicks, and reads where the activity went through opened().
 * AdManager is a singleton and bigNativeTurn is static, so reset() clears both interstitials and
 * puts the turn back to 1 after each test. The ThankyouActivity tests depend on that starting
 * turn.
 */
package com.sollevio.mvvideomaster.SplashExit;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.sollevio.mvvideomaster.FragmentVideo.Activity.VideoMainActivity;
import com.sollevio.mvvideomaster.R;
import com.sollevio.mvvideomaster.SplashExit.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;

import admodel.NativeAdData;
import app.ads.bignative.*;
import mc.AdManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final String IMG = "http://127.0.0.1:9/i.png";
    static final String APPS = "[" + app("one") + "," + app("two") + "]";
    static final String EXTRA = "{\"main_splashdata\":[" + tile("g1") + "," + tile("g2") + "],\"failedBigNative\":{"
            + "\"qureka\":" + ad("Quiz") + ",\"predchamp\":" + ad("Champ") + "}}";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screens read their settings from this file, so tests write to it before they start an
     * activity.
     */
    final SharedPreferences prefs = app.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);

    static String app(String n) {
        return "{\"name\":\"" + n + "\",\"logo\":\"" + IMG + "\",\"description\":\"" + n + "\",\"link\":\"https://example.com/" + n + "\",\"type\":\"chrome\"}";
    }

    static String tile(String n) {
        return "{\"image\":\"" + IMG + "\"," + link(n) + "}";
    }

    static String ad(String t) {
        return "{\"title\":\"" + t + "\",\"subtitle\":\"s\",\"banners\":\"" + IMG + "\"," + link(t)
                + ",\"logo\":\"" + IMG + "\",\"description\":\"d\",\"callToAction\":\"Play\"}";
    }

    static String link(String n) {
        return "\"openLink\":\"https://example.com/" + n + "\",\"type\":\"chrome\"";
    }

    @After
    public void reset() {
        AdManager m = AdManager.getInstance(app);
        m.interstitialAd = null;
        m.mopubInterstitial = null;
        // Turn 1 is the state in which ThankyouActivity shows the qureka ad first.
        AdManager.bigNativeTurn = 1;
    }

    <T extends Activity> T start(Class<T> c) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and listeners are set.
        return Robolectric.buildActivity(c).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String opened(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns the link for view intents that carry data, and the target class name otherwise,
        // so tests compare one string either way. It removes the entry and throws if no activity
        // was started.
        return i.getData() != null ? i.getDataString() : i.getComponent().getClassName();
    }

    void offline() {
        // A null active network makes the screens find no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void startLoadsInterstitialsAndGridOpensHomeApp() {
        prefs.edit().putInt("adStatus", 1).putInt("admobEnabled", 1).putInt("mopubEnabled", 1)
                .putString("admobInterstitialId", "adm").putString("mopubInterstitialId", "mop").putString("HOME_APPS", APPS).commit();
        // Only create() runs here, so the interstitial ids can be checked before the main looper
        // has run any posted work.
        StartActivity a = Robolectric.buildActivity(StartActivity.class).create().get();
        AdManager m = AdManager.getInstance(a);
        assertEquals("adm", m.interstitialAd.adUnitId);
        assertEquals("mop", m.mopubInterstitial.adUnitId);
        idle();
        // Once the looper has run, both interstitial fields are expected to be cleared.
        assertNull(m.interstitialAd);
        assertNull(m.mopubInterstitial);
        GridView grid = a.findViewById(R.id.grid_More_Apps);
        // getView(1) binds the second app of HOME_APPS, whose name is "two".
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("two", ((TextView) item.findViewById(R.id.appListName)).getText().toString());
        grid.performItemClick(item, 1, 1);
        assertEquals("https://example.com/two", opened(a));
    }

    @Test
    public void startImageOpensMainAfterTheAd() {
        StartActivity a = start(StartActivity.class);
        assertNull(AdManager.getInstance(a).interstitialAd);
        a.findViewById(R.id.t_start).performClick();
        // Nothing starts on the click itself; MainActivity appears only after the looper runs, so
        // the move is posted.
        assertNull(shadowOf(a).getNextStartedActivity());
        idle();
        assertEquals(MainActivity.class.getName(), opened(a));
    }

    @Test
    public void backWithMoreAppsOpensBackScreen() {
        prefs.edit().putString("MORE_APPS", APPS).commit();
        // Offline, so the stored MORE_APPS list alone decides that back leads to BackActivity. It
        // does so from both StartActivity and MainActivity, and StartActivity also finishes.
        offline();
        StartActivity s = start(StartActivity.class);
        s.onBackPressed();
        assertEquals(BackActivity.class.getName(), opened(s));
        assertTrue(s.isFinishing());
        MainActivity m = start(MainActivity.class);
        m.onBackPressed();
        assertEquals(BackActivity.class.getName(), opened(m));
    }

    @Test
    public void backWithoutAppsOrNetworkNeedsASecondBackWithinTwoSeconds() {
        offline();
        for (Activity a : new Activity[]{start(StartActivity.class), start(MainActivity.class)}) {
            a.onBackPressed();
            assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
            // Two seconds pass, so the first press has lapsed and the second only warns again. The
            // third press comes within the window, finishes the activity, and starts nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            a.onBackPressed();
            assertFalse(a.isFinishing());
            a.onBackPressed();
            assertTrue(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void mainStartAsksStoragePermissionThenOpensVideos() {
        MainActivity a = start(MainActivity.class);
        a.findViewById(R.id.start).performClick();
        // Without the permission, the click goes to the system permission request, which the
        // shadow records as an activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // With the permission granted, the same click opens VideoMainActivity for a result with
        // request code 9876.
        a.findViewById(R.id.start).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9876, r.requestCode);
        assertEquals(VideoMainActivity.class.getName(), r.intent.getComponent().getClassName());
    }

    @Test
    public void mainMoreAndPrivacyNeedNetwork() {
        MainActivity a = start(MainActivity.class);
        a.findViewById(R.id.more).performClick();
        assertTrue(opened(a).startsWith("https://play.google.com/store/apps/developer?id="));
        a.findViewById(R.id.privacy).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        // Feeds the recorded privacy intent into a real WebActivity to check that its WebView
        // loads the privacy_url string.
        WebActivity w = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(w.getString(R.string.privacy_url), shadowOf((WebView) w.findViewById(R.id.privacyWebView)).getLastLoadedUrl());
        offline();
        // Once offline, both buttons only show the connection toast and start nothing.
        for (int id : new int[]{R.id.more, R.id.privacy}) {
            a.findViewById(id).performClick();
            assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void mainSharesBannerThroughFileProvider() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        MainActivity a = start(MainActivity.class);
        a.findViewById(R.id.share).performClick();
        // Share wraps the ACTION_SEND intent in a chooser, so the send intent is read from
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the FileProvider authority package + ".provider". The banner
        // it points to must have been written, non-empty, as banner.jpg in the external cache.
        assertEquals(a.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(new File(a.getExternalCacheDir(), "banner.jpg").length() > 0);
    }

    @Test
    public void mainGameTilesOpenTheirLinksAndHideWithoutData() {
        MainActivity a = start(MainActivity.class);
        // With no EXTRA_DATA, both tiles are hidden. One tile shows only game1, and two tiles show
        // both, with game2 opening the g2 link.
        assertEquals(View.GONE, a.findViewById(R.id.game1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.game2).getVisibility());
        prefs.edit().putString("EXTRA_DATA", "{\"main_splashdata\":[" + tile("g1") + "]}").commit();
        a = start(MainActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.game1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.game2).getVisibility());
        prefs.edit().putString("EXTRA_DATA", EXTRA).commit();
        a = start(MainActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.game2).getVisibility());
        a.findViewById(R.id.game2).performClick();
        assertEquals("https://example.com/g2", opened(a));
    }

    @Test
    public void backScreenOpensAppAndAsksBeforeLeaving() {
        prefs.edit().putString("MORE_APPS", APPS).commit();
        BackActivity a = start(BackActivity.class);
        GridView grid = a.findViewById(R.id.gvAppList);
        assertEquals(2, grid.getAdapter().getCount());
        // A null view at position 0 is enough to open the first app's link.
        grid.performItemClick(null, 0, 0);
        assertEquals("https://example.com/one", opened(a));
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // Yes opens ThankyouActivity and dismisses the dialog. No, on the second back, returns to
        // StartActivity and finishes.
        d.findViewById(R.id.yes).performClick();
        assertEquals(ThankyouActivity.class.getName(), opened(a));
        assertFalse(d.isShowing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals(StartActivity.class.getName(), opened(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void thankyouRotatesQurekaPersonalPredchamp() {
        // adStatus 1 turns ads on, and EXTRA_DATA and MORE_APPS supply the content for the three
        // turns.
        prefs.edit().putInt("adStatus", 1).putString("EXTRA_DATA", EXTRA).putString("MORE_APPS", APPS).commit();
        ThankyouActivity t = start(ThankyouActivity.class);
        assertEquals(View.VISIBLE, t.findViewById(R.id.nativeAdContainer).getVisibility());
        assertEquals("Quiz", text(t, R.id.tvAdTitle));
        t.findViewById(R.id.tvAdCallToAction).performClick();
        assertEquals("https://example.com/Quiz", opened(t));
        // Back is ignored on this screen; only the ok button finishes it.
        t.onBackPressed();
        assertFalse(t.isFinishing());
        t.findViewById(R.id.ok).performClick();
        assertTrue(t.isFinishing());

        t = start(ThankyouActivity.class);
        assertEquals(View.VISIBLE, t.findViewById(R.id.llBigNAtivePersonal).getVisibility());
        t.findViewById(R.id.adPersonalCallToAction).performClick();
        // The personal ad is taken from MORE_APPS, where the description equals the app name. So
        // the expected link is built from the description shown.
        assertEquals("https://example.com/" + text(t, R.id.adPersonalDescription), opened(t));

        t = start(ThankyouActivity.class);
        assertEquals("Champ", text(t, R.id.tvAdTitle));
        // Three starts cycle qureka, personal and predchamp, and the turn ends back at 1.
        assertEquals(1, AdManager.bigNativeTurn);
    }

    @Test
    public void thankyouLogoOpensLinkOnceLoadedAndFailedBannerHides() {
        prefs.edit().putInt("adStatus", 1).putString("EXTRA_DATA", EXTRA).commit();
        ThankyouActivity t = start(ThankyouActivity.class);
        // Puts the turn back to 1, because the activity's own start has moved it.
        AdManager.bigNativeTurn = 1;
        BigNativeAdView v = new BigNativeAdView(t, (ViewGroup) t.findViewById(R.id.nativeAdContainer));
        NativeAdData d = new NativeAdData();
        d.type = "chrome";
        d.openLink = "https://example.com/logo";
        // Calls the image callbacks directly instead of loading anything. A ready logo becomes
        // clickable to openLink, and a failed banner load hides the banner view.
        new QurekaLogoLoadListener(v, d, t).onResourceReady(null, IMG, null, null, true);
        v.adView.findViewById(R.id.adBigNativeLogo).performClick();
        assertEquals("https://example.com/logo", opened(t));
        new QurekaBannerLoadListener(v, d, t).onLoadFailed(null, IMG, null, true);
        assertEquals(View.GONE, v.adView.findViewById(R.id.adBigNativeBanner).getVisibility());
    }

    @Test
    public void thankyouHidesContainerOnMissingOrBrokenData() {
        prefs.edit().putInt("adStatus", 1).commit();
        // Three starts with nothing stored come first. Then comes malformed JSON, then a qureka
        // entry that has only a title. Each stored value resets the turn to 1 so that the qureka
        // entry is the one read. Every case must hide the container.
        for (String extra : new String[]{null, null, null, "{broken", "{\"failedBigNative\":{\"qureka\":{\"title\":\"x\"}}}"}) {
            if (extra != null) {
                prefs.edit().putString("EXTRA_DATA", extra).commit();
                AdManager.bigNativeTurn = 1;
            }
            assertEquals(View.GONE, start(ThankyouActivity.class).findViewById(R.id.nativeAdContainer).getVisibility());
        }
    }
}
