/*
 * Shows the stickers of one pack as square previews. Holders are sized once, at creation, from the
 * screen size, and each bind loads the sticker at that position from the pack. Tapping a preview
 * opens a dialog titled Preview with the same image and an Ok button that dismisses it. The item
 * count is the pack's sticker count, capped by maxItems when that is positive.
 */
package com.elrivik.birthdaystickers.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixbevia.birthdaysongs.R;
import com.elrivik.birthdaystickers.Sticker;
import com.elrivik.birthdaystickers.StickerPack;
import com.elrivik.birthdaystickers.holder.StickerPreviewViewHolder;
import com.elrivik.birthdaystickers.utils.Constants;

public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewViewHolder> {
    private final int itemSize;
    private final LayoutInflater inflater;
    /**
     * Cap on shown items; 0 or less means no cap.
     */
    private int maxItems = 0;
    private final int placeholderRes;
    private StickerPack stickerPack;
    private int padding;
    private Activity activity;
    public StickerPreviewAdapter(Activity activity,@DrawableRes int placeholderRes, int itemSize, int padding, StickerPack stickerPack) {
        this.activity = activity;
        this.itemSize = itemSize;
        this.padding = padding;
        inflater = LayoutInflater.from(activity);
        this.placeholderRes = placeholderRes;
        this.stickerPack = stickerPack;
    }

    @NonNull
    @Override
    public StickerPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPreviewViewHolder holder, int position) {
        bindSticker(holder, position);
    }

    public StickerPreviewViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        StickerPreviewViewHolder holder = new StickerPreviewViewHolder(this.inflater.inflate(R.layout.b_sticker_image, parent, false));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.previewImage.getLayoutParams();
        new Constants(activity);
        // Both sides take the first value from Constants.getScreenSize divided by 3, so each
        // preview is a square, e.g. a value of 1080 gives 360 pixels per side.
        layoutParams.height = Constants.getScreenSize(activity)[0] / 3 ;
        new Constants(activity);
        layoutParams.width = Constants.getScreenSize(activity)[0] / 3 ;
        holder.previewImage.setLayoutParams(layoutParams);
        // The padding is applied on all four sides, inside the square.
        holder.previewImage.setPadding(this.padding, this.padding, this.padding, this.padding);
        return holder;
    }

    public void bindSticker(final StickerPreviewViewHolder holder, int position) {
        final Sticker sticker = this.stickerPack.getSticker(position);
        final Context context = holder.previewImage.getContext();
        // The placeholder is set first so a recycled holder does not keep the previous sticker's
        // image; setImageURI then replaces it.
        holder.previewImage.setImageResource(this.placeholderRes);
        holder.previewImage.setImageURI(sticker.getUri());

        holder.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new ImageView is built on each tap, so each dialog has its own view.
                ImageView imageView = new ImageView(context);
                imageView.setImageURI(sticker.getUri());

                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // show() builds and shows a dialog from the builder, so the title set after
                // create() still appears in the dialog shown.
                builder.setView(imageView).create();
                builder.setTitle("Preview");



                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        int totalStickers = this.stickerPack.getStickers().size();
        // For example, 30 stickers with maxItems 9 gives 9; with maxItems 0 it gives 30.
        return this.maxItems > 0 ? Math.min(totalStickers, this.maxItems) : totalStickers;
    }
}
