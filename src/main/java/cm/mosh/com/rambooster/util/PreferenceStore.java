package cm.mosh.com.rambooster.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's shared preferences.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        // Every instance reads the same private file, whichever Context it gets.
        preferences = context.getSharedPreferences("rambooster", Context.MODE_PRIVATE);
    }

    // Null for a key never stored.
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply saves in the background, but a getString right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
