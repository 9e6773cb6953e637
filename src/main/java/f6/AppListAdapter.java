/*
 * Backs a grid with a list of more-apps. Count and items come straight from the list, the id is
 * the position, and each cell shows the app's name and loads its logo URL with Glide. The list is
 * held by reference, so changes appear only when the grid redraws.
 */
package f6;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevio.mvvideomaster.R;

import java.util.List;

import mc.MoreAppItem;

/** Grid of promoted apps: name and icon. */
public class AppListAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<MoreAppItem> apps;

    public AppListAdapter(Activity activity, List<MoreAppItem> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the cell the grid passes back and inflates a new one only when there is none.
        // Text and image are set on every call, so a reused cell never keeps the earlier app's
        // content.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.app_list_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.appListName)).setText(apps.get(position).name);
        // Glide ties the request to the activity's lifecycle and, on a reused ImageView, replaces
        // any earlier load still pending for that view.
        Glide.with(activity).load(apps.get(position).logoUrl).into((ImageView) view.findViewById(R.id.appListIcon));
        return view;
    }
}
