package learn.draw.free.layout;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The app's own external files folder, which needs no permission, or its internal files
     * folder when there is no external storage.
     */
    public static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
