/*
 * Caches the app's default SharedPreferences and writes booleans through one shared editor.
 * getPrefs loads the preferences on first use and, if a reload returns a different instance, moves
 * the registered change listeners onto it. putBoolean stages a value on the editor and calls
 * commitEdits, which writes and drops the editor unless batchDepth is positive; reads go straight
 * to the cached preferences.
 */
package learn.draw.free.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.WeakHashMap;

import learn.draw.free.MyApp;

public class PrefsHelper {

    private static final String TAG = "p";

    /**
     * Starts true so the first getPrefs call loads; getPrefs clears it after loading.
     */
    private static boolean needsReload = true;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    /**
     * While positive, commitEdits leaves staged values pending on the shared editor.
     */
    private static int batchDepth;

    private static synchronized SharedPreferences getPrefs() {
        if (!needsReload && prefs != null)
            return prefs;
        //Get our preferences
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.context);
        //Update the needsReload flag
        needsReload = false;
        // The identity comparison detects a new preferences instance, and only then are listeners
        // moved off the old one.
        if (prefs != null && sp != prefs) {

            if (listeners.size() > 0) {
                for (SharedPreferences.OnSharedPreferenceChangeListener l : listeners.keySet()) {
                    prefs.unregisterOnSharedPreferenceChangeListener(l);
                    sp.registerOnSharedPreferenceChangeListener(l);
                }
            }
        }

        prefs = sp;
        return prefs;
    }

    /**
     * Used as a weak set: the Void values are unused, and an entry drops out once its listener is
     * otherwise unreachable.
     */
    private static WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Void> listeners = new WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Void>();

    public static boolean getBoolean(String preference, boolean defValue) {
        return getPrefs().getBoolean(preference, defValue);
    }

    public static void putBoolean(String preference, boolean value) {
        getEditor(getPrefs()).putBoolean(preference, value);
        // Writes right away unless a batch is open.
        commitEdits();
        Log.d(TAG, preference + " = (bool) " + value);
    }

    /**
     * Reuses one pending editor across puts until commitEdits clears it, so values staged during a
     * batch accumulate in it.
     */
    private static SharedPreferences.Editor getEditor(SharedPreferences preferences) {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    /**
     * Writes only when no batch is open. apply() writes asynchronously on API 9+, commit()
     * synchronously before that. The editor is then dropped so the next put starts fresh.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static synchronized void commitEdits() {
        if (batchDepth <= 0 && editor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
            editor = null;
        }
    }

}
