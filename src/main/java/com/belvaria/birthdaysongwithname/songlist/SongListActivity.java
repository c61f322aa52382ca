/*
 * Shows a fixed list of birthday songs, each pairing a display title with a raw audio resource.
 * onCreate builds the list in a fixed order and passes it to SongListViewAdapter, which handles
 * taps and any ads shown before playback. The on-screen back arrow finishes the screen directly.
 * The system back key first checks a record count from OurAppDatabaseAdapter and, when it is
 * non-zero, closes the screen only after a back-press interstitial reports back.
 */
package com.belvaria.birthdaysongwithname.songlist;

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

public class SongListActivity extends AppCompatActivity {

    TextView titleView;
    ImageView backButton;

    ArrayList<SongDataModel> songList;
    RecyclerView songRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songlist);

        // Permits every operation on the UI thread, so StrictMode flags no disk or network access
        // made on it after this point.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Custom.BannerAdd(this, (LinearLayout) findViewById(R.id.banner_container));

        Custom.NativeBannerAdd(this, (LinearLayout) findViewById(R.id.banner_native_container));

        titleView = findViewById(R.id.tvTitle);
        titleView.setTypeface(MyApps.boldFont);

        // List order is display order: adapter position N reads element N here. Subtitles are left
        // empty because the adapter binds only the title.
        songList = new ArrayList<>();
        songList.add(new SongDataModel("Simple Birthday Song", R.raw.simple1, ""));
        songList.add(new SongDataModel("Classic Birthday Song", R.raw.classic, ""));
        songList.add(new SongDataModel("Kids Birthday Song", R.raw.kids, ""));
        songList.add(new SongDataModel("Brother Birthday Song", R.raw.brother, ""));
        songList.add(new SongDataModel("Sister Birthday Song", R.raw.sister, ""));
        songList.add(new SongDataModel("Friend Birthday Song", R.raw.frndkids, ""));
        songList.add(new SongDataModel("Best Friend Birthday Song", R.raw.best, ""));
        songList.add(new SongDataModel("Boy Friend Birthday Song", R.raw.boyfrind, ""));
        songList.add(new SongDataModel("Girl Friend Birthday Song", R.raw.girlfrind, ""));
        songList.add(new SongDataModel("Father Birthday Song", R.raw.father, ""));
        songList.add(new SongDataModel("Mother Birthday Song", R.raw.mother, ""));
        songList.add(new SongDataModel("Daddy Birthday Song", R.raw.daddy, ""));
        songList.add(new SongDataModel("Husband Birthday Song", R.raw.hus, ""));
        songList.add(new SongDataModel("Wife Birthday Song", R.raw.wife, ""));
        songList.add(new SongDataModel("Happy Birthday Song", R.raw.happpy_bday1, ""));
        songList.add(new SongDataModel("Happy Birthday Song 1", R.raw.happpy_bday2, ""));
        songList.add(new SongDataModel("Happy Birthday Song 2", R.raw.happy1, ""));
        songList.add(new SongDataModel("Happy Birthday Song 3", R.raw.happy2, ""));
        songList.add(new SongDataModel("Remix Birthday Song 1", R.raw.remix1, ""));
        songList.add(new SongDataModel("Remix Birthday Song 2", R.raw.remix2, ""));
        songList.add(new SongDataModel("Girl Birthday Song 1", R.raw.girl_wish1, ""));
        songList.add(new SongDataModel("Girl Birthday Song 2", R.raw.girl_wish2, ""));



        songRecyclerView   = (RecyclerView) findViewById(R.id.rv_songList);
        // A GridLayoutManager with a span count of 1 and vertical orientation lays the rows out as
        // a single column, like a plain vertical list.
        songRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));

        // The adapter keeps a reference to this same list object, so its positions index straight
        // into songList.
        songRecyclerView.setAdapter(new SongListViewAdapter(this, songList));

        backButton = findViewById(R.id.img_Back);
        // The on-screen back arrow closes the screen without the ad check that onBackPressed
        // makes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // A non-zero result from getRecordFoundOrNot turns the ad path on. Zero falls through to
        // the default back handling.
        OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(this);
        boolean isAdsShow = databaseAdapter.getRecordFoundOrNot() != 0;
        if (isAdsShow) {
            // On the ad path the screen is closed only from the listener, so finish runs when
            // BackPressInterstitialAds calls onClick. The "08" argument is passed through as
            // given.
            new BackPressInterstitialAds(SongListActivity.this, new setOnBackPressListener() {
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
