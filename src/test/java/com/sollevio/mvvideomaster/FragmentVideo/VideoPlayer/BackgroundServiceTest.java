/*
 * Starts BackgroundService through Robolectric with a serialized VideoModel and a start position
 * of 4000 ms, then checks the service's windows and player. start() builds the intent that every
 * test uses and keeps the controller so that a test can call destroy later. The window list is
 * read from the shadow of the service's own window manager. BackgroundService keeps a static
 * instance, so reset() clears it after each test and no service leaks into the next one.
 */
package com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.sollevio.mvvideomaster.R;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import x5.VideoModel;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private ServiceController<BackgroundService> controller;

    private BackgroundService start() {
        VideoModel video = new VideoModel();
        video.videoUri = "/sdcard/clip.mp4";
        Bundle bundle = new Bundle();
        // The service reads the model from the "Bundle" extra under "videoModel". The position
        // goes in as a long and is asserted back as 4000.
        bundle.putSerializable("videoModel", video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundService.class)
                .putExtra("Bundle", bundle).putExtra("currentPosition", 4000L);
        // create() runs first, then startCommand(0, 1) delivers the intent with flags 0 and start
        // id 1, which is what starts playback.
        controller = Robolectric.buildService(BackgroundService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    private List<?> windows(BackgroundService service) {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    @After
    public void reset() {
        BackgroundService.instance = null;
    }

    @Test
    public void opensItsWindowAtThePositionAndOnDestroyRemovesIt() {
        BackgroundService service = start();
        assertSame(service, BackgroundService.getInstance(service));
        // A singleton list means exactly one view, the floating view, was added while the service
        // ran.
        assertEquals(Collections.singletonList(service.floatingView), windows(service));
        assertEquals(4000, service.player.getCurrentPosition());
        assertTrue(service.player.getPlayWhenReady());
        controller.destroy();
        assertTrue(windows(service).isEmpty());
        assertNull(service.player);
    }

    @Test
    public void closeButtonStopsTheService() {
        BackgroundService service = start();
        service.floatingView.findViewById(R.id.bgServiceClose).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void onDestroyIsSafeOnAnInstanceThatNeverStarted() {
        // Runs after reset() has cleared the static instance, so onDestroy acts on a service that
        // never got onStartCommand. The test passes as long as nothing throws.
        BackgroundService.getInstance(RuntimeEnvironment.getApplication()).onDestroy();
    }
}
