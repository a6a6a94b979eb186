/*
 * Lists the given pen sizes, one text row each from item_pen_size, and reports a tapped size to a
 * single optional listener. Each bind sets the row's text and a click handler. The handler reads
 * the listener field only when clicked, so a listener set after binding still receives taps.
 */
package learn.draw.free.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huaban.easy.draw.huahua.R;

/**
 * One row for each pen size; tapping a row hands its size to the listener.
 */
public class PenSizeAdapter extends RecyclerView.Adapter {
    private final int[] sizes;
    private OnSizeSelectedListener onSizeSelectedListener;

    public interface OnSizeSelectedListener {
        void onSizeSelected(int size);
    }

    public PenSizeAdapter(int[] sizes) {
        this.sizes = sizes;
    }

    public void setOnSizeSelectedListener(OnSizeSelectedListener listener) {
        this.onSizeSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return sizes.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured on each bind, so a recycled row reports the size at the position it now shows.
        final int size = sizes[position];
        ((TextView) holder.itemView).setText(String.valueOf(size));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before any listener is set are ignored.
                if (onSizeSelectedListener != null) {
                    onSizeSelectedListener.onSizeSelected(size);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the root of the
        // inflated layout must be a TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pen_size, parent, false)) {
        };
    }
}
