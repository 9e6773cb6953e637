/*
 * Plain serializable record of a folder's name, path and video count.
 */
package app.video.folder;

import java.io.Serializable;

public class FolderInfo implements Serializable {
    public String name;
    public String path;
    public int videoCount = 0;
}
