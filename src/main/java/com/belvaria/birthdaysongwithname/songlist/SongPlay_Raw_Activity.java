/*
 * Drives a single-song player screen. Playback starts as soon as the screen opens, pauses when the
 * screen leaves the foreground, and restarts on return when a shared counter says it was playing.
 * The play button, onResume and onBackPressed all read or reset that counter. Saving copies the
 * raw resource into a BirthdaySongWithName folder on external storage. It then runs the same
 * Facebook-then-AdMob-then-dialog ad chain as the song list, but the chain ends in a "Downloaded"
 * toast instead of opening a screen. A FULL_WAKE_LOCK and FLAG_KEEP_SCREEN_ON keep the display on
 * while the screen is visible.
 */
package com.belvaria.birthdaysongwithname.songlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.D08InterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.InterstitialAdsListener;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.birthdaysongs.Custom;
import com.ixbevia.birthdaysongs.R;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.belvaria.birthdaysongwithname.MyApps;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays one raw song on loop, starting it automatically, and can copy it to external storage and
 * share it. It reads "SongName" for the title and "SongPath" for the raw resource id.
 */
public class SongPlay_Raw_Activity extends AppCompatActivity {
    PowerManager.WakeLock wakeLock;
    PowerManager powerManager;
    ImageView bgImage;
    ImageButton playButton, downloadButton, shareButton;
    MediaPlayer mediaPlayer;
    /**
     * Counter of play-button presses: an even value means playing and an odd value means paused.
     * Starting at -1 lets the automatic click in onCreate raise it to 0 and start playback.
     * onBackPressed resets it to -1 after stopping.
     */
    int playToggleCount = -1;
    String songName;
    int rawResId;

    TextView titleView;
    ImageView backButton;
    private InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Custom.NativeBannerAdd(this, (LinearLayout) findViewById(R.id.banner_native_container));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on. It is acquired in onResume and released in
        // onPause, not here.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyApp::MyWakelockTag");

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        playButton = (ImageButton) this.findViewById(R.id.start);
        downloadButton = (ImageButton) findViewById(R.id.download);
        shareButton = (ImageButton) findViewById(R.id.share);

        songName = getIntent().getStringExtra("SongName");
        // Defaults to 0 when the SongPath extra is absent.
        rawResId = getIntent().getIntExtra("SongPath", 0);

        bgImage = (ImageView) findViewById(R.id.hanuman_bgImage);
        // Glide loads the fixed background drawable with the application context, so the request
        // is not tied to this activity's lifecycle.
        Glide.with(getApplicationContext()).load(R.drawable.ic_bg_new).into(bgImage);

        backButton = findViewById(R.id.img_Back);

        titleView = findViewById(R.id.tvTitle);
        titleView.setTypeface(MyApps.boldFont);
        titleView.setText(songName);

