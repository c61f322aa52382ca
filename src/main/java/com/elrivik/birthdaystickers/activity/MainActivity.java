/*
 * Shows a three-column grid of text-art stickers for the name passed in, built from a JSON asset
 * chosen by the "title" extra, and turns them into a new StickerPack on request. Generate scrolls
 * the grid, covers the screen with a touch-consuming overlay and starts createStickers after one
 * second. That task takes the adapter's SmokeViews on the UI thread and adds each one as a sticker
 * in the background. It then registers the pack in StickerBook, saves all packs and, half a second
 * later, opens the details screen and finishes this activity. stickerPackId carries the new
 * identifier from the task to that last step.
 */
package com.elrivik.birthdaystickers.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;
import com.google.gson.Gson;
import com.elrivik.birthdaystickers.StickerPack;
import com.elrivik.birthdaystickers.adapter.SmokeAdapter;
import com.elrivik.birthdaystickers.customview.SmokeView;
import com.elrivik.birthdaystickers.customview.StickerResponse;
import com.elrivik.birthdaystickers.utils.DataArchiver;
import com.elrivik.birthdaystickers.utils.StickerBook;

import java.io.InputStream;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
    private SmokeAdapter smokeAdapter;
    AppCompatImageView backButton;
    Button generateButton;
    ProgressBar progressBar;
    LinearLayout progressLayout;
    ConstraintLayout rootLayout;
    RecyclerView smokeList;
    private String stickerPackId;
    TextView titleView;

    private String userName;
    private String  assetName;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.b_activity_main);
        StickerBook.loadPacks(this);

        backButton = (AppCompatImageView) findViewById(R.id.ivBack);
        titleView = (TextView) findViewById(R.id.title);
        smokeList = (RecyclerView) findViewById(R.id.rvSmoke);
        generateButton = (Button) findViewById(R.id.generateSticker);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rootLayout = (ConstraintLayout) findViewById(R.id.constrainLayout);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        userName = getIntent().getStringExtra("name");
        assetName = getIntent().getStringExtra("title");
        titleView.setText("Birthday");
        this.smokeList.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(MainActivity.this) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel is 140 divided by densityDpi. At 420 dpi a pixel
                        // takes about 0.33 ms, so a 1,000 px scroll takes about 333 ms; a larger
                        // constant slows the scroll.
                        return 140.0F / displayMetrics.densityDpi;
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        });
        this.smokeList.setNestedScrollingEnabled(true);
        // The JSON text is parsed into StickerResponse, and its text arts go to the adapter
        // together with the user name and the 3 as given.
        smokeAdapter = new SmokeAdapter(this, this.userName, new Gson().fromJson(readAssetJson(), StickerResponse.class).getData().getTextArts(), 3);
        this.smokeList.setAdapter(this.smokeAdapter);

            generateButton.setOnClickListener(new GenerateClickListener());
    }

    public String readAssetJson() {
        InputStream input;
        byte[] buffer;
        try {
            // The path is "file/" + title + ".txt", so the title "birthday" opens
            // file/birthday.txt from the assets.
            input = getAssets().open(new StringBuilder().append("file/").append(this.assetName).append(".txt").toString());
            // The buffer is sized from available() and filled by one read. On any exception the
            // stack trace is printed and null is returned.
            buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public class createStickers extends AsyncTask<Void, Void, Void> {
        HashMap<Integer, SmokeView> smokeViews;
        String packIdentifier ;
        StickerPack stickerPack;

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            finishCreation(voids);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return buildStickerPack(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Taken on the UI thread before doInBackground runs, so the background loop works on
            // this reference.
            this.smokeViews = smokeAdapter.getSmokeViews();
            // The identifier is the current milliseconds followed by the name, so 1234 and "ab"
            // give "1234ab".
            this.packIdentifier = System.currentTimeMillis() + userName;
            new StringBuilder().append("").append(this.packIdentifier.substring(this.packIdentifier.length() - 5, this.packIdentifier.length()));
            this.stickerPack = new StickerPack(this.packIdentifier, userName, "Birthday Stickers", null, "", "", "", "", MainActivity.this);
        }

        protected Void buildStickerPack(Void... params) {
            // Stickers are added in HashMap key iteration order, which Java does not promise to be
            // ascending.
            for (Integer num : this.smokeViews.keySet()) {
                this.stickerPack.addSticker(this.smokeViews.get(num).getSticker(), MainActivity.this, true);
                // The first sticker also serves as the tray image while none is set.
                if (this.stickerPack.getTrayImage() == null) {
                    this.stickerPack.addTrayImage(this.smokeViews.get(num).getSticker(), MainActivity.this);
                }
            }
            // The Play Store link is the play_url string followed by this app's package name.
            this.stickerPack.setPlayStoreLink(new StringBuilder().append(getString(R.string.play_url)).append(getPackageName()).toString());
            // The pack is registered here, before onPostExecute, so the save in finishCreation
            // includes it.
            StickerBook.addPack(this.stickerPack);
            return null;
        }

        protected void finishCreation(Void aVoid) {
            super.onPostExecute(aVoid);
            DataArchiver.savePacks(StickerBook.getPacks(), MainActivity.this);
            progressLayout.setVisibility(View.GONE);
            // Copied to the outer field because OpenPackRunnable reads it only after the 500 ms
            // delay.
            stickerPackId = this.stickerPack.getIdentifier();
            new Handler().postDelayed(new OpenPackRunnable(), 500);
        }

        class OpenPackRunnable implements Runnable {

            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, StickerPackDetailsActivity.class);
                intent.putExtra("show_up_button", true);
                intent.putExtra("sticker_pack", stickerPackId);
                intent.putExtra("isNewlyCreated", true);
                startActivity(intent);
                // Finishing removes this grid, so Back on the details screen does not return to
                // it.
                finish();
            }
        }
    }

    class GenerateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Posted to the list's queue; the target is getItemCount(), one past the last index,
            // which scrolls toward the end of the grid.
            smokeList.post(new ScrollToEndRunnable());
            Snackbar.make(rootLayout, "Please wait for a while your sticker pack is been created.", Snackbar.LENGTH_LONG).show();
            progressLayout.setVisibility(View.VISIBLE);
            // The button is raised above the overlay, so it is disabled to start one task only.
            view.setEnabled(false);
            // The listener returns true, so the overlay takes the touches meant for the views beneath.
            progressLayout.setOnTouchListener(new LayoutTouchListener());
            // The task starts one second after the tap, once the overlay and snackbar are showing.
            new Handler().postDelayed(new StartTaskRunnable(), 1000);
        }

        class StartTaskRunnable implements Runnable {

            @Override
            public void run() {
                new createStickers().execute();
            }
        }

        class LayoutTouchListener implements View.OnTouchListener {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns true for every event, so no touch passes through while the pack is
                // built.
                return true;
            }
        }

        class ScrollToEndRunnable implements Runnable {

            @Override
            public void run() {
                smokeList.smoothScrollToPosition(smokeAdapter.getItemCount());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
         }
}
