/*
 * Launch screen that initialises push notifications, opens a notification URL if one was passed
 * in, and otherwise fetches remote configuration with a Volley POST. A single SplashCallback is
 * shared by the response listener, the error listener and the retry button. Success loads an
 * interstitial that leads to StartActivity, update and redirect show a blocking dialog, and
 * restart relaunches this screen. Before sending the request, the screen randomises three
 * AdManager ad-order values and decides whether to show the retry dialog. It then posts a
 * TimeoutRunnable for one second later.
 */
package com.sollevio.mvvideomaster.SplashExit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollevio.mvvideomaster.R;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AppOpenManager;

import e6.InstallClickListener;
import e6.UpdateClickListener;

import fc.OneSignal;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import helper.AdLinkOpener;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import mc.AdManager;
import mc.Crypto;
import mc.RetryClickListener;
import mc.SplashAdLoadCallback;
import mc.SplashCallback;
import mc.TimeoutRunnable;
import mc.VolleyErrorListener;
import mc.VolleyResponseListener;

import qc.SplashItem;

import z7.f_2;
import z7.n_2;

public class SplashActivity extends ADS_SplashActivity {
    public Activity activity;
    public TextView titleView;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        titleView = findViewById(R.id.text);
        String fontPath = "TTNorms-Bold.otf";

        // createFromAsset throws at runtime if the font file is missing from assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);

        titleView.setTypeface(typeface);

