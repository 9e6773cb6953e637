/*
 * Drives VideoMusicPlayInBg as a foreground service controlled only by intent actions.
 * START_FOREGROUND with a list of three clips starts the player and posts a custom notification
 * with id 101. Later actions go straight into onStartCommand on the same instance, and they step
 * through the list, pause, or stop the service. The notification is checked by inflating its
 * RemoteViews content view. Which action each button fires is read back from the services the
 * application was asked to start.
 */
package com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.MusicPlayService.VideoMusicPlayInBg;
import com.sollevio.mvvideomaster.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import x5.VideoModel;

@RunWith(RobolectricTestRunner.class)
public class VideoMusicPlayInBgTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private VideoMusicPlayInBg service;

    private Intent action(String name) {
        return new Intent(app, VideoMusicPlayInBg.class).setAction(name);
    }

    /**
     * The three clips are titled "Clip 0" to "Clip 2". So start(1) expects "Clip 1" in the
     * notification, and start(2) begins on the last index, where next has to wrap.
     */
    private void start(int position) {
        ArrayList<VideoModel> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VideoModel video = new VideoModel();
            video.title = "Clip " + i;
            video.videoUri = "/sdcard/clip" + i + ".mp4";
            list.add(video);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", list);
        Intent intent = action("START_FOREGROUND").putExtra("Bundle", bundle)
                .putExtra("videoPosition", position).putExtra("currentPosition", 500L);
        service = Robolectric.buildService(VideoMusicPlayInBg.class, intent).create().startCommand(0, 1).get();
    }

    private void command(String name) {
        // Calls onStartCommand on the existing instance with start id 2 instead of building a new
        // service. This way videoIndex and the player carry over between commands.
        service.onStartCommand(action(name), 0, 2);
    }

    private View postedNotification() throws Exception {
        // The notification is posted asynchronously. The loop polls up to 300 times with 10 ms
        // sleeps, about 3 seconds, and idles the main looper each time. If nothing is posted, the
        // id check that follows fails.
        for (int i = 0; i < 300 && shadowOf(service).getLastForegroundNotification() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        // Applying the RemoteViews with a null parent inflates a real view, so findViewById and
        // performClick work on it.
        return shadowOf(service).getLastForegroundNotification().contentView.apply(app, null);
    }

    @Test
    public void startPostsTheNotificationWithTheTitle() throws Exception {
        start(1);
        assertNotEquals(Player.STATE_IDLE, service.player.getPlaybackState());
        TextView name = postedNotification().findViewById(R.id.tvVideoName);
        assertEquals("Clip 1", name.getText().toString());
    }

    @Test
    public void eachNotificationButtonSendsItsOwnAction() throws Exception {
        start(0);
        View view = postedNotification();
        int[] buttons = {R.id.ivPrevioue, R.id.ivPlay, R.id.ivPause, R.id.ivNext, R.id.ivClose};
        String[] actions = {"ACTION_PREV_PLAY", "ACTION_PLAY", "ACTION_PAUSE", "ACTION_NEXT_PLAY", "STOP_FOREGROUND"};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            // getNextStartedService removes the entry it returns, so each check sees only the
            // action from the button just clicked, in the order prev, play, pause, next, close.
            assertEquals(actions[i], shadowOf(app).getNextStartedService().getAction());
        }
    }

    @Test
    public void nextAndPrevWrapAround() {
        start(2);
        command("ACTION_NEXT_PLAY");
        // With three clips, next from index 2 wraps to 0, and prev from 0 wraps back to 2.
        assertEquals(0, service.videoIndex);
        command("ACTION_PREV_PLAY");
        assertEquals(2, service.videoIndex);
    }

    @Test
    public void pauseShowsPlayAndNextThenReleasesThePausedPlayer() {
        start(0);
        command("ACTION_PAUSE");
        View view = service.notificationView.apply(app, null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivPlay).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ivPause).getVisibility());
        assertFalse(service.player.getPlayWhenReady());
        // The flag comes from a helper in ActivityVideoPlayerTest and is attached to the paused
        // player before moving on. It must turn true once next has run, which shows the old player
        // is released rather than reused.
        AtomicBoolean released = ActivityVideoPlayerTest.released(service.player);
        command("ACTION_NEXT_PLAY");
        // Runs posted main-looper work before reading the flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(released.get());
    }

    @Test
    public void aStickyRestartWithoutIntentDoesNotCrash() {
        // Built without an intent, and onStartCommand then gets null, which is how Android
        // redelivers to a sticky service. The call must still return START_STICKY.
        service = Robolectric.buildService(VideoMusicPlayInBg.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
    }

    @Test
    public void stopForegroundStopsTheService() {
        start(0);
        command("STOP_FOREGROUND");
        // The STOP action must both leave the foreground and call stopSelf; one without the other
        // fails.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
