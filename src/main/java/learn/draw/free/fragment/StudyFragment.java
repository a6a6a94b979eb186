/*
 * Shows the learn tab as a two-column grid of categories. newInstance gives the fragment an empty
 * argument bundle. onCreateView inflates the layout, and onViewCreated sets up the grid, attaches
 * a CategoryAdapter and then hands it the fixed list that loadCategories builds.
 */
package learn.draw.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huaban.easy.draw.huahua.R;

import java.util.ArrayList;

import learn.draw.free.adapter.CategoryAdapter;
import learn.draw.free.model.Template;

/**
 * The learn tab: a grid of categories to draw.
 */
public class StudyFragment extends Fragment {

    public static StudyFragment newInstance() {
        StudyFragment fragment = new StudyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * One category for each colour id that Template knows.
     */
    private static ArrayList<Template> loadCategories() {
        ArrayList<Template> categories = new ArrayList<>();
        // Each entry is a name, its picture and a colour id. The ids run 100, 102, 103, 106, 108,
        // 109, so an entry's list position and its id are different numbers.
        categories.add(new Template("动物", R.drawable.category_animal, 100));
        categories.add(new Template("花草", R.drawable.category_flower, 102));
        categories.add(new Template("水果", R.drawable.category_fruit, 103));
        categories.add(new Template("交通", R.drawable.category_vehicle, 106));
        categories.add(new Template("人物", R.drawable.category_people, 108));
        categories.add(new Template("房子", R.drawable.category_house, 109));
        return categories;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView categoryRecycler = view.findViewById(R.id.category_recycle);
        // Two columns, so the six categories fill three rows.
        categoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        CategoryAdapter adapter = new CategoryAdapter();
        categoryRecycler.setAdapter(adapter);
        // A fresh list is built each time the view is created, for example when the fragment's
        // view is rebuilt after a page change or a restart.
        adapter.setCategories(loadCategories());
    }
}
