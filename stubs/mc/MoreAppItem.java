/* Stand-in for the ad SDK's more-apps entry: one promoted app of the stored ad config, and the link it opens. */
package mc;

import adlink.AdLinkInfo;

public class MoreAppItem extends AdLinkInfo {
    public String name;
    public String logoUrl;
    public String description;
}
