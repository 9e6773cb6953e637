/*
 * Opens the ad link when the loaded logo is clicked. The ad data and activity are read at click
 * time through the load listener that created this handler.
 */
package app.ads.bignative;

import android.view.View;

import adlink.AdLinkInfo;

import helper.AdLinkOpener;

public class QurekaLogoClickListener implements View.OnClickListener {
    public final QurekaLogoLoadListener holder;

    public QurekaLogoClickListener(QurekaLogoLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AdLinkInfo paramClass = new AdLinkInfo();
        paramClass.type = holder.adData.type;
        paramClass.openLink = holder.adData.openLink;
        AdLinkOpener.open(holder.activity, paramClass);
    }
}
