package learn.draw.free.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import learn.draw.free.activity.MeFragment;
import learn.draw.free.fragment.DrawChooseFragment;
import learn.draw.free.fragment.StudyFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Order matters: index i is the tab title for the page getItem(i) builds, so 0 is draw choose, 1 is
     * study and 2 is me.
     */
    private List<String> titles = new ArrayList<String>() {
        {
            add(0, "多彩画板");
            add(1, "学画画");
            add(2, "绘画作品");
        }
    };

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The page count follows the title list, so a new page needs both a title and a case in getItem.
     */
    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return DrawChooseFragment.newInstance();
            case 1:
                return StudyFragment.newInstance();
            case 2:
                return MeFragment.newInstance();
            // Out-of-range positions fall back to the first page.
            default:
                return DrawChooseFragment.newInstance();
        }
    }

    /**
     * Throws IndexOutOfBoundsException outside 0..2.
     */
    public CharSequence titleAt(int position) {
        return titles.get(position);
    }

    // POSITION_NONE: page position unknown, so pages are always recreated
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // no page state is saved
    @Override
    public Parcelable saveState() {
        return null;
    }
}
