/*
 * Each tap passes the activity's own speedCounter to decreaseSpeed; the step size and the lower
 * bound are applied in ActivityVideoPlayer, not here.
 */
package y5;

import android.view.View;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/** The speed dialog's decrease button. */
public class DecreaseSpeedListener implements View.OnClickListener {
    public ActivityVideoPlayer activity;

    public DecreaseSpeedListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.decreaseSpeed(activity.speedCounter);
    }
}
