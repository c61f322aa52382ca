/*
 * Builds an on-screen text sticker: a RelativeLayout holding an auto-resizing text view and hidden
 * close, rotate, zoom, flip and outline controls, kept in step with a TextArtEntity.
 * setTextArtEntity is the entry point. It places, sizes, rotates, colours and styles the view from
 * the entity's stored values. Most setters write their new value back into that same entity, so
 * the entity must be set before they are called. A text watcher copies every text change into the
 * entity. Position comes from stored layout params when present, otherwise from percentage fields
 * scaled by Utils.
 */
package com.elrivik.birthdaystickers.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixbevia.birthdaysongs.R;
import com.elrivik.birthdaystickers.utils.Constants;
import com.elrivik.birthdaystickers.utils.Utils;

import java.io.Serializable;

public class TextArtView extends RelativeLayout implements Serializable  {

    public AutoResizeTextView textView;
    public StickerResponse.DataEntity.TextArtEntity textArtEntity;
    AppCompatImageView  rotateButton, zoomButton, flipButton;
    Button outlineButton;
    int dragX = 0, dragY = 0;
    /**
     * Refers to this view itself, so layout, rotation and size changes made through it move the
     * text together with its controls.
     */
    RelativeLayout container = this;

    int touchX = 0, touchY = 0;

    AppCompatImageView closeButton;
    private int maxSize = 500;
    private int minSize = 20;
    private boolean canEditText = false;
    private boolean frozen = false;
    /**
     * When true, a font change through setFontFromAssetsHindi also applies one resizeClipart step.
     */
    private boolean programTouch = false;
    /**
     * Picks the direction of each resizeClipart step: true adds 10 px to width and height, false
     * subtracts 10 px.
     */
    private boolean growing;
    int[] dimensions;
    Activity activity;

    public interface TextArtListener{
    }
    private TextArtListener listener;

    Utils utils;

    public void setCanEditText(boolean canEditText) {
        this.canEditText = canEditText;
    }

    public void setProgramTouch(boolean programTouch) {
        this.programTouch = programTouch;
    }

    public StickerResponse.DataEntity.TextArtEntity getTextArtEntity() {
        return textArtEntity;
    }

    /**
     * Only freezing changes visibility; passing false clears the flag but leaves the controls as
     * they are.
     */
    public void setFreeze(boolean freeze) {
        this.frozen = freeze;
        if (freeze == true) {
            hideControls();
            closeButton.setVisibility(GONE);
            flipButton.setVisibility(GONE);
        }
    }

