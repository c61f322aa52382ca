/*
 * Plays one audio file on a loop, taking its path and title from the "SongPath" and "SongName"
 * intent extras, and lets the user share the file. playToggleCount encodes play state by parity,
 * with even meaning playing: onCreate clicks once to take it from -1 to 0 and start, onResume
 * restarts only on an even count, and onPause pauses without changing the count. A wake lock is
 * held from onResume to onPause, and the lock and player are released in onDestroy. Back press
 * stops playback, then shows an interstitial or finishes, the same choice the list screen makes.
 */
package com.belvaria.birthdaysongwithname.download;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.birthdaysongs.Custom;
import com.ixbevia.birthdaysongs.R;
import com.bumptech.glide.Glide;
import com.belvaria.birthdaysongwithname.MyApps;

import java.io.File;

public class SongPlay_SD_Activity extends AppCompatActivity {

    ImageView backButton;
    TextView titleView;
    String songName, songPath;
    ImageButton playButton;
    ImageButton shareButton, downloadButton;
    /**
     * Starting at -1 makes the first toggle 0 and therefore play; clicks then go 0 play, 1 pause,
     * 2 play.
     */
    int playToggleCount = -1;
    MediaPlayer mediaPlayer;
    ImageView backgroundImage;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        Custom.NativeBannerAdd(this, (LinearLayout) findViewById(R.id.banner_native_container));
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on. It is acquired in onResume and released in
        // onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "MyApp::MyWakelockTag");


        titleView = findViewById(R.id.tvTitle);
        titleView.setTypeface(MyApps.boldFont);

        playButton = findViewById(R.id.start);
        downloadButton = findViewById(R.id.download);
        // Only play and share are offered on this screen, so the download button is hidden.
        downloadButton.setVisibility(View.GONE);
        shareButton = findViewById(R.id.share);

        songName = getIntent().getStringExtra("SongName");
        songPath = getIntent().getStringExtra("SongPath");

        backgroundImage = findViewById(R.id.hanuman_bgImage);
        Glide.with(getApplicationContext())
                .load(R.drawable.ic_bg_new)
                .into(backgroundImage);

        backButton = (ImageView) findViewById(R.id.img_Back);
        titleView.setText(songName);

        try {
            // MediaPlayer.create returns null when the file can't be prepared; setLooping then
            // throws, the exception is caught here, and mediaPlayer stays null, so later calls on
            // it throw inside their own try blocks.
            mediaPlayer = MediaPlayer.create(SongPlay_SD_Activity.this, Uri.parse(songPath));
            // With looping on, playback never ends by itself and only pause or stop halts it.
            mediaPlayer.setLooping(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getUriForFile throws when the authority is not a declared provider or the
                    // file lies outside its configured paths, which sends the share into the catch
                    // below.
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.ixbevia" +
                            ".birthdaysongs.fileprovider", new File(songPath));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("audio/*");
                    share.putExtra(Intent.EXTRA_STREAM, contentUri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share Sound File"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback shares a Uri parsed from the raw path; the read-grant flag only
                    // has effect on content URIs.
                    Uri audioUri = Uri.parse(songPath);
                    Intent song = new Intent(Intent.ACTION_SEND);
                    song.setType("audio/*");
                    song.putExtra(Intent.EXTRA_STREAM, audioUri);
                    song.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(song, "Share Sound File"));
                }

            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The count is increased before the parity check, so the new value decides the
                    // action.
                    playToggleCount++;
                    if (playToggleCount % 2 == 0) {
                        mediaPlayer.start();
                        playButton.setImageResource(R.drawable.pus);
                    } else {
                        mediaPlayer.pause();
                        playButton.setImageResource(R.drawable.playnew);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This click runs the listener once, taking the count from -1 to 0 and starting playback.
        playButton.performClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pausing here leaves playToggleCount unchanged, so onResume restarts only if the user
            // had left the song playing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The isHeld guard keeps at most one acquire outstanding, so the single release in
            // onPause balances it.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This also runs right after onCreate, when the player is already started; calling
            // start in that state just keeps it playing.
            if (playToggleCount % 2 == 0) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        try {
            if (mediaPlayer.isPlaying()) {
                // The count is reset only when the song was playing; a paused song keeps its odd
                // count, and the activity is leaving either way.
                mediaPlayer.stop();
                playToggleCount = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OurAppDatabaseAdapter adapter=new OurAppDatabaseAdapter(this);
        // A non-zero record result defers finish to the interstitial's callback.
        if (adapter.getRecordFoundOrNot() != 0) {
            BackPressInterstitialAds interstitialAds = new BackPressInterstitialAds(SongPlay_SD_Activity.this, new setOnBackPressListener() {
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

    @Override
    public void onDestroy() {
        // onPause normally releases the lock already, so this only acts if it is still held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // null when the file could not be prepared
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
