/*
 * Robolectric tests of the main screen. Each test builds MainActivity and runs the work it posted
 * to the main looper. It then clicks the tab row or the first tab's controls and checks the pager
 * position, which tab is selected, and the intents the activity tried to start. Robolectric does
 * not launch those activities; it records each intent, and getNextStartedActivity hands them back
 * in order, so each click is followed by its own read.
 */
package learn.draw.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huaban.easy.draw.huahua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import learn.draw.free.activity.FreeDrawActivity;
import learn.draw.free.activity.FullScreenActivity;
import learn.draw.free.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup leaves posted messages queued; idling the main looper runs them, so the tab row
        // and pager are filled before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void labelsSwitchPages() {
        MainActivity activity = start();
        ViewGroup tabs = activity.findViewById(R.id.tabRow);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] titles = {"多彩画板", "学画画", "绘画作品"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        tabs.getChildAt(2).performClick();
        // Idling after the click lets any page change posted to the looper finish before the pager
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(true, tabs.getChildAt(2).isSelected());
        assertEquals(false, tabs.getChildAt(0).isSelected());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void firstTabChoicesOpenTheirScreens() {
        MainActivity activity = start();
        activity.findViewById(R.id.lightPen).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        // The extra reads 0 when absent, so 16 shows that the light-pen click set its own mode.
        assertEquals(16, intent.getIntExtra("mode", 0));
        activity.findViewById(R.id.choosePen).performClick();
        assertEquals(15, shadowOf(activity).getNextStartedActivity().getIntExtra("mode", 0));
        activity.findViewById(R.id.hutianse).performClick();
        assertEquals(FreeDrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
