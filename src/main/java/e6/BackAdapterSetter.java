/*
 * A Runnable that attaches the given adapter to the activity's app grid when run. It touches a
 * view, so it must run on the main thread.
 */
package e6;

import com.sollevio.mvvideomaster.SplashExit.activity.BackActivity;

import f6.AppListAdapter;

public class BackAdapterSetter implements Runnable {
    public final BackActivity activity;
    public final AppListAdapter adapter;

    public BackAdapterSetter(BackActivity activity, AppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.appGridView.setAdapter(adapter);
    }
}
