/*
 * Lists the packs held by StickerBook and opens StickerPackDetailsActivity for a tapped pack,
 * passing the pack identifier and isNewlyCreated set to true. onCreate only binds views and the
 * back button. The adapter is first set in onResume and is rebuilt from StickerBook.getPacks() on
 * each resume, so pack changes made on the details screen show on return. onPause writes the
 * current pack list through DataArchiver.
 */
package com.elrivik.birthdaystickers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixbevia.birthdaysongs.R;
import com.elrivik.birthdaystickers.StickerPack;
import com.elrivik.birthdaystickers.adapter.StickerCustomPacksAdapter;
import com.elrivik.birthdaystickers.customview.CustomTextView;
import com.elrivik.birthdaystickers.listner.OnStickerClickListner;
import com.elrivik.birthdaystickers.utils.DataArchiver;
import com.elrivik.birthdaystickers.utils.StickerBook;

public class CustomStickerActivity extends AppCompatActivity implements View.OnClickListener {
    private StickerCustomPacksAdapter packsAdapter;
    /**
     * Set from the tapped pack and read only to fill that intent.
     */
    private String selectedPackId;
    public AppCompatImageView backButton;
    public RecyclerView categoryList;
    public CustomTextView titleText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.b_activity_my_sticker);
        this.backButton = (AppCompatImageView) findViewById(R.id.ivBack);
        this.categoryList = (RecyclerView) findViewById(R.id.rvCategory);
        this.titleText = (CustomTextView) findViewById(R.id.tvTitle);

        setupBackButton();
    }

    void setupBackButton() {
        this.backButton.setOnClickListener(this);
    }

    /**
     * Each call replaces the previous adapter with a new one over the list StickerBook returns at
     * that moment.
     */
    public void loadPacks() {
        this.packsAdapter = new StickerCustomPacksAdapter(this, StickerBook.getPacks());
        this.packsAdapter.setClickListener(new OnStickerClickListner() {

            @Override
            public void onStickerSelected(int position, StickerPack stickerPack) {
                selectedPackId = stickerPack.getIdentifier();
                Intent intent = new Intent(getApplicationContext(), StickerPackDetailsActivity.class);
                intent.putExtra("sticker_pack", selectedPackId);
                intent.putExtra("isNewlyCreated", true);
                startActivity(intent);
            }
        });
        this.categoryList.setAdapter(this.packsAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs whenever this screen leaves the foreground, including when it opens the details
        // screen.
        DataArchiver.savePacks(StickerBook.getPacks(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPacks();

    }


    @Override
    public void onClick(View view) {
        // Only the back image registers this listener, so any other id is ignored.
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
