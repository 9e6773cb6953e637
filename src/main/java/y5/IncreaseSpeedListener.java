/*
 * Each tap passes the activity's own speedCounter to increaseSpeed; the step size and the upper
 * bound are applied in ActivityVideoPlayer, not here.
 */
package y5;

import android.view.View;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/** The speed dialog's increase button. */
public class IncreaseSpeedListener implements View.OnClickListener {
    public ActivityVideoPlayer activity;

    public IncreaseSpeedListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.increaseSpeed(activity.speedCounter);
    }
}
