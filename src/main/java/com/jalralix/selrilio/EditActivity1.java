package com.jalralix.selrilio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.util.TypedValue;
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
import com.bumptech.glide.Glide;
import com.belvaria.RecyclerItemClickListener;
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
import java.util.Date;

import me.grantland.widget.AutofitTextView;

/**
 * The editor activity, where photos are edited.<br>
 * There is a gallery to choose frames and effects from,
 * a photo view where the picture is shown
 * and a panel to edit texts and stickers.
 */
public class EditActivity1 extends BaseActivity implements PhotoView.OnPhotoListener {
    //bitmap of the photo which is the source of the effects
    private Bitmap sourceBitmap;

    //views
    //main layout which contains the photo and the frame and stickers
    //which should be saved too
    private RelativeLayout photoLayout;
    //photo container containing the photo views
    private RelativeLayout photoContainer;
    //the frame on the photo
    private ImageView frameView;
    //gallery for frames and effects
    private RecyclerView selectRecycler;
    //panel on which the user can edit texts and text stickers
    private RelativeLayout textLayout;
    //scalable text view where the text is seen while editing text
    private AutofitTextView textView;
    //edittext where users type for the text stickers
    private EditText editText;
    //recycler for fonts and color palette
    private RecyclerView textRecycler;
    //app bar text view which shows the current mode (frame, text, etc.)
    private TextView titleView;
    //screen width, used as the size of the photo view
    private int screenSize;
    //0 -> edit mode
    //1 -> text edit mode
    //2 -> camera change mode
    private int editMode = 0;
    //button toggling the alignment of the text for text stickers
    private ImageView alignButton;
    //button toggling the circle (shadow) style of the text
    private ImageView circleButton;
    //camera panel
    private RelativeLayout cameraLayout;
    //selected effect for seeing effects on preview
    private String selectedEffect = "effect_00001";
    //the current font path used for text stickers
    private String fontPath;
    //stickers tab button
    private ImageView stickerButton;
    //effects tab button
    private ImageView effectButton;
    //frames tab button
    private ImageView backgroundButton;
    //text tab button
    private ImageView textButton;
    //button for adding text stickers
    private ImageView addTextButton;
    //exit flag, reset when the activity is left
    private boolean exitRequested;

    //whether a first tap is waiting for a second one (double tap)
    private boolean doubleTapPending = false;
    //last tapped
    private long lastTapTime;
    //the saved path of the last photo which was saved
    private String savedPath;

    //adapters to show frames, effects and colors
    private GalleryAdapter galleryAdapter;
    private EffectAdapter effectAdapter;
    private ColorAdapter2 colorAdapter;
    //frame drawables shown in the gallery
    private int[] frame = new int[] {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7,
            R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame16,
            R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20,
            R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
            R.drawable.frame15, R.drawable.frame21};

    //colors for text colors
    private String[] colorPalette = new String[] { "#000000",
            /* gray */
            "#515A5A",
            "#AAB7B8",
            "#FFFFFF",
            /* brown */
            "#873600",
            "#DC7633",
            "#9C640C",
            "#9A7D0A",
            /* green */
            "#0E6655",
            "#1D8348",
            "#52BE80",
            "#48C9B0",
            /* blue */
            "#1A5276",
            "#2980B9",
            "#5DADE2",
            /* purple */
            "#5B2C6F",
            "#A569BD",
            "#C39BD3",
            /* red */
            "#7B241C",
            "#C0392B",
            "#E74C3C",
            "#FA8072",
            "#F08080"};

    //the current text color
    private String textColor;
    //the actual text for text views
    private String textContent;
    //whether the save menu items are visible
    private boolean menuVisible = true;

    //whether the last down event hit a sticker
    private boolean stickerTouched;

    //toolbar attributes
    private int toolbarHeight;
    private int toolbarColor;
    private int toolbarWidgetColor;
    private String toolbarTitle;
    //asset names listed for frames or effects
    private String[] assetNames;
    //assets folder content for fonts
    private String[] fontNames;

