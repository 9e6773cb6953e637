package helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import adlink.AdLinkInfo;

/** Opens an ad's link: "app" in the store app, anything else in the browser. */
public class AdLinkOpener {
    public static void open(Activity activity, AdLinkInfo link) {
        // openLink is trimmed first, so stray spaces in the config do not end up in the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.openLink.trim()));
        // Pins the intent to one package: the store app for type "app", otherwise a browser
        // package.
        intent.setPackage("app".equals(link.type) ? "com.android.vending" : "com.android.chrome");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the pinned app is missing, the same intent is sent again with no package so the
            // system chooses. If nothing can open it, this second call throws.
            activity.startActivity(intent.setPackage(null));
        }
    }
}
