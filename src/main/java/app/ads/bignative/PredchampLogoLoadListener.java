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
 * Makes the logo clickable only through its first callback and hides the logo through the other.
 */
public class PredchampLogoLoadListener implements e_2 {
    public final BigNativeAdView owner;
    public final NativeAdData adData;
    public final Activity activity;

    public PredchampLogoLoadListener(BigNativeAdView owner, NativeAdData adData, Activity activity) {
        this.owner = owner;
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public boolean a(Object resource, Object model, i_2 target, a dataSource, boolean isFirstResource) {
        // The logo gets no click handler until this callback runs.
        owner.adView.findViewById(R.id.adBigNativeLogo).setOnClickListener(new PredchampLogoClickListener(this));
        return false;
    }

    @Override
    public boolean b(r_2 e, Object model, i_2 target, boolean isFirstResource) {
        // Hides only the logo. The banner and text stay as they are.
        owner.adView.findViewById(R.id.adBigNativeLogo).setVisibility(View.GONE);
        return false;
    }
}
