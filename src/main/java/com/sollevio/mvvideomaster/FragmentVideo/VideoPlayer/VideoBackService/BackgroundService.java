package com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.VideoBackService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Plays one video in a small floating window while the app is in the background. */
public class BackgroundService extends Service {
    public static BackgroundService instance;

    public static BackgroundService getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundService();
        }
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
