package e6;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import adlink.AdLinkInfo;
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
        AdLinkInfo link = new AdLinkInfo();
        link.type = apps.get(position).type;
        link.openLink = apps.get(position).link;
        AdLinkOpener.open(activity, link);
    }
}
