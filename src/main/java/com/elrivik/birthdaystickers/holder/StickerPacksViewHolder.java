/*
 * Holds one sticker pack card in a RecyclerView list: the icon, title, creator text and card view.
 * Each is looked up once when the holder is built, so binding code can fill them directly.
 */
package com.elrivik.birthdaystickers.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixbevia.birthdaysongs.R;
import com.elrivik.birthdaystickers.customview.CustomTextView;

public class StickerPacksViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public CustomTextView titleView;
    public CustomTextView creatorView;
    public CardView cardView;

    public StickerPacksViewHolder(View view) {
        super(view);
        this.iconView = view.findViewById(R.id.ivStickerCategory);
        this.titleView = view.findViewById(R.id.tvTitle);
        this.creatorView = view.findViewById(R.id.tvCreator);
        this.cardView = view.findViewById(R.id.cvCategory);
    }
}
