/*
 * A Runnable that sets the start screen's app grid adapter, which is fixed when the Runnable is
 * built. It touches a view, so it must run on the main thread.
 */
package e6;

import com.sollevio.mvvideomaster.SplashExit.activity.StartActivity;

import f6.StartAppListAdapter;

public class StartAdapterSetter implements Runnable {
    public final StartActivity activity;
    public final StartAppListAdapter adapter;

    public StartAdapterSetter(StartActivity activity, StartAppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.appGridView.setAdapter(adapter);
    }
}
