/*
 * Shows the installed version name on the about screen. launch opens the screen from a given
 * context, and initViews fills the version label from the package manager's record of this app.
 */
package learn.draw.free.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.huaban.easy.draw.huahua.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_about);
        TextView versionView = findViewById(R.id.version);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(getString(R.string.version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be found, the label is blanked instead of showing a
            // half-filled version string.
            versionView.setText("");
        }
    }
}
