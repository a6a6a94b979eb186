/*
 * Opens a drawing screen for one learn-tab category. launch passes the category index and name.
 * initViews titles the bar with the name, colours it from a Template built from the index, and
 * adds a normal-pen DrawColorFragment (mode 15) to the container.
 */
package learn.draw.free.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.huaban.easy.draw.huahua.R;

import learn.draw.free.fragment.DrawColorFragment;
import learn.draw.free.model.Template;

/**
 * Drawing for one category of the learn tab, under a title bar in the category's colour.
 */
public class StartDrawActivity2 extends BaseActivity {

    public static void launch(Context context, int categoryIndex, String name) {
        Intent intent = new Intent(context, StartDrawActivity2.class);
        intent.putExtra("category_index", categoryIndex);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_start_draw);
        String name = getIntent().getStringExtra("name");
        // Only this Template's colour is used, so no image id is given; the third argument is the
        // colour id, like the 100 to 109 values in StudyFragment.
        Template category = new Template(name, 0, getIntent().getIntExtra("category_index", 0));
        TextView titleView = findViewById(R.id.title);
        titleView.setText(name);
        titleView.setBackgroundColor(Color.parseColor(category.color));
        // After a restart the restored fragment is already in the container, and adding another
        // would stack a second one over it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DrawColorFragment.newInstance(15)).commit();
        }
    }
}
