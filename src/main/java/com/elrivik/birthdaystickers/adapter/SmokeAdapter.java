/*
 * Shows one SmokeView per text-art entry in a RecyclerView, each inside a RelativeLayout container
 * with an optional title above it. A SmokeView is built the first time its position is bound and
 * kept in a map keyed by position. Later binds move that same view into whichever holder now shows
 * the position instead of building a new one. getSmokeViews exposes the map, which holds only
 * positions bound at least once.
 */
package com.elrivik.birthdaystickers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixbevia.birthdaysongs.R;
import com.elrivik.birthdaystickers.customview.CustomTextView;
import com.elrivik.birthdaystickers.customview.SmokeView;
import com.elrivik.birthdaystickers.customview.StickerResponse;

import java.util.HashMap;
import java.util.List;

public class SmokeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private int scale;
    private LayoutInflater inflater;
    private String name = null;
    private List<StickerResponse.DataEntity.TextArtEntity> textArts;
    /**
     * Position to SmokeView; entries are only added, never removed, so a view lasts as long as the
     * adapter once built.
     */
    private HashMap<Integer, SmokeView> smokeViews = new HashMap<>();

    public SmokeAdapter(Activity activity, String name, List<StickerResponse.DataEntity.TextArtEntity> textArts, int scale) {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.name = name;
        this.scale = scale;
        this.textArts = textArts;
    }


    /**
     * Returns the live map itself, so changes made by callers affect which views later binds
     * reuse.
     */
    public HashMap<Integer, SmokeView> getSmokeViews() {
        return smokeViews;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(this, inflater.inflate(R.layout.b_item_smoke_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemViewHolder item = (ItemViewHolder) viewHolder;
        // A View can have only one parent, and addView throws IllegalStateException for a child
        // that still has one, so the cached view is first detached from the container it was last
        // bound into.
        if (smokeViews.containsKey(position)) {
            try {
                RelativeLayout parent = (RelativeLayout) smokeViews.get(position).getParent();
                if (parent != null) {
                    parent.removeView(smokeViews.get(position));
                    parent.invalidate();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A recycled holder may still show the view of another position, which is cleared
            // before this position's view is added.
            if (item.container.getChildCount() > 0) {
                item.container.removeAllViews();
                item.container.invalidate();
            }
            // The name may differ from the one the view was built with, so it is pushed into the
            // reused view.
            smokeViews.get(position).setName(name);
            item.container.addView(smokeViews.get(position));
        } else {
            // First bind of this position: build the view, cache it and show it in a cleared
            // container.
            SmokeView smokeView = new SmokeView(activity,name,position,textArts.get(position),scale);
            item.container.removeAllViews();
            smokeViews.put(position, smokeView);
            item.container.addView(smokeView);
        }

        // The title shows only when non-null and non-empty; otherwise it is GONE and takes no
        // space, so a recycled holder never keeps an old title.
        if (textArts.get(position).getTitle() != null && !textArts.get(position).getTitle().isEmpty()) {
            item.titleText.setVisibility(View.VISIBLE);
            item.titleText.setText(textArts.get(position).getTitle());
        }else
            item.titleText.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return textArts.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        final SmokeAdapter adapter;
        CustomTextView titleText;
        RelativeLayout container;

        public ItemViewHolder(SmokeAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            container = (RelativeLayout) itemView.findViewById(R.id.lay);
            titleText = (CustomTextView)itemView.findViewById(R.id.title);
        }

    }
}
