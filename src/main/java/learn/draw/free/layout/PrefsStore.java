/*
 * Wraps the private preferences file draw_works as a process-wide singleton bound to the
 * application context. getInstance builds the instance again if the application context it holds
 * is no longer the current one. Absent keys read as the empty string, and writes and removals go
 * through apply.
 */
package learn.draw.free.layout;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings in one preferences file, shared by the whole app.
 */
public class PrefsStore {
    private static PrefsStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("draw_works", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity: any different application context object gets a fresh instance and
        // a fresh handle to the file.
        if (instance == null || instance.context != appContext) {
            instance = new PrefsStore(appContext);
        }
        return instance;
    }

    /**
     * An absent key reads as the empty string.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after this sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
