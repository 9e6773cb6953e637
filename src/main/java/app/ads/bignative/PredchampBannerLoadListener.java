/*
 * Glide callback for the banner image of the ad filled by showPredchampAd. A successful load makes
 * the banner clickable and a failed load hides it. Both callbacks return false, so Glide still
 * applies its default handling to the target.
 */
package app.ads.bignative;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sollevio.mvvideomaster.R;

import admodel.NativeAdData;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PredchampBannerLoadListener implements RequestListener<Drawable> {
    public final BigNativeAdView owner;
    public final NativeAdData adData;
    public final Activity activity;

    public PredchampBannerLoadListener(BigNativeAdView owner, NativeAdData adData, Activity activity) {
        this.owner = owner;
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Click handling is added only here, so a banner that never loads never opens a link.
        owner.adView.findViewById(R.id.adBigNativeBanner).setOnClickListener(new PredchampBannerClickListener(this));
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Hiding the view removes the broken banner from the layout, while the rest of the ad
        // stays shown.
        owner.adView.findViewById(R.id.adBigNativeBanner).setVisibility(View.GONE);
        return false;
    }
}
