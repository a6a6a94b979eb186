/*
 * Wraps the app's default SharedPreferences in static calls. prefs() fetches the instance from
 * MyApp.context and moves any mapped listeners onto a changed instance. putBoolean writes through
 * one shared editor, which commitEdits flushes and then clears.
 */
package learn.draw.free.layout;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.WeakHashMap;

import learn.draw.free.MyApp;

public class SharedPrefs {
    private static final String TAG = "n";

    private static SharedPreferences prefs;

    /**
     * Weak keys let a listener leave the map once nothing else references it; only the keys are
     * read.
     */
    private static WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener,Void> listeners=
            new WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Void>();

    /**
     * commitEdits writes only while this is zero or below.
     */
    private static int batchDepth;

    private static SharedPreferences.Editor pendingEditor;

    private static boolean needsReload=true;


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static synchronized void commitEdits(){
        // Levels above Froyo use apply, which writes to disk in the background, and older ones use
        // the blocking commit. Clearing pendingEditor makes the next put start a fresh editor.
        if(batchDepth<=0&&pendingEditor!=null){
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO){
                pendingEditor.apply();
            }else{
                pendingEditor.commit();
            }
            pendingEditor=null;
        }
    }

    public static boolean getBoolean(String keyName, boolean defaultValue) {
        return prefs().getBoolean(keyName, defaultValue);
    }

    /**
     * Reuses pendingEditor so writes made before a flush go out together; pref is used only when
     * none is pending.
     */
    private static SharedPreferences.Editor getEditor(SharedPreferences pref){
        if(pendingEditor==null){
            pendingEditor=pref.edit();
        }
        return pendingEditor;
    }

    private static synchronized SharedPreferences prefs() {
        // needsReload starts true, so the first call always fetches. Afterwards the instance is
        // refetched only if it is null.
        if(needsReload||prefs==null){
            SharedPreferences newPrefs= PreferenceManager.getDefaultSharedPreferences(MyApp.context);
            needsReload=false;
            if(prefs!=null){
                if(newPrefs!=prefs){
                    if(listeners.size()>0){
                        // move registered listeners over to the new preferences instance
                        for(SharedPreferences.OnSharedPreferenceChangeListener listener: listeners.keySet()){
                            prefs.unregisterOnSharedPreferenceChangeListener(listener);
                            newPrefs.registerOnSharedPreferenceChangeListener(listener);
                        }
                    }
                }
            }
            prefs=newPrefs;
        }
        return prefs;
    }

    /**
     * Set preference value.
     */
    public static void putBoolean(String keyName, boolean value) {
        getEditor(prefs()).putBoolean(keyName, value);
        commitEdits();
        Log.d(TAG, keyName + " = (bool) " + value);
    }

}
