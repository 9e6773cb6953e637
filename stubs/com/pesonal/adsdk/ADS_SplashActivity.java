/*
 * Stand-in for the ad SDK's splash base activity (not served). o is the ad-config request address:
 * the system property "adconfig.url", which points at the local ad-config stand-in on this machine.
 * p and q are the time-out runnable and its handler, r whether the splash may go on, s whether the
 * config needs the internet; A() tells whether the device is online.
 */
package com.pesonal.adsdk;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Handler;

import d6.NetworkUtils;

public class ADS_SplashActivity extends AppCompatActivity {
    public String o = System.getProperty("adconfig.url", "http://127.0.0.1:8765/");
    public Runnable p;
    public Handler q;
    public boolean r = true;
    public boolean s = false;

    public boolean A() {
        return NetworkUtils.isOnline(this);
    }
}
