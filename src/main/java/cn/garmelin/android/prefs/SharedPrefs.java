package cn.garmelin.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared preferences helper class
 */

public class SharedPrefs {
    /**
     * Preference file name
     */
    public static final String PREFERENCE_NAME = "preference_daow";
    /**
     * Shared preferences editor
     */
    private SharedPreferences.Editor editor;
    /**
     * SharedPreferences instance
     */
    private SharedPreferences prefs;
    /**
     * Singleton instance reference
     */
    private static SharedPrefs instance;

    /**
     * Private constructor for singleton pattern
     * @param ctx Application context
     */
    private SharedPrefs(Context ctx) {
        this.ensureInitialized(ctx);
    }

    /**
     * Ensure that SharedPreferences and Editor are initialized
     * @param ctx Application context
     */
    public void ensureInitialized(Context ctx) {
        // Runs only while either field is null, so a later call with a usable context can recover.
        // Exceptions are swallowed and leave the fields null.
        if (prefs == null || editor == null) {
            try {
                prefs = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                editor = prefs.edit();
            } catch (Exception e) {
                // Handle exception silently
            }
        }
    }

    /**
     * Get singleton instance of SharedPrefs
     * @param ctx Application context
     * @return SharedPrefs instance
     */
    public static SharedPrefs getInstance(Context ctx) {
        // The context from the first call builds the instance; later contexts are used only to
        // re-create prefs and editor after a failure or reset.
        if (instance == null) {
            instance = new SharedPrefs(ctx);
        }
        instance.ensureInitialized(ctx);
        return instance;
    }

    /**
     * Store a long value in preferences
     * @param key Preference key
     * @param value Long value to store
     */
    public void putLong(String key, long value) {
        // commit() writes synchronously and blocks the caller until the file is saved. A null
        // editor here throws NullPointerException.
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    /**
     * Retrieve a long value from preferences
     * @param key Preference key
     * @param defaultValue Default value if key not found
     * @return Stored long value or default
     */
    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    /**
     * Store a boolean value in preferences
     * @param key Preference key
     * @param value Boolean value to store
     */
    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    /**
     * Retrieve a boolean value from preferences
     * @param key Preference key
     * @param defaultValue Default value if key not found
     * @return Stored boolean value or default
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    /**
     * Store an integer value in preferences
     * @param key Preference key
     * @param value Integer value to store
     */
    public void putInt(String key, int value) {
        // The only putter that checks for a null editor; the value is then dropped without notice.
        if (this.editor != null) {
            this.editor.putInt(key, value);
            this.editor.commit();
        }
    }

    /**
     * Retrieve an integer value from preferences
     * @param key Preference key
     * @param defaultValue Default value if key not found
     * @return Stored integer value or default
     */
    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    /**
     * Retrieve a string value from preferences
     * @param key Preference key
     * @param defaultValue Default value if key not found
     * @return Stored string value or default
     */
    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    /**
     * Retrieve a string value from preferences, initializing if needed
     * @param ctx Application context
     * @param key Preference key
     * @param defaultValue Default value if key not found
     * @return Stored string value or default
     */
    public String getStringWithContext(Context ctx, String key, String defaultValue) {
        // Unlike ensureInitialized, an exception from getSharedPreferences propagates to the
        // caller here.
        if (prefs == null || editor == null) {
            prefs = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        return prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
    }

    /**
     * Store a string value in preferences
     * @param key Preference key
     * @param value String value to store
     */
    public void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    /**
     * Store a JSONObject in preferences as string
     * @param key Preference key
     * @param value JSONObject to store
     */
    public void putJson(String key, JSONObject value) {
        this.putString(key, value.toString());
    }

    /**
     * Retrieve a JSONObject from preferences
     * @param key Preference key
     * @return Parsed JSONObject or null if parsing fails
     */
    public JSONObject getJson(String key) {
        // A missing key yields an empty JSONObject, not null; null comes back only when the stored
        // text is not valid JSON.
        String stringValue = this.getString(key, "{}");
        JSONObject result = null;
        try {
            result = new JSONObject(stringValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Remove a key from preferences
     * @param key Preference key to remove
     */
    public void remove(String key) {
        this.editor.remove(key);
        this.editor.commit();
    }

    /**
     * Reset the singleton instance and preferences references
     */
    public void reset() {
        // The static reference is cleared too, so the next getInstance builds a new object.
        // Callers still holding this one get NullPointerException from the getters and putters,
        // except putInt, until ensureInitialized runs on it.
        this.prefs = null;
        this.editor = null;
        instance = null;
    }
}
