/*
 * Wraps one VolumeListener. SubscriberRegistry keeps a list of these.
 */
package subscriber;

import app.volume.VolumeListener;

public class VolumeSubscriber {
    public final VolumeListener publisher;

    public VolumeSubscriber(VolumeListener publisher) {
        this.publisher = publisher;
    }
}
