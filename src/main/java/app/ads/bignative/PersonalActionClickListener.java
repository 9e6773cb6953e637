/*
 * Adds nothing to PersonalLogoClickListener: a click opens the link of the more-app at the given
 * index.
 */
package app.ads.bignative;

import android.app.Activity;

import java.util.List;

import mc.MoreAppItem;

public class PersonalActionClickListener extends PersonalLogoClickListener {
    public PersonalActionClickListener(BigNativeAdView owner, Activity activity, List<MoreAppItem> apps, int index) {
        super(owner, activity, apps, index);
    }
}
