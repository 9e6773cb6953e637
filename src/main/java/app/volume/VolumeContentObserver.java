/*
 * Tracks the music stream volume as a ratio in [0, 1] and forwards it to subscribers whenever a
 * content change alters it. onChange computes the ratio and compares it with the last value kept
 * in the volume field. Only when they differ does it store the new ratio and call pushVolume,
 * which hands it to the dispatcher and to each registered subscriber's publisher.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import dispatch.SubscriberRegistry;
import dispatch.VolumeDispatcher;

import subscriber.VolumeSubscriber;

public final class VolumeContentObserver extends ContentObserver {
    public final Context context;
    public final VolumeListener listener;
    public final VolumeTarget target;
    public final AudioManager audioManager;
    /**
     * Last pushed ratio. It starts at the default 0, so a first change that still reads 0 pushes
     * nothing.
     */
    public float volume;

    public VolumeContentObserver(Handler handler, Context context, VolumeListener listener, VolumeTarget target) {
        // The handler decides which thread onChange runs on.
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
        this.target = target;
    }

    public final float getVolumeRatio() {

        // The music stream gives both the level and the maximum.
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Ratio of the current music volume to its maximum, clamped to [0, 1]
        float ratio;
        // Example: level 7 of a maximum of 15 gives about 0.467. A maximum or level of 0 gives 0.
        if (streamMaxVolume > 0 && currentVolume > 0) {
            ratio = (float) currentVolume / streamMaxVolume;
            if (ratio > 1.0F) {
                ratio = 1.0F;
            }
        } else {
            ratio = 0.0F;
        }
        return ratio;
    }

    public final void pushVolume() {
        float newVolume = this.volume;
        // The target must be a VolumeDispatcher, or this cast throws ClassCastException.
        VolumeDispatcher dispatcher = (VolumeDispatcher) target;
        dispatcher.volume = newVolume;
        // The registry is set lazily from the shared SubscriberRegistry instance on the first
        // push.
        if (dispatcher.registry == null) {
            dispatcher.registry = SubscriberRegistry.instance;
        }
        for (VolumeSubscriber subscriber : dispatcher.registry.getSubscribers()) {
            subscriber.publisher.setVolume(newVolume);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float newVolumeRatio = getVolumeRatio();

        // Exact float comparison, so any different reading counts as a change.
        boolean changed = (newVolumeRatio != volume);
        if (changed) {
            volume = newVolumeRatio;
            pushVolume();
        }
    }
}
