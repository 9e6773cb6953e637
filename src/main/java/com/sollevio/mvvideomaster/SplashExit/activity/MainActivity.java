/*
 * Home menu screen that loads an interstitial and a native ad and wires buttons for the video
 * editor, the store developer page, sharing a banner image with a store link, and a privacy page.
 * It also fills two promo slots from JSON stored in the "ad_pref" preferences. The editor is
 * started for a result with code 9876, and returning from it triggers a fresh interstitial load in
 * onActivityResult. The slot click handlers capture the parsed list and index 0 and 1, so slots
 * without an item are hidden.
 */
package com.sollevio.mvvideomaster.SplashExit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sollevio.mvvideomaster.FragmentVideo.Activity.VideoMainActivity;
import com.sollevio.mvvideomaster.R;

import d6.NetworkUtils;

import helper.AdLinkOpener;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import j4.StoragePermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;

import mc.AdManager;
import mc.MoreAppItem;

import com.bumptech.glide.load.DataSource;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import com.bumptech.glide.load.engine.GlideException;

import qc.SplashItem;

public class MainActivity extends AppCompatActivity {
    /**
     * Assigned first in onCreate, before any listener that reads it is attached.
     */
    public Activity hostActivity;
    /**
     * Set by the first back press when the exit screen is skipped, and cleared by a 2000 ms
     * delayed runnable, so the second press must fall inside that window.
     */
    public boolean backPressedOnce=false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9876 is the request code used when launching VideoMainActivity below, so only a return
        // from the editor reloads the interstitial.
        if (requestCode == 9876) {
            AdManager.getInstance(hostActivity).loadInterstitial(hostActivity, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                }
            }, 0,"Facebookaudiencenetwork");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maiin);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hostActivity = this;



        // Starts an interstitial load as soon as the screen is created; the empty callback ignores
        // the outcome.
        AdManager.getInstance(this).loadInterstitial(hostActivity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
            }
        }, 0,"Facebookaudiencenetwork");
        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), "", AdManager.mainNativeId);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkAndRequest returns false nothing is launched, and this handler does
                // not retry, so the user has to tap again.
                if(StoragePermission.checkAndRequest(hostActivity)) {

                    Intent intent = new Intent(getApplicationContext(), VideoMainActivity.class);

                    startActivityForResult(intent, 9876);

                }
            }
        });


        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!NetworkUtils.isOnline(hostActivity)){
                    Toast.makeText(hostActivity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                else {
                    String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // startActivity throws when no app can handle the VIEW intent, and the catch
                    // reports that with a toast instead of crashing.
                    try {
                        hostActivity.startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(hostActivity, "You don't have Google Play installed", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });




        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StoragePermission.checkAndRequest(hostActivity)) {



                    // The bundled banner is decoded and written to banner.jpg in the external
                    // cache so that it can be attached to the share intent as a file.
                    Bitmap icon = BitmapFactory.decodeResource(hostActivity.getResources(),
                            R.drawable.banner);

                    File imageFile = new File(hostActivity.getExternalCacheDir() + "/banner.jpg");


                    // Any exception from writing the file, resolving the URI or opening the
                    // chooser ends in the "Unable to share" toast.
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        icon.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.samplestudio.mvvideomaster&hl=en");

                        Uri uri;

                        // From M onward a FileProvider content URI is used; its authority is the
                        // package name plus ".provider", and getUriForFile throws if no provider
                        // with that authority is declared. Older versions get a plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            uri = FileProvider.getUriForFile(hostActivity, hostActivity.getPackageName() + ".provider",
                                    imageFile);
                        } else {
                            uri = Uri.fromFile(imageFile);
                        }

                        share.putExtra(Intent.EXTRA_STREAM, uri);

                        hostActivity.startActivity(Intent.createChooser(share, "Share Image using"));

                    } catch (Exception e) {
                        Toast.makeText(hostActivity, "Unable to share", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!NetworkUtils.isOnline(hostActivity)){
                    Toast.makeText(hostActivity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent t = new Intent(hostActivity,WebActivity.class);
                    hostActivity.startActivity(t);
                }
            }
        });

        AdManager.getInstance(hostActivity);
        // splash promotions are read from the ad configuration stored in preferences
        ArrayList<SplashItem> items = new ArrayList<>();
        SharedPreferences sharedPreferences = AdManager.appContext.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        try {
            // When nothing is stored, the default empty string cannot be parsed as JSON, so the
            // catch sets items to null.
            JSONObject object = new JSONObject(sharedPreferences.getString("EXTRA_DATA", ""));
            if (object.has("main_splashdata")) {
                JSONArray jsonArray = object.getJSONArray("main_splashdata");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SplashItem item = new SplashItem();
                    // Each element needs "image", "openLink" and "type"; getString throws if any
                    // of them is missing, and the catch then discards the whole list, not just
                    // that element.
                    item.imageUrl = jsonObject.getString("image");
                    item.openLink = jsonObject.getString("openLink");
                    item.type = jsonObject.getString("type");
                    items.add(item);
                }
            } else {
                items = null;
            }
        } catch (Exception e) {
            Log.e("TAG", "getQuizData: ", e);
            items = null;
        }

        // A missing key, a parse error and an empty array all hide both slots and return early, so
        // the slot click handlers are never attached.
        if(items ==null || items.size() ==0){
            findViewById(R.id.game1).setVisibility(View.GONE);
            findViewById(R.id.game2).setVisibility(View.GONE);
            return;
        }

        // The listener only logs failures; returning false from both callbacks lets Glide apply
        // its default handling to the target.
        Glide.with(hostActivity)
                .load(items.get(0).imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "onLoadFailed: ", e);
                        return false;
                    }
                })
                .into((GifImageView) findViewById(R.id.game1));

        // With exactly one item, the second slot is hidden. Its click handler is still attached
        // below, but a GONE view receives no clicks, so index 1 is never read.
        if (items.size() < 2) {
            findViewById(R.id.game2).setVisibility(View.GONE);
        } else {
            Glide.with(hostActivity)
                    .load(items.get(1).imageUrl)
                    .into((GifImageView) findViewById(R.id.game2));
        }

        // Anonymous classes capture only effectively final locals, and items is reassigned above,
        // so a final copy is needed.
        final ArrayList<SplashItem> splashItems = items;
        findViewById(R.id.game1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLinkOpener.open(hostActivity, splashItems.get(0));
            }
        });
        findViewById(R.id.game2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLinkOpener.open(hostActivity, splashItems.get(1));
            }
        });
    }

    @Override
    public void onBackPressed() {
        List<MoreAppItem> moreApps = AdManager.getInstance(this).getMoreApps();
        // The exit screen opens when there is a more-apps list or a connection; only when both are
        // missing does the double-press exit apply. This activity is not finished when
        // BackActivity opens.
        if (moreApps.size() != 0 || NetworkUtils.isOnline(this)) {
            Intent intent = new Intent(this, BackActivity.class);
            startActivity(intent);
        } else {
            if (backPressedOnce) {
                finishAffinity();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // Worked timing: a press at 0 s shows the toast, a press at 1.5 s calls
                // finishAffinity, but a press at 2.5 s shows the toast again because the flag was
                // reset at 2 s.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }
}
