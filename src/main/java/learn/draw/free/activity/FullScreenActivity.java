package learn.draw.free.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.huaban.easy.draw.huahua.R;

import org.greenrobot.eventbus.EventBus;

import learn.draw.free.fragment.DrawColorFragment;
import learn.draw.free.fragment.DrawWorkFragment;
import learn.draw.free.model.Label;

/**
 * Full-screen host: the drawing screen, the list of saved works, or one saved work.
 */
public class FullScreenActivity extends BaseActivity {

    /**
     * mode goes to DrawColorFragment: 16 for the light pen, 15 for the normal pen.
     */
    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    public static void openMyWork(Context context) {
        context.startActivity(new Intent(context, FullScreenActivity.class));
    }

    /**
     * Shows the saved image at path, with a control that deletes it.
     */
    public static void openImage(Context context, String path) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_full_screen);
        final String path = getIntent().getStringExtra("path");
        if (path != null) {
            showImage(path);
            return;
        }
        // After a restart the fragment manager has already restored the fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            Fragment fragment = getIntent().hasExtra("mode")
                    ? DrawColorFragment.newInstance(getIntent().getIntExtra("mode", 15))
                    : DrawWorkFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    private void showImage(final String path) {
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        imageView.setVisibility(View.VISIBLE);
        View deleteView = findViewById(R.id.delete);
        deleteView.setVisibility(View.VISIBLE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Label(path));
                finish();
            }
        });
    }
}
