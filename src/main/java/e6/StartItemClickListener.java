/*
 * Maps a grid tap to the list by position and hands that entry to AdLinkOpener. The list is held
 * by reference, so it must match the adapter's order and size; otherwise a position points at the
 * wrong app or throws.
 */
package e6;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import helper.AdLinkOpener;
import mc.MoreAppItem;

/** A tap on a promoted app opens its link. */
public class StartItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public final List<MoreAppItem> apps;

    public StartItemClickListener(Activity activity, List<MoreAppItem> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdLinkOpener.open(activity, apps.get(position));
    }
}
