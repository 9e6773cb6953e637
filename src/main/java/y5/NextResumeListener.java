/*
 * Turns a ResumeDialog answer into a start position and then calls switchVideo.
 */
package y5;

import android.content.DialogInterface;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/** ResumeDialog's answer after next: play the new current video from its saved position or from 0. */
public class NextResumeListener implements DialogInterface.OnClickListener {
    public ActivityVideoPlayer activity;

    public NextResumeListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The saved position is looked up for the entry at currentIndex, so the index must already
        // point at the new video; a saved 5000 and BUTTON_POSITIVE give 5000, anything else gives
        // 0.
        activity.startPosition = which == DialogInterface.BUTTON_POSITIVE
                ? activity.historyDb.getSavedPosition(activity.playlist.get(activity.currentIndex).videoId) : 0;
        activity.switchVideo();
    }
}
