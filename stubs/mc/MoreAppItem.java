/* Stand-in for the ad SDK's more-apps entry: one promoted app of the stored ad config. */
package mc;

public class MoreAppItem {
    public String name;
    public String logoUrl;
    public String description;
    public String link;
    public String type;
}
