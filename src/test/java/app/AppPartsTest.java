/*
 * Unit tests for small helpers: Lottie image and font asset holders with and without a host view,
 * the Glide identity transform, and the volume observer that publishes the stream volume as a
 * fraction of its maximum. The volume test registers a subscriber in the shared SubscriberRegistry
 * singleton, and tearDown removes it so later tests do not receive its values.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import app.asset.FontAssets;
import app.asset.ImageAssets;
import app.transform.IdentityTransform;
import app.volume.VolumeContentObserver;
import dispatch.SubscriberRegistry;
import dispatch.VolumeDispatcher;
import subscriber.VolumeSubscriber;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<Float> published = new ArrayList<>();
    /**
     * Every published volume ratio is appended to published, so the test can check both the values
     * and how many were sent.
     */
    private final VolumeSubscriber subscriber = new VolumeSubscriber(published::add);

    @After
    public void tearDown() {
        SubscriberRegistry.instance.getSubscribers().remove(subscriber);
    }

    @Test
    public void insideViewAddsFolderSlashAndPutsBitmapOnAsset() {
        LottieImageAsset asset = new LottieImageAsset(1, 1, "img_0", "a.png", "");
        View view = new View(ctx);
        ImageAssets images = new ImageAssets(view, "images", null, Collections.singletonMap("img_0", asset));
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Given "images" without a trailing slash, the holder's folder ends with one.
        assertEquals("images/", images.imageFolder);
        assertSame(bitmap, images.putBitmap("img_0", bitmap));
        assertSame(bitmap, asset.getBitmap());
        assertSame(ctx.getAssets(), new FontAssets(view).assets);
    }

    @Test
    public void outsideViewKeepsEmptyMapAndNoAssets() {
        // With no view, the context is null, the image map stays empty although an asset was
        // passed, and FontAssets holds no AssetManager.
        ImageAssets images = new ImageAssets(null, "images/", null,
                Collections.singletonMap("img_0", new LottieImageAsset(1, 1, "img_0", "a.png", "")));
        assertEquals("images/", images.imageFolder);
        assertTrue(images.images.isEmpty());
        assertNull(images.context);
        assertNull(new FontAssets(null).assets);
    }

    @Test
    public void identityTransformReturnsSameResourceAndLeavesKey() throws Exception {
        Resource<String> resource = new SimpleResource<>("x");
        assertSame(resource, new IdentityTransform<String>().transform(ctx, resource, 10, 10));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The clone is taken before the update, so its digest is SHA-256 of no input; equal bytes
        // afterwards show the transform adds nothing to the cache key.
        byte[] empty = ((MessageDigest) digest.clone()).digest();
        IdentityTransform.IDENTITY.updateDiskCacheKey(digest);
        assertArrayEquals(empty, digest.digest());
    }

    @Test
    public void observerPublishesChangedRatioOnceAndZeroForZeroMax() {
        SubscriberRegistry.instance.getSubscribers().add(subscriber);
        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadow = shadowOf(audio);
        VolumeDispatcher dispatcher = new VolumeDispatcher();
        VolumeContentObserver observer = new VolumeContentObserver(new Handler(), ctx, null, dispatcher);
        shadow.setStreamMaxVolume(10);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Two onChange calls at the same volume publish one value: 5 of a maximum of 10 gives 0.5,
        // and the unchanged second reading is not sent again.
        observer.onChange(false);
        observer.onChange(false);
        assertEquals(Collections.singletonList(0.5f), published);
        assertEquals(0.5f, dispatcher.volume, 0f);
        // With a maximum of 0 the volume is still 5, so the published 0 shows that a zero maximum
        // yields 0 rather than a quotient.
        shadow.setStreamMaxVolume(0);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        observer.onChange(false);
        assertEquals(0f, published.get(1), 0f);
        assertEquals(2, published.size());
    }
}
