/*
 * Picks the more-app once, when the listener is built, and hands that same entry to AdLinkOpener
 * on every click.
 */
package app.ads.bignative;

import android.app.Activity;
import android.view.View;

import java.util.List;

import helper.AdLinkOpener;
import mc.MoreAppItem;

/** Opens the link of the more-app that the personal ad shows. */
public class PersonalLogoClickListener implements View.OnClickListener {
    public final Activity activity;
    public final MoreAppItem app;

    public PersonalLogoClickListener(BigNativeAdView owner, Activity activity, List<MoreAppItem> apps, int index) {
        this.activity = activity;
        // The list is read here, so an index outside it throws when the listener is built, and
        // later changes to the list are not seen.
        this.app = apps.get(index);
    }

    @Override
    public void onClick(View view) {
        AdLinkOpener.open(activity, app);
    }
}
