/*
 * Callback asking its implementer to reload its list of videos.
 */
package t5;

public interface VideoListener {
    void refreshVideos();
}
