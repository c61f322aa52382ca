/*
 * Holds the one image view of a sticker preview cell, found once so each bind can just set its
 * image.
 */
package com.elrivik.birthdaystickers.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixbevia.birthdaysongs.R;

public class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
    public ImageView previewImage;

    public StickerPreviewViewHolder(View view) {
        super(view);
        this.previewImage = view.findViewById(R.id.sticker_preview);
    }
}
