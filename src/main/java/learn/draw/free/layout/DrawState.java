package learn.draw.free.layout;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The puzzle level in play, shared by the screens that start and show it.
 */
public class DrawState {
    private static DrawState instance;
    private final Context context;
    /**
     * The level in play (its tile count per side), or 0 when none is.
     */
    public int activeId;
    /**
     * The picture of the level in play.
     */
    public Bitmap activeBitmap;

    private DrawState(Context context) {
        this.context = context;
    }

    public static synchronized DrawState getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new DrawState(appContext);
        }
        return instance;
    }

    /**
     * Frees the picture of level id, if that level is in play, and leaves no level in play.
     */
    public void release(int id) {
        if (id != activeId) {
            return;
        }
        if (activeBitmap != null) {
            activeBitmap.recycle();
            activeBitmap = null;
        }
        activeId = 0;
    }
}
