package learn.draw.free.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    /**
     * The drawing over opaque white, as the normal pen's canvas shows it.
     */
    public static Bitmap toNormalBitmap(Bitmap drawing) {
        return onGround(drawing, Color.WHITE);
    }

    /**
     * The drawing over opaque black, as the light pen's canvas shows it.
     */
    public static Bitmap toLightPenBitmap(Bitmap drawing) {
        return onGround(drawing, Color.BLACK);
    }

    private static Bitmap onGround(Bitmap drawing, int groundColor) {
        Bitmap result = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(groundColor);
        canvas.drawBitmap(drawing, 0, 0, null);
        return result;
    }

    /**
     * Writes dir/name.png, making dir if needed. Returns null when the file can't be written.
     */
    public static File saveToFile(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
