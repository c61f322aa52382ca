/*
 * Displays a fixed array of drawable resource ids as clickable images. createHolder inflates each
 * row and makes the adapter its click listener. bindHolder loads the id with Glide and stores it
 * as the row's tag. onClick reads that tag back and passes it, as a string, to the listener set
 * through setOnItemClickListener.
 */
package com.jalralix.selrilio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixbevia.birthdaysongs.R;
import com.bumptech.glide.Glide;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Its length is the item count; each id is both the image shown and the tag a tap reports.
     */
    private int[] imageIds;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public GalleryAdapter(int[] imageIds, Context context) {
        super();
        this.imageIds = imageIds;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive before setOnItemClickListener is called, or after it is given null, are
        // dropped.
        if (mOnItemClickListener != null) {
            // String.valueOf turns the Integer tag into its decimal text, so a row tagged 7
            // reports "7"; a view never bound has a null tag and reports "null".
            mOnItemClickListener.onItemClick(view, String.valueOf(view.getTag()));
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        bindHolder(holder, i);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String str);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bday_item_gallery, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    public void bindHolder(ViewHolder holder, final int i) {
        try {
            Log.e("Sticker ", " : " + imageIds[i]);
            Glide.with(this.context).load(this.imageIds[i]).into(holder.image);
            holder.itemView.setTag(Integer.valueOf(this.imageIds[i]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }
}
