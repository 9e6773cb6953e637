/*
 * Adds nothing to AppListAdapter; the start screen's grid uses it under its own type.
 */
package f6;

import android.app.Activity;

import java.util.List;

import mc.MoreAppItem;

public class StartAppListAdapter extends AppListAdapter {
    public StartAppListAdapter(Activity activity, List<MoreAppItem> apps) {
        super(activity, apps);
    }
}
