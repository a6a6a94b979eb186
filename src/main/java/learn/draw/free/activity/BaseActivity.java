/*
 * Base for activities: after the framework's onCreate it calls initViews, an empty hook that
 * subclasses override to set up their views.
 */
package learn.draw.free.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "", Toast.LENGTH_SHORT);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
    }

}
