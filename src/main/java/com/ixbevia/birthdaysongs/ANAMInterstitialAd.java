/*
 * Shows one interstitial before moving from a source activity to a destination activity. It tries
 * a com.facebook.ads interstitial first, a Google Mobile Ads interstitial when that one errors,
 * and then an in-house dialog or plain navigation. All state is static and shared by every caller:
 * the pending source, destination and finish tag, plus the request flags.
 * loadANAMInterstitialAdLoaded preloads, and a later loadANAMInterstitialAd shows whatever
 * finished loading. Each dismissal handler opens the destination and starts the next preload, so
 * the cycle repeats without another preload call.
 */
package com.ixbevia.birthdaysongs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.D08InterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.InterstitialAdsListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ANAMInterstitialAd {
    /**
     * RequestStatus is a public status string set to "Req", "Fail", "Close" or "Loaded".
     */
    private static Class DestinationActivity;
    private static Activity SourceActivity;
    /**
     * With "Fail" a dismissed ad neither reloads nor navigates; with "True" the catch path in the
     * show method falls back to the in-house ad.
     */
    private static String FinishTag = "";
    private static Context mContext;
    public static String RequestStatus="";
    private static InterstitialAd AMInterstitial;
    private static com.facebook.ads.InterstitialAd ANInterstitialAd;
    /**
     * True from the start of a request until an ad loads or CustomAd settles the failure.
     */
    public static boolean RequestFlag;
    /**
     * True while a load cycle is under way or an ad waits to be shown; the show method only tries
     * to display when it is set, and otherwise just starts a load.
     */
    private static boolean LoadedFlag;
    public static void loadANAMInterstitialAdLoaded(Context context, final Activity activity, final Class destinationActivity, final String Finish) {
        mContext = context;
        // Ignored while a cycle is active, so repeated preloads don't replace a pending ad or its
        // navigation targets.
        if (LoadedFlag == false) {
            SourceActivity = activity;
            DestinationActivity = destinationActivity;
            FinishTag = Finish;
            LoadedFlag=true;
            RequestFlag=true;
            RequestStatus="Req";
            loadFBInterstitialAd();
        }
    }
    public static void loadANAMInterstitialAd(Context context, final Activity activity, final Class destinationActivity, final String Finish) {
        mContext = context;
        if(LoadedFlag==true){
            try {
                // ANInterstitialAd is null if no load has run yet, and AMInterstitial stays null
                // until the first com.facebook.ads load error, so these checks can throw into the
                // catch below.
                if (ANInterstitialAd.isAdLoaded()) {
                    SourceActivity = activity;
                    DestinationActivity = destinationActivity;
                    FinishTag = Finish;
                    ANInterstitialAd.show();
                    // Clearing the flag means a call made before dismissal starts a fresh load
                    // instead of showing again.
                    LoadedFlag=false;
                } else {
                    if (AMInterstitial.isLoaded()) {
                            SourceActivity = activity;
                            DestinationActivity = destinationActivity;
                            FinishTag = Finish;
                            AMInterstitial.show();
                            LoadedFlag=false;
                        }
                        else {
                            SourceActivity = activity;
                            DestinationActivity = destinationActivity;
                            FinishTag = Finish;
                            LoadedFlag=false;
                            RequestFlag=false;
                            RequestStatus="Fail";
                            customLoadAds();
                        }
                    }
                }
            catch (Exception e){
                SourceActivity = activity;
                DestinationActivity = destinationActivity;
                FinishTag = Finish;
                LoadedFlag=false;
                RequestFlag=false;
                RequestStatus="Fail";
                // Only "True" reaches the in-house ad here; any other tag leaves the user on the
                // source screen.
                if (FinishTag.equals("Fail")) {
                    Log.e("Error", "Error" + FinishTag);
                } else {
                    if (FinishTag.equals("True")) {
                        customLoadAds();
                    }
                }
                e.printStackTrace();
            }
        }
        else {
            // No cycle is active, so this call only starts loading and does not navigate. For
            // example, a first call with no preload stays on the source screen, and the next call
            // shows the ad if it loaded.
            SourceActivity = activity;
            DestinationActivity = destinationActivity;
            FinishTag = Finish;
            LoadedFlag=true;
            RequestFlag=true;
            RequestStatus="Req";
            loadFBInterstitialAd();
        }
    }
    private static void loadFBInterstitialAd() {
        // A new ad object is built for each cycle; its listener reads the static fields when the
        // callback fires, not when it was created.
        ANInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, Custom.facebook_Interstitial_id);
        ANInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The "Fail" tag suppresses both the reload and the navigation.
                if (FinishTag.equals("Fail")) {
                } else {
                    // Set before reloading so the next show call tries to display rather than
                    // start a new load.
                    LoadedFlag=true;
                    RequestFlag=true;
                    RequestStatus="Close";
                    loadFBInterstitialAd();
                    Intent myIntent = new Intent(SourceActivity,DestinationActivity);
                    mContext.startActivity(myIntent);
                    if (FinishTag.equals("True")) {}
                }
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // Any load error switches to the Google Mobile Ads fallback while LoadedFlag stays
                // true.
                displayAdMobInAd();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
                // Marks the preload complete; LoadedFlag remains true, so a show call will display
                // it.
                RequestFlag=false;
                RequestStatus="Loaded";
            }
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        ANInterstitialAd.loadAd();
    }
    private static void displayAdMobInAd() {
        try {
            // Exceptions while creating or configuring the ad are only printed, leaving the
            // previous AMInterstitial, possibly null, in place.
            AMInterstitial = new InterstitialAd(mContext);
            AMInterstitial.setAdUnitId(Custom.google_Interstitial_id);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest.Builder()
                .build();
        try {
            AMInterstitial.loadAd(request);
            AMInterstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                        if (FinishTag.equals("Fail")) {
                        } else {
                            // Mirrors the com.facebook.ads dismissal: it restarts the cycle with
                            // the com.facebook.ads ad first, then opens the destination.
                            LoadedFlag=true;
                            RequestFlag=true;
                            RequestStatus="Close";
                            loadFBInterstitialAd();
                            Intent myIntent = new Intent(SourceActivity,DestinationActivity);
                            mContext.startActivity(myIntent);
                            if (FinishTag.equals("True")) {
                            }
                        }
                    }
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad( i);
                    // This is the second failure in the chain; CustomAd decides between waiting
                    // for a show call and navigating at once.
                    CustomAd();
                    Log.e("AM", "Add Error");
                }
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    RequestFlag=false;
                    RequestStatus="Loaded";
                }
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }catch (Exception ignored){
        }
    }
    private static void CustomAd() {
        boolean isNetworkAvailable = Custom.isNetworkAvailable(mContext);
        // Online, the status reads "Loaded" though no ad is ready. LoadedFlag stays true, so the
        // next show call finds neither ad loaded and falls through to customLoadAds.
        if(isNetworkAvailable){
            RequestFlag=false;
            RequestStatus="Loaded";
        }else {
            RequestFlag=false;
            RequestStatus="Loaded";
            // Offline, the cycle ends and the destination opens immediately, without waiting for a
            // show call.
            LoadedFlag=false;
            if (FinishTag.equals("Fail")) {
                Log.e("Start", "onFailedToReceiveAd" + FinishTag);
            } else {
                Log.e("Start", "onFailedToReceiveAd" + FinishTag);
                if (FinishTag.equals("True")) {
                }
            }
            Intent myIntent = new Intent(SourceActivity,DestinationActivity);
            mContext.startActivity(myIntent);
        }
    }
    /**
     * With no stored in-house records, it goes straight to the destination. Online it first
     * restarts the cycle, as the ad-dismissed handlers do, so the next show call opens its screen
     * too; offline, as in Home, nothing is preloaded.
     */
    public static void customLoadAds() {
        if (Custom.isNetworkAvailable(mContext)) {
            LoadedFlag=true;
            RequestFlag=true;
            RequestStatus="Close";
            loadFBInterstitialAd();
        }
        OurAppDatabaseAdapter ourAppDatabaseAdapter;
        ourAppDatabaseAdapter = new OurAppDatabaseAdapter(mContext);
        // Non-zero means the adapter holds stored in-house ad records to display.
        int recordFoundOrNot = ourAppDatabaseAdapter.getRecordFoundOrNot();
        if (recordFoundOrNot != 0) {
            final D08InterstitialAds interstitialAds = new D08InterstitialAds(mContext);
            // Touches outside can't dismiss the dialog, so only the close button or back leads on
            // to the destination.
            interstitialAds.setCanceledOnTouchOutside(false);

            interstitialAds.setAnimationEnable(true);
            interstitialAds.setOnCloseListener(new InterstitialAdsListener.OnCloseListener() {
                @Override
                public void onClick() {
                    interstitialAds.dismiss();
                    Intent myIntent = new Intent(SourceActivity,DestinationActivity);
                    mContext.startActivity(myIntent);
                }
            });
            interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP keeps one back press, which sends both a down and
                    // an up event, from navigating twice. Returning false lets the dialog still
                    // handle the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        interstitialAds.dismiss();
                        Intent myIntent = new Intent(SourceActivity,DestinationActivity);
                        mContext.startActivity(myIntent);
                    }
                    return false;
                }
            });
            interstitialAds.show();
        } else{
            Intent myIntent = new Intent(SourceActivity,DestinationActivity);
            mContext.startActivity(myIntent);
        }
    }
}
