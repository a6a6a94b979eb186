/*
 * Drives FullScreenActivity in drawing mode under Robolectric with native graphics, so Bitmap and
 * Canvas really render and the tests can read pixels from the DrawView's content bitmap. Each test
 * opens the screen through Screens.open with mode 15 (normal pen) or 16 (light pen). Some draw
 * with Screens.stroke and check the colour at the middle of the line. Others tap toolbar views and
 * answer the dialog or popup that appears, with idle letting queued work run in between. The
 * remaining checks cover the saved file and preferences, toasts, the back button and the ad
 * banner.
 */
package learn.draw.free;

import static learn.draw.free.Screens.idle;
import static learn.draw.free.Screens.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huaban.easy.draw.huahua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import learn.draw.free.activity.FullScreenActivity;
import learn.draw.free.layout.PrefsStore;
import learn.draw.free.layout.StorageUtils;
import learn.draw.free.view.drawview.views.DrawView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawColorTest {
    /**
     * DrawView's starting pen colour.
     */
    private static final int GREEN = Color.parseColor("#00ee00");

    private ActivityController<FullScreenActivity> open(int mode) {
        return Screens.open(FullScreenActivity.class, c -> FullScreenActivity.start(c, mode));
    }

    private static DrawView drawView(FullScreenActivity activity) {
        return activity.findViewById(R.id.drawView);
    }

    /** Draws a line across y and returns the colour drawn at its middle. */
    private static int drawAt(FullScreenActivity activity, int y) {
        DrawView view = drawView(activity);
        // The line runs from x = 40 to x = 240, so x = 140 is its middle and lies well inside the
        // stroke at any pen width.
        stroke(view, 40, y, 240, y);
        return view.getContentBitmap().getPixel(140, y);
    }

    private static AlertDialog clickForDialog(FullScreenActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // The click's queued work must run before the shown dialog can be read back.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void lightPenDrawsYellowOnBlack() {
        FullScreenActivity activity = open(16).get();
        // The light pen starts yellow on a black ground; point (5, 250) is far from the stroke, so
        // it shows the ground.
        assertEquals(Color.YELLOW, drawAt(activity, 100));
        assertEquals(Color.BLACK, drawView(activity).getContentBitmap().getPixel(5, 250));
        ImageView saveView = activity.findViewById(R.id.saveView);
        // On the dark ground the save icon is tinted white.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), saveView.getColorFilter());
    }

    @Test
    public void normalPenDrawsInPenColour() {
        FullScreenActivity activity = open(15).get();
        // Nothing has been drawn yet, so the view reports no content.
        assertNull(drawView(activity).getContentBitmap());
        assertEquals(GREEN, drawAt(activity, 100));
        // The normal pen's bitmap ground is transparent, so untouched pixels read 0.
        assertEquals(0, drawView(activity).getContentBitmap().getPixel(5, 250));
    }

    @Test
    public void colourPickerOkSetsPenAndCancelKeepsIt() {
        FullScreenActivity activity = open(15).get();
        AlertDialog picker = clickForDialog(activity, R.id.colorContainer);
        ViewGroup swatches = (ViewGroup) shadowOf(picker).getView();
        // The picker offers 13 swatches, and child 1 is expected to be red.
        assertEquals(13, swatches.getChildCount());
        swatches.getChildAt(1).performClick();
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, drawAt(activity, 100));

        picker = clickForDialog(activity, R.id.colorContainer);
        swatches = (ViewGroup) shadowOf(picker).getView();
        swatches.getChildAt(5).performClick();
        // Cancelling after picking swatch 5 must leave the pen red; y = 200 keeps this line off
        // the first one.
        press(picker, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.RED, drawAt(activity, 200));
    }

    @Test
    public void sizePopupListsSizesAndSetsWidth() {
        FullScreenActivity activity = open(15).get();
        stroke(drawView(activity), 40, 60, 240, 60);
        // At the starting width, a point 25 pixels below the line stays blank. After choosing 60
        // the half-width is 30, so the same offset is covered.
        assertEquals(0, drawView(activity).getContentBitmap().getPixel(140, 60 + 25));

        activity.findViewById(R.id.drawSizeName).performClick();
        idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView sizes = popup.getContentView().findViewById(R.id.size_recycle);
        // The popup's list isn't laid out by the test host, so it is measured and laid out by hand
        // to create its six rows.
        sizes.measure(0, 0);
        sizes.layout(0, 0, 200, 1000);
        assertEquals(6, sizes.getChildCount());
        TextView largest = (TextView) sizes.getChildAt(5);
        assertEquals("60", largest.getText().toString());
        largest.performClick();
        // Choosing a size also closes the popup.
        assertFalse(popup.isShowing());
        stroke(drawView(activity), 40, 200, 240, 200);
        assertEquals(GREEN, drawView(activity).getContentBitmap().getPixel(140, 200 + 25));
    }

    @Test
    public void eraserPaintsGroundAndUncheckingRestoresPen() {
        // Unchecking restores penColor, which the light pen's yellow start leaves at its default.
        int[][] modes = {{15, Color.WHITE}, {16, Color.BLACK}};
        for (int[] mode : modes) {
            FullScreenActivity activity = open(mode[0]).get();
            drawAt(activity, 100);
            CheckBox eraser = activity.findViewById(R.id.xiangpicaView);
            // With the eraser checked, a line over the earlier one paints the ground colour: white
            // in mode 15, black in mode 16.
            eraser.setChecked(true);
            assertEquals(mode[1], drawAt(activity, 100));
            eraser.setChecked(false);
            // A fresh row at y = 200 shows the pen colour back after unchecking.
            assertEquals(GREEN, drawAt(activity, 200));
        }
    }

    @Test
    public void clearAsksThenEmptiesCanvas() {
        FullScreenActivity activity = open(15).get();
        drawAt(activity, 100);
        AlertDialog confirm = clickForDialog(activity, R.id.clearView);
        // Showing the dialog alone changes nothing; the content survives until the positive button
        // is pressed.
        assertNotNull(drawView(activity).getContentBitmap());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // After the clear, the view reports no content again.
        assertNull(drawView(activity).getContentBitmap());
    }

    @Test
    public void saveAsksThenWritesFileAndPrefs() {
        FullScreenActivity activity = open(15).get();
        drawAt(activity, 100);
        AlertDialog confirm = clickForDialog(activity, R.id.saveView);
        // Saves go into QSDraw under the app's root folder, which doesn't exist before the first
        // save.
        File dir = new File(StorageUtils.getRootPath(activity), "QSDraw");
        assertFalse(dir.exists());
        press(confirm, DialogInterface.BUTTON_POSITIVE);

        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        String key = saved[0].getName().replace(".png", "");
        // The file name, without .png, is a 13-digit number that also serves as the preferences
        // key.
        assertTrue(key.matches("\\d{13}"));
        PrefsStore prefs = PrefsStore.getInstance(activity);
        // SAVE holds the latest key, and that key maps to the saved file's path.
        assertEquals(key, prefs.getString("SAVE"));
        assertEquals(saved[0].getPath(), prefs.getString(key));
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingNothingFails() {
        FullScreenActivity activity = open(15).get();
        // With nothing drawn there is no content to save, so a failure toast appears and SAVE
        // stays unset, which PrefsStore reads as the empty string.
        press(clickForDialog(activity, R.id.saveView), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsStore.getInstance(activity).getString("SAVE"));
    }

    @Test
    public void backClosesScreen() {
        FullScreenActivity activity = open(15).get();
        activity.findViewById(R.id.ic_back).performClick();
        // The back icon finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adBannerShownAndRemovedOnDestroy() {
        ActivityController<FullScreenActivity> controller = open(15);
        FrameLayout adContainer = controller.get().findViewById(R.id.adContainer);
        // The banner's first child is a text view showing the ad string.
        assertEquals(controller.get().getString(R.string.ad), ((TextView) adContainer.getChildAt(0)).getText().toString());
        // Destroying the activity must empty the ad container.
        controller.destroy();
        assertEquals(0, adContainer.getChildCount());
    }
}
