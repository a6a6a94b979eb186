/*
 * Stand-in for the app's ad service: it shows a plain placeholder banner instead of a real ad.
 */
package learn.draw.free.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huaban.easy.draw.huahua.R;

public class AdHelper {
    private TextView banner;

    public void load(Context context, ViewGroup container) {
        banner = new TextView(context);
        banner.setText(R.string.ad);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.parseColor("#FFF9C4"));
        banner.setTextColor(Color.parseColor("#5D4037"));
        banner.setPadding(0, 24, 0, 24);
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void destroy() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }
}
