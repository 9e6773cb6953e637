/*
 * Fires a plain ACTION_VIEW for the stored url, so the system chooses the handler. AdLinkOpener,
 * by contrast, first pins the intent to a package.
 */
package e6;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The update dialog's button: opens the new version's link. */
public class UpdateClickListener implements View.OnClickListener {
    public Activity activity;
    public String url;

    public UpdateClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
