/*
 * Shows the chosen picture above five level buttons and hands the picture to CommonActivity with
 * the selected level's number. Arguments set by newInstance are read in onCreate. bindViews, run
 * from onViewCreated, wires the buttons and loads the preview. A click starts the next screen and
 * finishes the host activity.
 */
package learn.draw.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.huaban.easy.draw.huahua.R;

import learn.draw.free.activity.CommonActivity;
import learn.draw.free.layout.DrawState;

public class ChooseLevelFragment extends Fragment implements View.OnClickListener {
    private String imagePath;
    private int imageId;
    private ImageView showImage;
    private View level1View;
    private View level2View;
    private View level3View;
    private View level4View;
    private View level5View;

    private void bindViews(View view) {
        showImage = view.findViewById(R.id.show_image);
        level1View = view.findViewById(R.id.level_1);
        level2View = view.findViewById(R.id.level_2);
        level3View = view.findViewById(R.id.level_3);
        level4View = view.findViewById(R.id.level_4);
        level5View = view.findViewById(R.id.level_5);

        level1View.setOnClickListener(this);
        level2View.setOnClickListener(this);
        level3View.setOnClickListener(this);
        level4View.setOnClickListener(this);
        level5View.setOnClickListener(this);

        // A nonzero resource id wins over the path; with neither, the preview stays empty.
        if (imageId != 0) {
            Glide.with(getContext()).load(imageId).into(showImage);
        } else if (imagePath != null) {
            Glide.with(getContext()).load(imagePath).into(showImage);
        }
    }


    /**
     * Both values are stored; pass 0 as the id to have the path shown instead.
     */
    public static ChooseLevelFragment newInstance(String path, int id) {
        ChooseLevelFragment fragment = new ChooseLevelFragment();
        Bundle args = new Bundle();
        args.putInt("image_id", id);
        args.putString("image_path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // If DrawState holds a nonzero activeId, it is released before the next screen starts.
        if (DrawState.getInstance(getContext()).activeId != 0) {
            DrawState.getInstance(getContext()).release(DrawState.getInstance(getContext()).activeId);
        }
        // Levels 1 to 5 pass 2, 3, 4, 6 and 8 as the last argument, together with the same id and
        // path this fragment received.
        switch (view.getId()) {
            case R.id.level_1:
                CommonActivity.start(getContext(), imageId, imagePath, 2);
                break;
            case R.id.level_2:
                CommonActivity.start(getContext(), imageId, imagePath, 3);
                break;
            case R.id.level_3:
                CommonActivity.start(getContext(), imageId, imagePath, 4);
                break;
            case R.id.level_4:
                CommonActivity.start(getContext(), imageId, imagePath, 6);
                break;
            case R.id.level_5:
                CommonActivity.start(getContext(), imageId, imagePath, 8);
                break;
        }
        // Reached after every click, so the chooser closes once the next activity has been
        // started.
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imagePath = getArguments().getString("image_path");
            // getInt returns 0 when the key is absent, which bindViews treats as having no
            // resource.
            imageId = getArguments().getInt("image_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_levle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
}
