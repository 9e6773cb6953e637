/*
 * Adds an image URL to AdLinkInfo's type and link, so AdLinkOpener can open a tile.
 */
package qc;

import adlink.AdLinkInfo;

/** A promotion tile of the stored config: its image and the link it opens. */
public class SplashItem extends AdLinkInfo {
    public String imageUrl;
}
