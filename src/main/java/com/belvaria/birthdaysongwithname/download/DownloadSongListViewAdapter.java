/*
 * Shows each SongDataModel title as a row and, on tap, opens SongPlay_SD_Activity with that song's
 * path and name, often after an interstitial. With network, a tap runs a waterfall: a Facebook
 * interstitial; on its error, an AdMob interstitial; on that failure, an in-house
 * D08InterstitialAds dialog when OurAppDatabaseAdapter reports records, or else a direct launch.
 * Each ad's close path starts the player, reading the tapped song from selectedSong. Offline, the
 * player starts at once.
 */
package com.belvaria.birthdaysongwithname.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.D08InterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.InterstitialAdsListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.birthdaysongs.Custom;
import com.ixbevia.birthdaysongs.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.belvaria.birthdaysongwithname.MyApps;
import com.belvaria.birthdaysongwithname.songlist.SongDataModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DownloadSongListViewAdapter extends RecyclerView.Adapter<DownloadSongListViewAdapter.ViewHolder> {

    Context context;
    ArrayList<SongDataModel> songs;
    /**
     * Holds the last tapped song; every launch in the ad callbacks reads it, so a second tap
     * before an ad closes changes which song opens.
     */
    SongDataModel selectedSong;
    private InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * The list is held by reference, so changes the activity makes to it show up here after a
     * notify call.
     */
    public DownloadSongListViewAdapter(Context applicationContext, ArrayList<SongDataModel> songs) {
        this.songs = songs;
        this.context = applicationContext;
    }

    @NonNull
    @Override
    public DownloadSongListViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadSongListViewAdapter.ViewHolder holder, int position) {
        bindSongItem(holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params resolve against the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_songlist, parent, false); // Create a new view.

        return new ViewHolder(this, itemView);
    }

    /**
     * The listener captures the position from bind time, so a tap reads songs at that index as it
     * stands when the tap happens.
     */
    public void bindSongItem(final ViewHolder holder, final int position) {

        // Get Data
        // selectedSong is shared by all rows: it is set only by a tap, so rows bound while the ad
        // chain runs don't change the song that it opens.
        SongDataModel song = songs.get(position);  // Get song from List

        // Update View
        holder.nameText.setText(song.title);
        // Selecting the TextView is what lets a marquee ellipsize scroll a long title, if the row
        // layout uses one.
        holder.nameText.setSelected(true);
        holder.nameText.setTypeface(MyApps.lightFont);

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSong = songs.get(position);

                // Only a connected device goes through the ad chain; offline, the player opens
                // straight away.
                if (Custom.isNetworkAvailable(context)) {
                    loadFBInterstitialAd();
                } else {
                    Intent intent = new Intent(context, SongPlay_SD_Activity.class);
                    intent.putExtra("SongPath", selectedSong.subtitle);
                    intent.putExtra("SongName", selectedSong.title);
                    context.startActivity(intent);
                }
            }
        });
    }

    public void loadFBInterstitialAd() {
        // Each tap builds a new Facebook ad and overwrites the field, so the listener below
        // belongs to the latest tap.
        interstitialAd = new com.facebook.ads.InterstitialAd(context, Custom.facebook_Interstitial_id);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Intent intent = new Intent(context, SongPlay_SD_Activity.class);
                intent.putExtra("SongPath", selectedSong.subtitle);
                intent.putExtra("SongName", selectedSong.title);
                context.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, so the song opens only after the user
                // dismisses it.
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // loadAd returns at once; the outcome arrives through the listener set above.
        interstitialAd.loadAd();
    }

    public void displayAdMobInAd() {
        // Errors while building the AdMob ad are only printed, and the next block still runs.
        try {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(Custom.google_Interstitial_id);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(context, SongPlay_SD_Activity.class);
                    intent.putExtra("SongPath", selectedSong.subtitle);
                    intent.putExtra("SongName", selectedSong.title);
                    context.startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("AM", "Add Error");
                    // When AdMob also fails, a record count on OurAppDatabaseAdapter chooses
                    // between the in-house dialog and a direct launch.
                    OurAppDatabaseAdapter adapter=new OurAppDatabaseAdapter(context);
                    if (adapter.getRecordFoundOrNot() != 0) {
                        final D08InterstitialAds interstitialAds = new D08InterstitialAds(context);
                        // Touches outside can't cancel the dialog, so it is left only through its
                        // close button or the back key, and both of those start the player.
                        interstitialAds.setCanceledOnTouchOutside(false);
                        interstitialAds.setAnimationEnable(true);
                        interstitialAds.setOnCloseListener(new InterstitialAdsListener.OnCloseListener() {
                            @Override
                            public void onClick() {
                                interstitialAds.dismiss();
                                Intent intent = new Intent(context, SongPlay_SD_Activity.class);
                                intent.putExtra("SongPath", selectedSong.subtitle);
                                intent.putExtra("SongName", selectedSong.title);
                                context.startActivity(intent);
                            }
                        });
                        interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                                // Checking ACTION_UP reacts to the release of back only, so one
                                // back press launches the player once instead of on both the down
                                // and up events.
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                    interstitialAds.dismiss();
                                    Intent intent = new Intent(context, SongPlay_SD_Activity.class);
                                    intent.putExtra("SongPath", selectedSong.subtitle);
                                    intent.putExtra("SongName", selectedSong.title);
                                    context.startActivity(intent);
                                }
                                // Returning false leaves the key to the dialog's own handling as
                                // well.
                                return false;
                            }
                        });
                        interstitialAds.show();
                    } else {
                        Intent intent = new Intent(context, SongPlay_SD_Activity.class);
                        intent.putExtra("SongPath", selectedSong.subtitle);
                        intent.putExtra("SongName", selectedSong.title);
                        context.startActivity(intent);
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
                    // The AdMob ad is shown as soon as it loads; its closing then leads to
                    // onAdClosed.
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
    public int getItemCount() {
        // The count follows the shared list, so it changes whenever the activity refills it.
        return songs.size();
    }

    /**
     * Looks up the row views once per holder, so binding a row only sets text and the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final DownloadSongListViewAdapter adapter;
        public TextView nameText;
        public ImageView logoView;
        public RelativeLayout rowLayout;

        public ViewHolder(DownloadSongListViewAdapter adapter, View v) {
            super(v);

            this.adapter = adapter;

            nameText = (TextView) v.findViewById(R.id.txtName);
            logoView = (ImageView) v.findViewById(R.id.imgLogo);
            rowLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
        }
    }
}
