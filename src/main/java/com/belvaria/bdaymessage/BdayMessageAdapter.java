/*
 * Binds each category title to a row and, on tap, opens BdayMessageListActivity with that title as
 * the "SongName" extra, putting an interstitial ad in front when the network check passes. The ad
 * path is a chain: a Facebook interstitial is loaded and shown as soon as it loads, and on its
 * error a Google Mobile Ads interstitial is tried. If that also fails, a D08InterstitialAds dialog
 * is shown when OurAppDatabaseAdapter reports a nonzero value, and otherwise the list opens
 * directly. Every branch ends by starting the list activity from the callback that closes or skips
 * the ad, so the row position is captured as final and carried through each listener.
 */
package com.belvaria.bdaymessage;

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

public class BdayMessageAdapter extends RecyclerView.Adapter<BdayMessageAdapter.ViewHolder> {
    /**
     * Held by reference as passed in, so the row count and titles follow that same list.
     */
    ArrayList<String> wishTitles;
    BdayMessageActivity activity;

    public BdayMessageAdapter(BdayMessageActivity activity, ArrayList<String> wishTitles) {
        this.wishTitles = wishTitles;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        return new ViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.adapter_songlist, parent, false));
    }

    public void bindItem(ViewHolder holder, final int position) {
        // position is final so the click listener below reads the title of the row it was bound
        // for.
        holder.nameText.setText(wishTitles.get(position));
        holder.nameText.setSelected(true);
        holder.nameText.setTypeface(MyApps.lightFont);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, no ad is tried and the list opens at once. With a network,
                // opening waits for one of the ad callbacks.
                if (Custom.isNetworkAvailable(activity)) {
                    loadFBInterstitialAd(position);
                } else {
                    Intent messageList = new Intent(activity, BdayMessageListActivity.class);
                    messageList.putExtra("SongName", wishTitles.get(position));
                    activity.startActivity(messageList);
                }
            }
        });

    }

    /**
     * These are fields rather than locals so the load callbacks can call show() on the same
     * instance. A tap on any row replaces them with new instances.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitial;


    public void loadFBInterstitialAd(final int position) {
        interstitialAd = new com.facebook.ads.InterstitialAd(activity, Custom.facebook_Interstitial_id);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Navigation waits until the user closes the displayed Facebook ad.
                Intent messageList = new Intent(activity, BdayMessageListActivity.class);
                messageList.putExtra("SongName", wishTitles.get(position));
                activity.startActivity(messageList);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");

                    // Any Facebook load error falls back to Google Mobile Ads for the same row.
                    displayAdMobInAd(position);

            }

            // The ad is shown as soon as it loads, and the list then opens later from
            // onInterstitialDismissed.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }

    /**
     * Builds a Google Mobile Ads interstitial for the given row and shows it once it loads.
     * Closing the ad opens the list, and a load failure leads either to the D08 dialog or straight
     * to the list.
     */
    public void displayAdMobInAd(final int position) {

        // Creation errors are printed only, so the second try block still runs afterwards.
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
                public void onAdLoaded() {
                    super.onAdLoaded();

                    Log.e("AM", "Add Loaded");
                    interstitial.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("AM", "Add Error");
                    // Uses the same nonzero check as the back-press handling in both activities.
                    // On zero, the list opens without any further ad.
                    if (new OurAppDatabaseAdapter(activity).getRecordFoundOrNot() != 0) {
                        final D08InterstitialAds interstitialAds = new D08InterstitialAds(activity);
                        // Touches outside the dialog do not close it, so the way out is the close
                        // listener or the back key, and both of these open the list.
                        interstitialAds.setCanceledOnTouchOutside(false);
                        interstitialAds.setAnimationEnable(true);
                        interstitialAds.setOnCloseListener(new InterstitialAdsListener.OnCloseListener() {
                            @Override
                            public void onClick() {
                                interstitialAds.dismiss();
                                Intent messageList = new Intent(activity, BdayMessageListActivity.class);
                                messageList.putExtra("SongName", wishTitles.get(position));
                                activity.startActivity(messageList);
                            }
                        });
                        interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                // Acts only on the back key's ACTION_UP, so one press opens the
                                // list once and not on both the down and up events. Returning
                                // false still leaves the event to the dialog's own handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK
                                        && event.getAction() == KeyEvent.ACTION_UP) {
                                    interstitialAds.dismiss();
                                    Intent messageList = new Intent(activity, BdayMessageListActivity.class);
                                    messageList.putExtra("SongName", wishTitles.get(position));
                                    activity.startActivity(messageList);
                                }
                                return false;
                            }

                        });
                        interstitialAds.show();
                    } else {
                        Intent messageList = new Intent(activity, BdayMessageListActivity.class);
                        messageList.putExtra("SongName", wishTitles.get(position));
                        activity.startActivity(messageList);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }


                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the shown Google ad opens the list for the row captured in position.
                    Intent messageList = new Intent(activity, BdayMessageListActivity.class);
                    messageList.putExtra("SongName", wishTitles.get(position));
                    activity.startActivity(messageList);
                }
            });
        } catch (Exception ignored) {

        }
    }


    @Override
    public int getItemCount() {
        // The row count tracks the size of the shared title list.
        return wishTitles.size();
    }

    /**
     * Looks up the row views of adapter_songlist once, so that binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final BdayMessageAdapter adapter;
        public ImageView logoImage;
        public RelativeLayout itemLayout;
        public TextView nameText;

        public ViewHolder(BdayMessageAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            nameText = itemView.findViewById(R.id.txtName);
            logoImage = itemView.findViewById(R.id.imgLogo);
            itemLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }
}
