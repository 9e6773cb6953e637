/*
 * Same item behaviour as StartItemClickListener: a tap opens the link of the app at that position.
 */
package e6;

import android.app.Activity;

import java.util.List;

import mc.MoreAppItem;

public class BackItemClickListener extends StartItemClickListener {
    public BackItemClickListener(Activity activity, List<MoreAppItem> apps) {
        super(activity, apps);
    }
}