    /**
     * The entity is stored first because every call below writes its value back into it. Stored
     * layout params win over the percentage fields, so a sticker that has already been placed
     * keeps its exact size and margins.
     */
    public void setTextArtEntity(StickerResponse.DataEntity.TextArtEntity entity){
        this.textArtEntity = entity;
        if(entity.getLayoutParams() != null){
            setParams(entity.getLayoutParams());
        }else{
            // 12 dp of padding around the text, in pixels; at density 2 this is 24 px.
            float margin =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());

            float xPosition = entity.getXPosition();
            float yPosition = entity.getYPosition();
            float width = entity.getWidth();
            float height = entity.getHeight();

            // Width and height grow by one margin on each side, and left and top move back by one
            // margin, so the text keeps its stored spot. With a scaled width of 1080, width 50 and
            // x 10 at 24 px margin: wd = 540 + 48 = 588 and rx = 108 - 24 = 84.
            int wd = (int)(utils.percentOfWidth(width) + 2*margin);
            int ht = (int)(utils.percentOfHeight(height) + 2*margin);
            int rx = (int)(utils.percentOfWidth(xPosition)-margin);
            int ly = (int)(utils.percentOfHeight(yPosition)-margin);

            applyLayout(wd, ht, rx, ly, margin);
        }
        applyRotation(entity.getRotation());
        setTextColor(entity.getColor());
        // Asterisks are removed from the text, and a null text becomes an empty string.
        setText(entity.getText() == null ? "" : entity.getText().replace("*", ""));
        setFontFromAssets("font/"+entity.getFontDefault());
        setFreeze(entity.isFrozen());
        // CENTER is OR-ed into the stored gravity, so the centring bits are always set, and the
        // combined value is written back into the entity.
        setTextGravity( Gravity.CENTER |entity.getGravity() );
        float sr = entity.getShadowRadius(), sx = entity.getShadowXOffset(), sy = entity.getShadowYOffset();
        String color = entity.getShadowColor();
        // The shadow is applied only with a non-zero radius and a non-null, non-empty colour.
        // Color.parseColor throws on a string it cannot parse.
        if (sr != 0 && color != null && !color.isEmpty()) {
            setShadowLayer(sr, sx, sy, color);
        }
        if (entity.getBorderColor() != null && !entity.getBorderColor().isEmpty())
            setStroke(entity.getBorderColor(), entity.getBorderSize());
    }

    /**
     * Color.parseColor throws on an unreadable string before the entity is touched, so the stored
     * colour stays unchanged then; the width is passed to the view but not stored.
     */
    public void setStroke(String color, float width) {
        textView.setStroke(width, Color.parseColor(color));
        textArtEntity.setBorderColor(color);
    }

    /**
     * As with the stroke, only the colour string is stored in the entity.
     */
    public void setShadowLayer(float radius, float x, float y, String color) {
        textView.setShadow(radius, x, y, Color.parseColor(color));
        textArtEntity.setShadowColor(color);
    }

    /**
     * Unlike setText, this does not store the text itself; the ArtTextWatcher copies it into the
     * entity. It then re-applies the entity's default font from the "font/" asset folder.
     */
    public void setTextFromResponse(String nick){
        String text = nick.replace("*","");
        textView.setText(text);
        String fontFile = "font/" + textArtEntity.getFontDefault();
        setFontFromAssets(fontFile);
    }

    public TextArtView(Activity activity, Utils utils) {
        super(activity);
        this.activity = activity;
        this.utils = utils;
        new Constants(activity);
        Constants.getScreenSize(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.b_textart, this, true);
        textView = (AutoResizeTextView)view.findViewById(R.id.textviewart);
        // The watcher is attached before the placeholder text is set, but textArtEntity is still
        // null here, so the placeholder is not stored anywhere.
        textView.addTextChangedListener(new ArtTextWatcher());
        textView.setText("Double tap to Edit");
        textView.setGravity(Gravity.CENTER);
        textView.setEnableSizeCache(true);
        textView.setTextSize(400);
        closeButton = view.findViewById(R.id.close);
        rotateButton = view.findViewById(R.id.rotate);
        zoomButton = view.findViewById(R.id.zoom);
        flipButton = view.findViewById(R.id.flip);
        outlineButton = view.findViewById(R.id.outring);
        textView.setClickable(false);
        hideControls();
    }

    /**
     * Besides hiding the buttons, this turns off focus, cursor and clicks, so the text can't be
     * edited inline while the controls are hidden.
     */
    public void hideControls() {
        closeButton.setVisibility(GONE);
        rotateButton.setVisibility(GONE);
        zoomButton.setVisibility(GONE);
        outlineButton.setVisibility(GONE);
        flipButton.setVisibility(GONE);
        textView.setCursorVisible(false);
        textView.setSelected(false);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setClickable(false);
    }
    public void setTextGravity(int gravity){
        this.textView.setGravity(gravity);
        this.textArtEntity.setGravity(gravity);
        this.textView.refitText();
    }

    public int getTextGravity(){
        return this.textView.getGravity();
    }

    /**
     * The name is passed as given, with no "font/" prefix, and is stored as the entity's default
     * font, which setFontFromAssets does not do. Any exception is printed and swallowed, leaving
     * the earlier font in place.
     */
    public void setFontFromAssetsHindi(String fontName) {
        if (fontName == null || fontName.isEmpty()) {
            return;
        }
        try {
            textView.setmTypeFace(activity, fontName);
            textView.refitText();
            textArtEntity.setFontDefault(fontName);
            if (programTouch) {
                resizeClipart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
    /**
     * The font is not recorded in the entity. A missing or unreadable asset makes
     * Typeface.createFromAsset throw; the exception is caught and the current typeface stays.
     */
    public void setFontFromAssets(String fontName) {
        if (fontName == null || fontName.isEmpty()) {
            return;
        }
        try {
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), fontName);
            textView.setTypeface(typeface);
            textView.refitText();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Each call changes width and height by 10 px together and stores the changed params in the
     * entity. Calling it three times with growing true turns 588x300 into 618x330.
     */
    public void resizeClipart() {
        Log.e("Resize Clipart", "Resize Clipart : " + growing);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();

        int sz = (growing) ? 10 : -10;
        params.width += sz;
        params.height += sz;
        container.setLayoutParams(params);
        textArtEntity.setLayoutParams(params);
        container.invalidate();
    }


    /**
     * Mirrors the finished text into the entity after every edit; the null check covers text set
     * before an entity is attached.
     */
    class ArtTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (textArtEntity != null) {
                textArtEntity.setText(s.toString());
            }
        }
    }

    /**
     * A float alpha from 0 to 1 is stored as 0 to 255: 0.5 gives Math.round(127.5) = 128.
     */
    public void setTextAlpha(float alpha){
        textView.setAlpha(alpha);
        textArtEntity.setAlpha(Math.round(alpha * 255));
    }

    /**
     * The value is added as extra spacing between lines, with a multiplier of 1.0; it is not
     * stored in the entity.
     */
    public void setLinespacing(int position){

        this.textView.setLineSpacing(position,1.0f);

    }

    /**
     * Reports the text view's alpha rather than this layout's own.
     */
    @Override
    public float getAlpha(){
        return textView.getAlpha();
    }

    public int getTextAlpha() {
        return Math.round(textView.getAlpha()*255);
    }

    /**
     * 128 becomes about 0.502, which getTextAlpha rounds back to 128.
     */
    public void setTextAlpha(int alpha) {
        float f = (float) alpha/255;
        setTextAlpha(f);
    }

    /**
     * Does nothing when utils is null. The entity stores "#RRGGBB" with the alpha dropped:
     * 0x80FF0000 is stored as "#FF0000". Exceptions are printed and swallowed.
     */
    public void setTextColor(int color) {
        if (utils != null) {
            try {
                textView.setTextColor(color);
                textView.invalidate();
                textArtEntity.setColor(utils.toHexColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null colour is ignored; a string Color.parseColor can't read throws from here.
     */
    public void setTextColor(String color){
        if(color != null){
            int clr = Color.parseColor(color);
            setTextColor(clr);
        }
    }

    public TextPaint getPaint() {
        return textView.getPaint();
    }

    private void setStyle(int style) {
        textView.setTypeface(textView.getTypeface(),style);
        textView.refitText();
        textView.invalidate();
    }

    private void setFont(Typeface typeface){
    }


    /**
     * Mirrors only the text around its vertical axis, not the controls. The entity's flip flag
     * toggles on every call, so it stays in step with the rotation.
     */
    public void setFlip () {
        if (textView.getRotationY() == 180) {
            textView.setRotationY(0);
        } else
            textView.setRotationY(180);
        textArtEntity.toggleFlip();
    }

    /**
     * Also passes the entity's default font name to the text view, so the entity must be set
     * before this is called.
     */
    public void setText(String text) {
        textView.setText(text);
        textView.setFontName(textArtEntity.getFontDefault());
        textArtEntity.setText(text);
    }

    /**
     * Rotation is applied to the whole container, so the controls turn with the text.
     */
    public void applyRotation(float degree) {
        container.setLayerType(LAYER_TYPE_HARDWARE,null);
        container.setRotation(degree);
        container.invalidate();
        textArtEntity.setRotation(degree);
    }

    /**
     * Right and bottom margins are set to minus the padding, the same offset taken off left and
     * top.
     */
    private void applyLayout(int wd,int ht, int rx,int ly, float margin){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = wd;
        params.height = ht;
        params.leftMargin = rx;
        params.topMargin = ly;
        params.bottomMargin = params.rightMargin = (int)-margin;
        container.setLayoutParams(params);
        container.invalidate();
        textArtEntity.setLayoutParams(params);
    }

    /**
     * Re-applies stored params as they are, with no percentage scaling.
     */
    private void setParams(RelativeLayout.LayoutParams params) {
        container.setLayoutParams(params);
        container.invalidate();
        textArtEntity.setLayoutParams(params);
    }

    /**
     * The interface declares no methods; the listener is only stored.
     */
    public void setOnTextArtListener(TextArtListener listener){
        this.listener = listener;
    }
}
