/*
 * Adds nothing to NextResumeListener; only the type differs, so an answer after prev behaves the
 * same.
 */
package y5;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/** ResumeDialog's answer after prev: the same as after next. */
public class PrevResumeListener extends NextResumeListener {

    public PrevResumeListener(ActivityVideoPlayer activity) {
        super(activity);
    }
}
