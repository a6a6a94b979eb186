/*
 * Lists saved drawings in a two-column grid and deletes one when asked through EventBus. The saved
 * set lives in PrefsStore: "SAVE" holds comma-separated keys, newest first, and each key maps to a
 * file path. loadWorkNames turns these into the list of paths, which is rebuilt in bindViews and
 * again on every onResume. The fragment is registered with EventBus from onCreate to onDestroy,
 * and a Label whose text contains a listed path triggers deleteWork for that path.
 */
package learn.draw.free.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huaban.easy.draw.huahua.R;

import java.util.ArrayList;

import learn.draw.free.adapter.ColorWorkAdapter;
import learn.draw.free.layout.PrefsStore;
import learn.draw.free.layout.StorageUtils;
import learn.draw.free.model.Label;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 作品列表的fragment
 * <p>
 */
public class DrawWorkFragment extends Fragment {
    private RecyclerView workRecycler;
    private ColorWorkAdapter workAdapter;
    private ArrayList<String> savedWorks;
    private View emptyView;
    private View backView;

    /**
     * absoluteName is the prefs key and fileName is the file path; both the key's entry and the
     * file are removed.
     */
    private void deleteWork(String absoluteName, String fileName) {
        PrefsStore prefsStore = PrefsStore.getInstance(getContext());
        if (prefsStore == null) {
            return;
        }
        String savedNames = prefsStore.getString("SAVE");
        if (TextUtils.isEmpty(savedNames)) {
            return;
        }
        // The key is removed together with its trailing comma, so "B,A" minus "B," leaves "A".
        // loadWorkNames skips any key whose lookup comes back empty.
        String newSavedNames = savedNames.replace(absoluteName + ",", "");
        prefsStore.remove(absoluteName);
        StorageUtils.deleteFile(fileName);
        prefsStore.putString("SAVE", newSavedNames);
        // savedWorks holds paths, so the entry is removed by path before the adapter is refreshed.
        savedWorks.remove(fileName);
        workAdapter.setData(savedWorks);
    }

    private ArrayList<String> loadWorkNames() {
        ArrayList<String> works = new ArrayList<>();
        PrefsStore prefsStore = PrefsStore.getInstance(getContext());
        if (prefsStore == null) {
            return works;
        }
        String savedNames = prefsStore.getString("SAVE");
        if (TextUtils.isEmpty(savedNames)) {
            return works;
        }
        String[] workAbsNames = savedNames.split(",");
        // Keys without a stored path are skipped, so the list keeps the newest-first order of the
        // remaining entries.
        for (int i = 0; i < workAbsNames.length; i++) {
            String workName = prefsStore.getString(workAbsNames[i]);
            if (!TextUtils.isEmpty(workName)) {
                works.add(workName);
            }
        }
        return works;
    }

    private void bindViews(View view) {
        workRecycler = view.findViewById(R.id.category_recycle);
        emptyView = view.findViewById(R.id.empty_view);
        backView = view.findViewById(R.id.ic_back);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        workRecycler.setLayoutManager(layoutManager);
        workAdapter = new ColorWorkAdapter("#aaff2d2e");
        workRecycler.setAdapter(workAdapter);
        savedWorks = loadWorkNames();
        // The empty view is shown only when no saved path was found.
        if (savedWorks.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        workAdapter.setData(savedWorks);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public static DrawWorkFragment newInstance() {
        DrawWorkFragment fragment = new DrawWorkFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    public void deleteOneWork(Label label) {
        if (label == null || label.text == null) {
            return;
        }
        for (String absName : savedWorks) {
            // Only the first listed path found inside the label text is deleted.
            if (label.text.contains(absName)) {
                // The saved file name is the 13-digit timestamp key followed by a 4-character extension.
                deleteWork(absName.substring(absName.length() - 17, absName.length() - 4), label.text);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no thread mode given, EventBus delivers deleteOneWork on the posting thread; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_work, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // workAdapter is null until bindViews has run. Otherwise the list is reloaded, so drawings
        // saved on another screen appear on return.
        if (workAdapter != null) {
            savedWorks = loadWorkNames();
            if (savedWorks.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            workAdapter.setData(savedWorks);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
}
