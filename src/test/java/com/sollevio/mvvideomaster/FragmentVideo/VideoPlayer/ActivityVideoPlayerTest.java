/*
 * Robolectric tests of ActivityVideoPlayer's controls, gestures, history and hand-offs. Each test
 * launches the activity through start, which serializes a two-video playlist into the "Bundle"
 * extra with a start position and idles the main looper; the first video's uri can be replaced by
 * a real file when a test needs a duration. The helpers click a view and idle, read a TextView's
 * text, read the resource id an ImageView's drawable was made from, and send a touch sequence to
 * the player view. Settings and audio state are set before start so the activity sees them when it
 * launches.
 */
package com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.sollevio.mvvideomaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import c6.AppSettings;
import g6.HistoryDbHelper;
import x5.VideoModel;
import y5.MinuteTickTask;
import z5.ResumeDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * Holds the activity most recently built by start; every helper acts on it.
     */
    private ActivityVideoPlayer a;

    private ActivityVideoPlayer start(int position) {
        return start(position, "/sdcard/Movies/video1.mp4");
    }

    private ActivityVideoPlayer start(int position, String firstUri) {
        ArrayList<VideoModel> videos = new ArrayList<>();
        for (String id : new String[]{"1", "2"}) {
            VideoModel v = new VideoModel();
            v.videoId = id;
            v.title = "title" + id;
            v.displayName = "video" + id + ".mp4";
            v.videoUri = id.equals("1") ? firstUri : "/sdcard/Movies/video" + id + ".mp4";
            videos.add(v);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("videos", videos);
        Intent intent = new Intent(app, ActivityVideoPlayer.class).putExtra("Bundle", bundle).putExtra("position", position);
        a = Robolectric.buildActivity(ActivityVideoPlayer.class, intent).setup().get();
        idle();
        return a;
    }

    /** A silent 8 kHz 8-bit mono WAV file of the given length, so the player knows a duration. */
    private static String silentWav(int seconds) throws Exception {
        File file = File.createTempFile("silence", ".wav");
        file.deleteOnExit();
        // 8000 samples a second at one byte each, so 120 s gives 960000 data bytes after the
        // 44-byte header.
        int data = 8000 * seconds;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data length, which is the file size minus the eight bytes
        // of the RIFF tag and size field.
        header.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(data);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write(header.array());
            out.setLength(44 + data);
        }
        return file.getPath();
    }

    /** Set once the player has been released, after the main looper runs. */
    static AtomicBoolean released(SimpleExoPlayer player) {
        AtomicBoolean released = new AtomicBoolean();
        // The listener is registered immediately, so this must be called before the player is
        // released.
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPlayerReleased(EventTime eventTime) {
                released.set(true);
            }
        });
        return released;
    }

    private void swipe(float[][] points) {
        long t = SystemClock.uptimeMillis();
        // Only three actions exist, so points may hold at most three entries; no ACTION_UP is
        // sent, which leaves the gesture open for the assertions that follow.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < points.length; i++) {
            // Every event uses the same down time and event time t.
            a.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], points[i][0], points[i][1], 0));
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startRecordsHistoryOnceAndTheStripSwitchesVideo() {
        start(0);
        // Starting on the same video twice still leaves a single History row for id 1.
        start(0);
        assertEquals("video1.mp4", text(R.id.title));
        HistoryDbHelper db = new HistoryDbHelper(app);
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "History", "strVideoId=?", new String[]{"1"}));
        db.close();
        click(R.id.ivListVideos);
        RecyclerView strip = a.findViewById(R.id.rcvVideos);
        // Measuring and laying out the strip by hand creates its child rows so they can be
        // inspected and clicked.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 200);
        // Row 0 is the playing video, so it carries the playing colour.
        assertEquals(app.getColor(R.color.playingCardColor), ((ColorDrawable) strip.getChildAt(0).getBackground()).getColor());
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, a.currentIndex);
        assertEquals("video2.mp4", text(R.id.title));
    }

    @Test
    public void nextPastTheEndFinishesAndPrevAtZeroReloadsOnANewPlayer() {
        // Next from index 1, the last entry, finishes the activity.
        start(1).onClick(a.nextButton);
        assertTrue(a.isFinishing());
        AtomicBoolean released = released(start(0).player);
        // Prev at index 0 stays at index 0 and keeps the activity open; once the looper runs, the
        // player taken before the tap has been released.
        a.onClick(a.prevButton);
        assertEquals(0, a.currentIndex);
        assertFalse(a.isFinishing());
        idle();
        assertTrue(released.get());
    }

    @Test
    public void savedPositionAsksToResume() {
        start(0).historyDb.savePosition("2", "5000");
        click(R.id.next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ResumeDialog);
        // A tick while the resume dialog is open must not overwrite video 2's saved 5000, so
        // currentVideo still refers to the first video until the answer.
        new MinuteTickTask(a).run();
        idle();
        assertEquals(5000, a.historyDb.getSavedPosition("2"));
        dialog.findViewById(R.id.resumeYes).performClick();
        // Answering yes starts from the saved 5000 and makes playlist entry 1 the current video.
        assertEquals(5000, a.startPosition);
        assertEquals("video2.mp4", text(R.id.title));
        assertSame(a.playlist.get(1), a.currentVideo);
    }

    @Test
    public void speedStepsWithinBoundsAndPersists() {
        AppSettings.getInstance(app).setSpeed(0.25f);
        start(0);
        click(R.id.pspeed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The stored 0.25 shows as counter 25, and a decrease there stays at 25.
        dialog.findViewById(R.id.sdown).performClick();
        assertEquals("25", ((TextView) dialog.findViewById(R.id.dspeed)).getText().toString());
        a.speedCounter.set(95);
        // From 95, one increase reaches 100, which the speed button shows as "1.0X".
        dialog.findViewById(R.id.sup).performClick();
        assertEquals("1.0X", text(R.id.pspeed));
        a.speedCounter.set(400);
        // At 400 an increase stays at 400, and speed 4 is applied to the player and saved in
        // settings.
        dialog.findViewById(R.id.sup).performClick();
        assertEquals(400, a.speedCounter.get());
        assertEquals(4f, a.player.getPlaybackParameters().speed, 0);
        assertEquals(4f, AppSettings.getInstance(app).getPlaybackSpeed(), 0);
    }

    @Test
    public void cropCyclesFitZoomFull() {
        start(0);
        // Each pair is the resize mode and the crop icon expected after one more click.
        int[][] steps = {{3, R.drawable.ic_fit}, {4, R.drawable.ic_zoom}, {0, R.drawable.ic_full}};
        for (int[] step : steps) {
            click(R.id.exo_crop);
            assertEquals(step[0], a.playerView.getResizeMode());
            assertEquals(step[1], icon(R.id.exo_crop));
        }
    }

    @Test
    public void repeatTogglesAndLocksNextAndPrev() {
        start(0);
        click(R.id.repeat);
        // With repeat on, next and prev are disabled and the choice is saved; turning it off makes
        // next clickable again.
        assertEquals(1, a.player.getRepeatMode());
        assertEquals(R.drawable.ic_repeatone, icon(R.id.repeat));
        assertFalse(a.nextButton.isClickable() || a.prevButton.isClickable());
        assertTrue(AppSettings.getInstance(app).isRepeatOn());
        click(R.id.repeat);
        assertEquals(0, a.player.getRepeatMode());
        assertEquals(R.drawable.ic_repeat, icon(R.id.repeat));
        assertTrue(a.nextButton.isClickable());
    }

    @Test
    public void lockHidesTheControlsAndBlocksBack() {
        start(0);
        click(R.id.lock);
        // While locked, the controls are hidden, the unlock button shows and back is ignored;
        // after unlocking, back finishes with RESULT_OK.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.top_control).getVisibility());
        assertEquals(View.VISIBLE, a.unlockButton.getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        click(R.id.unlock);
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_control).getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void muteAndUnmuteToTheLastVolume() {
        app.getSharedPreferences(AppSettings.PREFS_NAME, 0).edit().putInt("LAST_VOLUME", 5).commit();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        start(0);
        click(R.id.ivMute);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(R.id.ivMute);
        // Unmute restores the stored LAST_VOLUME 5, not the 7 that was set before the mute.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void moreMenuOpensTheTimerWhoseOptionCountsDownThenLeaves() {
        start(0);
        click(R.id.ivMore);
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Item 0 of the more menu's popup list opens the timer layout.
        menu.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, a.timerLayout.getVisibility());
        click(R.id.timerMin15);
        assertEquals(View.GONE, a.timerLayout.getVisibility());
        assertEquals(View.VISIBLE, a.timerDisplay.getVisibility());
        // The 15-minute choice hides the options and shows a countdown whose text starts with
        // "00:1".
        assertTrue(text(R.id.tvTimer).startsWith("00:1"));
        // Advancing the looper clock by the full 15 minutes ends the timer, which finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(a.isFinishing());
    }

    @Test
    public void verticalSwipeOnTheRightRaisesTheVolume() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        start(0);
        // 90% of the width puts the swipe on the right-hand side of the screen.
        float x = a.screenWidth * 0.9f;
        // Moving up from y 400 to y 100 raises the music stream above 7 and shows the volume box.
        swipe(new float[][]{{x, 400}, {x, 300}, {x, 100}});
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 7);
        assertEquals(View.VISIBLE, a.volumeBox.getVisibility());
        long t = SystemClock.uptimeMillis();
        // The lift, handled by PlayerTouchListener, hides the box and clears startVolume to -1.
        a.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 100, 0));
        assertEquals(View.GONE, a.volumeBox.getVisibility());
        assertEquals(-1, a.startVolume);
    }

    @Test
    public void horizontalSwipeSeeksFromWhereTheGestureStarted() throws Exception {
        start(0, silentWav(120));
        // Waits up to 300 rounds of 10 ms for the player to learn the file's duration, so the seek
        // and the swipe act on a known length.
        for (int i = 0; i < 300 && a.player.getDuration() <= 0; i++) {
            Thread.sleep(10);
            idle();
        }
        a.player.seekTo(10000);
        a.playerView.hideController();
        // 20% and then 30% of the width to the right: 10 s and 15 s of the 50 s a full swipe moves.
        float w = a.playerView.getWidth();
        swipe(new float[][]{{w * 0.1f, 400}, {w * 0.3f, 400}, {w * 0.4f, 400}});
        // The seek counts from where the gesture started: 10 s plus the 15 s of the last point
        // gives 25 s, whereas adding the middle point's 10 s as well would give 35 s.
        assertEquals(25000, a.player.getCurrentPosition(), 100);
        assertEquals("+15s", a.fastForwardText.getText().toString());
    }

    @Test
    public void openedInLandscapeTheTitleSpansTheWideSide() {
        // The landscape qualifier is set before start, so the activity is created in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        start(0);
        DisplayMetrics metrics = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        assertTrue(metrics.widthPixels > metrics.heightPixels);
        assertEquals(metrics.widthPixels, a.screenWidth);
        assertEquals(metrics.widthPixels, a.titleText.getLayoutParams().width);
    }

    @Test
    public void backgroundPlayNeedsTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        start(0);
        click(R.id.ivPlayBackground);
        // Without overlay permission, the button opens the system overlay settings for a result
        // instead of playing.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.ivPlayBackground);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        // With permission, it starts BackgroundService and finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void equalizerOpensOnThePlayersSession() {
        start(0);
        click(R.id.equalizer);
        Fragment eq = a.getSupportFragmentManager().findFragmentByTag("eq");
        // The equalizer fragment, tagged "eq", receives the player's audio session id in its
        // arguments and is visible.
        assertEquals(a.player.getAudioSessionId(), eq.getArguments().getInt("audio_session_id"));
        assertTrue(eq.isVisible());
    }
}
