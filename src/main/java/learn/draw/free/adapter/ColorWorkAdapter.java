/*
 * Shows saved picture files as a grid of square cells; each cell opens its picture full screen on
 * a tap and has a share button. setData replaces the path list, and binding loads each path with
 * Glide and wires both clicks to that row's path. Sharing turns the path into a content or file
 * Uri, depending on API level, and sends it in an ACTION_SEND intent.
 */
package learn.draw.free.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.huaban.easy.draw.huahua.R;

import java.io.File;
import java.util.ArrayList;

import learn.draw.free.MyApp;
import learn.draw.free.activity.FullScreenActivity;
import learn.draw.free.layout.ScreenUtils;

public class ColorWorkAdapter extends RecyclerView.Adapter {
    private ArrayList<String> works = new ArrayList<>();
    /**
     * Cell side in pixels, (screen width - 200) / 2, so a 1080 px screen gives 440; it is
     * recomputed in binding only if it came out as 0.
     */
    private int imageSize;

    public ColorWorkAdapter(String rootPath) {
        imageSize = (ScreenUtils.getScreenWidth(MyApp.context) - 200) / 2;
    }

    private class ColorWorkViewHolder extends RecyclerView.ViewHolder {
        View shareView;

        ImageView figureImage;

        public ColorWorkViewHolder(View itemView) {
            super(itemView);
            shareView = itemView.findViewById(R.id.shareView);
            figureImage = itemView.findViewById(R.id.item_figure);
        }
    }

    public static Uri toUri(Context context, File imageFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
        } else {
            return Uri.fromFile(imageFile);
        }
    }

    /**
     * Copies the paths into the adapter's own list and redraws every row.
     */
    public void setData(ArrayList<String> works) {
        this.works.clear();
        this.works.addAll(works);
        notifyDataSetChanged();
    }

    public void shareWork(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        Uri uri = toUri(context, file);
        Intent shareIntent = new Intent();
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);//添加分享内容
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.setType("image/*");
        context.startActivity(shareIntent);
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorWorkViewHolder cvh = (ColorWorkViewHolder) holder;

        if (imageSize == 0) {
            imageSize = (ScreenUtils.getScreenWidth(MyApp.context) - 200) / 2;
        }

        cvh.itemView.getLayoutParams().width = imageSize;
        cvh.itemView.getLayoutParams().height = imageSize;

        final String path = works.get(position);
        // A null path skips loading, so the cell keeps any picture Glide put there for an earlier
        // row, and the share button then does nothing.
        if (path != null) {
            Glide.with(holder.itemView.getContext()).load(path).into(cvh.figureImage);
        }
        // Both listeners are replaced on each bind and capture this row's final path.
        cvh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenActivity.openImage(cvh.itemView.getContext(), path);
            }
        });

        cvh.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWork(cvh.shareView.getContext(), path);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorWorkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_work, parent, false));
    }
}
