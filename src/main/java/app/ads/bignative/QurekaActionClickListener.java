/*
 * Opens the link of one NativeAdData when the call-to-action view is clicked, passing its type and
 * openLink to AdLinkOpener along with the stored activity.
 */
package app.ads.bignative;

import android.app.Activity;
import android.view.View;

import adlink.AdLinkInfo;

import admodel.NativeAdData;

import helper.AdLinkOpener;

public class QurekaActionClickListener implements View.OnClickListener {
    public final NativeAdData adData;
    public final Activity activity;

    public QurekaActionClickListener(BigNativeAdView owner, NativeAdData adData, Activity activity) {
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new AdLinkInfo is built on each click from the ad data's fields.
        AdLinkInfo paramClass = new AdLinkInfo();
        paramClass.type = adData.type;
        paramClass.openLink = adData.openLink;
        AdLinkOpener.open(activity, paramClass);
    }
}
