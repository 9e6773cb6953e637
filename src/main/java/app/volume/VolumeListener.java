/*
 * Callback that takes a float volume. VolumeSubscriber holds one as its publisher.
 */
package app.volume;

public interface VolumeListener {
    void setVolume(float volume);
}
