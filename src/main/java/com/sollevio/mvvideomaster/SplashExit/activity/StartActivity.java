/*
 * Screen after splash that preloads interstitials from whichever ad networks are enabled, shows a
 * native ad and a grid of home apps, and routes back presses. The interstitial objects are stored
 * on the AdManager singleton, and their load listeners hold that manager, so other screens reach
 * the ads through it. Back goes to BackActivity when a more-apps list or network is available.
 * Otherwise it requires a second press within two seconds.
 */
package com.sollevio.mvvideomaster.SplashExit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.sollevio.mvvideomaster.R;
import com.mopub.mobileads.MoPubInterstitial;

import d6.NetworkUtils;

import e6.MoreAppsClickListener;
import e6.StartAdapterSetter;
import e6.StartItemClickListener;

import f6.StartAppListAdapter;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import mc.AdLoadCallback;
import mc.AdManager;
import mc.MoreAppItem;
import mc.MopubAdListener;

import z7.f_2;
import z7.n_2;

public class StartActivity extends AppCompatActivity {

    public GridView appGridView;
    public Activity activity;
    public boolean backPressedOnce = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        AdManager adManager = AdManager.getInstance(this);
        String admobId = AdManager.admobInterstitialId;
        String mopubId = AdManager.mopubInterstitialId;
        // An adStatus of 0 skips both loads. Each network needs its enable flag equal to 1 and a
        // non-empty ID, and both may load side by side.
        if (AdManager.adStatus != 0) {
            if (AdManager.admobEnabled == 1 && !admobId.isEmpty()) {
                (adManager.interstitialAd = new n_2(this)).c(admobId);
                n_2 interstitialAd = adManager.interstitialAd;
                f_2.a requestBuilder = new f_2.a();
                interstitialAd.a(new f_2(requestBuilder));
                adManager.interstitialAd.b(new AdLoadCallback(adManager));
            }
            if (AdManager.mopubEnabled == 1 && !mopubId.isEmpty()) {
                (adManager.mopubInterstitial = new MoPubInterstitial(this, mopubId)).setInterstitialAdListener(new MopubAdListener(adManager));
                adManager.mopubInterstitial.load();
            }
        }

        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.startNativeId, "");
        appGridView = findViewById(R.id.grid_More_Apps);

        ImageView start = findViewById(R.id.t_start);
        start.setOnClickListener(new MoreAppsClickListener(this));

        // One list feeds both the adapter and the click listener, so clicked positions match the
        // drawn items.
        List<MoreAppItem> homeApps = AdManager.getInstance(activity).getHomeApps();

        StartAppListAdapter appListAdapter = new StartAppListAdapter(this, homeApps);
        // This already runs on the UI thread, so the setter executes immediately.
        runOnUiThread(new StartAdapterSetter(this, appListAdapter));
        appGridView.setOnItemClickListener(new StartItemClickListener(this, homeApps));

    }


    @Override
    public void onBackPressed() {
        List<MoreAppItem> moreApps = AdManager.getInstance(activity).getMoreApps();

        boolean needAdd = moreApps.size() != 0 || NetworkUtils.isOnline(activity);

        if (needAdd) {
            Intent intent = new Intent(this, BackActivity.class);
            startActivity(intent);
            // Unlike MainActivity, this screen finishes itself here; BackActivity's "no" button
            // therefore starts a fresh StartActivity.
            finish();
            return;
        }


        if (backPressedOnce) {
            finishAffinity();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The flag resets after 2000 ms, so only two presses within that window call
            // finishAffinity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }
}
