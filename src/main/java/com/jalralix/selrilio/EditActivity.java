/*
 * Hosts the photo editor screen: the picked photo sits in a square PhotoView, a frame image lies
 * over it, and stickers and text stickers are stacked in a sticker layer that is rendered to a
 * JPEG when saving. Toolbar buttons swap the horizontal selectRecycler between frame thumbnails
 * and effect thumbnails, and item clicks route back into setFrame, addSticker or applyEffect. A
 * text panel (mode 1) edits a live AutofitTextView preview whose colour, font, alignment and
 * circle state live in fields and button tags that addTextSticker later reads. dispatchTouchEvent
 * hit-tests stickers itself before normal dispatch to select them, open their edit icon and detect
 * double taps. Saving asks for write permission, then SaveTask writes the image, registers it with
 * MediaStore and hands its path to SaveActivity.
 */
package com.jalralix.selrilio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbevia.birthdaysongs.R;
import com.jalralix.selrilio.adapter.ColorAdapter;
import com.jalralix.selrilio.adapter.ColorAdapter2;
import com.jalralix.selrilio.adapter.EffectAdapter;
import com.jalralix.selrilio.adapter.FontAdapter;
import com.jalralix.selrilio.adapter.GalleryAdapter;
import com.jalralix.selrilio.bitmap.BitmapLoader;
import com.jalralix.selrilio.bitmap.BitmapProcessing;
import com.jalralix.selrilio.multitouch.ComponentFactory;
import com.jalralix.selrilio.other.DisplayUtil;
import com.jalralix.selrilio.other.PhotoView;
import com.jalralix.selrilio.other.StickerView;
import com.jalralix.selrilio.other.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class EditActivity extends BaseActivity implements PhotoView.OnPhotoListener {
    /**
     * Toolbar background colour from the intent extra, or colorPrimaryDark when the extra is
     * absent.
     */
    private int toolbarColor;
    /**
     * Tint applied to the toolbar title, the cross icon and both menu icons; white unless the
     * intent supplies one.
     */
    private int widgetColor;
    private boolean cancelled;
    private TextView titleView;
    private ImageView backgroundButton;
    private ImageView effectButton;
    private ImageView stickerButton;
    private ImageView textButton;
    private ImageView abcButton;
    private ImageView circleButton;
    private ImageView alignButton;
    /**
     * Which panel owns the back key: 0 means no panel, 1 the text panel, 2 the camera panel.
     * onKeyDown reads it to decide between closing a panel and finishing.
     */
    private int mode = 0;
    private RecyclerView selectRecycler;
    private RecyclerView textRecycler;
    private EditText editText;
    private AutofitTextView autofitText;
    private RelativeLayout textLayout;
    private RelativeLayout cameraLayout;
    private GalleryAdapter galleryAdapter;
    private EffectAdapter effectAdapter;
    private ColorAdapter2 colorAdapter;
    private String[] assetNames;
    private String[] fontNames;
    /**
     * Container (rlend) holding the PhotoView children; applyEffectToPhotos walks its children.
     */
    private RelativeLayout photoContainer;
    /**
     * Sticker layer (rlphoto) that receives every StickerView; its drawing cache is the bitmap
     * written by saveBitmap, and touch coordinates are made relative to it.
     */
    private RelativeLayout stickerLayout;
    private String toolbarTitle;
    private int screenSize;
    /**
     * Photo as first read; effects are always computed from this bitmap, so choosing a second
     * effect replaces the first instead of stacking on it.
     */
    private Bitmap sourceBitmap;
    private String savedPath;
    /**
     * Text, font asset path and colour string last passed through applyTextStyle; addTextSticker
     * copies all three onto the new sticker.
     */
    private String textContent;
    private String fontPath;
    private String textColor;
    private ImageView frameView;
    /**
     * Time of the last tap on a sticker's content, compared with the next tap to detect a double
     * tap.
     */
    private long lastTapTime;
    /**
     * Set on ACTION_DOWN when the touch landed on any sticker or sticker icon, and read on the
     * following ACTION_UP to decide whether the selection is cleared.
     */
    private boolean stickerTouched;
    private boolean doubleTapPending = false;
    /**
     * Hex colour strings shown by both colour adapters; each entry must be accepted by
     * Color.parseColor, which applyTextStyle calls on the picked value.
     */
    private String[] colorPalette = new String[]{"#000000", "#515A5A", "#AAB7B8", "#FFFFFF", "#873600",
            "#DC7633", "#9C640C", "#9A7D0A", "#0E6655", "#1D8348", "#52BE80", "#48C9B0", "#1A5276", "#2980B9",
            "#5DADE2", "#5B2C6F", "#A569BD", "#C39BD3", "#7B241C", "#C0392B", "#E74C3C", "#FA8072", "#F08080"};
    /**
     * Drawable ids the frame gallery displays; loadFrames builds GalleryAdapter from this array
     * rather than from the asset names it lists.
     */
    private int[] frame = new int[]{R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, R.drawable.frame21};
    /**
     * Controls the visibility of the crop and loader menu items in onPrepareOptionsMenu:
     * setupToolbar clears it, SaveTask sets it before running and clears it again once saving
     * starts.
     */
    private boolean menuEnabled = true;

    /**
     * Frames tool: retitles the toolbar and refills the strip with frame thumbnails.
     */
    class FramesClickListener implements View.OnClickListener {
        public void onClick(View v) {
            titleView.setText(getResources().getString(R.string.frames));
            loadFrames();
        }
    }

    class EffectsClickListener implements View.OnClickListener {
        public void onClick(View v) {
            titleView.setText(getResources().getString(R.string.effects));
            loadEffects();
        }
    }

    /**
     * Stickers tool only changes the toolbar title; the strip keeps whatever adapter it already
     * holds.
     */
    class StickersClickListener implements View.OnClickListener {
        public void onClick(View v) {
            titleView.setText(getResources().getString(R.string.stickers));
        }
    }

    class TextsClickListener implements View.OnClickListener {
        public void onClick(View v) {
            titleView.setText(getResources().getString(R.string.texts));
            showTexts();
        }
    }

    /**
     * Opens the text panel for a new text with defaults: centred alignment (tag 1), circle off
     * (tag 0) with its shadow removed, white colour, the default font and empty preview. The
     * toolbar tools are made unclickable until back is pressed.
     */
    class AddTextClickListener implements View.OnClickListener {
        public void onClick(View v) {
            mode = 1;
            titleView.setText(getResources().getString(R.string.addtext));
            textLayout.setVisibility(View.VISIBLE);
            textRecycler.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            autofitText.setText("");
            editText.setText("");
            alignButton.setTag(Integer.valueOf(1));
            alignButton.setImageResource(R.drawable.iccentertextalignment);
            circleButton.setTag(Integer.valueOf(0));
            circleButton.setImageResource(R.drawable.iccircle);
            // A zero radius removes the shadow.
            autofitText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
            setButtonsClickable(false);
            // An empty text argument leaves textContent untouched, so only the colour and font are
            // reset here.
            applyTextStyle("#ffffff", Util.defaultFontPath, "");
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Switches the panel back from a font or colour grid to the text field and raises the
     * keyboard.
     */
    class ChangeTextClickListener implements View.OnClickListener {
        public void onClick(View v) {
            textRecycler.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    class TextChangeWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Mirrors every keystroke into the preview; textContent itself only changes through
         * applyTextStyle.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            autofitText.setText(s.toString());
        }
    }

    /**
     * Replaces the text field with a four-column grid of the font assets, hiding the keyboard
     * first so the grid is not covered.
     */
    class ChangeFontClickListener implements View.OnClickListener {
        public void onClick(View v) {
            textRecycler.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            hideKeyboard();
            textRecycler.setLayoutManager(new GridLayoutManager(EditActivity.this, 4));
            loadFonts();
        }
    }

    /**
     * Replaces the text field with a six-column grid of colorPalette; a picked colour is applied
     * with empty font and text, so only the colour changes.
     */
    class ChangeColorClickListener implements View.OnClickListener {

        class ColorItemClickListener implements ColorAdapter.OnRecyclerViewItemClickListener {
            public void onColorItemClick(View view, String str) {
                applyTextStyle(str, "", "");
            }
        }

        public void onClick(View v) {
            textRecycler.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            hideKeyboard();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(EditActivity.this, 6);
            textRecycler.setLayoutManager(gridLayoutManager);
            ColorAdapter colorAdapter = new ColorAdapter(colorPalette, EditActivity.this);
            textRecycler.setAdapter(colorAdapter);
            colorAdapter.setOnItemClickListener(new ColorItemClickListener());
        }
    }

    /**
     * A picked font path is applied alone, leaving colour and text as they are.
     */
    class FontItemClickListener implements FontAdapter.OnRecyclerViewItemClickListener {
        public void onFontItemClick(View view, String str) {
            applyTextStyle("", str, "");
        }
    }

    /**
     * Saves the edited image. The background step only yields the empty string from prepareSave;
     * the rendering, file write and MediaStore insert all happen in openSavedImage, which
     * onPostExecute runs on the main thread.
     */
    class SaveTask extends AsyncTask<Void, Void, String> {

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            openSavedImage(result);
        }

        protected String doInBackground(Void... params) {
            return prepareSave(params);
        }

        protected void onPreExecute() {
            menuEnabled = true;
        }

        /**
         * The imagePath argument is not read; the path comes from saveBitmap. An empty path means
         * the write failed, so a toast is shown and the editor stays open; otherwise SaveActivity
         * is started with the file path as data and this activity finishes.
         */
        protected void openSavedImage(String imagePath) {
            savedPath = saveBitmap();
            menuEnabled = false;
            Intent intent;
            if (savedPath.equals("")) {
                Toast.makeText(EditActivity.this, "Couldn't save photo, error", Toast.LENGTH_LONG).show();
                return;
            }
            intent = new Intent().setClass(EditActivity.this, SaveActivity.class);
            intent.setData(Uri.parse(savedPath));
            startActivity(intent);
            finish();
        }

        protected String prepareSave(Void... voids) {
            return "";
        }
    }

    /**
     * Order matters here: setContentView must come before readIntent because setupToolbar looks up
     * the toolbar view, and frameView must be found before addPhoto, which hands it to the
     * PhotoView. The frame strip is loaded as the initial tool.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_activity_edit);
        readIntent(getIntent());
        this.cancelled = false;
        this.screenSize = DisplayUtil.getScreenWidth(this);
        try {
            // If reading the image throws (unreadable or no photo), the editor tells so and closes.
            this.sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), MainActivity.photoUri);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Couldn't open photo, error", Toast.LENGTH_LONG).show();
            finish();
        }
        this.stickerLayout = (RelativeLayout) findViewById(R.id.rlphoto);
        this.photoContainer = (RelativeLayout) findViewById(R.id.rlend);
        this.frameView = (ImageView) findViewById(R.id.ivframe);
        // The default frame; setFrame's thumb_/.jpg replacements leave this path unchanged.
        setFrame("frames/frame1.webp");
        addPhoto(this.sourceBitmap);
        this.selectRecycler = (RecyclerView) findViewById(R.id.rvselect);
        // One horizontally scrolling strip of thumbnails.
        this.selectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loadFrames();
        this.backgroundButton = (ImageView) findViewById(R.id.icbackground);
        this.backgroundButton.setOnClickListener(new FramesClickListener());
        this.effectButton = (ImageView) findViewById(R.id.iceffect);
        this.effectButton.setOnClickListener(new EffectsClickListener());
        this.stickerButton = (ImageView) findViewById(R.id.icsticker);
        this.stickerButton.setOnClickListener(new StickersClickListener());
        this.abcButton = (ImageView) findViewById(R.id.icabc);
        this.abcButton.setOnClickListener(new TextsClickListener());
        this.textButton = (ImageView) findViewById(R.id.ictext);
        this.textButton.setOnClickListener(new AddTextClickListener());
        this.cameraLayout = (RelativeLayout) findViewById(R.id.rlcamera);
        this.textLayout = (RelativeLayout) findViewById(R.id.rltext);
        this.textRecycler = (RecyclerView) findViewById(R.id.rvtext);
        this.autofitText = (AutofitTextView) findViewById(R.id.afltext);
        this.editText = (EditText) findViewById(R.id.edtext);
        ((ImageView) findViewById(R.id.ivchangetext)).setOnClickListener(new ChangeTextClickListener());
        this.editText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
        this.editText.addTextChangedListener(new TextChangeWatcher());
        ((ImageView) findViewById(R.id.ivchangefont)).setOnClickListener(new ChangeFontClickListener());
        ((ImageView) findViewById(R.id.ivchangecolor)).setOnClickListener(new ChangeColorClickListener());
        this.alignButton = (ImageView) findViewById(R.id.ivalign);
        this.alignButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleAlignment();
            }
        });
        this.circleButton = (ImageView) findViewById(R.id.ivcircle);
        this.circleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleCircle();
            }
        });
    }


    /**
     * Advances the alignment one step. Tag 1 (centred) goes to 2 (left), then 3 (right), then back
     * to 1. Any other tag value leaves everything unchanged.
     */
    private void toggleAlignment() {
        if (this.alignButton.getTag().equals(Integer.valueOf(1))) {
            this.autofitText.setGravity(Gravity.LEFT);
            this.alignButton.setImageResource(R.drawable.icalignleft);
            this.alignButton.setTag(Integer.valueOf(2));
        } else if (this.alignButton.getTag().equals(Integer.valueOf(2))) {
            this.autofitText.setGravity(Gravity.RIGHT);
            this.alignButton.setImageResource(R.drawable.icalignright);
            this.alignButton.setTag(Integer.valueOf(3));
        } else if (this.alignButton.getTag().equals(Integer.valueOf(3))) {
            this.autofitText.setGravity(Gravity.CENTER);
            this.alignButton.setImageResource(R.drawable.iccentertextalignment);
            this.alignButton.setTag(Integer.valueOf(1));
        }
    }

    /**
     * Flips the circle option between tag 0 (plain icon, no shadow) and tag 1 (pressed icon, white
     * shadow of radius 1.6 offset by 4,4). Tags other than 0 or 1 change nothing.
     */
    private void toggleCircle() {
        if (this.circleButton.getTag().equals(Integer.valueOf(0))) {
            this.circleButton.setImageResource(R.drawable.iccirclepressed);
            this.circleButton.setTag(Integer.valueOf(1));
            this.autofitText.setShadowLayer(1.6f, 4.0f, 4.0f, Color.WHITE);
        } else if (this.circleButton.getTag().equals(Integer.valueOf(1))) {
            this.circleButton.setTag(Integer.valueOf(0));
            this.circleButton.setImageResource(R.drawable.iccircle);
            this.autofitText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
        }
    }

    /**
     * Routes gallery taps, ignoring them while the text or camera panel is open. A name containing
     * "frame" replaces the frame; any other name becomes a sticker unless it contains both "text_"
     * and "sticker_".
     */
    private void setGalleryListener() {
        this.galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnRecyclerViewItemClickListener() {
            public void onItemClick(View v, String str) {
                Log.e("str Data ", " : " + str);
                if (textLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE) {
                    if (str.contains("frame")) {
                        setFrame(str);
                    } else if (!str.contains("text_") || !str.contains("sticker_")) {
                        addSticker(str);
                    }
                }
            }
        });
    }

    /**
     * Only names containing "thumb_effect_" are applied, and only while neither panel is open.
     */
    private void setEffectListener() {
        this.effectAdapter.setOnItemClickListener(new EffectAdapter.OnRecyclerViewItemClickListener() {
            public void onEffectItemClick(View v, String str) {
                if (textLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE && str.contains("thumb_effect_")) {
                    applyEffect(str);
                }
            }
        });
    }

    /**
     * Each menu icon is mutated before tinting so the colour filter stays on this instance and
     * does not spread to other users of the same drawable. An IllegalStateException while tinting
     * the loader icon is logged and the icon is left as it is.
     */
    @SuppressLint({"PrivateResource"})
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);
        MenuItem menuItemLoader = menu.findItem(R.id.menu_loader);
        Drawable menuItemLoaderIcon = menuItemLoader.getIcon();
        if (menuItemLoaderIcon != null) {
            try {
                menuItemLoaderIcon.mutate();
                menuItemLoaderIcon.setColorFilter(this.widgetColor, PorterDuff.Mode.SRC_ATOP);
                menuItemLoader.setIcon(menuItemLoaderIcon);
            } catch (IllegalStateException e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
        MenuItem menuItemCrop = menu.findItem(R.id.menu_crop);
        Drawable menuItemCropIcon = menuItemCrop.getIcon();
        if (menuItemCropIcon != null) {
            menuItemCropIcon.mutate();
            menuItemCropIcon.setColorFilter(this.widgetColor, PorterDuff.Mode.SRC_ATOP);
            menuItemCrop.setIcon(menuItemCropIcon);
        }
        return true;
    }

    /**
     * Runs whenever the menu is redrawn, so flipping menuEnabled takes effect at the next
     * invalidation.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_crop).setVisible(this.menuEnabled);
        menu.findItem(R.id.menu_loader).setVisible(this.menuEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * In panel modes the panel is closed and super is skipped, so the press
     * does not also leave the activity. In mode 0 the activity finishes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.mode == 0) {
                this.cancelled = false;
                finish();
            } else if (this.mode == 1) {
                disableStickerEdit();
                this.mode = 0;
                this.textLayout.setVisibility(View.GONE);
                this.titleView.setText(getResources().getString(R.string.editphoto));
                setButtonsClickable(true);
                return false;
            } else if (this.mode == 2) {
                this.mode = 0;
                this.cameraLayout.setVisibility(View.GONE);
                setButtonsClickable(true);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toolbar colours and title come from intent extras and fall back to the app colours and the
     * editphoto string.
     */
    @SuppressLint({"PrivateResource"})
    private void readIntent(Intent intent) {
        this.toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.colorPrimaryDark));
        this.widgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.white));
        this.toolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        this.toolbarTitle = !TextUtils.isEmpty(this.toolbarTitle) ? this.toolbarTitle : getResources().getString(R.string.editphoto);
        setupToolbar();
    }

    /**
     * The toolbar's own title is hidden and titleView, a TextView inside it, shows the title in
     * the default font asset. The navigation cross is a mutated copy tinted with widgetColor.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(this.toolbarColor);
        toolbar.setTitleTextColor(this.widgetColor);
        this.titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        this.titleView.setTextColor(this.widgetColor);
        this.titleView.setText(this.toolbarTitle);
        this.titleView.setTypeface(Typeface.createFromAsset(getAssets(), Util.defaultFontPath));
        Drawable toolbarCrossDrawable = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross).mutate();
        toolbarCrossDrawable.setColorFilter(this.widgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(toolbarCrossDrawable);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        this.menuEnabled = false;
    }

    /**
     * Returns false for every item, so no menu action is handled here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onPhotoEvent() {
    }

    /**
     * Without the permission, a request is made with code
     * 102, and onRequestPermissionsResult calls back into this method once it is granted. Any
     * exception is only logged.
     */
    private void checkPermissionAndSave() {
        try {
            Util.saveStep = 3;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
                return;
            }
            new SaveTask().execute();
        } catch (Exception e) {
            Log.i("Photos to Collage", e.getMessage());
        }
    }

    /**
     * Renders stickerLayout through its drawing cache at high quality and writes it as a JPEG at
     * quality 100. The file name is an eight-digit yyyyMMdd day stamp followed by the current
     * millisecond count and ".jpg", placed in the save directory, which is created if missing. A
     * failed MediaStore insert is only logged and the path is still returned; any other failure
     * returns "". The drawing cache is disabled again on every path.
     */
    private String saveBitmap() {
        this.stickerLayout.setDrawingCacheEnabled(true);
        this.stickerLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap finalbitmap = this.stickerLayout.getDrawingCache();
        String fileName = new SimpleDateFormat("yyyyMMdd").format(new Date()) + System.currentTimeMillis() + ".jpg";
        File myDir = new File(getSaveDirectory());
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole JPEG is built in memory first, then written to the file in one call.
            finalbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File file = new File(myDir.getAbsolutePath() + File.separator + fileName);
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bytes.toByteArray());
                fo.flush();
            } finally {
                fo.close();
            }
            String path = myDir.getAbsolutePath() + File.separator + fileName;
            try {
                addToMediaStore(path);
            } catch (Exception e) {
                try {
                    Log.i("Photos to Collage", e.getMessage());
                } catch (Exception e2) {
                    Log.i("Photos to Collage", e2.getMessage());
                } finally {
                    this.stickerLayout.setDrawingCacheEnabled(false);
                }
            }
            this.stickerLayout.setDrawingCacheEnabled(false);
            return path;
        } catch (Exception e) {
            Log.i("Photos to Collage", e.getMessage());
            this.stickerLayout.setDrawingCacheEnabled(false);
            return "";
        }
    }


    /**
     * External storage root plus the folder name kept in the easyphotopicker Util class.
     */
    private String getSaveDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + pl.aprilapps.easyphotopicker.Util.folderName;
    }

    /**
     * This row makes the saved file visible to gallery apps.
     */
    private void addToMediaStore(String path) {
        // The DATA column carries the absolute file path and MIME_TYPE marks it as JPEG.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Code 102 matches the request in checkPermissionAndSave. A grant retries the save; a denial
     * ends silently.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 102) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionAndSave();
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Loads the full frame bounded to 1440 by 1440 from the thumbnail path: "thumb_" is removed
     * and ".jpg" becomes ".png", so "frames/thumb_frame3.jpg" loads "frames/frame3.png". A load
     * failure only prints a stack trace and keeps the current frame.
     */
    private void setFrame(String path) {
        try {
            this.frameView.setImageBitmap(BitmapLoader.load(this, new int[]{1440, 1440}, path.replace("thumb_", "").replace(".jpg", ".png")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a full-size StickerView aligned top and bottom to the image view. The full asset is the
     * thumbnail path with "thumb_" removed.
     */
    private void addSticker(String path) {
        StickerView stickerView = new StickerView(this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        this.stickerLayout.addView(stickerView, params);
        Bitmap img = null;
        try {
            img = BitmapLoader.load(this, new int[]{720, 720}, path.replace("thumb_", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scales the longer side to half the screen width and keeps the aspect ratio with integer
        // division. With screenSize 1080, a 720×480 image becomes 540×360 and a 480×720 image
        // becomes 360×540.
        if (img.getWidth() >= img.getHeight()) {
            img = BitmapProcessing.scaleBitmap(img, this.screenSize / 2, ((this.screenSize / 2) * img.getHeight()) / img.getWidth());
        } else {
            img = BitmapProcessing.scaleBitmap(img, ((this.screenSize / 2) * img.getWidth()) / img.getHeight(), this.screenSize / 2);
        }
        stickerView.setWaterMark(img, true);
        // The thumbnail path stored as tag identifies the sticker's source.
        stickerView.setTag(path);
    }

    /**
     * Creates component 0 from ComponentFactory as a PhotoView, sizes it screenSize square at 0,0
     * and tags it "isimage". The PhotoView gets this activity as listener and the frame view.
     */
    private void addPhoto(Bitmap bitmap) {
        PhotoView photoView = (PhotoView) ComponentFactory.createComponent(0, this);
        photoView.setListener(this, this.frameView);
        photoView.setImage(bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.screenSize, this.screenSize);
        photoView.setLayoutParams(params);
        photoView.setXY(0, 0);
        this.photoContainer.addView(photoView);
        photoView.setTag("isimage");
    }

    /**
     * The "effect_00001" entry restores the untouched photo. Other thumbnails map to their full
     * asset by dropping "thumb_" and turning "jpg" into "png", so "effects/thumb_effect_x.jpg"
     * loads "effects/effect_x.png", bounded to 512 by 512.
     */
    private void applyEffect(String path) {
        if (path.contains("effect_00001")) {
            applyEffectToPhotos(null);
            return;
        }
        try {
            applyEffectToPhotos(BitmapLoader.load(this, new int[]{512, 512}, path.replace("thumb_", "").replace("jpg", "png")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies to each PhotoView child of photoContainer: a null bitmap resets it to sourceBitmap,
     * otherwise it gets BitmapProcessing.process of sourceBitmap with the effect bitmap. A failure
     * on one child is logged and the loop goes on.
     */
    private void applyEffectToPhotos(Bitmap bitmap) {
        for (int i = 0; i < this.photoContainer.getChildCount(); i++) {
            try {
                if ((this.photoContainer.getChildAt(i) instanceof PhotoView)) {
                    if (bitmap != null) {
                        ((PhotoView) this.photoContainer.getChildAt(i)).setImage(BitmapProcessing.process(this, this.sourceBitmap, bitmap));
                    } else {
                        ((PhotoView) this.photoContainer.getChildAt(i)).setImage(this.sourceBitmap);
                    }
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Text stickers are tagged "text" and carry the current colour, font, text and the alignment
     * and circle tags. Both tags are cast to Integer, so they must hold Integer values when this
     * runs.
     */
    private void addTextSticker(Bitmap bitmap) {
        StickerView stickerView = new StickerView(this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        this.stickerLayout.addView(stickerView, params);
        stickerView.setWaterMark(bitmap, true);
        stickerView.setTag("text");
        stickerView.setColor(this.textColor);
        stickerView.setFont(this.fontPath);
        stickerView.setText(this.textContent);
        stickerView.setAlign(((Integer) this.alignButton.getTag()).intValue());
        stickerView.setCircle(((Integer) this.circleButton.getTag()).intValue());
    }

    private void showTexts() {
    }

    /**
     * Focusability is the selection flag: clearing it on every StickerView deselects all, and
     * dispatchTouchEvent only lets a focusable sticker's icons respond.
     */
    private void clearStickerFocus() {
        for (int i = 0; i < this.stickerLayout.getChildCount(); i++) {
            try {
                if ((this.stickerLayout.getChildAt(i) instanceof StickerView)) {
                    this.stickerLayout.getChildAt(i).setFocusable(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Ends text editing on every sticker; called when back closes the text panel.
     */
    private void disableStickerEdit() {
        for (int i = 0; i < this.stickerLayout.getChildCount(); i++) {
            try {
                if ((this.stickerLayout.getChildAt(i) instanceof StickerView)) {
                    ((StickerView) this.stickerLayout.getChildAt(i)).setEdit(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Hit-tests stickers before normal dispatch, but only while the text panel is hidden. On
     * ACTION_DOWN it selects, edits or double-taps a sticker and records whether any sticker was
     * hit; on ACTION_UP it may clear the selection. The event is always passed on to super
     * afterwards.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.textLayout.getVisibility() == View.GONE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.stickerTouched = false;
                // Touch points are converted to stickerLayout's coordinates by subtracting the
                // offsets Util.getViewX and Util.getViewY return, matching the space the sticker
                // hit tests use.
                int touchX = ((int) event.getX()) - Util.getViewX(this.stickerLayout);
                int touchY = ((int) event.getY()) - Util.getViewY(this.stickerLayout);
                // Walks children from the last index down, so the topmost sticker is tested first
                // and the first hit stops the search.
                for (int k = this.stickerLayout.getChildCount() - 1; k >= 0; k--) {
                    try {
                        if ((this.stickerLayout.getChildAt(k) instanceof StickerView)) {
                            StickerView stickerView = (StickerView) this.stickerLayout.getChildAt(k);
                            // Delete, resize, edit and flip icons only count on the selected
                            // (focusable) sticker, and they are tested before the sticker body so
                            // an icon overlapping the body wins.
                            if (stickerView.isOnDeleteIcon(touchX, touchY) && stickerView.isFocusable()) {
                                this.stickerTouched = true;
                                break;
                            }
                            if (stickerView.isOnResizeIcon(touchX, touchY) && stickerView.isFocusable()) {
                                this.stickerTouched = true;
                                break;
                            }
                            if (stickerView.isOnEditIcon(touchX, touchY) && stickerView.isFocusable()) {
                                this.stickerTouched = true;
                                // A sticker with no text shows the ColorAdapter2 palette in the
                                // strip, whose click callback has an empty body. Making
                                // colorAdapter the strip's adapter also keeps the selection alive
                                // on ACTION_UP for taps inside the strip.
                                if (stickerView.getText().equals("")) {
                                    this.colorAdapter = new ColorAdapter2(this.colorPalette, getApplicationContext(), this.selectRecycler.getHeight());
                                    this.selectRecycler.setAdapter(this.colorAdapter);
                                    this.colorAdapter.setOnItemClickListener(new ColorAdapter2.OnRecyclerViewItemClickListener() {
                                        public void onColorPaletteClick(View view, String str) {
                                        }
                                    });
                                } else {
                                    // A text sticker is reopened in the text panel: mode 1, edit
                                    // state on, and the preview restored from the sticker's stored
                                    // alignment tag, circle tag, colour, font and text.
                                    this.titleView.setText(getResources().getString(R.string.edittext));
                                    this.mode = 1;
                                    stickerView.setEdit(true);
                                    this.textLayout.setVisibility(View.VISIBLE);
                                    this.textRecycler.setVisibility(View.GONE);
                                    this.editText.setVisibility(View.VISIBLE);
                                    this.alignButton.setTag(Integer.valueOf(stickerView.getAlign()));
                                    this.editText.requestFocus();
                                    if (this.alignButton.getTag().equals(Integer.valueOf(1))) {
                                        this.autofitText.setGravity(Gravity.CENTER);
                                        this.alignButton.setImageResource(R.drawable.iccentertextalignment);
                                    } else if (this.alignButton.getTag().equals(Integer.valueOf(2))) {
                                        this.autofitText.setGravity(Gravity.LEFT);
                                        this.alignButton.setImageResource(R.drawable.icalignleft);
                                    } else if (this.alignButton.getTag().equals(Integer.valueOf(3))) {
                                        this.autofitText.setGravity(Gravity.RIGHT);
                                        this.alignButton.setImageResource(R.drawable.icalignright);
                                    }
                                    this.circleButton.setTag(Integer.valueOf(stickerView.getCircle()));
                                    if (this.circleButton.getTag().equals(Integer.valueOf(0))) {
                                        this.circleButton.setImageResource(R.drawable.iccircle);
                                        this.autofitText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
                                    } else if (this.circleButton.getTag().equals(Integer.valueOf(1))) {
                                        this.circleButton.setImageResource(R.drawable.iccirclepressed);
                                        this.autofitText.setShadowLayer(1.6f, 4.0f, 4.0f, Color.WHITE);
                                    }
                                    applyTextStyle(stickerView.getColor(), stickerView.getFont(), stickerView.getText());
                                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT);
                                }
                                break;
                            }
                            if (stickerView.isOnFlipIcon(touchX, touchY) && stickerView.isFocusable()) {
                                this.stickerTouched = true;
                                break;
                            }
                            // A tap on the sticker body selects it if it was not selected,
                            // deselecting all others and raising it above its siblings.
                            if (stickerView.getContentRect().contains(touchX, touchY)) {
                                this.stickerTouched = true;
                                if (!stickerView.isFocusable()) {
                                    clearStickerFocus();
                                    stickerView.setFocusable(true);
                                    stickerView.bringToFront();
                                }
                                // a second tap within 300 ms opens a text sticker for editing
                                if (this.doubleTapPending && 300 >= System.currentTimeMillis() - this.lastTapTime) {
                                    this.doubleTapPending = false;
                                    if (!stickerView.getText().equals("")) {
                                        this.titleView.setText(getResources().getString(R.string.edittext));
                                        this.mode = 1;
                                        stickerView.setEdit(true);
                                        this.textLayout.setVisibility(View.VISIBLE);
                                        this.textRecycler.setVisibility(View.GONE);
                                        this.editText.setVisibility(View.VISIBLE);
                                        this.alignButton.setTag(Integer.valueOf(stickerView.getAlign()));
                                        this.editText.requestFocus();
                                        if (this.alignButton.getTag().equals(Integer.valueOf(1))) {
                                            this.autofitText.setGravity(Gravity.CENTER);
                                            this.alignButton.setImageResource(R.drawable.iccentertextalignment);
                                        } else if (this.alignButton.getTag().equals(Integer.valueOf(2))) {
                                            this.autofitText.setGravity(Gravity.LEFT);
                                            this.alignButton.setImageResource(R.drawable.icalignleft);
                                        } else if (this.alignButton.getTag().equals(Integer.valueOf(3))) {
                                            this.autofitText.setGravity(Gravity.RIGHT);
                                            this.alignButton.setImageResource(R.drawable.icalignright);
                                        }
                                        this.circleButton.setTag(Integer.valueOf(stickerView.getCircle()));
                                        if (this.circleButton.getTag().equals(Integer.valueOf(0))) {
                                            this.circleButton.setImageResource(R.drawable.iccircle);
                                            this.autofitText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
                                        } else if (this.circleButton.getTag().equals(Integer.valueOf(1))) {
                                            this.circleButton.setImageResource(R.drawable.iccirclepressed);
                                            this.autofitText.setShadowLayer(1.6f, 4.0f, 4.0f, Color.WHITE);
                                        }
                                        applyTextStyle(stickerView.getColor(), stickerView.getFont(), stickerView.getText());
                                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                }
                                // Every body tap restarts the double-tap window. Example: taps at
                                // 1000 ms and 1250 ms on a text sticker are 250 ms apart, within
                                // 300, so the second tap opens it; a second tap at 1400 ms would
                                // only restart the window.
                                this.doubleTapPending = true;
                                this.lastTapTime = System.currentTimeMillis();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", e.getMessage());
                    }
                }
            }
            // On ACTION_UP with no sticker hit, the selection is cleared. While the colour
            // strip is showing, taps inside that strip keep the selection, so a colour can be
            // picked for the selected sticker.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The strip's area spans the full screen width horizontally and the
                // selectRecycler's top to bottom vertically.
                Rect stripRect = new Rect(0, this.selectRecycler.getTop(), this.screenSize, this.selectRecycler.getTop() + this.selectRecycler.getHeight());
                if (!this.stickerTouched) {
                    if (this.selectRecycler.getAdapter() != this.colorAdapter) {
                        clearStickerFocus();
                    } else if (!stripRect.contains((int) event.getX(), (int) event.getY())) {
                        clearStickerFocus();
                    }
                }
            }
        }
        // Exceptions thrown by the normal dispatch are printed and the event is reported as not
        // handled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lists the "frames" asset folder and keeps names containing "frame", prefixed with "frames/",
     * in assetNames. An IOException leaves assetNames as it was and, if that is null, the strip is
     * not replaced.
     */
    private void loadFrames() {
        try {
            this.assetNames = getAssets().list("frames");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.assetNames != null) {
            List<String> nameList = new ArrayList();
            int length = this.assetNames.length;
            int i = 0;
            while (i < length) {
                String assetName = this.assetNames[i];
                if (assetName.contains("frame")) {
                    nameList.add("frames/" + assetName);
                }
                i++;
            }
            this.assetNames = nameList.toArray(new String[nameList.size()]);
            this.galleryAdapter = new GalleryAdapter(this.frame, this);
            this.selectRecycler.setAdapter(this.galleryAdapter);
        }
    }

    /**
     * Keeps only "thumb_" entries of the "effects" asset folder, prefixed with "effects/", and
     * shows them with items sized from the strip's current height. The effect click listener is
     * attached after each rebuild because every call creates a new adapter.
     */
    private void loadEffects() {
        try {
            this.assetNames = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.assetNames != null) {
            Iterator nameIterator = Arrays.asList(this.assetNames).iterator();
            List<String> nameList = new ArrayList();
            while (nameIterator.hasNext()) {
                String assetName = (String) nameIterator.next();
                if (assetName.contains("thumb_")) {
                    nameList.add("effects/" + assetName);
                }
            }
            this.assetNames = nameList.toArray(new String[nameList.size()]);
            this.effectAdapter = new EffectAdapter(this.assetNames, this, this.selectRecycler.getHeight());
            this.selectRecycler.setAdapter(this.effectAdapter);
            setEffectListener();
        }
    }

    /**
     * Prefixes each listed font name with "fonts/" in place so the entries can be passed straight
     * to Typeface.createFromAsset through applyTextStyle.
     */
    private void loadFonts() {
        try {
            this.fontNames = getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.fontNames != null) {
            for (int i = 0; i < this.fontNames.length; i++) {
                this.fontNames[i] = "fonts/" + this.fontNames[i];
            }
            FontAdapter fontAdapter = new FontAdapter(this.fontNames, this);
            this.textRecycler.setAdapter(fontAdapter);
            fontAdapter.setOnItemClickListener(new FontItemClickListener());
        }
    }

    /**
     * An empty string for any argument means keep the current value, so callers change only what
     * they pass. Non-empty text goes to both the preview and the edit field and is stored; a
     * colour goes through Color.parseColor, which throws on a string it cannot parse.
     */
    private void applyTextStyle(String color, String font, String text) {
        if (!text.equals("")) {
            this.autofitText.setText(text);
            this.editText.setText(text);
            this.textContent = text;
        }
        if (!color.equals("")) {
            this.autofitText.setTextColor(Color.parseColor(color));
            this.textColor = color;
        }
        if (!font.equals("")) {
            this.autofitText.setTypeface(Typeface.createFromAsset(getAssets(), font));
            this.fontPath = font;
        }
    }

    /**
     * Uses whichever view holds focus for the window token; with no focused view nothing is
     * hidden.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Locks or unlocks the five tool buttons and the sticker layer together, so no other tool can
     * be opened while a panel is active.
     */
    private void setButtonsClickable(boolean enable) {
        this.backgroundButton.setClickable(enable);
        this.effectButton.setClickable(enable);
        this.stickerButton.setClickable(enable);
        this.textButton.setClickable(enable);
        this.abcButton.setClickable(enable);
        this.stickerLayout.setClickable(enable);
    }
}
