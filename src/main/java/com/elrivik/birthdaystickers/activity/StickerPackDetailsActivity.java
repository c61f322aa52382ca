/*
 * Finds the pack named by the "sticker_pack" extra in StickerBook, fills the header, and shows the
 * stickers in a 3-column preview grid. Deleting removes the pack from StickerBook's list, then
 * writes the whole remaining list through DataArchiver, so the removal holds after a restart.
 */
package com.elrivik.birthdaystickers.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;
import com.elrivik.birthdaystickers.StickerPack;
import com.elrivik.birthdaystickers.adapter.StickerPreviewAdapter;
import com.elrivik.birthdaystickers.utils.Constants;
import com.elrivik.birthdaystickers.utils.DataArchiver;
import com.elrivik.birthdaystickers.utils.StickerBook;

/**
 * Shows one pack, named by its identifier in the "sticker_pack" extra: its name, tray and its
 * stickers in a 3-column grid (a tap previews one). "show_up_button" shows the action bar's up
 * arrow. The pack can be deleted here.
 */
public class StickerPackDetailsActivity extends AppCompatActivity {
    private StickerPack stickerPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_sticker_pack_details);
        stickerPack = StickerBook.findPack(getIntent().getStringExtra("sticker_pack"), this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));

        ((TextView) findViewById(R.id.pack_name)).setText(stickerPack.getName());
        ((ImageView) findViewById(R.id.tray_image)).setImageURI(stickerPack.getTrayImage());
        RecyclerView stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(new GridLayoutManager(this, 3));
        // Cell size is the first value of Constants.getScreenSize split over the 3 columns with
        // integer division: 1080 gives 360, 1000 gives 333.
        stickerList.setAdapter(new StickerPreviewAdapter(this, R.drawable.sticker_placeholder,
                Constants.getScreenSize(this)[0] / 3, Constants.DEFAULT_PADDING, stickerPack));

        findViewById(R.id.delete_pack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting must come before savePacks; saving first would write a file that still
                // holds the pack.
                StickerBook.deletePack(stickerPack.getIdentifier());
                DataArchiver.savePacks(StickerBook.getPacks(), StickerPackDetailsActivity.this);
                // Closing the screen keeps the deleted pack from staying on view.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, so it returns to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
