/*
 * Full-screen video player that takes a list of VideoModel entries and a start index from its
 * intent, adds the chosen video to the History table, and plays one entry at a time through an
 * ExoPlayer instance that is rebuilt whenever the video changes. One onClick dispatcher handles
 * the buttons: lock, next and previous with a resume prompt, resize, speed, repeat, rotation,
 * equalizer, mute, the video list, the sleep timer, and handing playback to a background or music
 * service. Touches on the player view go through GestureListener and DoubleTapListener. A vertical
 * swipe changes volume on the right half and brightness on the left, and a horizontal swipe seeks.
 * Shared fields such as currentIndex, startPosition, playbackParameters and isLocked carry state
 * between these paths. Speed, brightness, volume and lock state are written to AppSettings
 * preferences, and playback positions are saved to the history store on back, next and previous.
 */
package com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.MusicPlayService.VideoMusicPlayInBg;
import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.sollevio.mvvideomaster.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import c6.AppSettings;
import g6.HistoryDbHelper;
import g6.HistoryStore;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import t5.VideoSelectListener;
import t5.VideoUtils;

import x5.VideoModel;

import y5.DecreaseSpeedListener;
import y5.IncreaseSpeedListener;
import y5.MinuteTickTask;
import y5.NextResumeListener;
import y5.PlayerEventListener;
import y5.PlayerTouchListener;
import y5.PrevResumeListener;
import y5.VideoListAdapter;

import z5.ResumeDialog;
import z5.TimerSelectListener;

public class ActivityVideoPlayer extends AppCompatActivity implements View.OnClickListener, TimerSelectListener {
    /**
     * Sleep timer, or null when none is running; startSleepTimer cancels any existing timer before
     * replacing it, so only one counts down at a time.
     */
    public CountDownTimer countDownTimer;
    /**
     * Speed in hundredths, where 100 means 1.0x. It is created when the speed dialog opens, and
     * the dialog's two button listeners pass it to increaseSpeed and decreaseSpeed.
     */
    public AtomicInteger speedCounter;
    public TextView timer30Text;
    public TextView timerDisplay;
    public TextView timer15Text;
    public TextView timer60Text;
    public TextView timer45Text;
    public TextView timerOffText;
    public LinearLayout timerLayout;
    public ImageView rotateButton;
    public LinearLayout brightnessBox;
    public LinearLayout fastForwardBox;
    public ImageView fastForwardButton;
    public LinearLayout volumeBox;
    public ImageView rewindButton;
    public ImageView nightModeButton;
    public ImageView muteButton;
    public ImageView moreButton;
    public ImageView playBackgroundButton;
    public ImageView musicPlayButton;
    public WindowManager.LayoutParams windowAttributes;
    public Context context;
    /**
     * Replaced each time the video changes; switchVideo and the list-selection callback release
     * the previous instance before a new one is built.
     */
    public SimpleExoPlayer player;
    public RecyclerView videoListView;
    public TextView speedText;
    public float playbackSpeed;
    /**
     * Built from playbackSpeed and reapplied to every newly built player, because a fresh player
     * starts at normal speed.
     */
    public PlaybackParameters playbackParameters;
    public ArrayList<VideoModel> videoList = new ArrayList<>();
    /**
     * After onCreate this refers to the same ArrayList object as videoList, so currentIndex
     * indexes both.
     */
    public ArrayList<VideoModel> playlist = new ArrayList<>();
    public ImageView repeatButton;
    public DisplayMetrics displayMetrics;
    /**
     * Pixel width for the current orientation, taken from displayMetrics. It sizes the title and
     * splits the screen into left and right halves for gestures.
     */
    public int screenWidth;
    public ImageView cropButton;
    public AudioManager audioManager;
    public TextView speedLabel;
    public int videoCount;
    /**
     * Index of the playing entry; next and previous move it, and the list callback sets it
     * directly.
     */
    public int currentIndex;
    public ImageView backButton;
    public VideoListAdapter videoAdapter;
    /**
     * Offset in milliseconds that startVideo and switchVideo seek to after preparing, so callers
     * must set it before either call.
     */
    public long startPosition = 0L;
    /**
     * While true, back presses are ignored and swipes and double taps change nothing.
     */
    public Boolean isLocked = false;
    public TextView titleText;
    public ImageView equalizerButton;
    public ImageView prevButton;
    public ImageView nextButton;
    public int maxVolume;
    public PlayerView playerView;
    public ImageView lockButton;
    public ImageView unlockButton;
    public ImageView listButton;
    public ImageView volumeIcon;
    public TextView brightnessText;
    public TextView volumeText;
    public TextView fastForwardText;
    public TextView fastForwardAllText;
    public TextView fastForwardTargetText;

    public int pendingCount = 0;
    /**
     * Window brightness loaded from LAST_BRIGHTNESS, with 0.5 when no value is stored, and applied
     * to the window by startVideo.
     */
    public float savedBrightness;
    /**
     * Mirrors the PlayerView resize mode so the crop button knows the next step; the values are
     * ExoPlayer's AspectRatioFrameLayout constants, 0 fit, 3 fill and 4 zoom.
     */
    public int resizeMode = 4;
    public int startVolume = -1;//set the startVolume to indicate first Scroll
    /**
     * Length of the current sleep timer in minutes; 0 means none chosen. onTimerSet does not
     * restart the timer when the same length is picked again.
     */
    public int timerMinutes = 0;
    /**
     * -1 marks that no brightness swipe has read the window brightness yet.
     */
    public float initialBrightness = -1;
    public HistoryStore historyDb; // to storing history videos
    public HistoryDbHelper historyDbHelper;
    public VideoModel currentVideo;
    public boolean hasResumed = false;
    /**
     * A java.util.Timer, so its task runs on the timer's own background thread rather than the
     * main thread; finish and onDestroy cancel it.
     */
    public Timer inactivityTimer;
    public BackgroundService backgroundService;
    public VideoMusicPlayInBg musicService;

