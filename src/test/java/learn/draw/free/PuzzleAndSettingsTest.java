/*
 * Tests the puzzle flow and a few helpers. ChooseLevelFragment's five level buttons must start
 * CommonActivity with a grid size and an image, finish the host and clear the shared DrawState.
 * CommonActivity's tile grid must swap tiles on two taps and show a toast once every tile is in
 * place. The preference and storage-permission helpers are called directly. Native graphics mode
 * gives bitmaps real pixels, which the tile colour checks rely on.
 */
package learn.draw.free;

import static learn.draw.free.Screens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.huaban.easy.draw.huahua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import learn.draw.free.activity.CommonActivity;
import learn.draw.free.fragment.ChooseLevelFragment;
import learn.draw.free.layout.BitmapSaver;
import learn.draw.free.layout.DrawState;
import learn.draw.free.layout.SharedPrefs;
import learn.draw.free.util.PermissionUtils;
import learn.draw.free.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleAndSettingsTest {

    @Test
    public void levelButtonsStartPuzzleAndReleaseActiveLevel() throws Exception {
        int[] levels = {R.id.level_1, R.id.level_2, R.id.level_3, R.id.level_4, R.id.level_5};
        // Button i must send size sizes[i]: level_1 asks for a 2 x 2 puzzle and level_5 for an 8 x
        // 8 one.
        int[] sizes = {2, 3, 4, 6, 8};
        for (int i = 0; i < levels.length; i++) {
            // Each level gets a fresh host, since the click finishes its host and leaves one
            // started intent to read.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ChooseLevelFragment.newInstance(null, R.drawable.category_fruit)).commitNow();
            ImageView shown = host.findViewById(R.id.show_image);
            // The image does not appear at once, so the loop polls: it sleeps 50 ms and runs
            // posted work, for up to 100 rounds, about five seconds.
            for (int wait = 0; wait < 100 && shown.getDrawable() == null; wait++) {
                Thread.sleep(50);
                idle();
            }
            assertTrue(shown.getDrawable() != null);

            DrawState state = DrawState.getInstance(host);
            Bitmap levelBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            // Fakes a level already in play, so the click can be seen to reset activeId to 0 and
            // recycle the bitmap held in the shared state.
            state.activeId = 5;
            state.activeBitmap = levelBitmap;
            host.findViewById(levels[i]).performClick();

            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(sizes[i], intent.getIntExtra("n", 0));
            assertEquals(R.drawable.category_fruit, intent.getIntExtra("image_id", 0));
            assertTrue(host.isFinishing());
            assertEquals(0, state.activeId);
            assertTrue(levelBitmap.isRecycled());
        }
    }

    /**
     * The picture's four pixels are four different colours, so a tile's first pixel tells which
     * piece it is.
     */
    private static int tile(ViewGroup grid, int cell) {
        return ((BitmapDrawable) ((ImageView) grid.getChildAt(cell)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * The first tap picks a cell and the second swaps it with the first, as the checks after the
     * first swap show.
     */
    private static void swap(ViewGroup grid, int first, int second) {
        grid.getChildAt(first).performClick();
        grid.getChildAt(second).performClick();
    }

    @Test
    public void puzzleSwapsTilesAndToastsWhenSolved() {
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Bitmap picture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Row by row the picture is red, green / blue, yellow, so colours[i] is what cell i shows
        // when the puzzle is solved.
        picture.setPixels(colours, 0, 2, 0, 0, 2, 2);
        String path = BitmapSaver.saveToFile(picture, Robolectric.setupActivity(Activity.class).getFilesDir().getPath(), "picture").getPath();
        // Grid size 2 gives four cells, and DrawState.activeId is expected to read 2 afterwards,
        // the size that was passed.
        CommonActivity puzzle = Screens.open(CommonActivity.class, c -> CommonActivity.start(c, 0, path, 2)).get();
        assertEquals(2, DrawState.getInstance(puzzle).activeId);
        ViewGroup grid = puzzle.findViewById(R.id.grid);
        assertEquals(4, grid.getChildCount());
        int[] shown = new int[4];
        for (int cell = 0; cell < 4; cell++) {
            shown[cell] = tile(grid, cell);
        }
        // The board must start out of picture order.
        assertFalse(java.util.Arrays.equals(colours, shown));

        swap(grid, 0, 3);
        assertEquals(shown[3], tile(grid, 0));
        assertEquals(shown[0], tile(grid, 3));

        // Selection-style solve: for each cell that is still wrong, find the later cell holding
        // its colour and swap. The inner loop stops once the cell is right, so after the last swap
        // every tile is in place and the solved toast is expected.
        for (int cell = 0; cell < 4; cell++) {
            for (int other = cell + 1; other < 4 && tile(grid, cell) != colours[cell]; other++) {
                if (tile(grid, other) == colours[cell]) {
                    swap(grid, cell, other);
                }
            }
        }
        assertEquals(puzzle.getString(R.string.puzzle_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prefsClassesReadBackBooleans() {
        SharedPrefs.putBoolean("sound", true);
        assertTrue(SharedPrefs.getBoolean("sound", false));
        PrefsHelper.putBoolean("music", false);
        assertFalse(PrefsHelper.getBoolean("music", true));
    }

    @Test
    public void permissionUtilsReportsMissingAndRequestsBoth() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A null activity is reported as lacking permission.
        assertFalse(PermissionUtils.checkStoragePermission(null));
        assertFalse(PermissionUtils.checkStoragePermission(activity));

        PermissionUtils.requestStoragePermission(activity, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        // Both storage permissions go in one request, write before read, under the caller's
        // request code.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // Once both permissions are granted, the check must turn true.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.checkStoragePermission(activity));
    }
}
