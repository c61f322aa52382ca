/*
 * On every bind, loads each thumbnail from the app's assets by its path, shows it in a square item
 * when itemHeight is positive, and stores the path as the view's tag. The adapter is the click
 * listener of every item and forwards the tag to onEffectItemClick.
 */
package com.jalralix.selrilio.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixbevia.birthdaysongs.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the effect thumbs (asset paths like "effects/thumb_effect_00002.jpg") in square items of
 * itemHeight (the layout's size when it is 0). A click passes the thumb path, kept in the view
 * tag, to the listener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private String[] thumbPaths;
    private int itemHeight;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public EffectAdapter(String[] thumbPaths, Context context, int itemHeight) {
        super();
        this.thumbPaths = thumbPaths;
        this.context = context;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onEffectItemClick(view, (String) view.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.item_sticker);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bday_item_gallery, viewGroup, false);
        // For example, itemHeight 150 gives 150x150-pixel items; the layout params come from
        // inflating against viewGroup without attaching.
        if (itemHeight > 0) {
            inflate.getLayoutParams().width = itemHeight;
            inflate.getLayoutParams().height = itemHeight;
        }
        inflate.setOnClickListener(this);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        try {
            // The asset is opened and decoded again on every bind, with nothing cached, so
            // scrolling back reads the file again.
            InputStream in = context.getAssets().open(thumbPaths[i]);
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            // When the asset cannot be opened, the error is logged and the image view keeps
            // whatever it showed before.
            Log.i("EffectAdapter", e.getMessage());
        }
        // Set outside the try, so even an item whose thumb failed to load reports its path when
        // clicked.
        holder.itemView.setTag(thumbPaths[i]);
    }

    public interface OnRecyclerViewItemClickListener {
        void onEffectItemClick(View view, String str);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return thumbPaths.length;
    }
}