    /**
     * Fires when the activity is created.
     * Here actually the editing makes it to life.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_activity_edit);
        // Must come after setContentView, because the toolbar is looked up in the inflated layout.
        readIntentExtras(getIntent());
        exitRequested = false;
        screenSize = DisplayUtil.getScreenWidth(this);
        //loading the source bitmap
        try {
            // If this throws (unreadable or no photo), the editor tells so and closes.
            sourceBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                    MainActivity.photoUri);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Couldn't open photo, error", Toast.LENGTH_SHORT).show();
            finish();
        }

        //setting up the photo view
        photoLayout = (RelativeLayout) findViewById(R.id.rlphoto);
        photoContainer = (RelativeLayout) findViewById(R.id.rlend);
        // frameView must exist before addPhotoView, which passes it to the PhotoView listener.
        frameView = (ImageView) findViewById(R.id.ivframe);
        setFrame("frames/frame1.webp");
        //adding the first photo here
        addPhotoView(sourceBitmap);

        //setting up the panel
        selectRecycler = (RecyclerView) findViewById(R.id.rvselect);
        selectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        setupFrames();

        //setting up frame button
        backgroundButton = (ImageView) findViewById(R.id.icbackground);
        backgroundButton.setOnClickListener(new FrameClickListener());

        //setting up effect button
        effectButton = (ImageView) findViewById(R.id.iceffect);
        effectButton.setOnClickListener(new EffectClickListener());

        //setting up sticker button
        stickerButton = (ImageView) findViewById(R.id.icsticker);
        stickerButton.setOnClickListener(new StickerClickListener());

        //setting up text button
        textButton = (ImageView) findViewById(R.id.icabc);
        textButton.setOnClickListener(new TextPanelClickListener());

        //setting up add text button
        addTextButton = (ImageView) findViewById(R.id.ictext);
        addTextButton.setOnClickListener(new AddTextClickListener());

        //setting up layout where the user can edit texts
        cameraLayout = (RelativeLayout) findViewById(R.id.rlcamera);
        textLayout = (RelativeLayout) findViewById(R.id.rltext);
        textRecycler = (RecyclerView) findViewById(R.id.rvtext);
        textView = (AutofitTextView) findViewById(R.id.afltext);
        editText = (EditText) findViewById(R.id.edtext);
        ImageView tabButton = (ImageView) findViewById(R.id.ivchangetext);
        tabButton.setOnClickListener(new EditTextClickListener());
        editText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + "Roboto.ttf"));
        editText.addTextChangedListener(new TextChangeWatcher());

        //adding click listener to font tab button
        tabButton = (ImageView) findViewById(R.id.ivchangefont);
        tabButton.setOnClickListener(new FontClickListener());

        //adding click listener to color tab button
        tabButton = (ImageView) findViewById(R.id.ivchangecolor);
        tabButton.setOnClickListener(new ColorClickListener());

        //adding click listener to align tab button
        alignButton = (ImageView) findViewById(R.id.ivalign);
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAlign();
            }
        });

        //adding click listener to circle tab button
        circleButton = (ImageView) findViewById(R.id.ivcircle);
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCircle();
            }
        });
    }

    /**
     * Cycles the alignment of textView (center, left, right)
     */
    private void toggleAlign() {
        // Cycles 1 to 2 to 3 to 1, that is center, left, right. The tag must be an Integer. A null
        // tag throws, and a tag of any other type matches no branch, so nothing changes.
        // AddTextClickListener and the sticker edit paths set it before the panel is used.
        if (alignButton.getTag().equals(1)) {
            textView.setGravity(Gravity.LEFT);
            alignButton.setImageResource(R.drawable.icalignleft);
            alignButton.setTag(2);
        } else if (alignButton.getTag().equals(2)) {
            textView.setGravity(Gravity.RIGHT);
            alignButton.setImageResource(R.drawable.icalignright);
            alignButton.setTag(3);
        } else if (alignButton.getTag().equals(3)) {
            textView.setGravity(Gravity.CENTER);
            alignButton.setImageResource(R.drawable.iccentertextalignment);
            alignButton.setTag(1);
        }
    }

    /**
     * Toggles the circle button and the shadow of textView
     */
    private void toggleCircle() {
        // Tag 0 is off and tag 1 is on. A shadow radius of 0 removes the shadow layer.
        if (circleButton.getTag().equals(0)) {
            circleButton.setImageResource(R.drawable.iccirclepressed);
            circleButton.setTag(1);
            textView.setShadowLayer(1.6f, 4.0f, 4.0f, 0xFFFFFFFF);
        } else if (circleButton.getTag().equals(1)) {
            circleButton.setTag(0);
            circleButton.setImageResource(R.drawable.iccircle);
            textView.setShadowLayer(0f, 0f, 0f, 0xFFFFFFFF);
        }
    }

