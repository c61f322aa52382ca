/*
 * Draws each item's sample text in the font at its asset path and tags the item view with that
 * path. Clicks pass through the adapter's single OnClickListener to onFontItemClick.
 */
package com.jalralix.selrilio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;

/**
 * Shows a sample text in each font (asset paths like "fonts/Roboto.ttf").
 * A click passes the font path, kept in the view tag, to the listener.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private String[] fontPaths;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public FontAdapter(String[] fontPaths, Context context) {
        super();
        this.fontPaths = fontPaths;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The listener gets the path string, not a Typeface, and can build the font from the
            // assets the same way; with no listener the click is dropped.
            mOnItemClickListener.onFontItemClick(view, (String) view.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View view) {
            super(view);
            this.text = view.findViewById(R.id.tv_font);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bday_item_font, viewGroup, false);
        inflate.setOnClickListener(this);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // A new Typeface is created from the assets on every bind; nothing is cached between
        // binds.
        holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[i]));
        // Set again on every bind since holders are reused; otherwise a recycled item would report
        // the font of its earlier position.
        holder.itemView.setTag(fontPaths[i]);
    }

    public interface OnRecyclerViewItemClickListener {
        void onFontItemClick(View view, String str);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }
}
