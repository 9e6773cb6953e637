/* Stand-in for the ad SDK's app-open ad manager (not served): it shows no ad. */
package com.pesonal.adsdk;

public class AppOpenManager {
}
