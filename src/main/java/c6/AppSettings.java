/*
 * Gives process-wide access to the settings. getInstance refreshes the static application context,
 * and every getter and setter opens the preferences file through that context, so getInstance must
 * be called before any other method. Writes use apply, so they return before the data reaches
 * disk.
 */
package c6;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.MediaStore;

/** The app's settings, kept in the PREFS_NAME preferences of the application context. */
public class AppSettings {
    public static final String PREFS_NAME = "video_master_settings";
    public static Context appContext;
    private static AppSettings instance;

    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings();
        }
        // This is reassigned on every call, not only the first. Storing the application context
        // keeps no activity alive.
        appContext = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The media store column the video lists sort by. */
    public String getSortKey() {
        return prefs().getString("SORT_KEY", MediaStore.Video.Media.DATE_MODIFIED);
    }

    /** The direction of that sort, "ASC" or "DESC". */
    public String getFilterKey() {
        return prefs().getString("FILTER_KEY", "DESC");
    }

    public float getPlaybackSpeed() {
        return prefs().getFloat("SPEED", 1.0f);
    }

    public void setSpeed(float speed) {
        prefs().edit().putFloat("SPEED", speed).apply();
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean isRepeatOn() {
        // The repeat state is stored under the key "start", so setBoolean("start", ...) is what
        // changes it.
        return prefs().getBoolean("start", false);
    }

    public int getLastVolume() {
        // Returns 0 when no volume has been saved.
        return prefs().getInt("LAST_VOLUME", 0);
    }
}
