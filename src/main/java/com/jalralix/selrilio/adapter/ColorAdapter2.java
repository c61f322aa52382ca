/*
 * Works the same way as ColorAdapter, except that item views can be forced to a square size and
 * clicks go to onColorPaletteClick.
 */
package com.jalralix.selrilio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixbevia.birthdaysongs.R;

/**
 * The color palette for image stickers, shown in the gallery strip in square items of
 * itemHeight (the layout's size when it is 0). A click passes the color, kept in the view tag,
 * to the listener.
 */
public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter2.ViewHolder> implements View.OnClickListener {

    private Context context;
    private String[] colors;
    private int itemHeight;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ColorAdapter2(String[] colors, Context context, int itemHeight) {
        super();
        this.colors = colors;
        this.context = context;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds the color bound last, so recycled views report their current color;
            // with no listener the click is ignored.
            mOnItemClickListener.onColorPaletteClick(view, (String) view.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View swatch;

        public ViewHolder(View view) {
            super(view);
            this.swatch = view.findViewById(R.id.v_color);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bday_item_color, viewGroup, false);
        // With itemHeight 120, each item becomes 120x120 pixels; 0 or less keeps the sizes from
        // bday_item_color. The layout params exist here because the view was inflated against
        // viewGroup, which supplies them even though the view is not attached.
        if (itemHeight > 0) {
            inflate.getLayoutParams().width = itemHeight;
            inflate.getLayoutParams().height = itemHeight;
        }
        inflate.setOnClickListener(this);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Each entry must be a string Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        holder.swatch.setBackgroundColor(Color.parseColor(colors[i]));
        holder.itemView.setTag(colors[i]);
    }

    public interface OnRecyclerViewItemClickListener {
        void onColorPaletteClick(View view, String str);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count follows the array passed to the constructor; no setter replaces that array.
        return colors.length;
    }
}
