/*
 * Fills a grid of square cells from a list of Template items. setCategories replaces the list and
 * redraws every row. onBindViewHolder sizes each cell, sets its name and its image through Glide,
 * and on a tap starts StartDrawActivity2 with that template's category index and name. The adapter
 * keeps its own list, so later adds or removes on the caller's list are not seen.
 */
package learn.draw.free.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.huaban.easy.draw.huahua.R;

import java.util.ArrayList;

import learn.draw.free.MyApp;
import learn.draw.free.activity.StartDrawActivity2;
import learn.draw.free.layout.ScreenUtils;
import learn.draw.free.model.Template;

public class CategoryAdapter extends RecyclerView.Adapter {
        private ArrayList<Template> categories = new ArrayList<>();
        /**
         * Side length in pixels of each square cell: half the screen width minus 300, so a 1080 px
         * wide screen gives (1080 - 300) / 2 = 390.
         */
        private int imageSize;

        public CategoryAdapter() {
            imageSize = (ScreenUtils.getScreenWidth(MyApp.context) - 300) / 2;
        }

        private class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            ImageView figureImage;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.item_name);
                figureImage = itemView.findViewById(R.id.item_figure);
            }
        }

        /**
         * Copies the elements instead of keeping the caller's list, then redraws every row; an
         * empty list empties the grid.
         */
        public void setCategories(ArrayList<Template> categories) {
            this.categories.clear();
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder cvh = (CategoryViewHolder) holder;

            // Recomputed only when the stored size is 0, which the formula yields for a screen
            // width of 300 or 301 pixels.
            if (imageSize == 0) {
                imageSize = (ScreenUtils.getScreenWidth(MyApp.context) - 300) / 2;
            }

            // Writes into the root's existing layout params; inflating with a parent supplies
            // them.
            cvh.itemView.getLayoutParams().width = imageSize;
            cvh.itemView.getLayoutParams().height = imageSize;

            final Template category = categories.get(position);

            String name = category.name;
            // A null name leaves whatever text the recycled cell showed before.
            if (name != null) {
                cvh.nameText.setText(name);
            }
            // An imageIndex of 0 means no image, so a recycled cell's previous picture is cleared.
            if (category.imageIndex != 0) {
                // Glide treats an int model as a resource id, so imageIndex must be a drawable
                // resource.
                Glide.with(holder.itemView.getContext()).load(category.imageIndex).into(cvh.figureImage);
            } else {
                Glide.with(holder.itemView.getContext()).clear(cvh.figureImage);
            }
            // Each bind replaces the listener left from the cell's earlier position; category is
            // final, so the listener captures this row's item.
            cvh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartDrawActivity2.launch(v.getContext(), category.categoryIndex, category.name);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
        }
    }
