/*
 * Shows an HTML page bundled in the app's assets inside a WebView. A progress bar shows first and
 * is swapped for the WebView after a fixed one-second delay, whether or not the page has finished
 * loading.
 */
package learn.draw.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.huaban.easy.draw.huahua.R;

public class YinsiActivity extends Activity {
    private ProgressBar progressBar;
    private WebView webView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, YinsiActivity.class);
        context.startActivity(intent);
    }

    public void doClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yinsi);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress);


        // Handler() binds to the calling thread's looper, here the main thread, so the runnable
        // may touch views; the null checks cover views not found in the layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressBar!=null)
                progressBar.setVisibility(View.GONE);
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.loadUrl("file:///android_asset/web/privacy_huaban_4.html");
    }


}
