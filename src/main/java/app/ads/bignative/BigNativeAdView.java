/*
 * Fills a host container with a fallback big native ad drawn from one of three sources. A static
 * turn counter in AdManager picks the source and advances on each construction. The constructor
 * inflates one layout, lets a single fill method populate its subviews, then attaches it to the
 * container. Two fill methods read a JSON entry from the "ad_pref" preferences and set Glide load
 * listeners, which make the logo and banner clickable only once their images arrive. The third
 * fills from a random AdManager more-apps entry. Any fill method can hide the container when it
 * has no data.
 */
package app.ads.bignative;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevio.mvvideomaster.R;

import java.util.List;
import java.util.Random;

import mc.AdManager;
import mc.MoreAppItem;

import admodel.NativeAdData;

import org.json.JSONObject;

public class BigNativeAdView {

    public Activity activity;
    public ViewGroup container;
    /**
     * Inflated layout holding the subviews of every ad variant. The load listeners reach back
     * through this field, so it must be set before any fill method runs. It stays null when ads
     * are disabled.
     */
    public View adView;

    /**
     * When AdManager reports ads as disabled nothing happens: the container keeps its visibility
     * and adView stays null.
     */
    public BigNativeAdView(Activity activity, ViewGroup container) {

        this.activity = activity;
        this.container = container;

        if (AdManager.getInstance(activity).isAdEnabled()) {
            this.container.setVisibility(View.VISIBLE);
            // Inflated with a null parent because it is attached to the container further down,
            // after the fill method has populated it.
            adView = LayoutInflater.from(this.activity).inflate(R.layout.failed_big_native, null);

            // Turn 1 picks showQurekaAd and 2 picks showPersonalAd. Any other value, including 3
            // or a value outside 1 to 3, picks showPredchampAd.
            int turn = AdManager.bigNativeTurn;
            if (turn == 1) {
                Log.e("BigNativeQureka", "showQurekaAd: ");
                showQurekaAd(this.activity, this.container);
            } else if (turn == 2) {
                Log.e("BigNativeQureka", "showPersonalAd: ");
                showPersonalAd(this.activity, this.container);
            } else {
                Log.e("BigNativeQureka", "showPredchampAd: ");
                showPredchampAd(this.activity, this.container);
            }

            // Rotate through the three ad sources on each creation
            AdManager.bigNativeTurn++;
            // Example: a turn of 3 shows showPredchampAd, becomes 4 here and wraps to 1, so the
            // next instance shows showQurekaAd.
            if (AdManager.bigNativeTurn > 3) {
                AdManager.bigNativeTurn = 1;
            }

            // The ad view is attached even when the fill method hid the container, and nothing
            // here makes the container visible again, so it stays gone.
            this.container.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            this.container.addView(adView, layoutParams);
        }
    }

    /**
     * Needs adView to be inflated already. Shows the description card, then builds a NativeAdData
     * from the "qureka" object under "failedBigNative" in the stored EXTRA_DATA JSON.
     */
    private void showQurekaAd(Activity activity, ViewGroup viewGroup) {

        Log.e("BigNativeQureka", "showQurekaAd: ");

        adView.findViewById(R.id.cvBigNativeDesc).setVisibility(View.VISIBLE);

        // The returned instance is discarded; the call only comes before the static appContext is
        // read on the next line.
        AdManager.getInstance(activity);
        SharedPreferences sharedPreferences = AdManager.appContext.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        NativeAdData adData;
        try {
            // An absent preference yields "", which the JSONObject constructor rejects, so the
            // catch below sets adData to null. A missing key ends the same way, because getString
            // and getJSONObject throw.
            JSONObject extraData = new JSONObject(sharedPreferences.getString("EXTRA_DATA", ""));
            if (extraData.has("failedBigNative")) {
                JSONObject jsonObject = extraData.getJSONObject("failedBigNative").getJSONObject("qureka");
                adData = new NativeAdData();
                adData.title = jsonObject.getString("title");
                adData.subtitle = jsonObject.getString("subtitle");
                adData.banners = jsonObject.getString("banners");
                adData.openLink = jsonObject.getString("openLink");
                adData.type = jsonObject.getString("type");
                adData.logo = jsonObject.getString("logo");
                adData.description = jsonObject.getString("description");
                adData.callToAction = jsonObject.getString("callToAction");
            } else {
                adData = null;
            }
        } catch (Exception e) {
            Log.e("TAG", "getQuizData: ", e);
            adData = null;
        }

        // With no data the whole container is hidden, and no text or listeners are set.
        if (adData == null) {
            viewGroup.setVisibility(View.GONE);
            return;
        }

        // The logo field is a comma-separated list and one entry is picked at random:
        // "a.png,b.png" gives two entries and nextInt(2). The array is empty only when the string
        // holds nothing but commas, since an empty string splits to one empty entry.
        String[] logos = adData.logo.split(",");
        if (logos.length == 0) {
            adView.findViewById(R.id.adBigNativeLogo).setVisibility(View.GONE);
        } else {
            // The listener makes the logo clickable only after the image loads, and hides the view
            // if the load fails.
            Glide.with(activity).load(
                            logos[new Random().nextInt(logos.length)])
                    .listener(new QurekaLogoLoadListener(this, adData, activity))
                    .into((ImageView) adView.findViewById(R.id.adBigNativeLogo));
        }

        // Banners use the same random pick and listener scheme as the logo.
        String[] banners = adData.banners.split(",");
        if (banners.length == 0) {
            adView.findViewById(R.id.adBigNativeBanner).setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(
                            banners[new Random().nextInt(banners.length)])
                    .listener(new QurekaBannerLoadListener(this, adData, activity))
                    .into((ImageView) adView.findViewById(R.id.adBigNativeBanner));
        }

        ((TextView) adView.findViewById(R.id.tvAdTitle)).setText(adData.title);
        ((TextView) adView.findViewById(R.id.tvAdDesc)).setText(adData.description);

        ((TextView) adView.findViewById(R.id.tvAdCallToAction)).setText(adData.callToAction);
        // The call-to-action opens the ad link as soon as it is set, whether or not the images
        // load.
        adView.findViewById(R.id.tvAdCallToAction).setOnClickListener(new QurekaActionClickListener(this, adData, activity));
    }

