/*
 * Plain holder with one string per field of a stored native-ad entry. Nothing here parses or
 * checks it.
 */
package admodel;

/** One entry of the stored failedBigNative config. */
public class NativeAdData {
    public String title;
    public String subtitle;
    public String banners;
    public String openLink;
    public String type;
    public String logo;
    public String description;
    public String callToAction;
}
