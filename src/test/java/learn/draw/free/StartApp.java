/*
 * Builds MainActivity on a fixed 360 x 640 dp xhdpi screen and runs its posted work. It then draws
 * the window's decor view into a bitmap of the laid-out size and saves it as a PNG; it asserts
 * nothing and fails only if drawing or writing fails.
 */
package learn.draw.free;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import learn.draw.free.activity.MainActivity;

/**
 * The start: launches MainActivity under Robolectric and writes the first screen to
 * target/screen.png (mvn -B test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a full window at xhdpi's factor of two
        // is 720 x 1280 pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
