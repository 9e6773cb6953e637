/*
 * A TimerTask whose run, called on the Timer's own thread, posts the save to the UI thread so the
 * player is read there.
 */
package y5;

import java.util.TimerTask;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/** Once a minute, saves the current video's position on the UI thread, where the player lives. */
public class MinuteTickTask extends TimerTask {
    public ActivityVideoPlayer activity;

    public MinuteTickTask(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The player's current position in milliseconds is stored as a string under the
                // current video's id.
                activity.historyDb.savePosition(activity.currentVideo.videoId, String.valueOf(activity.player.getCurrentPosition()));
            }
        });
    }
}