    /**
     * Shows the personal block and fills it from one randomly chosen AdManager more-apps entry. An
     * empty list hides the container instead.
     */
    private void showPersonalAd(Activity activity, ViewGroup viewGroup) {

        Log.e("BigNativeQureka", "showPersonalAd: ");

        adView.findViewById(R.id.llBigNAtivePersonal).setVisibility(View.VISIBLE);

        List<MoreAppItem> moreAppItemList = AdManager.getInstance(activity).getMoreApps();
        if (moreAppItemList.isEmpty()) {
            viewGroup.setVisibility(View.GONE);
            return;
        }

        // The same index goes to both click listeners, so the logo and the button refer to the
        // same app.
        int randomIndex = new Random().nextInt(moreAppItemList.size());
        // Any exception while filling the views is swallowed, and whatever was set before it stays
        // in place.
        try {
            Glide.with(activity).load(moreAppItemList.get(randomIndex).logoUrl).into((ImageView) adView.findViewById(R.id.adPersonalLogo));
            ((TextView) adView.findViewById(R.id.adPersonalDescription)).setText(moreAppItemList.get(randomIndex).description);
            ((RatingBar) adView.findViewById(R.id.adPersonalRating)).setRating(4f);
            adView.findViewById(R.id.adPersonalLogo).setOnClickListener(new PersonalLogoClickListener(this, activity, moreAppItemList, randomIndex));
            ((TextView) adView.findViewById(R.id.adPersonalCallToAction)).setText("Install Now");
            ((TextView) adView.findViewById(R.id.adPersonalCallToAction)).setOnClickListener(new PersonalActionClickListener(this, activity, moreAppItemList, randomIndex));
        } catch (Exception ignored) {
        }
    }

    /**
     * Follows the same steps as showQurekaAd, but reads the "predchamp" object and sets the
     * Predchamp listener classes.
     */
    private void showPredchampAd(Activity activity, ViewGroup viewGroup) {

        Log.e("BigNativeQureka", "showPredchampAd: ");

        adView.findViewById(R.id.cvBigNativeDesc).setVisibility(View.VISIBLE);

        AdManager.getInstance(activity);
        SharedPreferences sharedPreferences = AdManager.appContext.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        NativeAdData adData;
        try {
            JSONObject extraData = new JSONObject(sharedPreferences.getString("EXTRA_DATA", ""));
            if (extraData.has("failedBigNative")) {
                // A missing "predchamp" object throws here and ends in the null branch, which
                // hides the container.
                JSONObject jsonObject = extraData.getJSONObject("failedBigNative").getJSONObject("predchamp");
                adData = new NativeAdData();
                adData.title = jsonObject.getString("title");
                adData.subtitle = jsonObject.getString("subtitle");
                adData.banners = jsonObject.getString("banners");
                adData.openLink = jsonObject.getString("openLink");
                adData.type = jsonObject.getString("type");
                adData.logo = jsonObject.getString("logo");
                adData.description = jsonObject.getString("description");
                adData.callToAction = jsonObject.getString("callToAction");
            } else {
                adData = null;
            }
        } catch (Exception e) {
            Log.e("TAG", "getQuizData: ", e);
            adData = null;
        }

        if (adData == null) {
            viewGroup.setVisibility(View.GONE);
            return;
        }

        String[] logos = adData.logo.split(",");
        if (logos.length == 0) {
            adView.findViewById(R.id.adBigNativeLogo).setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(
                            logos[new Random().nextInt(logos.length)])
                    .listener(new PredchampLogoLoadListener(this, adData, activity))
                    .into((ImageView) adView.findViewById(R.id.adBigNativeLogo));
        }

        String[] banners = adData.banners.split(",");
        if (banners.length == 0) {
            adView.findViewById(R.id.adBigNativeBanner).setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(
                            banners[new Random().nextInt(banners.length)])
                    .listener(new PredchampBannerLoadListener(this, adData, activity))
                    .into((ImageView) adView.findViewById(R.id.adBigNativeBanner));
        }

        ((TextView) adView.findViewById(R.id.tvAdTitle)).setText(adData.title);
        ((TextView) adView.findViewById(R.id.tvAdDesc)).setText(adData.description);

        ((TextView) adView.findViewById(R.id.tvAdCallToAction)).setText(adData.callToAction);
        adView.findViewById(R.id.tvAdCallToAction).setOnClickListener(new PredchampActionClickListener(this, adData, activity));
    }

}
