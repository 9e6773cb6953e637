/*
 * Shows an overlay player. onStartCommand reads a VideoModel from the intent's "Bundle" extra,
 * builds an ExoPlayer for its URI, resumes at "currentPosition" and adds a small window in the
 * bottom-end corner. The close button stops the service, and onDestroy removes the window and
 * releases the player. After onCreate runs, the static instance points at the service the system
 * created.
 */
package com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.VideoBackService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sollevio.mvvideomaster.R;

import x5.VideoModel;

/** Plays one video in a small floating window while the app is in the background. */
public class BackgroundService extends Service {
    public static BackgroundService instance;
    public WindowManager windowManager;
    public View floatingView;
    public SimpleExoPlayer player;

    public static BackgroundService getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This lets getInstance and outside callers reach the service that is actually running.
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Expects a "Bundle" extra that holds a serializable VideoModel under "videoModel".
        // Without it this line throws.
        VideoModel video = (VideoModel) intent.getBundleExtra("Bundle").getSerializable("videoModel");
        // Each start builds a new player and window without touching the old ones. That is why
        // callers run onDestroy on the running instance before starting it again.
        player = new SimpleExoPlayer.Builder(this).build();
        player.setMediaItem(MediaItem.fromUri(Uri.parse(video.videoUri)));
        player.prepare();
        // The seek comes after prepare so playback resumes where the caller left off. The position
        // defaults to 0 when the extra is absent.
        player.seekTo(intent.getLongExtra("currentPosition", 0));
        player.setPlayWhenReady(true);
        floatingView = LayoutInflater.from(this).inflate(R.layout.background_service_window, null);
        ((PlayerView) floatingView.findViewById(R.id.bgServicePlayer)).setPlayer(player);
        floatingView.findViewById(R.id.bgServiceClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        // Converts dp to pixels. The 240 by 135 dp box is 16:9; at density 2.0 it becomes 480 by
        // 270 px.
        float density = getResources().getDisplayMetrics().density;
        // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlays, and older versions
        // use TYPE_PHONE; both need the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE sends
        // key input to whatever is underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams((int) (240 * density), (int) (135 * density),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);
        // With START_NOT_STICKY the system does not recreate a killed service with a null intent,
        // which the extra lookup above could not handle.
        return START_NOT_STICKY;
    }

    /** Also called directly by the player and the list on the running instance before they start it again. */
    @Override
    public void onDestroy() {
        // Each field is set to null after cleanup, so a second call, whether direct or from the
        // system, skips what is already gone.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            floatingView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
