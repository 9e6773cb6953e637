/*
 * On pull-to-refresh, reads the saved sort column and direction and reloads the activity's video
 * list with them, so a refresh keeps the chosen order.
 */
package s5;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollevio.mvvideomaster.FragmentVideo.Activity.ActivityVideoList;

import c6.AppSettings;

public class RefreshClickListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ActivityVideoList activity;

    public RefreshClickListener(ActivityVideoList activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        AppSettings settings = AppSettings.getInstance(activity);
        activity.loadVideos(settings.getSortKey(), settings.getFilterKey());
    }
}
