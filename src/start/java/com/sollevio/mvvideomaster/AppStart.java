/*
 * Drives the app end to end inside one Robolectric test: after each screen it polls the main
 * looper for the next activity start and launches that activity with the same intent, so its
 * extras carry over. The media folder property must be set before the content provider is
 * registered under the MediaStore authority, and the server is stopped in a finally block whatever
 * happens.
 */
package com.sollevio.mvvideomaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.sollevio.mvvideomaster.SplashExit.activity.SplashActivity;
import com.sollevio.mvvideomaster.SplashExit.activity.StartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import adconfig.AdConfigServer;
import mediastore.FolderMediaStore;

/**
 * The start command (README): runs the app as its host does, under Robolectric. It starts the
 * ad-config stand-in, registers the media-store stand-in on a folder of sample files it makes
 * (target/start-media), launches SplashActivity, follows the app to StartActivity and saves a picture
 * of each screen it reaches under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Counts saved screenshots; the count numbers the file names so they sort in visiting order
     * and never overwrite each other.
     */
    int shown;

    @Test
    public void start() throws Exception {
        HttpServer server = AdConfigServer.start(0, AdConfigServer.config());
        for (String sample : new String[]{"Camera/clip1.mp4", "Camera/clip2.mp4", "Movies/film.mkv"}) {
            File file = new File("target/start-media/" + sample);
            file.getParentFile().mkdirs();
            // Empty files are enough for the folder listing, and createNewFile leaves a file from
            // an earlier run in place.
            file.createNewFile();
        }
        System.setProperty(FolderMediaStore.FOLDER_PROPERTY, new File("target/start-media").getAbsolutePath());
        Robolectric.setupContentProvider(FolderMediaStore.class, MediaStore.AUTHORITY);
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            while (true) {
                show(screen);
                if (screen instanceof StartActivity) break;
                Intent next = null;
                // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten
                // seconds in all, give posted or delayed starts time to fire.
                for (int i = 0; i < 1000 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                    next = shadowOf(screen).getNextStartedActivity();
                }
                // Stopping without a next activity, or with an intent that names no component,
                // fails the run with the last screen in the message.
                if (next == null || next.getComponent() == null) throw new AssertionError("the app stopped at " + screen + ", next: " + next);
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop(0);
        }
    }

    void show(Activity screen) throws Exception {
        // Idling first runs pending layout and posted work, so the picture matches what the screen
        // would show; the bitmap takes the decor view's current width and height.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = "target/screen-" + ++shown + "-" + screen.getClass().getSimpleName() + ".png";
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + shown + ": " + screen.getClass().getSimpleName() + " -> " + file);
    }
}
