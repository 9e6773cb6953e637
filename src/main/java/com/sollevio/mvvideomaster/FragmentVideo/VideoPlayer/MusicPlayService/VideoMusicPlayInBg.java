/*
 * Plays the videos of a list through ExoPlayer with no display surface attached, controlled only
 * through start intents since onBind returns null. A START_FOREGROUND intent stores the list,
 * index and start position, builds the player with preparePlayer and sets up a custom notification
 * whose buttons send ACTION_PREV_PLAY, ACTION_PLAY, ACTION_PAUSE, ACTION_NEXT_PLAY and
 * STOP_FOREGROUND back to this service. Those later intents work on the stored fields: Next and
 * Previous rebuild the player at a new index, Play and Pause toggle it, and loadThumbnail reposts
 * the notification. One RemoteViews made in onCreate is shared by all of them, so its icon states
 * carry over between updates.
 */
package com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.MusicPlayService;

import a6.ServiceCallback;
import a6.ThumbnailCallback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.sollevio.mvvideomaster.R;

import c6.AppSettings;

import com.google.android.exoplayer2.source.MediaSource;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.MediaItem;

import java.util.ArrayList;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import t5.VideoUtils;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import com.google.android.exoplayer2.util.Util;

import x5.VideoModel;

public class VideoMusicPlayInBg extends Service {
    public static Context appContext;
    public static VideoMusicPlayInBg instance;
    public SimpleExoPlayer player;
    public PlaybackParameters audioSettings;
    public long resumePosition;
    public RemoteViews notificationView;
    public ArrayList<VideoModel> videoList;
    public int videoIndex;
    public String channelId;
    public NotificationManager notificationManager;
    public Notification notification;
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        super.onCreate();
        // Speed comes from AppSettings with pitch fixed at 1.0, and it is read only here, so a
        // speed changed later takes effect the next time the service is created.
        audioSettings = new PlaybackParameters(AppSettings.getInstance(appContext).getPlaybackSpeed(), 1.0f);
        // Created once and reused by every later update; setContent in START_FOREGROUND binds the
        // builder to this same object.
        notificationView = new RemoteViews(getPackageName(), R.layout.notification_small_video_music);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void preparePlayer() {
        // Any previous player is stopped and released before a new one is built, so repeated calls
        // leave only one player holding resources.
        if (player != null) {
            player.stop(false);
            player.release();
            player = null;
        }

        player = new SimpleExoPlayer.Builder(appContext).build();
        DefaultDataSourceFactory videoSource = new DefaultDataSourceFactory(appContext, Util.getUserAgent(appContext, "TikTok"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The media source reads the file at the uri of the current entry, so videoIndex must
        // already point inside videoList when this runs.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(videoSource, extractorsFactory).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoList.get(videoIndex).videoUri)));
        player.setMediaSource(mediaSource);
        player.prepare();
        // Playback starts as soon as the player is ready, so the notification is switched here to
        // show Pause and hide Play.
        player.setPlayWhenReady(true);
        notificationView.setViewVisibility(R.id.ivPlay, View.GONE);
        notificationView.setViewVisibility(R.id.ivPause, View.VISIBLE);
        player.setPlaybackParameters(audioSettings);
        // resumePosition is in milliseconds, as seekTo expects; 0 plays from the start.
        player.seekTo(resumePosition);
        // With repeat off the single item reaches STATE_ENDED, where the listener below loops it,
        // so the service never advances to the next video by itself.
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        Player.EventListener listener = new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException cause) {
                if (player != null && player.isPlaying()) {
                    player.stop(false);
                }
                // The toast shows on every error, whether or not playback was running.
                Toast.makeText(appContext, "Video format not supported", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // playback ended, start over
                if (playbackState == Player.STATE_ENDED) {
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                }
            }
        };
        player.addListener(listener);
    }

    @Override
    public int onStartCommand(Intent playerService, int flags, int startId) {
        // Only START_FOREGROUND reads the list, index and start position from the intent. All
        // other actions reuse the values stored by it. A sticky restart after the system killed
        // the service brings no intent, and then there is nothing to do.
        if (playerService == null) return START_STICKY;
        if ("START_FOREGROUND".equals(playerService.getAction())) {


            Bundle bundle = playerService.getBundleExtra("Bundle");
            videoList = (ArrayList<VideoModel>) bundle.getSerializable("videoList");
            // Index and start position default to 0 when these extras are missing.
            videoIndex = playerService.getIntExtra("videoPosition",0);
            resumePosition = playerService.getLongExtra("currentPosition", 0);


            preparePlayer();
            ///notification creation
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The package name serves as the channel id; the channel is created only on Android O
            // and later, where NotificationChannel exists, and creating it again with the same id
            // on a later START_FOREGROUND does not add a second channel.
            channelId = getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Player Notification", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Player Notifications");
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(appContext, channelId);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
            notificationBuilder.setContent(notificationView);

            // All five PendingIntents use request code 0 but carry different actions, so the
            // system keeps them as separate intents instead of reusing one; each tap comes back as
            // a new onStartCommand call with that action.
            Intent buttonIntent = new Intent(this, VideoMusicPlayInBg.class);
            notificationView.setOnClickPendingIntent(R.id.ivPrevioue, PendingIntent.getService(getApplicationContext(), 0, new Intent(buttonIntent).setAction("ACTION_PREV_PLAY"), 0));
            notificationView.setOnClickPendingIntent(R.id.ivPlay, PendingIntent.getService(getApplicationContext(), 0, new Intent(buttonIntent).setAction("ACTION_PLAY"), 0));
            notificationView.setOnClickPendingIntent(R.id.ivPause, PendingIntent.getService(getApplicationContext(), 0, new Intent(buttonIntent).setAction("ACTION_PAUSE"), 0));
            notificationView.setOnClickPendingIntent(R.id.ivNext, PendingIntent.getService(getApplicationContext(), 0, new Intent(buttonIntent).setAction("ACTION_NEXT_PLAY"), 0));
            notificationView.setOnClickPendingIntent(R.id.ivClose, PendingIntent.getService(getApplicationContext(), 0, new Intent(buttonIntent).setAction("STOP_FOREGROUND"), 0));
            VideoUtils.fetchThumbnail(appContext, Uri.parse(videoList.get(videoIndex).videoUri), new ServiceCallback(this));
        } else {

            if ("ACTION_NEXT_PLAY".equals(playerService.getAction()) && videoList != null) {
                // Wraps around: with 3 videos, Next from index 2 goes to 3 and is reset to 0.
                videoIndex++;
                if (videoIndex >= videoList.size()) videoIndex = 0;
                preparePlayer();
                loadThumbnail();
            } else if ("ACTION_PLAY".equals(playerService.getAction())) {
                // Play and Pause do nothing until a player exists, Next and Previous until a
                // list is stored.
                if (player != null) {
                    player.setPlayWhenReady(true);
                    notificationView.setViewVisibility(R.id.ivPlay, View.GONE);
                    notificationView.setViewVisibility(R.id.ivPause, View.VISIBLE);
                    loadThumbnail();
                }
            } else if ("ACTION_PAUSE".equals(playerService.getAction())) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    notificationView.setViewVisibility(R.id.ivPause, View.GONE);
                    notificationView.setViewVisibility(R.id.ivPlay, View.VISIBLE);
                    loadThumbnail();
                }
            } else if ("ACTION_PREV_PLAY".equals(playerService.getAction()) && videoList != null) {
                videoIndex--;
                // Previous from index 0 becomes -1 and wraps to size - 1, e.g. 2 for a list of 3.
                if (videoIndex < 0) videoIndex = videoList.size() - 1;
                preparePlayer();
                loadThumbnail();
            } else if ("STOP_FOREGROUND".equals(playerService.getAction())) {
                if (player != null) {
                    player.stop(false);
                    player.release();
                    player = null;
                }
                // stopForeground(true) also removes the notification, and stopSelf then ends the
                // service; the method still returns START_STICKY below.
                stopForeground(true);
                stopSelf();
                stopService(new Intent(this, VideoMusicPlayInBg.class));
            }
        }

        return START_STICKY;
    }

    public final void loadThumbnail() {
        // The frame is fetched asynchronously, and title and bitmap are read when the callback
        // runs, so they match the index current at that moment.
        VideoUtils.fetchThumbnail(appContext, Uri.parse(videoList.get(videoIndex).videoUri), new ThumbnailCallback() {
            @Override
            public void onThumbnailLoaded(Bitmap bitmap) {
                notificationView.setTextViewText(R.id.tvVideoName, videoList.get(videoIndex).title);
                notificationView.setImageViewBitmap(R.id.thumbnailVideo, bitmap);
                if (notificationManager != null && notification != null) {
                    // Reposting under id 101 makes the changed RemoteViews, including the Play and
                    // Pause visibility, show up; it is skipped until both notificationManager and
                    // notification are set.
                    notificationManager.notify(101, notification);
                }
            }
        });
    }

}