    /**
     * Runs from the permission dialog's positive button: it closes the dialog, then opens the
     * system screen where the overlay permission for this package is granted.
     */
    public void requestOverlayPermission(DialogInterface dialog) {
        dialog.cancel();
        Intent intent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
        }

        startActivityForResult(intent, 2084);
    }

    /**
     * Replaces the current player with a new one for playlist[currentIndex]: stop and release the
     * old one, build and prepare the new one, attach it to the view, seek to startPosition and
     * reapply the speed. Callers must update currentIndex and startPosition first. It also
     * refreshes the speed label, the title and currentVideo, so later position saves use the new
     * video's id.
     */
    public void switchVideo() {
        player.stop(false);
        player.release();
        player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(getBaseContext())).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "TikTok"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DefaultLoadErrorHandlingPolicy defaultLoadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        Uri videoUri = Uri.parse(playlist.get(currentIndex).videoUri);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(defaultLoadErrorHandlingPolicy).createMediaSource(MediaItem.fromUri(videoUri));
        player.prepare(mediaSource);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.seekTo(startPosition);
        // The rebuilt player would otherwise play at 1.0x, ignoring the chosen speed.
        player.setPlaybackParameters(playbackParameters);
        speedLabel.setText(String.format("%sX", playbackSpeed));
        titleText.setText(playlist.get(currentIndex).displayName);
        currentVideo = playlist.get(currentIndex);
    }

    /**
     * Builds the player for videoList[currentIndex], used at startup and when an entry is picked
     * from the list. It first applies savedBrightness to the window. It does not release an
     * existing player or update currentVideo, so the list callback does both around this call.
     */
    public final void startVideo() {
        //Change the window brightness
        windowAttributes = getWindow().getAttributes();
        windowAttributes.screenBrightness = savedBrightness;
        getWindow().setAttributes(windowAttributes);
        player = new SimpleExoPlayer.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "TikTok"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DefaultLoadErrorHandlingPolicy defaultLoadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        Uri videoUri = Uri.parse(videoList.get(currentIndex).videoUri);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(defaultLoadErrorHandlingPolicy).createMediaSource(MediaItem.fromUri(videoUri));
        player.prepare(mediaSource);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.setPlaybackParameters(playbackParameters);
        player.seekTo(startPosition);
        titleText.setText(videoList.get(currentIndex).displayName);

    }

    /**
     * Converts hundredths to a multiplier and applies it at once, for example 125 gives 1.25 and
     * the label "1.25X". Pitch stays at 1.0, and the speed is stored in AppSettings. speedText is
     * the dialog's counter view, assigned when the speed dialog opens.
     */
    public final void setPlaybackSpeed(int speedValue) {
        speedText.setText(Integer.toString(speedValue));
        playbackSpeed = ((float) speedValue) / 100;
        speedLabel.setText(String.format("%sX", playbackSpeed));
        playbackParameters = new PlaybackParameters(playbackSpeed, 1.0f);
        player.setPlaybackParameters(playbackParameters);
        AppSettings.getInstance(getApplicationContext()).setSpeed(playbackSpeed);
    }

    // on clicking lock and unlock button
    public final void toggleLock() {
        // Flips isLocked but always restores the unlocked layout: all four control groups are
        // shown, the unlock button is hidden and LOCK is stored as false. Both callers here reach
        // it from the locked state: the unlock button and onPause.
        isLocked = !isLocked;
        LinearLayout bottomControl = findViewById(R.id.bottom_control);
        bottomControl.setVisibility(View.VISIBLE);
        LinearLayout centerLeftControl = findViewById(R.id.center_left_control);
        centerLeftControl.setVisibility(View.VISIBLE);
        LinearLayout topControl = findViewById(R.id.top_control);
        topControl.setVisibility(View.VISIBLE);
        LinearLayout centerRightControl = findViewById(R.id.center_right_control);
        centerRightControl.setVisibility(View.VISIBLE);

        unlockButton.setVisibility(View.INVISIBLE);
        AppSettings.getInstance(getApplicationContext()).setBoolean("LOCK", false);
    }

    /**
     * Does nothing while locked. Otherwise it saves the current position as a string under the
     * current video's id, using "0" when there is no player, releases the player and returns
     * RESULT_OK to the caller.
     */
    @Override
    public void onBackPressed() {
        // Save position on back pressed
        if (!isLocked) {
            String pos = (player == null) ? "0" : String.valueOf(player.getCurrentPosition());
            historyDb.savePosition(currentVideo.videoId, pos);
            if (player != null) {
                player.release();
            }
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    /**
     * Buttons are matched by identity against the stored views, and the first match wins.
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == lockButton) {
            // Locking hides the four control groups and shows only the unlock button, which is the
            // way back through toggleLock. The state is stored as LOCK true.
            isLocked = !isLocked;
            LinearLayout bottomControl = findViewById(R.id.bottom_control);
            bottomControl.setVisibility(View.INVISIBLE);
            LinearLayout centerLeftControl = findViewById(R.id.center_left_control);
            centerLeftControl.setVisibility(View.INVISIBLE);
            LinearLayout topControl = findViewById(R.id.top_control);
            topControl.setVisibility(View.INVISIBLE);
            LinearLayout centerRightControl = findViewById(R.id.center_right_control);
            centerRightControl.setVisibility(View.INVISIBLE);
            unlockButton.setVisibility(View.VISIBLE);
            AppSettings.getInstance(getApplicationContext()).setBoolean("LOCK", true);
        } else if (view == nextButton) {
            // Saves the position of the video being left before the index moves. For example, with
            // 5 videos and index 4, the index becomes 5, which is not below videoCount, so
            // playback stops and the activity finishes.
            historyDb.savePosition(playlist.get(currentIndex).videoId, String.valueOf(player.getCurrentPosition()));
            currentIndex++;
            if (currentIndex < videoCount) {
                if (player != null) {
                    player.stop(false);
                }
                // With a saved position the ResumeDialog and NextResumeListener take over from
                // here; otherwise the next video starts from 0.
                if (historyDb.hasSavedPosition(playlist.get(currentIndex).videoId)) {
                    new ResumeDialog(context,playlist.get(currentIndex).title,
                            new NextResumeListener(this)
                    ).show();
                } else {
                    startPosition = 0;
                    switchVideo();
                }
            } else {
                player.stop(false);
                ActivityVideoPlayer.this.finish();
            }
        } else if (view == prevButton) {
            historyDb.savePosition(playlist.get(currentIndex).videoId, String.valueOf(player.getCurrentPosition()));
            currentIndex--;
            if (player != null) {
                player.stop(false);
            }
            // The index is clamped at 0, so pressing previous on the first video reopens the first
            // video, with the resume prompt if a position is saved.
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (historyDb.hasSavedPosition(playlist.get(currentIndex).videoId)) {
                new ResumeDialog(context,playlist.get(currentIndex).title,
                        new PrevResumeListener(this)
                ).show();
            } else {
                startPosition = 0;
                switchVideo();
            }
        } else if (view == unlockButton) {
            toggleLock();
        } else if (view == cropButton) {
            // Cycles fit (0) to fill (3) to zoom (4) and back to fit, updating the button icon at
            // each step.
            if (resizeMode == 0) {
                playerView.setResizeMode(3);
                resizeMode = 3;
                cropButton.setImageResource(R.drawable.ic_fit);
            } else if (resizeMode == 3) {
                playerView.setResizeMode(4);
                cropButton.setImageResource(R.drawable.ic_zoom);
                resizeMode = 4;
            } else if (resizeMode == 4) {
                playerView.setResizeMode(0);
                cropButton.setImageResource(R.drawable.ic_full);
                resizeMode = 0;
            }
        } else if (view == speedLabel) {
            // Opens the speed dialog with its counter seeded from the stored speed, for example
            // 1.5 becomes 150. The counter is rebuilt from settings on every opening.
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_playback);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            speedText = dialog.findViewById(R.id.dspeed);
            ImageButton speedDown = dialog.findViewById(R.id.sdown);
            ImageButton speedUp = dialog.findViewById(R.id.sup);
            speedCounter = new AtomicInteger((int) (AppSettings.getInstance(this).getPlaybackSpeed() * 100));
            speedText.setText(Integer.toString(speedCounter.get()));
            speedDown.setOnClickListener(new DecreaseSpeedListener(this));
            speedUp.setOnClickListener(new IncreaseSpeedListener(this));
            dialog.show();
        } else if (view == repeatButton) {
            // Toggles repeat of the current item. While it is on, next and previous are tinted and
            // made unclickable, and the new state is stored under the "start" key.
            if (AppSettings.getInstance(getApplicationContext()).isRepeatOn()) {
                repeatButton.setImageResource(R.drawable.ic_repeat);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
                nextButton.setColorFilter(getResources().getColor(R.color.white));
                prevButton.setColorFilter(getResources().getColor(R.color.white));
                nextButton.setClickable(true);
                prevButton.setClickable(true);
                AppSettings.getInstance(getApplicationContext()).setBoolean("start", false);
            } else {
                repeatButton.setImageResource(R.drawable.ic_repeatone);
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
                nextButton.setColorFilter(getResources().getColor(R.color.repeatOnColor));
                prevButton.setColorFilter(getResources().getColor(R.color.repeatOnColor));
                prevButton.setClickable(false);
                nextButton.setClickable(false);
                AppSettings.getInstance(getApplicationContext()).setBoolean("start", true);
            }
        } else if (view == rotateButton) {
            // Requests the opposite sensor-driven orientation from the one currently shown.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else if (view == equalizerButton) {
            int sessionId = player.getAudioSessionId();
            Log.v("sessionId", "" + sessionId);
            // ExoPlayer reports 0 when no audio session has been set on the player, so the
            // equalizer is not opened in that case.
            if (sessionId == 0) {
                Toast.makeText(this, "No Sound", Toast.LENGTH_SHORT).show();
            } else {
                // show the equalizer dialog for the player's audio session
                j4.a.C0 = ContextCompat.getColor(this, R.color.equalizerTheme);
                j4.a.A0 = ContextCompat.getColor(this, R.color.white);
                j4.a.B0 = ContextCompat.getColor(this, R.color.white);
                Bundle args = new Bundle();
                // The equalizer receives the player's audio session id through its arguments
                // Bundle.
                args.putInt("audio_session_id", sessionId);
                j4.a equalizerFragment = new j4.a();
                equalizerFragment.setArguments(args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                equalizerFragment.show(fragmentManager, "eq");
            }
        } else if (view == muteButton) {
            // When the music stream is audible it is set to 0 and the button turns red. From 0 it
            // restores the stored last volume, or 100 when the stored value is 0. Flag 0 means no
            // system volume UI is shown.
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume != 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                muteButton.setColorFilter(getResources().getColor(R.color.red));
            } else {
                muteButton.setColorFilter(getResources().getColor(R.color.white));
                if (AppSettings.getInstance(getApplicationContext()).getLastVolume() == 0) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, AppSettings.getInstance(getApplicationContext()).getLastVolume(), 0);
                }
            }
        } else if (view == listButton) {//visibility VideoList on click ListButton
            // The adapter is rebuilt on every opening so it receives the current index.
            setupVideoList();
            videoListView.setVisibility(View.VISIBLE);
        } else if (view == moreButton) {
            // inflate the options menu into a popup anchored on the more button
            PopupMenu menuHelper = new PopupMenu(context, moreButton);
            // The popup is inflated from R.menu.other_option on each click.
            MenuInflater inflater = menuHelper.getMenuInflater();
            inflater.inflate(R.menu.other_option, menuHelper.getMenu());
            // Its one item opens the sleep-timer panel.
            menuHelper.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    timerLayout.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            menuHelper.show();
        } else if (view == playBackgroundButton) {
            // From API 23 on, the overlay permission is needed before handing off. When it is
            // missing, the settings screen opens with request code 1234, and onActivityResult
            // retries the hand-off when the user returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1234);
                } else {
                    startBackgroundPlayback();
                }
            } else {
                startBackgroundPlayback();
            }
        } else if (view == musicPlayButton) {
            // Same permission flow as background playback, using request code 1235 so
            // onActivityResult starts music playback instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1235);
                } else {
                    startMusicPlayback();
                }
            } else {
                startMusicPlayback();
            }
        }
    }

    /**
     * Wires the views, reads the intent, records history, restores speed, brightness and volume
     * state, starts the first video and installs the listeners. requestWindowFeature must run
     * before setContentView, as Android rejects window features requested after content is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        videoListView = findViewById(R.id.rcvVideos);
        playerView = findViewById(R.id.player_view);
        equalizerButton = findViewById(R.id.equalizer);
        ConstraintLayout mediaController = findViewById(R.id.mainLayout);
        titleText = findViewById(R.id.title);
        rotateButton = findViewById(R.id.rotate);
        lockButton = findViewById(R.id.lock);
        unlockButton = findViewById(R.id.unlock);
        cropButton = findViewById(R.id.exo_crop);
        backButton = findViewById(R.id.back);
        TextView textView = findViewById(R.id.text);
        speedLabel = findViewById(R.id.pspeed);
        repeatButton = findViewById(R.id.repeat);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        volumeIcon = findViewById(R.id.app_video_volume_icon);
        ImageView brightnessIcon = findViewById(R.id.app_video_brightness_icon);
        brightnessText = findViewById(R.id.app_video_brightness);
        fastForwardText = findViewById(R.id.app_video_fastForward);
        fastForwardAllText = findViewById(R.id.app_video_fastForward_all);
        fastForwardTargetText = findViewById(R.id.app_video_fastForward_target);
        volumeText = findViewById(R.id.app_video_volume);
        brightnessBox = findViewById(R.id.app_video_brightness_box);
        fastForwardBox = findViewById(R.id.app_video_fastForward_box);
        volumeBox = findViewById(R.id.app_video_volume_box);
        rewindButton = findViewById(R.id.exo_rew);
        fastForwardButton = findViewById(R.id.exo_ffwd);
        muteButton = findViewById(R.id.ivMute);
        muteButton.setOnClickListener(this);
        listButton = findViewById(R.id.ivListVideos);
        listButton.setOnClickListener(this);
        moreButton = findViewById(R.id.ivMore);
        moreButton.setOnClickListener(this);
        nightModeButton = findViewById(R.id.ivNightMode);
        // AppSettings.getInstance is called before its static appContext is read, and appContext
        // is checked for null. The night-mode button shows only when NIGHT_MODE is true in the
        // shared preferences.
        AppSettings.getInstance(this);
        Context settingsContext = AppSettings.appContext;
        nightModeButton.setVisibility((settingsContext != null
                && settingsContext.getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE).getBoolean("NIGHT_MODE", false))
                ? View.VISIBLE : View.GONE);
        timerLayout = findViewById(R.id.llTimer);
        timerOffText = findViewById(R.id.tvTimerOff);
        timerOffText.setTextColor(getResources().getColor(R.color.timerSetColor));
        timer15Text = findViewById(R.id.timerMin15);
        timer30Text = findViewById(R.id.timerMin30);
        timer45Text = findViewById(R.id.timerMin45);
        timer60Text = findViewById(R.id.timerMin60);
        timerDisplay = findViewById(R.id.tvTimer);
        timerDisplay.setVisibility(View.GONE);
        playBackgroundButton = findViewById(R.id.ivPlayBackground);
        playBackgroundButton.setOnClickListener(this);
        musicPlayButton = findViewById(R.id.ivMusicPlay);
        musicPlayButton.setOnClickListener(this);
        context = this;//assign context
        historyDb = new HistoryStore(context);// create HistoryStore object to store history videos
        historyDbHelper = new HistoryDbHelper(context);//create HistoryDbHelper class object
        this.backgroundService = BackgroundService.getInstance(context);
        VideoMusicPlayInBg.appContext = context;
        // The music service object is a shared static instance, created here if it is absent and
        // given this context.
        if (VideoMusicPlayInBg.instance == null) {
            VideoMusicPlayInBg.instance = new VideoMusicPlayInBg();
        }
        this.musicService = VideoMusicPlayInBg.instance;
        // If music playback is already running in the background, it is told to leave the
        // foreground now that the player screen is open.
        if (VideoUtils.isServiceRunning(context, musicService.getClass())) {
            Intent musicIntent = new Intent(this, VideoMusicPlayInBg.class);
            musicIntent.setAction("STOP_FOREGROUND");
            startService(musicIntent);
        }
        Intent intent = getIntent();
        // Intent contract: the int extra "position", defaulting to 0, and the Bundle extra
        // "Bundle" holding the serializable "videos" list.
        currentIndex = intent.getIntExtra("position", 0);
        videoList = (ArrayList<VideoModel>) intent.getBundleExtra("Bundle").getSerializable("videos");
        currentVideo = videoList.get(currentIndex);
        // add the video to the history table unless it is already there
        Cursor historyCursor = historyDbHelper.getReadableDatabase()
                .rawQuery("select * from History where strVideoId=?", new String[]{currentVideo.videoId}, null);
        // Only the row count is needed, so the cursor is closed before the writable database is
        // opened.
        int historyCount = historyCursor.getCount();
        historyCursor.close();
        if (historyCount <= 0) {
            SQLiteDatabase writableDatabase = historyDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("strVideoId", currentVideo.videoId);
            values.put("strFolderName", currentVideo.folderName);
            values.put("strTumbPath", currentVideo.thumbPath);
            values.put("strDisplayName", currentVideo.displayName);
            values.put("strSize", currentVideo.size);
            values.put("strDuration", currentVideo.duration);
            values.put("strDateModification", currentVideo.dateModification);
            values.put("strTitle", currentVideo.title);
            values.put("strVideoUri", currentVideo.videoUri);
            values.put("strResolution", currentVideo.resolution);
            values.put("strOrientation", Integer.valueOf(currentVideo.orientation));
            // An insert failure is only logged, and playback continues without a history row.
            try {
                writableDatabase.insert("History", null, values);
            } catch (Exception e) {
                Log.e("TAG", "Database DataInsert Exception ", e);
            }
        }
        startPosition = 0; // Resume playback at the start
        // playlist and videoList now share one list, so index changes made through either path
        // agree.
        playlist = videoList;
        videoCount = videoList.size();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Starts in fit mode, and the icon and resizeMode are kept consistent with it for the crop
        // cycle.
        playerView.setResizeMode(0);
        cropButton.setImageResource(R.drawable.ic_full);
        resizeMode = 0;
        AppSettings.getInstance(this);
        settingsContext = AppSettings.appContext;
        savedBrightness = settingsContext != null
                ? settingsContext.getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE).getFloat("LAST_BRIGHTNESS", 0.5f)
                : 0.5f;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        playbackSpeed = AppSettings.getInstance(this).getPlaybackSpeed();
        playbackParameters = new PlaybackParameters(playbackSpeed, 1.0f);
        speedLabel.setText(String.format("%sX", playbackSpeed));
        // Writes the loaded speed straight back to settings.
        AppSettings.getInstance(getApplicationContext()).setSpeed(playbackSpeed);
        displayMetrics = new DisplayMetrics();
        // Real metrics include the system bars and are read only here, so rotation does not
        // refresh them. The width is their short side in portrait and their long side in
        // landscape, whichever orientation they were read in.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Upper bound for the volume swipe and the base for its percentage display.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Must run after playerView, titleText, savedBrightness and playbackParameters are set
        // above, because startVideo uses all of them.
        startVideo();
        backButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        speedLabel.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        equalizerButton.setOnClickListener(this);
        speedLabel.setText(String.format("%sX", playbackSpeed));
        // Example: with real metrics 1080 by 2340, portrait gives screenWidth 1080 and a title
        // width of 154 px (1080 / 7); landscape gives 2340 and a full-width title.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setNarrowTitleWidth();
        } else {
            screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setFullTitleWidth();
        }
        if (videoList != null) {
            // Without a list, the title comes from the intent's data URI instead: the last path
            // segment for file URIs, the DISPLAY_NAME column for content URIs, and an empty string
            // otherwise.
            titleText.setText(videoList.get(currentIndex).displayName);
        } else {
            String scheme = getIntent().getData().getScheme();
            if (scheme.equals(ContentResolver.SCHEME_FILE)) {
                titleText.setText(getIntent().getData().getLastPathSegment());
            } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                String videoFileName = "";
                Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    videoFileName = cursor.getString(nameIndex);
                }
                titleText.setText(videoFileName);
            } else {
                titleText.setText("");
            }
        }

        PlayerEventListener playerEventListener = new PlayerEventListener(this);
        // The listener is attached to the player built by startVideo above.
        player.addListener(playerEventListener);
        // Single taps and scrolls go to GestureListener, double taps to DoubleTapListener, and
        // PlayerTouchListener receives this detector for the player view's touches.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureListener());
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener());
        playerView.setClickable(true);
        playerView.setOnTouchListener(new PlayerTouchListener(this, gestureDetector));
        inactivityTimer = new Timer();
        // MinuteTickTask first runs 60 s after launch and then every 60 s.
        inactivityTimer.scheduleAtFixedRate(new MinuteTickTask(this), 60000L, 60000L);
        // The mute icon starts red when the music stream is already at 0.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
            muteButton.setColorFilter(getResources().getColor(R.color.red));
        } else {
            muteButton.setColorFilter(getResources().getColor(R.color.white));
        }
        setupVideoList();
    }

    /**
     * Shown when the user comes back from the overlay settings screen without the permission; the
     * positive button opens that screen again.
     */
    public final void showPermissionDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GO TO SETTINGS",
                (dialog, which) -> requestOverlayPermission(dialog));
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Example: 3725000 ms gives 3725 s, so 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
     * Under an hour the hours are dropped, so 65000 ms gives "01:05".
     */
    public final String formatTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000);
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Above 1.0x it steps down by 10, otherwise by 5, with a floor: 110 becomes 100, 100 becomes
     * 95, and 25 drops to 20, which is below 24, so it goes back to 25. The result is applied
     * through setPlaybackSpeed.
     */
    public final void decreaseSpeed(AtomicInteger speed) {
        if (speed.get() > 100) {
            speed.set(speed.get() - 10);
        } else {
            speed.set(speed.get() - 5);
            if (speed.get() < 24) {
                speed.set(speed.get() + 5);
            }
        }
        setPlaybackSpeed(speed.get());
    }

    /**
     * From 1.0x up it steps by 10 with a ceiling: 400 rises to 410, which is above 401, so it goes
     * back to 400. Below 100 it steps by 5, so 95 becomes 100.
     */
    public final void increaseSpeed(AtomicInteger speed) {
        if (speed.get() >= 100) {
            speed.set(speed.get() + 10);
            if (speed.get() > 401) {
                speed.set(speed.get() - 10);
            }
        } else {
            speed.set(speed.get() + 5);
        }
        setPlaybackSpeed(speed.get());
    }

    /**
     * Creates a fresh adapter over videoList with the current index and attaches it in a
     * horizontal, single-row grid.
     */
    public final void setupVideoList() {
        if (videoAdapter != null) {
            videoAdapter = null;
        }
        videoAdapter = new VideoListAdapter(context, videoList, currentIndex, new VideoSelectListener() {
            // Releases the playing instance, because startVideo builds a new player without
            // releasing one. currentVideo is updated afterwards so later position saves use the
            // picked video's id.
            @Override
            public void onVideoSelected(ArrayList<VideoModel> arrayList, VideoModel videoModel, int position) {
                if (player != null) {
                    player.stop(false);
                    player.release();
                }
                currentIndex = position;
                startVideo();
                currentVideo = videoModel;
            }

            @Override
            public void showVideoOptions(ArrayList<VideoModel> arrayList, VideoModel videoModel, int i) {

            }
        });
        videoListView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        videoListView.setAdapter(videoAdapter);
    }

    /**
     * If the background service is running, its shared instance is destroyed first. The activity
     * then forces portrait and passes the current video and position in milliseconds to the
     * service. Leaving through onBackPressed saves the position and releases the player.
     */
    public final void startBackgroundPlayback() {
        if (VideoUtils.isServiceRunning(context, backgroundService.getClass())) {
            backgroundService.onDestroy();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        Intent intent = new Intent(this, backgroundService.getClass());
        Bundle _bundle = new Bundle();
        _bundle.putSerializable("videoModel", currentVideo);
        intent.putExtra("Bundle", _bundle);
        intent.putExtra("currentPosition", player.getCurrentPosition());
        startService(intent);
        onBackPressed();
    }

    /**
     * Stops both background services if they run, then sends the whole list, the current index and
     * the position with the START_FOREGROUND action. onCreate sends STOP_FOREGROUND when the
     * player screen reopens. Leaving through onBackPressed saves the position and releases the
     * player.
     */
    public void startMusicPlayback() {
        if (VideoUtils.isServiceRunning(context, backgroundService.getClass())) {
            backgroundService.onDestroy();
        }
        if (VideoUtils.isServiceRunning(context, musicService.getClass())) {
            musicService.onDestroy();
        }
        Intent intent = new Intent(this, musicService.getClass());
        Bundle _bundle = new Bundle();
        _bundle.putSerializable("videoList", videoList);
        intent.putExtra("Bundle", _bundle);
        intent.putExtra("videoPosition", currentIndex);
        intent.putExtra("currentPosition", player.getCurrentPosition());
        intent.setAction("START_FOREGROUND");
        startService(intent);
        onBackPressed();
    }

    /**
     * Counts down timerMinutes, for example 15 gives 900000 ms, ticking once a second.
     */
    public final void startSleepTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(timerMinutes), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerDisplay.setVisibility(View.VISIBLE);
                // Formats the remaining time as hours, minutes and seconds; for example, 899000 ms
                // shows "00:14:59".
                timerDisplay.setText(String.format("%02d:%02d:%02d", (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24),
                        (int) ((millisUntilFinished / (1000 * 60)) % 60),
                        (int) (millisUntilFinished / 1000) % 60));
            }

            @Override
            public void onFinish() {
                timerDisplay.setVisibility(View.GONE);
                // Leaves through onBackPressed so the position is saved as on a manual back press.
                onBackPressed();
            }
        }.start();
    }

    /**
     * Landscape title width: the whole screenWidth.
     */
    public final void setFullTitleWidth() {
        ViewGroup.LayoutParams params = titleText.getLayoutParams();
        params.width = screenWidth;
        titleText.setLayoutParams(params);
    }

    /**
     * Portrait title width: one seventh of screenWidth.
     */
    public final void setNarrowTitleWidth() {
        ViewGroup.LayoutParams params = titleText.getLayoutParams();
        params.width = screenWidth / 7;
        titleText.setLayoutParams(params);
    }

    @Override
    public void finish() {
        super.finish();
        if (player != null) {
            player.release();
        }
        if (inactivityTimer != null) {
            inactivityTimer.cancel();
            inactivityTimer = null;
        }
    }

    /**
     * Handles the return from the overlay settings screen. Code 1234 resumes background playback
     * and 1235 resumes music playback when the permission is now granted; otherwise the permission
     * dialog is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1234) {
            if (Settings.canDrawOverlays(this)) {
                // You have permission
                startBackgroundPlayback();
            } else {
                // You couldn't grant the required permission
                showPermissionDialog();
            }
        }
        if (requestCode == 1235) {
            if (Settings.canDrawOverlays(this)) {
                // You have permission
                startMusicPlayback();
            } else {
                // You couldn't grant the required permission
                showPermissionDialog();
            }
        }
    }

    /**
     * Recomputes screenWidth from the metrics read in onCreate and resizes the title for the new
     * orientation. The switch below applies the same width rule a second time.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setNarrowTitleWidth();
        } else {
            screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setFullTitleWidth();
        }
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullTitleWidth();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setNarrowTitleWidth();
                break;
        }
    }

    /**
     * Releases the player and cancels the minute timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (inactivityTimer != null) {
            inactivityTimer.cancel();
        }
    }

    /**
     * A locked screen is unlocked on pause, so the activity comes back with its controls visible,
     * and playback is paused.
     */
    @Override
    public void onPause() {
        if (isLocked) {
            toggleLock();
        }
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppSettings.getInstance(getApplicationContext()).isRepeatOn();
    }

    /**
     * Resets every timer option to white and then highlights the tapped one. Off cancels a running
     * timer and resets timerMinutes to 0. Picking the length already running leaves that timer
     * untouched. The panel closes after every tap.
     */
    public void onTimerSet(View v) {
        timerOffText.setTextColor(getResources().getColor(R.color.white));
        timer15Text.setTextColor(getResources().getColor(R.color.white));
        timer30Text.setTextColor(getResources().getColor(R.color.white));
        timer45Text.setTextColor(getResources().getColor(R.color.white));
        timer60Text.setTextColor(getResources().getColor(R.color.white));
        switch (v.getId()) {
            case R.id.tvTimerOff:
                timerOffText.setTextColor(getResources().getColor(R.color.timerSetColor));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    timerDisplay.setVisibility(View.GONE);
                    timerMinutes = 0;
                }
                break;
            case R.id.timerMin15:
                timer15Text.setTextColor(getResources().getColor(R.color.timerSetColor));
                if (timerMinutes != 15) {
                    timerMinutes = 15;
                    startSleepTimer();
                }
                break;
            case R.id.timerMin30:
                timer30Text.setTextColor(getResources().getColor(R.color.timerSetColor));
                if (timerMinutes != 30) {
                    timerMinutes = 30;
                    startSleepTimer();
                }
                break;
            case R.id.timerMin45:
                timer45Text.setTextColor(getResources().getColor(R.color.timerSetColor));
                if (timerMinutes != 45) {
                    timerMinutes = 45;
                    startSleepTimer();
                }
                break;
            case R.id.timerMin60:
                timer60Text.setTextColor(getResources().getColor(R.color.timerSetColor));
                if (timerMinutes != 60) {
                    timerMinutes = 60;
                    startSleepTimer();
                }
                break;
        }
        timerLayout.setVisibility(View.GONE);
    }

    /**
     * Turns taps and scrolls on the player view into controller toggling, volume, brightness and
     * seeking.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {
        public boolean isHorizontalScroll, startedOnRightSide, firstScroll;
        /**
         * Position when the gesture began. Each scroll event measures from the down event, not
         * from the previous event, so seeking from this base keeps offsets from compounding.
         */
        public long seekBase;

        public GestureListener() {
        }

        /**
         * Resets the per-gesture state for the next scroll and toggles the controller based on
         * whether the player view is activated.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            firstScroll = true;
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (playerView.isActivated()) {
                    playerView.hideController();
                } else {
                    playerView.showController();
                }
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        /**
         * A single tap closes the timer panel and the video list.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            timerLayout.setVisibility(View.GONE);
            videoListView.setVisibility(View.GONE);
            return false;
        }

        /**
         * e1 is the gesture's down event, so vDistance and hDistance are totals since the finger
         * went down, positive when the finger moves up or left.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float x = e1.getX();
            float vDistance = e1.getY() - e2.getY();
            float hDistance = x - e2.getX();
            // Direction, side and the position a seek starts from are fixed on the first scroll
            // event of a gesture and kept until the next onDown. A swipe that starts vertical
            // stays a volume or brightness change even if it drifts sideways. Example: with
            // screenWidth 1080, a touch at x 700 is right of 540, so it drives volume.
            if (firstScroll) {
                // The first event's step sizes decide the direction: a tie counts as horizontal.
                isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                startedOnRightSide = x > screenWidth / 2f;
                seekBase = player.getCurrentPosition();
                firstScroll = false;
            }
            if (!isHorizontalScroll) {
                // Fraction of the view height swiped, for example 360 px up on a 1080 px view
                // gives 0.333.
                float ratio = vDistance / playerView.getHeight();
                if (!isLocked) {
                    if (startedOnRightSide) {
                        // increase or decrease volume
                        if (startVolume == -1) {
                            // Read only once, when startVolume is still -1, so later events in the
                            // swipe offset from that value; a negative reading is raised to 0.
                            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (startVolume < 0) {
                                startVolume = 0;
                            }
                        }
                        // Example: maxVolume 15, startVolume 5, ratio 0.333: 0.333 × 15 = 4.995
                        // truncates to 4, so the target is 9, clamped to 0..15.
                        int targetVolume = startVolume + (int) (ratio * maxVolume);
                        if (targetVolume > maxVolume) {
                            targetVolume = maxVolume;
                        } else if (targetVolume < 0) {
                            targetVolume = 0;
                        }
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
                        // Example: 9 of 15 gives 60, shown as "60%"; 0 shows "off" with the muted
                        // icon.
                        int volumePercentage = (int) (targetVolume * 1d / maxVolume * 100);
                        String target = (volumePercentage == 0) ? "off" : volumePercentage + "%";
                        volumeIcon.setImageResource(volumePercentage == 0 ? R.drawable.ic_volume_off_white : R.drawable.ic_volume_up_white);
                        brightnessBox.setVisibility(View.GONE);
                        volumeBox.setVisibility(View.VISIBLE);
                        volumeText.setVisibility(View.VISIBLE);
                        volumeText.setText(target);
                        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
                            muteButton.setColorFilter(getResources().getColor(R.color.red));
                        } else {
                            muteButton.setColorFilter(getResources().getColor(R.color.white));
                        }
                        AppSettings.getInstance(getApplicationContext());
                        // The volume actually in effect after the change is read back and stored
                        // as LAST_VOLUME. commit writes synchronously on each scroll event.
                        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        SharedPreferences.Editor editor = AppSettings.appContext
                                .getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE).edit();
                        editor.putInt("LAST_VOLUME", streamVolume);
                        editor.commit();
                    } else {
                        // adjust screen brightness
                        if (initialBrightness < 0) {
                            // A window with no brightness override reports a negative value, so
                            // any value of 0 or less is treated as 0.5, and positive values below
                            // 0.01 are raised to 0.01.
                            initialBrightness = getWindow().getAttributes().screenBrightness;
                            if (initialBrightness <= 0.00f) {
                                initialBrightness = 0.50f;
                            } else if (initialBrightness < 0.01f) {
                                initialBrightness = 0.01f;
                            }
                        }
                        brightnessBox.setVisibility(View.VISIBLE);
                        WindowManager.LayoutParams lpa = getWindow().getAttributes();
                        // Example: starting at 0.5, a swipe up of 0.2 of the height gives 0.7,
                        // shown as "70%". The result is clamped to 0.01..1.0.
                        lpa.screenBrightness = initialBrightness + ratio;
                        if (lpa.screenBrightness > 1.0f) {
                            lpa.screenBrightness = 1.0f;
                        } else if (lpa.screenBrightness < 0.01f) {
                            lpa.screenBrightness = 0.01f;
                        }
                        brightnessText.setText((int) (lpa.screenBrightness * 100) + "%");
                        getWindow().setAttributes(lpa);

                        AppSettings.getInstance(getApplicationContext());
                        SharedPreferences.Editor editor = AppSettings.appContext
                                .getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE).edit();
                        // Stored as LAST_BRIGHTNESS, which onCreate reads back into
                        // savedBrightness on the next launch.
                        editor.putFloat("LAST_BRIGHTNESS", lpa.screenBrightness);
                        editor.commit();
                    }
                }
            } else if (!isLocked) {
                // seek by horizontal swipe
                float ratio = -hDistance / playerView.getWidth();
                // Example: a 540 px swipe right on a 1080 px view gives ratio 0.5. From 60000 ms
                // in a 600000 ms video, maxSeek is min(50000, 540000) = 50000, so the player seeks
                // 25000 ms forward to 85000, shown as "+25s", "01:25/" and "10:00".
                long position = seekBase;
                long duration = player.getDuration();
                long maxSeek = Math.min(50 * 1000, duration - position);
                long increase = (long) (ratio * maxSeek);
                long seekTo = position + increase;
                if (seekTo > duration) {
                    seekTo = duration;
                } else if (seekTo <= 0) {
                    increase = -position;
                    seekTo = 0;
                }
                // The cast applies before the division, so offsets under 1000 ms give 0 and no
                // seek takes place.
                int seekTime = (int) increase / 1000;
                if (seekTime != 0) {
                    fastForwardBox.setVisibility(View.VISIBLE);
                    fastForwardText.setText((seekTime > 0 ? "+" : "") + seekTime + "s");
                    fastForwardTargetText.setText(formatTime(seekTo) + "/");
                    fastForwardAllText.setText(formatTime(duration));
                    player.seekTo(seekTo);
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.e("Fling", "onFling: ");
            return false;
        }
    }

    /**
     * Double taps only. A single tap confirmed after the double-tap window is left unconsumed.
     */
    public class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!isLocked) {
                float doubleTapPosition = e.getX();
                // The right half of screenWidth triggers the fast-forward control and the left
                // half the rewind control, with the same effect as pressing those buttons.
                ImageView action = (doubleTapPosition > screenWidth / 2f) ? fastForwardButton : rewindButton;

                action.performClick();
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
