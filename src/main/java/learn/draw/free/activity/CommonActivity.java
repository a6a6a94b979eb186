/*
 * Runs a tile-swap puzzle. initViews decodes the picture from a resource id or a file path,
 * records it and the tile count in the shared DrawState, cuts it into n×n tiles and builds one
 * square ImageView cell per tile in a grid. The order list maps each cell to the tile it shows and
 * starts shuffled away from the solved arrangement. Taps go to onCellClick: the first tap marks a
 * cell, and the second swaps the two entries in order, repaints every cell through showTiles, and
 * shows a toast once isSolved finds each cell holding its own tile.
 */
package learn.draw.free.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.huaban.easy.draw.huahua.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import learn.draw.free.layout.DrawState;
import learn.draw.free.layout.ScreenUtils;

/**
 * The puzzle: the picture cut into n x n tiles and shuffled. Tapping one tile and then another
 * swaps them; the puzzle is solved when every tile is back in its place.
 */
public class CommonActivity extends BaseActivity {
    /**
     * Tile i is the piece from row i / n, column i % n of the picture, so the puzzle is solved
     * when order.get(i) == i for every cell.
     */
    private final List<Bitmap> tiles = new ArrayList<>();
    /**
     * order.get(cell) is the tile shown in that cell.
     */
    private final List<Integer> order = new ArrayList<>();
    private GridLayout grid;
    /**
     * The cell chosen by the first tap of a pair, or -1 when no tap is pending.
     */
    private int pickedCell = -1;

    /**
     * A nonzero imageId wins over imagePath; n is the tile count per side.
     */
    public static void start(Context context, int imageId, String imagePath, int n) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("image_id", imageId);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("n", n);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_common);
        int n = getIntent().getIntExtra("n", 2);
        int imageId = getIntent().getIntExtra("image_id", 0);
        Bitmap picture = imageId != 0 ? BitmapFactory.decodeResource(getResources(), imageId)
                : BitmapFactory.decodeFile(getIntent().getStringExtra("image_path"));
        DrawState state = DrawState.getInstance(this);
        state.activeId = n;
        state.activeBitmap = picture;

        // Integer division drops the remainder, so up to n - 1 pixels at the right and bottom
        // edges fall outside every tile; for example, a 1001-pixel-wide picture with n = 3 gives
        // 333-pixel tiles that cover 999 pixels.
        int tileWidth = picture.getWidth() / n;
        int tileHeight = picture.getHeight() / n;
        // Cells are square and together span the screen width, whatever the picture's shape;
        // FIT_XY stretches each tile to fill its cell.
        int side = ScreenUtils.getScreenWidth(this) / n;
        grid = findViewById(R.id.grid);
        grid.setColumnCount(n);
        for (int i = 0; i < n * n; i++) {
            // For i = 5 and n = 3 the tile starts at column 2, row 1, that is at x = 2 *
            // tileWidth, y = tileHeight.
            tiles.add(Bitmap.createBitmap(picture, (i % n) * tileWidth, (i / n) * tileHeight, tileWidth, tileHeight));
            order.add(i);
            ImageView cell = new ImageView(this);
            cell.setScaleType(ImageView.ScaleType.FIT_XY);
            cell.setLayoutParams(new ViewGroup.LayoutParams(side, side));
            // The click listener needs a final copy of the loop index.
            final int cellIndex = i;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(cellIndex);
                }
            });
            grid.addView(cell);
        }
        // Reshuffles until the order differs from the solved one, so the puzzle doesn't open
        // already finished.
        do {
            Collections.shuffle(order);
        } while (isSolved());
        showTiles();
    }

    private void onCellClick(int cell) {
        if (pickedCell < 0) {
            pickedCell = cell;
            // The picked cell stays dimmed until the second tap.
            grid.getChildAt(cell).setAlpha(0.5f);
            return;
        }
        // Tapping the same cell twice swaps it with itself, which only cancels the pick.
        grid.getChildAt(pickedCell).setAlpha(1f);
        // Only the entries in order are swapped, not the views, so each cell keeps its click
        // index; showTiles then repaints all cells from the new order.
        Collections.swap(order, pickedCell, cell);
        pickedCell = -1;
        showTiles();
        if (isSolved()) {
            Toast.makeText(this, R.string.puzzle_done, Toast.LENGTH_LONG).show();
        }
    }

    private boolean isSolved() {
        for (int i = 0; i < order.size(); i++) {
            // order holds Integer objects; comparing with an int unboxes them, so this compares
            // values, not references.
            if (order.get(i) != i) {
                return false;
            }
        }
        return true;
    }

    private void showTiles() {
        for (int i = 0; i < order.size(); i++) {
            ((ImageView) grid.getChildAt(i)).setImageBitmap(tiles.get(order.get(i)));
        }
    }
}
