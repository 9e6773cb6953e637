/*
 * One shared list of VolumeSubscriber objects. getSubscribers returns the live ArrayList itself,
 * so callers add to and remove from it directly.
 */
package dispatch;

import java.util.List;
import java.util.ArrayList;

import subscriber.VolumeSubscriber;

public class SubscriberRegistry {
    public static final SubscriberRegistry instance = new SubscriberRegistry();

    private final List<VolumeSubscriber> subscribers = new ArrayList<>();

    public List<VolumeSubscriber> getSubscribers() {
        return subscribers;
    }
}
