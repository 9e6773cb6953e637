package app.ads.bignative;

import android.app.Activity;
import android.view.View;

import com.sollevio.mvvideomaster.R;

import admodel.NativeAdData;

import g5.e_2;
import h5.i_2;
import n4.a;
import q4.r_2;

/**
 * Makes the banner clickable only through its first callback and hides the banner through the
 * other.
 */
public class QurekaBannerLoadListener implements e_2 {
    public final BigNativeAdView owner;
    public final NativeAdData adData;
    public final Activity activity;

    public QurekaBannerLoadListener(BigNativeAdView owner, NativeAdData adData, Activity activity) {
        this.owner = owner;
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public boolean a(Object resource, Object model, i_2 target, a dataSource, boolean isFirstResource) {
        // The banner gets no click handler until this callback runs.
        owner.adView.findViewById(R.id.adBigNativeBanner).setOnClickListener(new QurekaBannerClickListener(this));
        return false;
    }

    @Override
    public boolean b(r_2 e, Object model, i_2 target, boolean isFirstResource) {
        // Hides only the banner. The logo and text stay as they are.
        owner.adView.findViewById(R.id.adBigNativeBanner).setVisibility(View.GONE);
        return false;
    }
}
