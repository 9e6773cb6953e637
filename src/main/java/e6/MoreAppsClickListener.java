/*
 * A click asks the shared AdManager to show an ad and starts MainActivity only from its onComplete
 * callback. This activity is not finished, so back returns to it.
 */
package e6;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sollevio.mvvideomaster.SplashExit.activity.MainActivity;

import mc.AdManager;

/** The start image: shows an ad, then opens the main menu. */
public class MoreAppsClickListener implements View.OnClickListener {
    public final Activity activity;

    public MoreAppsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        });
    }
}
