/*
 * Offers three drawing entry points. Two buttons open FullScreenActivity with 16 or 15, and the
 * third opens FreeDrawActivity. The listeners are attached in bindViews from onViewCreated, and
 * the fragment keeps no arguments or state.
 */
package learn.draw.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huaban.easy.draw.huahua.R;

import learn.draw.free.activity.FreeDrawActivity;
import learn.draw.free.activity.FullScreenActivity;

public class DrawChooseFragment extends Fragment {

    private View lightPenView;
    private View choosePenView;
    private View hutianseView;


    private void bindViews(View view) {
        lightPenView = view.findViewById(R.id.lightPen);
        choosePenView = view.findViewById(R.id.choosePen);
        hutianseView = view.findViewById(R.id.hutianse);

        // 16 is also the value DrawColorFragment treats as light-pen mode.
        lightPenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenActivity.start(getContext(), 16);
            }
        });
        choosePenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenActivity.start(getContext(), 15);
            }
        });

        hutianseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeDrawActivity.start(getContext());
            }
        });

    }


    public static DrawChooseFragment newInstance() {
        DrawChooseFragment fragment = new DrawChooseFragment();
        // The bundle is empty; newInstance only gives the fragment an arguments object.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This and the other lifecycle overrides below only call the superclass and add no behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_choose, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist only from here on, so the listeners are attached after inflation.
        bindViews(view);
    }
}
