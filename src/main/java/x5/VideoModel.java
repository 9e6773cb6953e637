/*
 * Plain data holder whose Serializable interface lets a list of these travel in an Intent Bundle,
 * as the player tests do with putSerializable.
 */
package x5;

import java.io.Serializable;

/** One video of the device's media store; videoUri is the address the players open. */
public class VideoModel implements Serializable {
    public String videoId;
    public String title;
    public String displayName;
    public String folderName;
    public String thumbPath;
    public String size;
    public String duration;
    public String dateModification;
    public String videoUri;
    public String resolution;
    public int orientation;
}
