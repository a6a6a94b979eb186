package learn.draw.free.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.huaban.easy.draw.huahua.R;

import java.util.Random;

import learn.draw.free.fragment.BitmapUtils;
import learn.draw.free.layout.ScreenUtils;
import learn.draw.free.view.ColourImageView;

/**
 * The colour-fill page: each tap fills the touched area of the picture with a new colour.
 */
public class FreeDrawActivity extends BaseActivity {
    private final Random random = new Random();

    public static void start(Context context) {
        context.startActivity(new Intent(context, FreeDrawActivity.class));
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_free_draw);
        final ColourImageView colourView = findViewById(R.id.colourView);
        int width = ScreenUtils.getScreenWidth(this);
        Bitmap picture = BitmapUtils.decodeSampledResource(getResources(), R.drawable.fill_picture, width, width);
        // The fill writes into the bitmap the view captures, so it must be mutable.
        colourView.setImageBitmap(picture.copy(Bitmap.Config.ARGB_8888, true));
        colourView.setShouldCaptureBitmap(true);
        colourView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    colourView.setNewColor(0xFF000000 | random.nextInt(0x1000000));
                }
                // Not consumed: the view's own touch handling does the fill.
                return false;
            }
        });
    }
}
