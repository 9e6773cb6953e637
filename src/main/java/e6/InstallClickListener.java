/*
 * Adds nothing to UpdateClickListener. The url is only used when the button is clicked.
 */
package e6;

import android.app.Activity;

/** The install dialog's button: opens the new app's link, as the update button does. */
public class InstallClickListener extends UpdateClickListener {
    public InstallClickListener(Activity activity, String url) {
        super(activity, url);
    }
}
