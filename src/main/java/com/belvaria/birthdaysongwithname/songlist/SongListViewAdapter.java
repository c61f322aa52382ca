/*
 * Binds each song to a list row and, on a tap, opens SongPlay_Raw_Activity for that song, possibly
 * after an interstitial ad. With a network it first tries a Facebook interstitial. On an error it
 * falls back to AdMob, and after an AdMob load failure it shows a D08InterstitialAds dialog when
 * OurAppDatabaseAdapter reports a non-zero record count. When the chain ends with an ad closed,
 * the dialog closed, or no ad to show, it builds the same intent from the shared selectedSong
 * field, which the tap sets before the chain starts. Without a network the player opens at once.
 */
package com.belvaria.birthdaysongwithname.songlist;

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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SongListViewAdapter
        extends RecyclerView.Adapter<SongListViewAdapter.ViewHolder> {

    /**
     * Same list object the activity built; adapter positions index into it directly.
     */
    ArrayList<SongDataModel> songs;
    SongListActivity activity;
    /**
     * Song whose tap started the current ad chain. Every launch path reads it, so it must be set
     * before loadFBInterstitialAd runs.
     */
    SongDataModel selectedSong;
    private InterstitialAd interstitial;
    /**
     * Facebook interstitial built anew on each tap; its onAdLoaded callback shows the ad through
     * this field.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    public SongListViewAdapter(SongListActivity activity, ArrayList<SongDataModel> songs) {
        this.songs = songs;
        this.activity = activity;
    }

    /**
     * Delegates to buildViewHolder. viewType is passed along, but every row inflates the same
     * layout.
     */
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        bindSongItem(viewHolder, position);
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        //LayoutInflater from activity means this adapter has to be used with an activity
        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.adapter_songlist, parent, false);

        return new ViewHolder(this, view);
    }

    /**
     * Sets the title text, light font and click listener for the row at position; the row reads
     * nothing else from the model.
     */
    public void bindSongItem(ViewHolder holder, final int position) {
        SongDataModel song = songs.get(position);
        holder.nameView.setText(song.title);
        // Puts the TextView in the selected state, which TextView marquee scrolling requires if
        // the layout uses it.
        holder.nameView.setSelected(true);
        holder.nameView.setTypeface(MyApps.lightFont);
        // The listener captures position as it was when this row was bound, and the tap reads the
        // song at that index.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set only on a tap, so rows bound while the ad chain runs don't change the song
                // that it opens.
                selectedSong = songs.get(position);
                // With a network, the player opens only once the ad chain ends. Without one, it
                // opens immediately with the same two extras.
                boolean InternetCheck = Custom.isNetworkAvailable(activity);
                if (InternetCheck) {
                    loadFBInterstitialAd();
                } else {
                    Intent mediaIntent = new Intent(activity, SongPlay_Raw_Activity.class);
                    // SongName carries the title and SongPath carries the raw resource id as an
                    // int, matching the getStringExtra and getIntExtra calls in
                    // SongPlay_Raw_Activity.
                    mediaIntent.putExtra("SongName", selectedSong.title);
                    mediaIntent.putExtra("SongPath", selectedSong.rawResId);
                    activity.startActivity(mediaIntent);
                }
            }
        });
    }

    /**
     * Builds a new Facebook interstitial for this tap and starts loading it. The listener, not
     * this method, decides what happens next.
     */
    public void loadFBInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(activity, Custom.facebook_Interstitial_id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // Any Facebook error hands over to AdMob, and the player then opens only through
                // that fallback's callbacks.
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is the only Facebook callback that opens the player.
                Intent mediaIntent = new Intent(activity, SongPlay_Raw_Activity.class);
                mediaIntent.putExtra("SongName", selectedSong.title);
                mediaIntent.putExtra("SongPath", selectedSong.rawResId);
                activity.startActivity(mediaIntent);

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Creates an AdMob interstitial with the Google id from Custom, loads it, and lets its
     * listener either show it or fall back to the dialog.
     */
    public void displayAdMobInAd() {
        // Exceptions while creating the ad are printed and not rethrown; the load below is still
        // attempted.
        try {
            interstitial = new InterstitialAd(activity);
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
                    Intent mediaIntent = new Intent(activity, SongPlay_Raw_Activity.class);
                    mediaIntent.putExtra("SongName", selectedSong.title);
                    mediaIntent.putExtra("SongPath", selectedSong.rawResId);
                    activity.startActivity(mediaIntent);
                }

                @Override
                public void onAdFailedToLoad(int errorcode) {
                    super.onAdFailedToLoad(errorcode);
                    Log.e("AM", "Add Error");
                    OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(activity);
                    // Uses the same record check as the back-press path to decide whether a
                    // D08InterstitialAds dialog stands in for the failed ad.
                    boolean isAdsShow = databaseAdapter.getRecordFoundOrNot() != 0;
                    if(isAdsShow) {
                        final D08InterstitialAds interstitialAds = new D08InterstitialAds(activity);
                        // Outside taps do not cancel the dialog. Its close button and the back key
                        // both dismiss it and open the player.
                        interstitialAds.setCanceledOnTouchOutside(false);
                        interstitialAds.setAnimationEnable(true);
                        interstitialAds.setOnCloseListener(new InterstitialAdsListener.OnCloseListener() {
                            @Override
                            public void onClick() {
                                interstitialAds.dismiss();
                                Intent mediaIntent = new Intent(activity, SongPlay_Raw_Activity.class);
                                mediaIntent.putExtra("SongName", selectedSong.title);
                                mediaIntent.putExtra("SongPath", selectedSong.rawResId);
                                activity.startActivity(mediaIntent);
                            }
                        });
                        interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Only the back key's ACTION_UP opens the player, so the down and
                                // up events of one press do not start it twice. Returning false
                                // leaves the key to the dialog's default handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (event.getAction() == KeyEvent.ACTION_UP) {
                                        interstitialAds.dismiss();
                                        Intent mediaIntent = new Intent(activity, SongPlay_Raw_Activity.class);
                                        mediaIntent.putExtra("SongName", selectedSong.title);
                                        mediaIntent.putExtra("SongPath", selectedSong.rawResId);
                                        activity.startActivity(mediaIntent);
                                    }
                                }
                                return false;
                            }
                        });
                        interstitialAds.show();
                    } else {
                        // No fallback dialog is shown, so the player opens straight away.
                        Intent mediaIntent = new Intent(activity, SongPlay_Raw_Activity.class);
                        mediaIntent.putExtra("SongName", selectedSong.title);
                        mediaIntent.putExtra("SongPath", selectedSong.rawResId);
                        activity.startActivity(mediaIntent);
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
                    // Shown as soon as it loads; onAdClosed then opens the player.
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
        // Row count follows the list size; an empty list gives an empty RecyclerView.
        return this.songs.size();
    }


    /**
     * Holds a row's child views, looked up once per inflated row so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final SongListViewAdapter adapter;
        public TextView nameView;
        public ImageView logoView;
        public RelativeLayout rowLayout;

        public ViewHolder(SongListViewAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
            this.nameView = (TextView) v.findViewById(R.id.txtName);
            this.logoView = (ImageView) v.findViewById(R.id.imgLogo);
            this.rowLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
        }
    }
}
