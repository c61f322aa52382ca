/*
 * Lists the .mp3 files in the BirthdaySongWithName folder on external storage as a one-column
 * list, newest first. onCreate builds the views and hands the adapter the songs list, then
 * loadSongs refills that same list in place and notifies the adapter, so both must keep holding
 * the same list object. Back press either shows an interstitial through BackPressInterstitialAds
 * and finishes from its callback, or finishes at once, depending on a record check on
 * OurAppDatabaseAdapter.
 */
package com.belvaria.birthdaysongwithname.download;

import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.birthdaysongs.Custom;
import com.ixbevia.birthdaysongs.R;
import com.belvaria.birthdaysongwithname.MyApps;
import com.belvaria.birthdaysongwithname.songlist.SongDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class DownloadSongListActivity extends AppCompatActivity {

    TextView titleView;
    ArrayList<SongDataModel> songs;
    RecyclerView songListView;
    DownloadSongListViewAdapter songAdapter;
    ImageView backButton;
    String fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadsonglist);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // permitAll lifts StrictMode checks for this thread, so the synchronous directory listing
        // in loadSongs runs on the main thread without being flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Custom.BannerAdd(this, (LinearLayout) findViewById(R.id.banner_container));
        Custom.NativeBannerAdd(this, (LinearLayout) findViewById(R.id.banner_native_container));

        titleView = findViewById(R.id.tvTitle);
        titleView.setTypeface(MyApps.boldFont);

        songs = new ArrayList<>();

        songListView = findViewById(R.id.rv_songList);
        // A GridLayoutManager with a span count of 1 lays the rows out as a plain vertical list.
        songListView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        // The adapter keeps this list by reference, so loadSongs changes it in place instead of
        // replacing it, and a notify call is enough to refresh the rows.
        songAdapter = new DownloadSongListViewAdapter(getApplication(), songs);
        songListView.setAdapter(songAdapter);

        backButton = (ImageView) findViewById(R.id.img_Back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadSongs();
    }

    public void loadSongs() {
        // Clearing first means a repeat call rebuilds the list instead of appending duplicate
        // rows.
        songs.clear();

        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // If the folder does not exist, nothing is added and the list stays empty.
        File f = new File(rootPath + "/BirthdaySongWithName/");
        if (f.exists()) {
            // listFiles returns null when the path can't be listed as a directory, hence the null
            // check.
            File files[] = f.listFiles();
            if (files != null) {
                // The listing comes in no set order: oldest first, so that the reverse below puts
                // the newest first.
                Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                for (File file : files) {
                    if (file.isFile()) {
                        fileName = file.getName();
                        // This is a substring match that is case sensitive, so "song.MP3" is
                        // skipped while a name such as "a.mp3.tmp" is accepted.
                        if (fileName.contains(".mp3")) {
                            // The file name becomes the row text and the absolute path becomes the
                            // subtitle, which the adapter later passes to the player as
                            // "SongPath".
                            songs.add(new SongDataModel(fileName, 0, file.getAbsolutePath()));
                        }
                    }
                }
            }
        }

        // newest files first
        Collections.reverse(songs);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        OurAppDatabaseAdapter adapter=new OurAppDatabaseAdapter(this);
        // A non-zero record result chooses the interstitial path; the activity then finishes only
        // when the listener's onClick fires.
        if (adapter.getRecordFoundOrNot() != 0) {
            BackPressInterstitialAds interstitialAds = new BackPressInterstitialAds(DownloadSongListActivity.this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }, "08");
            interstitialAds.onBackPressed();
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
