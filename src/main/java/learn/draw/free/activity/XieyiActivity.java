/*
 * Shows one of two fixed texts, chosen by the int "type" extra: 0 gives the yonghuxieyi string
 * resource and any other value gives the yinsizhengce one.
 */
package learn.draw.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huaban.easy.draw.huahua.R;

public class XieyiActivity extends Activity {
    private TextView contentTv, titleView;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, XieyiActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Public and taking a single View, the shape a layout onClick attribute needs; it leaves the
     * screen as the back key would.
     */
    public void doClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xieyi);
        titleView = findViewById(R.id.tv_titleall_morenews);
        contentTv = findViewById(R.id.contentTv);
        // A missing extra defaults to 0, so a plain launch shows the first text.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            titleView.setText("用户服务协议");
            contentTv.setText(getString(R.string.yonghuxieyi));
        } else {
            titleView.setText("隐私政策");
            contentTv.setText(getString(R.string.yinsizhengce));
        }
    }
}
