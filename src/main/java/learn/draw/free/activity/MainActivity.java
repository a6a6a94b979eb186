/*
 * Builds the start screen: a ViewPager fed by MainPagerAdapter, and one tab label per page
 * inflated into tabRow. Clicking a label moves the pager. Page changes, whether from a click or a
 * swipe, reach selectTab, which marks only the label at the current position as selected.
 */
package learn.draw.free.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huaban.easy.draw.huahua.R;

import learn.draw.free.adapter.MainPagerAdapter;

/**
 * The start: three pages, with a row of labels below them that switch pages.
 */
public class MainActivity extends BaseActivity {
    private ViewPager viewPager;
    private ViewGroup tabRow;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        tabRow = findViewById(R.id.tabRow);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflated with the row as parent but not attached, so the row's layout params apply;
            // addView attaches it afterwards.
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab, tabRow, false);
            tab.setText(adapter.titleAt(i));
            // The click listener needs a final copy of the loop index.
            final int page = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabRow.addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener reports only later changes, so the page showing now is marked here.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == position);
        }
    }
}
