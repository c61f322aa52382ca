/*
 * Builds one sticker from an inflated layout: two image layers loaded from bundled assets, a
 * square sticker area sized from the screen width, and a text-art view that is added once that
 * area has been measured. The constructor order matters. init inflates and binds the views, then
 * the fields are set, then applyLayout sizes the area and posts the text setup, which reads the
 * text and creates the utilities only when it runs later. getSticker renders the save layout to a
 * bitmap once and then reuses it.
 */
package com.elrivik.birthdaystickers.customview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixbevia.birthdaysongs.R;
import com.squareup.picasso.Picasso;
import com.elrivik.birthdaystickers.utils.Constants;
import com.elrivik.birthdaystickers.utils.Utils;

public class SmokeView extends RelativeLayout {
    ImageView lowerImage;
    ImageView upperImage;
    ImageView clickView;
    RelativeLayout stickerLayout;
    RelativeLayout saveLayout;
    RelativeLayout textLayout;
    View rootView;
    private Activity activity;
    private LayoutInflater inflater;
    private Bitmap stickerBitmap;
    private StickerResponse.DataEntity.TextArtEntity textArtEntity;
    private Utils textArtUtils;
    private int scale;

    /**
     * scale divides the screen width; for example, a 1080 px wide screen with a scale of 3 gives a
     * 360 by 360 sticker area.
     */
    public SmokeView(Activity context, String name, int position, StickerResponse.DataEntity.TextArtEntity textArtEntity,int scale) {
        super(context);
        this.activity =  context;
        this.inflater = LayoutInflater.from(activity);
        init();

        this.textArtEntity = textArtEntity;
        this.text = name;
        this.scale =scale;
        // The images are read from the app's assets through a file URI, from the lowerwebp and
        // upperwebp folders.
        Picasso.with(activity).load("file:///android_asset/lowerwebp/"+textArtEntity.getLowerImage()).into(lowerImage);
        Picasso.with(activity).load("file:///android_asset/upperwebp/"+textArtEntity.getLowerImage()).into(upperImage);
        applyLayout();

    }
    public void init() {
        // Attaches the inflated layout to this view, so the ids below are looked up inside it.
        rootView = inflater.inflate(R.layout.b_item_smoke, this, true);
        this.lowerImage = (ImageView) rootView.findViewById(R.id.ivLower);
        this.upperImage = (ImageView) rootView.findViewById(R.id.ivUpper);
        this.clickView = (ImageView) rootView.findViewById(R.id.clickView);
        this.textLayout = (RelativeLayout) rootView.findViewById(R.id.textLayout);
        this.stickerLayout = (RelativeLayout) rootView.findViewById(R.id.lay);
        this.saveLayout = (RelativeLayout) rootView.findViewById(R.id.saveLayout);
    }

    void applyLayout(){

        // Both sides come from the screen width, so the area is square; scale must be nonzero or
        // the division fails.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) this.stickerLayout.getLayoutParams();
        layoutParams.width= (Constants.getScreenSize(activity)[0]/scale);
        layoutParams.height = (Constants.getScreenSize(activity)[0]/scale);
        this.stickerLayout.setLayoutParams(layoutParams);
        // Posted so that it runs after layout, when the area's width and height are known; run
        // now, both would still be 0.
        stickerLayout.post(new TextArtSetupRunnable());

        // For background entries, a black circle goes behind the sticker and both images are inset
        // by the sticker_size dimension on every side.
        if(textArtEntity.isBackground()){
            int padding = (int) this.activity.getResources().getDimension(R.dimen.sticker_size);
            saveLayout.setBackgroundResource(R.drawable.circleblack);
            lowerImage.setPadding(padding, padding, padding, padding);
            upperImage.setPadding(padding, padding, padding, padding);
        }
        // Setting even an empty listener makes the view clickable, so taps on it are consumed
        // here.
        clickView.setOnClickListener(new NoOpClickListener());
    }

    private String text;
    public void setName(String name) {
        this.invalidate();
    }

    /**
     * Creates Utils from the measured width and height and the pair {1, 1}, then writes the stored
     * name into the entity passed to the constructor before adding a new text-art view for it. The
     * caller's entity object is changed by this step.
     */
    private class TextArtSetupRunnable implements Runnable {
        @Override
        public void run() {
            textArtUtils = Utils.initialize(activity, new int[] {
					 stickerLayout.getWidth(),
					 stickerLayout.getHeight() }, new int[] { 1, 1 });
			textArtEntity.setText(text);
			TextArtView newTextArtView = new TextArtView(activity, textArtUtils);
			newTextArtView.setTextArtEntity(textArtEntity);
			 textLayout.addView(newTextArtView);
        }
    }

    private class NoOpClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
        }
    }

    /**
     * The bitmap is captured once and cached, so later changes to the layout do not show up in
     * later calls.
     */
    public Bitmap getSticker()
    {
        if(stickerBitmap!=null){
            return stickerBitmap;
        }
        stickerBitmap = Constants.captureView(saveLayout);
        return stickerBitmap;
    }

}