        // MediaPlayer.create returns an already prepared player, so start can be called right
        // away. Looping makes the song repeat until it is paused or stopped.
        mediaPlayer = MediaPlayer.create(this, rawResId);
        mediaPlayer.setLooping(true);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the song as the download button does, then shares the saved file as
                // SongPlay_SD_Activity does.
                downloadButton.performClick();
                // getUriForFile needs this authority to match a declared FileProvider. The folder
                // and the title-plus-.mp3 name must match what the download listener writes.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.ixbevia.birthdaysongs.fileprovider",
                        new File(Environment.getExternalStorageDirectory() + "/BirthdaySongWithName", songName + ".mp3"));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Lets the receiving app read this one content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Sound File"));
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments first, then tests parity: -1 becomes 0 on the first click (start), 1
                // on the next (pause), and 2 after that (start).
                playToggleCount++;
                if (playToggleCount % 2 == 0) {
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.pus);
                } else {
                    mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.playnew);
                }
            }
        });
        // The listener is registered before this click, so the click starts the song on open and
        // leaves the count at 0.
        playButton.performClick();

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Songs go into a fixed folder at the external storage root, named by title
                    // plus .mp3. FileOutputStream truncates, so saving the same song again
                    // overwrites the file.
                    String dirPath = Environment.getExternalStorageDirectory() + "/BirthdaySongWithName";
                    File projDir = new File(dirPath);
                    // mkdirs returns false both on failure and when the folder already exists, so
                    // isDirectory tells the two apart. Only a real failure returns, and it does so
                    // without a message.
                    if (!projDir.mkdirs()) {
                        if (!projDir.isDirectory()) {
                            return;
                        }
                    }
                    String outputFileName = songName + ".mp3";
                    CopyRAWtoSDCard(rawResId, dirPath + File.separator + outputFileName);
                } catch (IOException e) {
                    // An IOException from the copy shows the failure toast instead, and the ad
                    // chain is not started.
                    e.printStackTrace();
                    Toast.makeText(SongPlay_Raw_Activity.this, "Download failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Streams the raw resource into path in 1 KB chunks, then starts the ad chain, or shows the
     * "Downloaded" toast directly when offline. Both streams are closed in the finally block even
     * if a read or write throws.
     */
    private void CopyRAWtoSDCard(int id, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        InputStream in = getResources().openRawResource(id);
        byte[] buff = new byte[1024];
        int read = 0;
        try {
            // Only the bytes actually read are written, so the last partial chunk is copied
            // exactly; a 2,500-byte file goes as 1024, 1024 and 452.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }

        // The ad chain starts only after the file is complete, and its close and no-ad endings
        // each show the "Downloaded" toast.
        if (Custom.isNetworkAvailable(SongPlay_Raw_Activity.this)) {
            loadFBInterstitialAd();
        } else {
            Toast.makeText(SongPlay_Raw_Activity.this, "Downloaded", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Follows the same Facebook-first sequence as the song list, but builds the ad on the
     * application context and ends in a toast rather than opening a screen.
     */
    public void loadFBInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial_id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // Facebook errors fall through to AdMob.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads; the toast waits for dismissal.
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Toast.makeText(SongPlay_Raw_Activity.this, "Downloaded", Toast.LENGTH_SHORT).show();
            }
        });
        interstitialAd.loadAd();
    }

    public void displayAdMobInAd() {
        try {
            // Builds the AdMob interstitial with the Google id from Custom. Creation errors are
            // printed and the load is still attempted.
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial_id);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Toast.makeText(SongPlay_Raw_Activity.this, "Downloaded", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdFailedToLoad(int errorcode) {
                    super.onAdFailedToLoad(errorcode);
                    Log.e("AM", "Add Error");
                    OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(SongPlay_Raw_Activity.this);
                    // A non-zero record count means a D08InterstitialAds dialog replaces the
                    // failed ad; otherwise the toast shows at once.
                    boolean isAdsShow = databaseAdapter.getRecordFoundOrNot() != 0;
                    if (isAdsShow) {
                        final D08InterstitialAds interstitialAds = new D08InterstitialAds(SongPlay_Raw_Activity.this);
                        interstitialAds.setCanceledOnTouchOutside(false);
                        interstitialAds.setAnimationEnable(true);
                        interstitialAds.setOnCloseListener(new InterstitialAdsListener.OnCloseListener() {
                            @Override
                            public void onClick() {
                                interstitialAds.dismiss();
                                Toast.makeText(SongPlay_Raw_Activity.this, "Downloaded", Toast.LENGTH_SHORT).show();
                            }
                        });
                        interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    // Acts on ACTION_UP only, so one back press shows the toast
                                    // once. Returning false lets the dialog's own back handling
                                    // run as well.
                                    if (event.getAction() == KeyEvent.ACTION_UP) {
                                        interstitialAds.dismiss();
                                        Toast.makeText(SongPlay_Raw_Activity.this, "Downloaded", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                return false;
                            }
                        });
                        interstitialAds.show();
                    } else {
                        Toast.makeText(SongPlay_Raw_Activity.this, "Downloaded", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // Shown on load; onAdClosed then shows the toast.
                    interstitial.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here leaves playToggleCount unchanged, so onResume restarts playback exactly
        // when the user had it playing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Releasing the lock lets the screen turn off while this activity is in the background.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // the lock is reference counted and released in onPause
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On first open the count is already 0 from the automatic click, so start is called on a
        // player that is already started, which MediaPlayer treats as no change.
        if (playToggleCount % 2 == 0) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onBackPressed() {
        // After stop, the count returns to -1, and -1 % 2 is -1 in Java, not 0, so onResume does
        // not call start on the stopped player.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            playToggleCount = -1;
        }
        // Uses the same record check as the song list to choose between the back-press
        // interstitial and the default back handling.
        OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(this);
        boolean isAdsShow = databaseAdapter.getRecordFoundOrNot() != 0;
        if (isAdsShow) {
            new BackPressInterstitialAds(SongPlay_Raw_Activity.this, new setOnBackPressListener() {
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

    @Override
    public void onDestroy() {
        // onPause releases the lock, so it is held here only if onPause was never reached.
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Frees the player's native resources; mediaPlayer must not be used after this call.
        mediaPlayer.release();
        super.onDestroy();
    }
}
