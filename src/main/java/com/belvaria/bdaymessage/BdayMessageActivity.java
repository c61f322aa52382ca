/*
 * Shows a single-column list of twelve fixed birthday-wish category titles, which
 * BdayMessageAdapter binds and turns into taps that open the matching message list. The same title
 * strings are matched by text in BdayMessageListActivity to choose an asset file, so the two lists
 * must stay in step. A back press goes through an interstitial dialog only when
 * OurAppDatabaseAdapter reports a nonzero result.
 */
package com.belvaria.bdaymessage;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.birthdaysongs.Custom;
import com.ixbevia.birthdaysongs.R;
import com.belvaria.birthdaysongwithname.MyApps;

import java.util.ArrayList;

public class BdayMessageActivity extends AppCompatActivity {
    TextView titleView;
    RecyclerView titleList;
    ArrayList<String> wishTitles;

    ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_message_list);


        // Replaces the main thread's StrictMode policy with one that permits every operation, so
        // nothing done on this thread is reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Custom.NativeBannerAdd(this, ((LinearLayout) findViewById(R.id.banner_native_container)));

        titleView = findViewById(R.id.tvTitle);
        titleView.setTypeface(MyApps.boldFont);
        // Each title doubles as a key: the adapter passes the tapped one as the "SongName" extra,
        // and BdayMessageListActivity compares it case-insensitively to pick a JSON asset. Any
        // title it does not match falls through to the best-friend file.
        wishTitles = new ArrayList<>();
        wishTitles.add("Father's Birthday Wishes");
        wishTitles.add("Mother's Birthday Wishes");
        wishTitles.add("Brother's Birthday Wishes");
        wishTitles.add("Sister's Birthday Wishes");
        wishTitles.add("Son's Birthday Wishes");
        wishTitles.add("Daughter's Birthday Wishes");

        wishTitles.add("Husband's Birthday Wishes");
        wishTitles.add("Wife's Birthday Wishes");
        wishTitles.add("Kid's Birthday Wishes");
        wishTitles.add("Boy Friend's Birthday Wishes");
        wishTitles.add("Girl Friend's Birthday Wishes");
        wishTitles.add("Best Friend's Birthday Wishes");

        titleList = findViewById(R.id.rv_songList);
        // A grid with a span count of 1 lays the rows out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        titleList.setLayoutManager(gridLayoutManager);
        titleList.setAdapter(new BdayMessageAdapter(this, wishTitles));


        backButton = (ImageView) findViewById(R.id.img_Back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A nonzero result from getRecordFoundOrNot sends the back press through
        // BackPressInterstitialAds, whose listener finishes the activity. A zero result uses the
        // normal back behaviour.
        if (new OurAppDatabaseAdapter(BdayMessageActivity.this).getRecordFoundOrNot() != 0) {
            new BackPressInterstitialAds(BdayMessageActivity.this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }, "08").onBackPressed();
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