    /**
     * Sets up gallery item click (sets a frame or adds a sticker to the photo)
     */
    private void setupGalleryClicks() {
        galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String str) {
                Log.e("str Data ", " : " + str);
                // Gallery taps are ignored while the text or camera panel is shown. Names
                // containing "frame" set the frame. Names containing both "text_" and "sticker_"
                // are ignored. Everything else is added as an image sticker.
                if (textLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE) {
                    if (str.contains("frame")) {
                        setFrame(str);
                    } else
                        if (str.contains("text_") && str.contains("sticker_")) {
                        } else {
                            addStickerView(str);
                        }
                }
            }
        });
    }

    /**
     * Sets up effect click listener which applies the actual effect if it was clicked
     */
    private void setupEffectClicks() {
        effectAdapter.setOnItemClickListener(new EffectAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onEffectItemClick(View view, String str) {
                if (textLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE) {
                    // Only names containing "thumb_effect_" are applied. Exceptions from loading
                    // are logged and the current image stays.
                    if (str.contains("thumb_effect_")) {
                        selectedEffect = str;
                        try {
                            applyEffect(selectedEffect);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates and styles options menu (like the toolbar
     * used in ucrop also).
     * @param menu
     * @return
     */
    @SuppressLint("PrivateResource")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);
        MenuItem menuItemLoader = menu.findItem(R.id.menu_loader);
        Drawable icon = menuItemLoader.getIcon();
        if (icon != null) {
            try {
                // mutate gives this menu icon its own drawable state. Without it, the color filter
                // could tint every other user of the same drawable.
                icon.mutate();
                icon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
                menuItemLoader.setIcon(icon);
            } catch (IllegalStateException e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
        MenuItem menuItemCrop = menu.findItem(R.id.menu_crop);
        Drawable iconitem = menuItemCrop.getIcon();
        if (iconitem != null) {
            iconitem.mutate();
            iconitem.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
            menuItemCrop.setIcon(iconitem);
        }
        return true;
    }

    /**
     * Shows the done item, or the loader instead while saving (menuVisible)
     * @param menu
     * @return
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_crop).setVisible(!menuVisible);
        menu.findItem(R.id.menu_loader).setVisible(menuVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The done item adds the typed text as a sticker while the text panel is open,
     * otherwise it saves the photo
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_crop) {
            if (editMode == 1) {
                addTextSticker();
            } else {
                checkPermissionAndSave();
            }
            return true;
        }
        return false;
    }

    /**
     * Adds the text of the text panel as a text sticker (in place of the sticker being edited)
     * and closes the panel
     */
    private void addTextSticker() {
        textContent = editText.getText().toString();
        for (int i = photoLayout.getChildCount() - 1; i >= 0; i--) {
            if (photoLayout.getChildAt(i) instanceof StickerView && ((StickerView) photoLayout.getChildAt(i)).isEdit()) {
                photoLayout.removeViewAt(i);
            }
        }
        if (!textContent.equals("")) {
            Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
            textView.draw(new Canvas(bitmap));
            addTextView(bitmap);
        }
        hideKeyboard();
        editMode = 0;
        textLayout.setVisibility(View.GONE);
        titleView.setText(getResources().getString(R.string.editphoto));
        setButtonsClickable(true);
    }

    /**
     * Go back from current editor mode, or leave the editor in the main mode
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                // In mode 0 the activity finishes, and the switch falls through to super.
                if (editMode == 0) {
                    exitRequested = false;
                    finish();
                } else if (editMode == 1) {
                    // Sticker edit flags are cleared before the panel hides, so no sticker is left
                    // in edit mode.
                    clearStickerEditing();
                    editMode = 0;
                    textLayout.setVisibility(View.GONE);
                    titleView.setText(getResources().getString(R.string.editphoto));
                    setButtonsClickable(true);
                    // super is skipped, so the back key only closes the panel and does not finish
                    // the activity.
                    return false;
                } else if (editMode == 2) {
                    editMode = 0;
                    cameraLayout.setVisibility(View.GONE);
                    setButtonsClickable(true);
                    return false;
                }
        }
        return super.onKeyDown(keycode, e);
    }

    /**
     * Reads the toolbar attributes from the intent and sets up the toolbar
     * @param intent - the starting intent
     */
    @SuppressLint("PrivateResource")
    private void readIntentExtras(Intent intent) {
        // 50 dp converted to pixels. At density 3.0 this is 150 px.
        toolbarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f,
                getResources().getDisplayMetrics());
        toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor",
                ContextCompat.getColor(this, R.color.colorPrimaryDark));
        toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor",
                ContextCompat.getColor(this, R.color.white));
        toolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        // A missing or empty title extra falls back to the editphoto string.
        toolbarTitle = !TextUtils.isEmpty(toolbarTitle) ? toolbarTitle : getResources().getString(R.string.editphoto);
        setupToolbar();
    }

    /**
     * Styles the toolbar with the toolbar attributes
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setTextColor(toolbarWidgetColor);
        titleView.setText(toolbarTitle);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), Util.defaultFontPath));
        Drawable navigationIcon = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross).mutate();
        navigationIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(navigationIcon);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // With menuVisible false, onPrepareOptionsMenu shows the done item and hides the loader.
        menuVisible = false;
    }

    /**
     * Shows frames in the gallery
     */
    class FrameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            titleView.setText(getResources().getString(R.string.frames));
            setupFrames();
        }
    }

    /**
     * Click listener of the stickers tab button
     */
    class StickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            titleView.setText(getResources().getString(R.string.stickers));
            showStickerPanel();
        }
    }

    /**
     * Shows effects in the gallery
     */
    class EffectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            titleView.setText(getResources().getString(R.string.effects));
            setupEffects();
        }
    }

    /**
     * Click listener of the texts tab button
     */
    class TextPanelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            titleView.setText(getResources().getString(R.string.texts));
            showTextPanel();
        }
    }

    /**
     * Listens to text sticker add button
     */
    class AddTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            editMode = 1;
            titleView.setText(getResources().getString(R.string.addtext));
            textLayout.setVisibility(View.VISIBLE);
            textRecycler.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            // Focus is requested before showSoftInput, which needs a focused view to open the
            // keyboard for.
            editText.requestFocus();
            //clear fields and defaults
            textView.setText("");
            editText.setText("");
            alignButton.setTag(1);
            alignButton.setImageResource(R.drawable.iccentertextalignment);
            circleButton.setTag(0);
            circleButton.setImageResource(R.drawable.iccircle);
            textView.setShadowLayer(0f, 0f, 0f, 0xFFFFFFFF);
            setButtonsClickable(false);
            // Empty content leaves the cleared fields empty. Only the white color and the default
            // font are applied.
            updateText("#ffffff", Util.defaultFontPath, "");
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the edit text field and the keyboard
     */
    class EditTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            textRecycler.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Listens to tab font click and sets up font panel
     */
    class FontClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            textRecycler.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            hideKeyboard();
            // Fonts use 4 columns. Colors use 6, so the 24 palette entries fill 4 rows.
            textRecycler.setLayoutManager(new GridLayoutManager(EditActivity1.this, 4));
            setupFonts();
        }
    }

    /**
     * Shows the typed text in textView while the user writes
     */
    class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors each keystroke into the textView preview.
            textView.setText(s.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Click listener for changing text color on text editor panel
     */
    class ColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            textRecycler.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            hideKeyboard();
            textRecycler.setLayoutManager(new GridLayoutManager(EditActivity1.this, 6));
            ColorAdapter colorAdapter = new ColorAdapter(colorPalette, EditActivity1.this);
            textRecycler.setAdapter(colorAdapter);
            colorAdapter.setOnItemClickListener(new ColorItemClickListener());
        }

        class ColorItemClickListener implements ColorAdapter.OnRecyclerViewItemClickListener {
            @Override
            public void onColorItemClick(View view, String str) {
                // Only the color changes. The empty font and text keep their current values.
                updateText(str, "", "");
            }
        }
    }

    /**
     * Checks if the storage permission is granted, if not, requests it,
     * otherwise saves the photo.
     */
    private void checkPermissionAndSave() {
        try {
            Util.saveStep = 3;
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 102 must match the case in onRequestPermissionsResult.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.permission_write_storage_rationale),
                        102);
            } else {
                new saveAndGo().execute();
            }
        } catch (Exception e) {
            Log.i("Photos to Collage", e.getMessage());
        }
    }

    /**
     * Listens to result of permissions and saves when the storage permission is granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 102:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calls the check again, which now finds the permission granted and starts the
                    // save. A denial does nothing.
                    checkPermissionAndSave();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Receives the frame from the path and sets it from their assets.
     *
     * @param pathString - thumb of the frame in the gallery
     */
    private void setFrame(String pathString) {
        Bitmap bitmap = null;
        try {
            // Gallery thumbs map to full frame assets. For example, "frames/thumb_frame3.jpg"
            // becomes "frames/frame3.png". If loading throws, the previous frame stays on
            // frameView.
            pathString = pathString.replace("thumb_", "");
            pathString = pathString.replace(".jpg", ".png");
            bitmap = BitmapLoader.load(this, new int[] {1440, 1440}, pathString);
            frameView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a sticker view with the image loaded from the given asset path
     *
     * @param path path of the sticker thumb
     */
    private void addStickerView(String path) {
        final StickerView sticker = new StickerView(this, true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Top and bottom follow the sibling whose id is R.id.image. Width and height
        // otherwise fill photoLayout.
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        photoLayout.addView(sticker, lp);

        Bitmap bitmap = null;
        try {
            // Only "thumb_" is removed here. The extension is kept, unlike with frames.
            bitmap = BitmapLoader.load(this, new int[] {720, 720}, path.replace("thumb_", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The longer side is scaled to half the screen width and the aspect ratio is kept. With a
        // 1080 px screen, an 800x400 bitmap becomes 540x270 (540*400/800). A 400x800 bitmap
        // becomes 270x540. The multiply runs before the divide so integer division doesn't lose
        // the ratio.
        int scaledSide = screenSize / 2;
        //scale to half the screen, keeping the aspect ratio
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            scaledSide = screenSize / 2;
            scaledSide = scaledSide * bitmap.getHeight() / bitmap.getWidth();
            bitmap = BitmapProcessing.scaleBitmap(bitmap, screenSize / 2, scaledSide);
        } else {
            scaledSide = scaledSide * bitmap.getWidth() / bitmap.getHeight();
            bitmap = BitmapProcessing.scaleBitmap(bitmap, scaledSide, screenSize / 2);
        }
        sticker.setWaterMark(bitmap, true);

        // Image stickers are tagged with their asset path. Text stickers are tagged "text".
        sticker.setTag(path);

    }

    /**
     * Added image to the middle (here only used as only-one-photo frame)
     * @param image - actual loaded image
     */
    private void addPhotoView(Bitmap image) {
        RelativeLayout.LayoutParams params = null;
        PhotoView photoView = (PhotoView) ComponentFactory.createComponent(0, this);
        photoView.setListener(this, frameView);
        // A square view of screenSize by screenSize at 0,0. The "isimage" tag is set after it is
        // added.
        photoView.setImage(image);
        params = new RelativeLayout.LayoutParams(
                screenSize, screenSize);
        photoView.setLayoutParams(params);
        photoView.setXY(0, 0);
        photoContainer.addView(photoView);
        photoView.setTag("isimage");
    }

    /**
     * Applies effect and replaces the previous one on every editor item
     * (now only photo)
     * @param path
     * @throws Exception
     */
    private void applyEffect(String path) throws Exception {
        // The "effect_00001" entry means no effect, so the source bitmap is put back. Any other
        // thumb maps to its full asset. For example, "effects/thumb_effect_00005.jpg" becomes
        // "effects/effect_00005.png". Every "jpg" in the path is replaced, not only the extension.
        if (path.contains("effect_00001")) {
            applyEffectToPhotos(null);
        } else {
            Bitmap bitmap = BitmapLoader.load(this, new int[] {512, 512}, path.replace("thumb_", "").replace("jpg", "png"));
            applyEffectToPhotos(bitmap);
        }
    }

    /**
     * Displays the given effect (if it is null, it sets no filter)
     * @param bitmap
     */
    private void applyEffectToPhotos(Bitmap bitmap) {
        // Each PhotoView is rebuilt from sourceBitmap, not from its current image. A new effect
        // therefore replaces the previous one instead of stacking on it.
        Bitmap processedBitmap = null;
        for (int i = 0; i < photoContainer.getChildCount(); i++) {
            try {
                if (photoContainer.getChildAt(i) instanceof PhotoView) {
                    if (bitmap != null) {
                        processedBitmap = BitmapProcessing.process(this, sourceBitmap, bitmap);
                        ((PhotoView) photoContainer.getChildAt(i)).setImage(processedBitmap);
                    } else {
                        ((PhotoView) photoContainer.getChildAt(i)).setImage(sourceBitmap);
                    }
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Adds text sticker (on a watermark view) as well to the layout
     * and sets it accordingly to the current states of the tab buttons and text.
     * @param bitmap - the image of the text sticker
     */
    private void addTextView(Bitmap bitmap) {
        final StickerView sticker = new StickerView(this, true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        photoLayout.addView(sticker, lp);
        sticker.setWaterMark(bitmap, true);
        sticker.setTag("text");
        sticker.setColor(textColor);
        sticker.setFont(fontPath);
        sticker.setText(textContent);
        // The casts need Integer tags, which the setTag(1..3) and setTag(0/1) calls provide.
        sticker.setAlign((int) alignButton.getTag());
        sticker.setCircle((int) circleButton.getTag());
    }

    /**
     * Does nothing
     */
    private void showTextPanel() {
    }

    /**
     * Does nothing
     */
    private void showStickerPanel() {
    }

    /**
     * Removes the focus of every sticker
     */
    private void clearStickerFocus() {
        // Focusability is the selection flag for stickers. Views that are not StickerViews are
        // left alone.
        for (int i = 0; i < photoLayout.getChildCount(); i++) {
            try {
                if (photoLayout.getChildAt(i) instanceof StickerView) {
                    photoLayout.getChildAt(i).setFocusable(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Clear all stickers edit mode
     */
    private void clearStickerEditing() {
        for (int i = 0; i < photoLayout.getChildCount(); i++) {
            try {
                if (photoLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) photoLayout.getChildAt(i)).setEdit(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    @Override
    public void onPhotoEvent() {
    }

    /**
     * handles touch event on the whole activity screen, and every view which is
     * touchable an replies to that.
     * The first touch points out if any sticker view got the touch event.
     * The up touch removes the focus of the stickers if none of them
     * got the down touch.
     *
     * @param event - actual event on the screen
     * @return - if it is handled or not.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // All sticker hit testing is skipped while the text panel is open. Touches then go
        // straight to the normal view dispatch.
        if (textLayout.getVisibility() == View.GONE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stickerTouched = false;
                //change the touch x, y to the relative coordinates on the photoLayout
                int touchX = (int) event.getX() - Util.getViewX(photoLayout);
                int touchY = (int) event.getY() - Util.getViewY(photoLayout);
                // Children are walked from last to first, so the sticker drawn on top gets the
                // touch before any sticker under it. The breaks stop the walk at the first icon or
                // body hit. The icon checks only count on a focusable sticker, and focusable is what
                // marks the selected sticker.
                for (int i = photoLayout.getChildCount() - 1; i >= 0; i--) {
                    try {
                        if (photoLayout.getChildAt(i) instanceof StickerView) {
                            StickerView stickerView = (StickerView) photoLayout.getChildAt(i);
                            if (stickerView.isOnDeleteIcon(touchX, touchY) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                break;
                            }
                            if (stickerView.isOnResizeIcon(touchX, touchY) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                break;
                            }
                            //if text edit icon touched open text edit panel
                            if (stickerView.isOnEditIcon(touchX, touchY) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                // A sticker with empty text is an image sticker. It gets the
                                // ColorAdapter2 palette in the bottom gallery instead of the text
                                // panel. ACTION_UP compares the gallery adapter with colorAdapter,
                                // so taps inside that palette keep the sticker selected.
                                if (stickerView.getText().equals("")) {
                                    colorAdapter = new ColorAdapter2(colorPalette, EditActivity1.this, selectRecycler.getHeight());
                                    selectRecycler.setAdapter(colorAdapter);
                                    colorAdapter.setOnItemClickListener(new ColorAdapter2.OnRecyclerViewItemClickListener() {
                                        @Override
                                        public void onColorPaletteClick(View view, String str) {
                                        }
                                    });
                                } else {
                                    titleView.setText(getResources().getString(R.string.edittext));
                                    editMode = 1;
                                    stickerView.setEdit(true);
                                    textLayout.setVisibility(View.VISIBLE);
                                    textRecycler.setVisibility(View.GONE);
                                    editText.setVisibility(View.VISIBLE);
                                    // Align tags: 1 is center, 2 is left, 3 is right. This is the
                                    // same mapping toggleAlign cycles through.
                                    alignButton.setTag(stickerView.getAlign());
                                    editText.requestFocus();
                                    if (alignButton.getTag().equals(1)) {
                                        textView.setGravity(Gravity.CENTER);
                                        alignButton.setImageResource(R.drawable.iccentertextalignment);
                                    } else if (alignButton.getTag().equals(2)) {
                                        textView.setGravity(Gravity.LEFT);
                                        alignButton.setImageResource(R.drawable.icalignleft);
                                    } else if (alignButton.getTag().equals(3)) {
                                        textView.setGravity(Gravity.RIGHT);
                                        alignButton.setImageResource(R.drawable.icalignright);
                                    }
                                    // Circle tags: 0 is no shadow, 1 is a white shadow with radius
                                    // 1.6 and offset 4,4.
                                    circleButton.setTag(stickerView.getCircle());
                                    if (circleButton.getTag().equals(0)) {
                                        circleButton.setImageResource(R.drawable.iccircle);
                                        textView.setShadowLayer(0f, 0f, 0f, 0xFFFFFFFF);
                                    } else if (circleButton.getTag().equals(1)) {
                                        circleButton.setImageResource(R.drawable.iccirclepressed);
                                        textView.setShadowLayer(1.6f, 4.0f, 4.0f, 0xFFFFFFFF);
                                    }
                                    updateText(stickerView.getColor(), stickerView.getFont(), stickerView.getText());
                                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                                }
                                break;
                            }
                            if (stickerView.isOnFlipIcon(touchX, touchY) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                break;
                            }
                            // A hit on the body selects the sticker. The other stickers lose focus
                            // first, so only one is focusable. bringToFront makes it the last
                            // child, so the reverse walk finds it first on the next touch.
                            if (stickerView.getContentRect().contains(touchX, touchY)) {
                                stickerTouched = true;
                                if (!stickerView.isFocusable()) {
                                    clearStickerFocus();
                                    stickerView.setFocusable(true);
                                    stickerView.bringToFront();
                                }
                                //open text panel on double click if it is certainly text
                                if (doubleTapPending) {
                                    if (System.currentTimeMillis() - lastTapTime <= 300) {
                                        //it is double tap
                                        doubleTapPending = false;
                                        if (!stickerView.getText().equals("")) {
                                            titleView.setText(getResources().getString(R.string.edittext));
                                            editMode = 1;
                                            stickerView.setEdit(true);
                                            textLayout.setVisibility(View.VISIBLE);
                                            textRecycler.setVisibility(View.GONE);
                                            editText.setVisibility(View.VISIBLE);
                                            alignButton.setTag(stickerView.getAlign());
                                            editText.requestFocus();
                                            if (alignButton.getTag().equals(1)) {
                                                textView.setGravity(Gravity.CENTER);
                                                alignButton.setImageResource(R.drawable.iccentertextalignment);
                                            } else if (alignButton.getTag().equals(2)) {
                                                textView.setGravity(Gravity.LEFT);
                                                alignButton.setImageResource(R.drawable.icalignleft);
                                            } else if (alignButton.getTag().equals(3)) {
                                                textView.setGravity(Gravity.RIGHT);
                                                alignButton.setImageResource(R.drawable.icalignright);
                                            }
                                            circleButton.setTag(stickerView.getCircle());
                                            if (circleButton.getTag().equals(0)) {
                                                circleButton.setImageResource(R.drawable.iccircle);
                                                textView.setShadowLayer(0f, 0f, 0f, 0xFFFFFFFF);
                                            } else if (circleButton.getTag().equals(1)) {
                                                circleButton.setImageResource(R.drawable.iccirclepressed);
                                                textView.setShadowLayer(1.6f, 4.0f, 4.0f, 0xFFFFFFFF);

                                            }
                                            updateText(stickerView.getColor(), stickerView.getFont(), stickerView.getText());
                                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);


                                        }
                                    }
                                }
                                // This runs after a double tap as well. A third quick tap
                                // therefore counts as another double tap.
                                doubleTapPending = true;
                                lastTapTime = System.currentTimeMillis();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", e.getMessage());
                    }
                }
            }
            // On release, stickers lose focus unless the down event hit one. The exception is the
            // ColorAdapter2 palette: while it fills the gallery, a release inside the gallery
            // strip keeps the selection.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The strip spans the full screen width and the gallery's vertical extent, in
                // window coordinates.
                Rect stripRect = new Rect(0, selectRecycler.getTop(), screenSize, selectRecycler.getTop() + selectRecycler.getHeight());
                if (!stickerTouched) {
                    if (selectRecycler.getAdapter() != colorAdapter) {
                        clearStickerFocus();
                    } else {
                        if (!stripRect.contains((int) event.getX(), (int) event.getY())) {
                            clearStickerFocus();
                        }
                    }
                }
            }
        }
        // Exceptions thrown by child views during dispatch are logged, and the event is reported
        // as not handled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets up frames and adds click listener to frame recycler items
     */
    private void setupFrames() {
        try {
            assetNames = getAssets().list("frames");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetNames != null) {
            ArrayList<String> list = new ArrayList<>();
            for (String fileName: assetNames) {
                if (fileName.contains("frame")
                        ) {
                    list.add("frames/" + fileName);
                }
            }
            // The filtered asset names end up in assetNames, but the adapter is built from the
            // frame resource array.
            assetNames = list.toArray(new String[list.size()]);

            galleryAdapter = new GalleryAdapter(frame, this);
            selectRecycler.setAdapter(galleryAdapter);
            // Each call adds one more item touch listener. Listeners added earlier are not removed
            // and stay after the effect adapter replaces the gallery adapter, so they act only
            // while the frames are shown. position indexes the frame array, so its order must
            // match what GalleryAdapter shows.
            selectRecycler.addOnItemTouchListener(
                    new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position) {
                            if (selectRecycler.getAdapter() == galleryAdapter) {
                                Glide.with(EditActivity1.this).load(frame[position]).into(frameView);
                            }
                        }
                    })
            );
        }
    }

    /**
     * Handles effects in the bottom panel and set up their click listener
     */
    private void setupEffects() {
        try {
            assetNames = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetNames != null) {
            ArrayList<String> list = new ArrayList<>();
            for (String fileName: assetNames) {
                if (fileName.contains("thumb_")
                        ) {
                    list.add("effects/" + fileName);
                }
            }
            assetNames = list.toArray(new String[list.size()]);
            // The gallery's current height is passed in. It is 0 if the recycler has not been laid
            // out yet.
            effectAdapter = new EffectAdapter(assetNames, this, selectRecycler.getHeight());
            selectRecycler.setAdapter(effectAdapter);
            setupEffectClicks();
        }
    }

     /**
     * Adds fonts to recycler view to edit texts and add click listener
     */
    private void setupFonts() {
        try {
            fontNames = getAssets().list("fonts");

        } catch (IOException e) {
            e.printStackTrace();
        }
        if(fontNames != null) {
            // Adds "fonts/" so updateText can load the font straight from assets. The array is
            // listed fresh on every call, so the prefix is never added twice.
            for (int i = 0; i < fontNames.length; i++) {
                fontNames[i] = "fonts/" + fontNames[i];
            }
            FontAdapter fontAdapter = new FontAdapter(fontNames, this);
            textRecycler.setAdapter(fontAdapter);
            fontAdapter.setOnItemClickListener(new FontAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onFontItemClick(View view, String str) {
                    updateText("", str, "");
                }
            });
        }
    }

    /**
     * Updates text field with given attributes, only if those are used
     * (if the value is not "" then it is used)
     * @param textColor - new text color
     * @param fontPath - new font (full path needed)
     * @param textContent - new text to display
     */
    private void updateText(String textColor, String fontPath, String textContent) {
        // An empty string means "keep the current value", so this method can never clear the text,
        // color or font. A color must be in a form Color.parseColor accepts, such as "#RRGGBB".
        // Any other form throws IllegalArgumentException.
        if (!textContent.equals("")) {
            textView.setText(textContent);
            // Setting editText fires TextChangeWatcher, which writes the same text into textView
            // again.
            editText.setText(textContent);
            this.textContent = textContent;
        }
        if (!textColor.equals("")) {
            textView.setTextColor(Color.parseColor(textColor));
            this.textColor = textColor;
        }
        if (!fontPath.equals("")) {
            textView.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
            this.fontPath = fontPath;
        }
    }

    /**
     * Hides keyboard on screen (when it comes in and out with text editing)
     */
    private void hideKeyboard() {
        // Does nothing when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Turns click events on or off for every tab button and the photo layout
     * @param clickable - should they be clickable or not
     */
    private void setButtonsClickable(boolean clickable) {
        // While the text panel is open, the tab buttons and photoLayout stop taking clicks. Back
        // or leaving the panel turns them on again.
        backgroundButton.setClickable(clickable);
        effectButton.setClickable(clickable);
        stickerButton.setClickable(clickable);
        addTextButton.setClickable(clickable);
        textButton.setClickable(clickable);
        photoLayout.setClickable(clickable);
    }

    /**
     * Returns the saving directory, the editor's folder in external storage (listed by MainActivity)
     */
    private String getSaveDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + pl.aprilapps.easyphotopicker.Util.folderName;
    }

    /**
     * Saves the edited photo and opens the save activity
     */
    class saveAndGo extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // menuVisible is set here, but the menu is not invalidated, so the change only shows
            // the next time the menu is prepared.
            menuVisible = true;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return "";
        }

        @Override
        protected void onPostExecute(String savedLocation) {
            super.onPostExecute(savedLocation);
            // saveCollage runs in onPostExecute, on the main thread, because it reads
            // photoLayout's drawing cache. doInBackground only returns "", and that result is not
            // used.
            savedPath = saveCollage();
            menuVisible = false;
            // An empty path is the failure signal from saveCollage.
            if (savedPath.equals("")) {
                Toast.makeText(EditActivity1.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                //starting the save activity and finishing this
                Intent intent = new Intent().setClass(EditActivity1.this, SaveActivity.class);
                intent.setData(Uri.parse(savedPath));
                startActivity(intent);
                // This activity finishes only after SaveActivity has been started with the saved
                // path as its data.
                finish();
            }
        }
    }

    /**
     * Saves the drawing cache of the photo layout as a jpeg file
     * and adds it to the MediaStore.
     * @return - full real path of the saved file, or "" on error
     */
    private String saveCollage() {
        //get the drawing cache for the photo layout in high quality
        photoLayout.setDrawingCacheEnabled(true);
        photoLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = photoLayout.getDrawingCache();

        //getting file name
        String date = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = date + timeStamp + ".jpg";

        //saving directory
        File dir = new File(getSaveDirectory());
        if (!dir.exists()) {
            // The directory is created when missing, so the file can be written inside it.
            dir.mkdirs();
        }

        try {
            //compressing
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100 JPEG. The whole image is buffered in memory before it is written to the
            // file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            //write to file
            File file = new File(dir.getAbsolutePath() + File.separator + imageFileName);
            file.createNewFile();
            // The file is created empty first, then the buffered JPEG bytes are written in one
            // call and the stream is closed.
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bytes.toByteArray());
                fo.flush();
            } finally {
                fo.close();
            }

            //file location
            String photoLocation = dir.getAbsolutePath() + File.separator + imageFileName;
            try {
                //add the file to the MediaStore
                insertIntoMediaStore(photoLocation);
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            } finally {
                // The drawing cache is turned off again before the path is returned.
                photoLayout.setDrawingCacheEnabled(false);
                // Returning inside finally gives the file path even when the MediaStore insert
                // throws. That error is only logged.
                return photoLocation;
            }
        } catch (Exception e) {
            Log.i("Photos to Collage", e.getMessage());
            photoLayout.setDrawingCacheEnabled(false);
            return "";
        }
    }

    /**
     * Adds the saved file to the MediaStore
     * @param photoLocation - actual path
     */
    private void insertIntoMediaStore(String photoLocation) {
        ContentValues values = new ContentValues();

        // The DATA column holds the absolute file path. Registering it lets gallery apps list the
        // saved photo.
        values.put(MediaStore.Images.Media.DATA, photoLocation);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // The row is inserted into external image storage, so it shows in the shared gallery and
        // not in app-private storage.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

}
