/*
 * Holds a volume value and the subscriber registry, and has no methods of its own.
 */
package dispatch;

import app.volume.VolumeTarget;

public class VolumeDispatcher implements VolumeTarget {
    public float volume;
    public SubscriberRegistry registry;
}
