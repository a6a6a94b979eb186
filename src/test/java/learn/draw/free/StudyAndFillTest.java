/*
 * Tests the learn tab and ColourImageView's fill. The learn tab must list six categories and open
 * StartDrawActivity2 with the tapped category's title, colour and DrawColorFragment. The fill
 * tests tap views and read pixels back. A tap must recolour the connected area of one colour and
 * leave outline pixels alone. The fill must also spread around a wall and, when a border colour is
 * set, stop at that colour while passing over others. Native graphics mode gives bitmaps real
 * pixels.
 */
package learn.draw.free;

import static learn.draw.free.Screens.idle;
import static learn.draw.free.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huaban.easy.draw.huahua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import learn.draw.free.activity.FreeDrawActivity;
import learn.draw.free.activity.MainActivity;
import learn.draw.free.activity.StartDrawActivity2;
import learn.draw.free.fragment.DrawColorFragment;
import learn.draw.free.view.ColourImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudyAndFillTest {

    @Test
    public void learnTabListsCategoriesAndOpensDrawing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabRow)).getChildAt(1).performClick();
        // Idling lets the tab switch and the learn page's list layout finish. getChildCount only
        // counts rows that are laid out, so all six must fit on screen.
        idle();
        RecyclerView grid = main.findViewById(R.id.category_recycle);
        String[] names = {"动物", "花草", "水果", "交通", "人物", "房子"};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        // Position 2 is the fruit category, which the next screen's title is checked against.
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        StartDrawActivity2 drawing = Screens.launch(StartDrawActivity2.class, intent).get();
        TextView title = drawing.findViewById(R.id.title);
        assertEquals("水果", title.getText().toString());
        // The title bar takes the category's colour, an ARGB value with alpha 0xaa.
        assertEquals(Color.parseColor("#aaff2d2e"), ((ColorDrawable) title.getBackground()).getColor());
        assertTrue(drawing.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DrawColorFragment);
    }

    /**
     * Copies the pixels row by row into one array of width times height, so two states of a bitmap
     * can be compared with assertArrayEquals.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void tapsFillShapeAndGroundButNotOutline() {
        FreeDrawActivity page = Screens.open(FreeDrawActivity.class, FreeDrawActivity::start).get();
        ColourImageView view = page.findViewById(R.id.colourView);
        // The test reads the view's own bitmap, so it sees each tap's change directly.
        Bitmap picture = view.getContentBitmap();
        // As the checks below show, (160, 160) is inside the drawn shape, (5, 5) is on the ground
        // around it, and (272, 160) is on the black outline.
        int shape = picture.getPixel(160, 160);
        int ground = picture.getPixel(5, 5);

        tap(view, 160, 160);
        int shapeFill = picture.getPixel(160, 160);
        assertNotEquals(shape, shapeFill);
        // The fill colour must be fully opaque, alpha 0xFF.
        assertEquals(0xFF, Color.alpha(shapeFill));
        assertEquals(ground, picture.getPixel(5, 5));

        tap(view, 5, 5);
        int groundFill = picture.getPixel(5, 5);
        assertNotEquals(ground, groundFill);
        // The far corner gets the same colour, so the ground fill covered the whole outside area,
        // not only the part near the tap.
        assertEquals(groundFill, picture.getPixel(315, 315));
        assertEquals(shapeFill, picture.getPixel(160, 160));

        int[] before = pixels(picture);
        assertEquals(Color.BLACK, picture.getPixel(272, 160));
        tap(view, 272, 160);
        // Tapping an outline pixel must leave every pixel unchanged.
        assertArrayEquals(before, pixels(picture));
    }

    /** A 20 x 20 white bitmap with a vertical line of colour at x, from y 0 to bottom - 1. */
    private static Bitmap walled(int[][] lines) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int[] line : lines) {
            // Each line is {x, length, colour} and y runs from 0 to length - 1. So {10, 15, BLACK}
            // paints x = 10 for y 0 to 14 and leaves a five-pixel white gap below it.
            for (int y = 0; y < line[1]; y++) {
                bitmap.setPixel(line[0], y, line[2]);
            }
        }
        return bitmap;
    }

    /**
     * Builds a bare view, adding a border_color attribute only when one is given. It hands the
     * view the bitmap and sets red as the fill colour.
     */
    private static ColourImageView fillView(Bitmap bitmap, String borderColor) {
        org.robolectric.android.AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
        if (borderColor != null) {
            attrs.addAttribute(R.attr.border_color, borderColor);
        }
        ColourImageView view = new ColourImageView(RuntimeEnvironment.getApplication(), attrs.build());
        view.setContentBitmap(bitmap);
        view.setNewColor(Color.RED);
        return view;
    }

    @Test
    public void scanlineFillReachesWholeRegionAroundWall() {
        Bitmap bitmap = walled(new int[][]{{10, 15, Color.BLACK}});
        // The wall ends at y 14, so the fill from (2, 2) must pass through the gap below it. (10,
        // 17) and the far side at (19, 0) turn red, while the wall pixel (10, 5) stays black.
        tap(fillView(bitmap, null), 2, 2);
        assertEquals(Color.RED, bitmap.getPixel(19, 0));
        assertEquals(Color.RED, bitmap.getPixel(10, 17));
        assertEquals(Color.BLACK, bitmap.getPixel(10, 5));
    }

    @Test
    public void borderColourStopsFillThatCrossesOtherColours() {
        Bitmap bitmap = walled(new int[][]{{5, 20, Color.GREEN}, {12, 20, Color.BLUE}});
        // There is a green wall at x 5, a blue wall at x 12, and blue is the border colour. The
        // fill crosses green, shown by red at (5, 10), but stops at blue, so (15, 10) stays white.
        ColourImageView view = fillView(bitmap, "#FF0000FF");
        tap(view, 2, 2);
        assertEquals(Color.RED, bitmap.getPixel(5, 10));
        assertEquals(Color.RED, bitmap.getPixel(11, 19));
        assertEquals(Color.BLUE, bitmap.getPixel(12, 10));
        assertEquals(Color.WHITE, bitmap.getPixel(15, 10));

        view.setNewColor(Color.YELLOW);
        // Tapping a border pixel changes nothing: (12, 3) stays blue and nothing beyond it is
        // filled.
        tap(view, 12, 3);
        assertEquals(Color.BLUE, bitmap.getPixel(12, 3));
        assertEquals(Color.WHITE, bitmap.getPixel(15, 10));
        // An opaque border colour set in code turns border mode on too.
        Bitmap set = walled(new int[][]{{5, 20, Color.GREEN}, {12, 20, Color.BLUE}});
        ColourImageView setView = fillView(set, null);
        setView.setBorderColor(Color.BLUE);
        tap(setView, 2, 2);
        assertEquals(Color.RED, set.getPixel(5, 10));
        assertEquals(Color.BLUE, set.getPixel(12, 10));
    }
}
