/*
 * Home screen that routes the user to the app's features. When the network is available it hides a
 * placeholder image and fills a container with a native banner ad; a banner ad is requested either
 * way, and an interstitial is preloaded with StartActivity and "Fail". Each of four feature
 * buttons checks the shared static ANAMInterstitialAd.RequestFlag: while it is false the target
 * activity class is handed to loadANAMInterstitialAd, otherwise that activity is started directly.
 * A fifth button searches Google Maps for birthday cake. Back navigation always ends by starting
 * StartActivity and finishing this screen, going first through BackPressInterstitialAds when
 * OurAppDatabaseAdapter reports stored records.
 */
package com.belvaria.birthdaysongwithname.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.selrilio.agecalculator.ui.AgeMainActivity;
import com.ixbevia.birthdaysongs.ANAMInterstitialAd;
import com.ixbevia.birthdaysongs.Custom;
import com.ixbevia.birthdaysongs.R;
import com.ixbevia.birthdaysongs.StartActivity;
import com.belvaria.birthdaysongwithname.download.DownloadSongListActivity;
import com.belvaria.birthdaysongwithname.songlist.SongListActivity;
import com.belvaria.bdaymessage.BdayMessageActivity;

public class Home_Activity extends AppCompatActivity {

    private LinearLayout nativeAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // A builder with nothing enabled yields an empty VM policy, which replaces whatever VM
        // policy was active for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
        // Online, the placeholder image is hidden and the native banner takes its place; offline,
        // only the image is shown.
        if (Custom.isNetworkAvailable(this)){
            ((ImageView) findViewById(R.id.image)).setVisibility(View.GONE);
            Custom.NativeBannerAdd(Home_Activity.this,nativeAdContainer);
        }
        else
        {
            ((ImageView) findViewById(R.id.image)).setVisibility(View.VISIBLE);
        }

        // Requested regardless of connectivity, unlike the native banner above.
        Custom.BannerAdd(getApplicationContext(),(LinearLayout)findViewById(R.id.banner_container));

        //Interstitial
        if (Custom.isNetworkAvailable(this))
        {
            // Only attempted when online; it is passed StartActivity as the class and "Fail"
            // rather than "True", unlike the button handlers.
            ANAMInterstitialAd.loadANAMInterstitialAdLoaded(this,Home_Activity.this,StartActivity.class,"Fail");
        }


        ((ImageView) findViewById(R.id.bt_start1)).setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                // RequestFlag is static, so its value is shared by every button and screen that
                // reads it; while it is false, navigation goes through loadANAMInterstitialAd with
                // the target class instead of a direct startActivity.
                if (!ANAMInterstitialAd.RequestFlag){
                    ANAMInterstitialAd.loadANAMInterstitialAd(Home_Activity.this,Home_Activity.this, SongListActivity.class,"True");
                }else{
                    startActivity(new Intent(Home_Activity.this, SongListActivity.class));
                }
            }
        });

        ((ImageView) findViewById(R.id.bt_start6)).setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                if (!ANAMInterstitialAd.RequestFlag){
                    // Same pattern as the song-list button, with DownloadSongListActivity as the
                    // target.
                    ANAMInterstitialAd.loadANAMInterstitialAd(Home_Activity.this,Home_Activity.this, DownloadSongListActivity.class,"True");
                }else{
                    startActivity(new Intent(Home_Activity.this, DownloadSongListActivity.class));
                }
            }
        });


        ((ImageView) findViewById(R.id.bt_start3)).setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                if (!ANAMInterstitialAd.RequestFlag){
                    // Same pattern, targeting BdayMessageActivity.
                    ANAMInterstitialAd.loadANAMInterstitialAd(Home_Activity.this,Home_Activity.this, BdayMessageActivity.class,"True");
                }else{
                    startActivity(new Intent(Home_Activity.this, BdayMessageActivity.class));
                }
            }
        });

        ((ImageView) findViewById(R.id.bt_start4)).setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                if (!ANAMInterstitialAd.RequestFlag){
                    // Same pattern, targeting AgeMainActivity.
                    ANAMInterstitialAd.loadANAMInterstitialAd(Home_Activity.this,Home_Activity.this, AgeMainActivity.class,"True");
                }else{
                    startActivity(new Intent(Home_Activity.this, AgeMainActivity.class));
                }
            }
        });



        ((ImageView) findViewById(R.id.bt_start5)).setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                // A geo URI with coordinates 0,0 and a q parameter asks the maps app to run a text
                // search for "birthday cake" instead of showing a fixed point.
                String text = "geo:0,0?q= birthday cake ";
                Uri gmmIntentUri = Uri.parse(text);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Pinning the package restricts the intent to Google Maps, so no other map app is
                // offered.
                mapIntent.setPackage("com.google.android.apps.maps");

                // resolveActivity returns null when no installed app can take the pinned intent,
                // for example when Google Maps is missing; the toast stops startActivity from
                // throwing in that case.
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "No activity Found to handle this task", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    public void onBackPressed() {

        OurAppDatabaseAdapter databaseHandlerAdapter = new OurAppDatabaseAdapter(this);
        // A non-zero result from getRecordFoundOrNot routes back navigation through
        // BackPressInterstitialAds; zero skips it and leaves straight away.
        if (databaseHandlerAdapter.getRecordFoundOrNot() != 0){
            // The listener holds the exit step, so StartActivity is started only when
            // BackPressInterstitialAds calls onClick.
            setOnBackPressListener mListner = new setOnBackPressListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(getApplicationContext(), StartActivity.class));
                    finish();
                }
            };

            // "08" is passed through to BackPressInterstitialAds unchanged.
            BackPressInterstitialAds interstitialAds = new BackPressInterstitialAds(Home_Activity.this, mListner, "08");
            interstitialAds.onBackPressed();
        }

        else
        {
            // super.onBackPressed is never called; on both branches back navigation is replaced by
            // opening StartActivity and finishing this activity.
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