        String oneSignalValue = OneSignal.a_4;
        OneSignal.g_2 initBuilder = new OneSignal.g_2(this, null);
        initBuilder.e = OneSignal.n_2.Notification;
        initBuilder.d = true;
        OneSignal.G = initBuilder;
        Context initContext = initBuilder.a;
        initBuilder.a = null;
        // Any failure reading the manifest meta-data, including a null metaData bundle, is caught
        // as a Throwable and only printed, so startup continues.
        try {
            Bundle metaData = initContext.getPackageManager().getApplicationInfo(initContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // skip the first four characters of the stored project number
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            OneSignal.g_2 builder = OneSignal.G;
            OneSignal.q(initContext, senderId, appId, builder.b, builder.c);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A "NotiUrl" extra short-circuits the whole flow: no configuration request, timer or ad
        // loading runs for this launch.
        if (getIntent() != null && getIntent().hasExtra("NotiUrl")) {
            String url = getIntent().getStringExtra("NotiUrl");

            // The literal "false" and blank strings count as no link, so those launches fall
            // through to the normal startup.
            boolean isUrl = !url.equals("false") && !url.trim().isEmpty();

            if (isUrl) {
                // Only a link containing play.google.com is typed "app"; every other link is typed
                // "chrome". AdLinkOpener receives that type together with the link.
                String type = url.trim().contains("play.google.com") ? "app": "chrome";
                SplashItem item = new SplashItem();

                item.openLink = url;
                item.type = type;

                AdLinkOpener.open(this,item);
                finish();

                return;
            }
        }

        PackageManager manager = getPackageManager();
        // versionCode stays 0 if the lookup fails; the value is passed to VolleyResponseListener.
        int versionCode = 0;
        try {
            versionCode = manager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // One callback instance is handed to the retry listener and to both Volley listeners, so
        // whichever of them fires drives the next screen.
        SplashCallback callback = new SplashCallback() {
            @Override
            public void onSuccess() {
                new AppOpenManager();
                Intent intent = new Intent(activity, StartActivity.class);
                AdManager instance = AdManager.getInstance(activity);
                String adUnitId = AdManager.admobInterstitialId;
                n_2 interstitialAd = new n_2(activity);
                interstitialAd.c(adUnitId);
                f_2.a requestBuilder = new f_2.a();
                interstitialAd.a(new f_2(requestBuilder));
                // Navigation to StartActivity is left to SplashAdLoadCallback, which receives the
                // prepared intent; this method only starts the interstitial load.
                interstitialAd.b(new SplashAdLoadCallback(instance, intent, activity, interstitialAd));
            }

            public void onUpdate(String updateUrl) {
                Log.e("my_log", "onUpdate: " + updateUrl);
                Dialog mDialog = new Dialog(activity);
                // The dialog is not cancelable, so back and outside touches cannot close it; the
                // only action is the button handled by UpdateClickListener.
                mDialog.setCancelable(false);
                LayoutInflater inflater = getLayoutInflater();
                View dialoglayout = inflater.inflate(R.layout.installnewappdialog, null);
                mDialog.setContentView(dialoglayout);
                TextView update = dialoglayout.findViewById(R.id.update);
                TextView tvTitle = dialoglayout.findViewById(R.id.txt_title);
                TextView tvDescription = dialoglayout.findViewById(R.id.txt_decription);

                update.setText("Update Now");
                tvTitle.setText("Update our new app now and enjoy");
                tvDescription.setText("");
                // Unlike the redirect dialog below, the update variant hides the description.
                tvDescription.setVisibility(View.GONE);

                update.setOnClickListener(new UpdateClickListener(SplashActivity.this, updateUrl));
                mDialog.create();
                mDialog.show();
                Window window = mDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            public void onRedirect(String redirectUrl) {
                Log.e("my_log", "onRedirect: " + redirectUrl);
                Dialog mDialog = new Dialog(activity);
                mDialog.setCancelable(false);
                LayoutInflater inflater = getLayoutInflater();
                View dialoglayout = inflater.inflate(R.layout.installnewappdialog, null);
                mDialog.setContentView(dialoglayout);
                TextView update = dialoglayout.findViewById(R.id.update);
                TextView tvTitle = dialoglayout.findViewById(R.id.txt_title);
                TextView tvDescription = dialoglayout.findViewById(R.id.txt_decription);

                update.setText("Install Now");
                tvTitle.setText("Install our new app now and enjoy");
                tvDescription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
                update.setOnClickListener(new InstallClickListener(SplashActivity.this, redirectUrl));
                mDialog.create();
                mDialog.show();
                Window window = mDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onRestart() {
                // Starting a new SplashActivity and finishing this one reruns the whole flow,
                // including a new configuration request.
                Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        };

        int min = 1;
        int max = 6;
        Random random = new Random();
        // nextInt(max - min + 1) + min gives an inclusive range: here nextInt(6) + 1 is 1 to 6,
        // and B and C below are 1 to 3. These are static fields, so every later reader of
        // AdManager sees this launch's values.
        AdManager.AD_ORDER_A = random.nextInt(max - min + 1) + min;

        min = 1;
        max = 3;
        AdManager.AD_ORDER_B = random.nextInt(max - min + 1) + min;

        min = 1;
        max = 3;
        AdManager.AD_ORDER_C = random.nextInt(max - min + 1) + min;
        // The retry dialog is built once, full screen and not cancelable. The same instance goes
        // to TimeoutRunnable and to both Volley listeners.
        Dialog dialogM = new Dialog(this);
        dialogM.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.retry_layout, null);
        dialogM.setContentView(dialoglayout);
        dialogM.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogM.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView retry = dialoglayout.findViewById(R.id.retry_buttton);
        SharedPreferences adPrefs = getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor adPrefsEditor = adPrefs.edit();
        // The stored "need_internet" flag overrides s, and s keeps its current value when the flag
        // was never stored.
        s = adPrefs.getBoolean("need_internet", s);
        if (!A()) {
            if (s) {
                r = false;
                dialogM.show();
            }
        }
        // AdManager.sharedPrefs now points at the package-named preferences file, which is
        // separate from "ad_pref". The app-open, "firsttime" and "date" reads below use this file.
        AdManager.sharedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean appOpenAdStatus = AdManager.sharedPrefs.getBoolean("app_AppOpenAdStatus", false);
        String appOpenId = AdManager.sharedPrefs.getString("AppOpenID", "");
        if (appOpenAdStatus && !appOpenId.isEmpty()) {
            A();
        }
        dialogM.dismiss();
        final int timer = 1000;
        q = new Handler();
        // After 1000 ms, TimeoutRunnable runs with the retry view and dialog.
        p = new TimeoutRunnable(SplashActivity.this, retry, SplashActivity.this, dialogM);
        q.postDelayed(p, timer);
        retry.setOnClickListener(new RetryClickListener(SplashActivity.this, callback));

        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("Asia/Calcutta");
        cal.setTimeZone(tz);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        sdf.setTimeZone(tz);
        // The date is formatted in a fixed zone with a US locale, so the day boundary and month
        // abbreviation do not depend on device settings.
        String formattedDate = sdf.format(cal.getTime());
        String firstTime = AdManager.sharedPrefs.getString("firsttime", "true");
        // Three cases. The first launch ever sends 13421 and stores the date and firsttime=false.
        // A later launch on a new day sends 26894 and updates the date. A repeat launch on the
        // same day keeps 87332.
        int notRestart = 87332;
        SharedPreferences.Editor editor = AdManager.sharedPrefs.edit();
        if (firstTime.equals("true")) {
            notRestart = 13421;
            editor.putString("date", formattedDate).apply();
            editor.putString("firsttime", "false").apply();
        } else {
            if (!formattedDate.equals(AdManager.sharedPrefs.getString("date", ""))) {
                notRestart = 26894;
                editor.putString("date", formattedDate).apply();
            }
        }


        try {
            // If decrypt throws, o is left unchanged, and the query parameters are still appended
            // to it.
            o = Crypto.decrypt("7768DF154C0695D626BA90B2F8C4E63463C398A4556DC030A39E395CA1696F9A9FE84DC106CBD2D427A741E057DC8D7D62920296587055C35766D35635974466");
        } catch (Exception e) {
            e.printStackTrace();
        }

        o += "?PHSUGSG6783019KG=" + getPackageName();
        o += "&AFHJNTGDGD563200K=";


        // CertificateSHA stays null when there is no signature or any exception occurs, and string
        // concatenation then appends the text "null".
        String CertificateSHA = null;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                // The digest of the first signing certificate is Base64-encoded without line
                // breaks, and '+' is swapped for '*' because '+' reads as a space in a
                // form-encoded query.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                CertificateSHA = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                CertificateSHA = CertificateSHA.replace("+", "*");
            }


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        o += CertificateSHA;
        o += "&DTNHGNH7843DFGHBSA=" + notRestart;
        o += "&DBMNBXRY4500991G=TRSOFTAG82382I";

        // The queue is built by hand with a disk cache under "volley" in the app cache directory
        // and a HurlStack network; it must be started before requests are dispatched.
        BasicNetwork network = new BasicNetwork(new HurlStack());
        DiskBasedCache cache = new DiskBasedCache(new File(getCacheDir(), "volley"));
        RequestQueue mRequestQueue = new RequestQueue(cache, network);

        // stop any running dispatchers, then start a fresh cache dispatcher and network dispatchers
        mRequestQueue.start();

        // This is a POST with no body that expects a JSON object back. The response listener also
        // receives the "ad_pref" editor, the app-open flag and ID, and versionCode.
        Request request = new JsonObjectRequest(Request.Method.POST, o, null,
                new VolleyResponseListener(SplashActivity.this, adPrefsEditor, dialogM, retry, SplashActivity.this, callback, appOpenAdStatus, appOpenId, versionCode),
                new VolleyErrorListener(SplashActivity.this, dialogM, retry, SplashActivity.this, callback));
        // The response is neither read from nor written to the disk cache, so every launch goes to
        // the network.
        request.setShouldCache(false);

        // register the request with the queue and hand it to the matching dispatch queue
        mRequestQueue.add(request);
    }
}
