/*
 * Base of SplashItem. AdLinkOpener trims openLink before parsing it.
 */
package adlink;

/** A link to open: type "app" is a store page, anything else opens in the browser. */
public class AdLinkInfo {
    public String type;
    public String openLink;
}
