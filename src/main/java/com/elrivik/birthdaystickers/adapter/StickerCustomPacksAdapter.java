/*
 * Lists sticker packs as cards, each with its icon loaded through Picasso, the pack name and the
 * app name as creator. Tapping a card passes the bound position and pack to the listener set
 * through setClickListener. Until a listener is set, taps do nothing.
 */
package com.elrivik.birthdaystickers.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixbevia.birthdaysongs.R;
import com.squareup.picasso.Picasso;
import com.elrivik.birthdaystickers.StickerPack;
import com.elrivik.birthdaystickers.holder.StickerPacksViewHolder;
import com.elrivik.birthdaystickers.listner.OnStickerClickListner;

import java.util.List;

public class StickerCustomPacksAdapter extends RecyclerView.Adapter<StickerPacksViewHolder> {

    OnStickerClickListner clickListener;
    Context context;

    @NonNull
    @Override
    public StickerPacksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPacksViewHolder viewHolder, int position) {
        bindPack(viewHolder, position);
    }

    /**
     * Used as passed in; the count and each bind read it directly, so list changes appear only
     * after the adapter is notified.
     */
    List<StickerPack> packs;


    public StickerCustomPacksAdapter(Context context, List<StickerPack> packs) {
        this.context = context;
        this.packs = packs;
    }

    public StickerPacksViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.b_item_sticker, parent, false);
        StickerPacksViewHolder holder = new StickerPacksViewHolder(view);
        return holder;
    }

    public void setClickListener(OnStickerClickListner clickListener) {
        this.clickListener = clickListener;
    }

    public void bindPack(final StickerPacksViewHolder holder, final int position) {
        final StickerPack stickerPack = packs.get(position);

        Picasso.with(context)
                .load(stickerPack.getIcon())
                .into(holder.iconView);

        holder.titleView.setText(stickerPack.getName());
        // The creator line is always the app name, not a value from the pack.
        holder.creatorView.setText(context.getString(R.string.app_name));

        // position and stickerPack are captured at bind time, and each rebind replaces this
        // listener, so a tap reports the values from the latest bind of this holder.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (clickListener != null)
                    clickListener.onStickerSelected(position, stickerPack);
            }
        });
    }


    @Override
    public int getItemCount() {
        return packs.size();
    }
}
