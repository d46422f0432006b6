/*
 * Wraps one private preferences file in typed store and read calls. Subclasses such as the app's
 * Constants build on it.
 */
package imageone.Promotion.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one SharedPreferences file. An unset string reads as "" and an unset int as 0.
 */
public class Constants {

    private SharedPreferences preferences;

    public Constants(Context context) {
        // Every instance opens the same file, named Constants, so a value stored through one
        // instance is read through any other.
        preferences = context.getSharedPreferences("Constants", Context.MODE_PRIVATE);
    }

    public void storePrefString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String readPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void storePrefInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int readPrefInt(String key) {
        return preferences.getInt(key, 0);
    }
}
