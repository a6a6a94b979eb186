/*
 * Tab page that inflates fragment_me and, once its view exists, wires four entries to one click
 * handler that opens a different screen for each entry. The fragment is the listener for all four,
 * so onClick tells the entries apart by view id.
 */
package learn.draw.free.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huaban.easy.draw.huahua.R;

public class MeFragment extends Fragment implements View.OnClickListener {

    private View wishlistView;
    private View settingsView;
    private View myWorkView, feedbackView;

    /**
     * Every id must exist in fragment_me, because findViewById returns null for a missing one and
     * the setOnClickListener call that follows would then throw.
     */
    private void bindViews(View view) {
        wishlistView = view.findViewById(R.id.wishlist);
        settingsView = view.findViewById(R.id.settings);
        myWorkView = view.findViewById(R.id.myWork);
        feedbackView = view.findViewById(R.id.fankui);
        myWorkView.setOnClickListener(this);
        wishlistView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
    }

    /**
     * Attaches an empty argument Bundle, so getArguments is non-null for this fragment.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The targets follow the ids, not their names: settings opens XieyiActivity with type 0,
        // wishlist opens YinsiActivity, and any other id does nothing.
        switch (v.getId()) {
            case R.id.myWork:
                FullScreenActivity.openMyWork(getContext());
                return;
            case R.id.fankui:
                AboutActivity.launch(getContext());
                return;
            case R.id.settings:
                XieyiActivity.launch(getContext(),0);
                return;
            case R.id.wishlist:
                YinsiActivity.launch(getContext());
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after onCreateView has returned the inflated view.
        bindViews(view);

    }
}
