/*
 * Reacts to two ExoPlayer events for ActivityVideoPlayer: a playback error only shows a toast, and
 * the ended state is handled by calling the activity's onClick with its next button.
 */
package y5;

import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/** A video that cannot play is reported; one that ends moves on as next does. */
public class PlayerEventListener implements Player.EventListener {
    public ActivityVideoPlayer activity;

    public PlayerEventListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Toast.makeText(activity, "Video format not supported", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            // Going through the next-button path means the end of the last video finishes the
            // activity, just as a next tap past the end does.
            activity.onClick(activity.nextButton);
        }
    }
}
