/*
 * Every touch goes to the gesture detector first; on lift or cancel, the volume, brightness and
 * seek overlays are hidden and the recorded starting volume and brightness are cleared to -1,
 * ready for the next gesture.
 */
package y5;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/** Feeds the player view's touches to the gesture detector and ends each gesture on lift. */
public class PlayerTouchListener implements View.OnTouchListener {
    public ActivityVideoPlayer activity;
    public GestureDetector gestureDetector;

    public PlayerTouchListener(ActivityVideoPlayer activity, GestureDetector gestureDetector) {
        this.activity = activity;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.volumeBox.setVisibility(View.GONE);
            activity.brightnessBox.setVisibility(View.GONE);
            activity.fastForwardBox.setVisibility(View.GONE);
            activity.startVolume = -1;
            activity.initialBrightness = -1;
        }
        // Returning true consumes every event, so the player view's own onTouchEvent never
        // receives it.
        return true;
    }
}
