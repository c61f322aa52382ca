/*
 * Holds a network check and two banner loaders. Each loader creates an AdView, attaches a listener
 * bound to the target container, and starts loading. The container changes only when the ad
 * reports back.
 */
package com.ixbevia.birthdaysongs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Ad unit ids and the banner helpers shared by the screens. The ids are placeholders.
 */
public class Custom {
    /**
     * Static and not final, so any id can be reassigned at run time; each helper reads the value
     * current when it is called.
     */
    public static String facebook_Interstitial_id = "YOUR_PLACEMENT_ID";
    public static String facebook_Banner_id = "YOUR_PLACEMENT_ID";
    public static String facebook_NativeBanner_id = "YOUR_PLACEMENT_ID";
    public static String google_Interstitial_id = "ca-app-pub-3940256099942544/1033173712";

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False both when there is no active network (null info) and when there is one that is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads a banner and adds it to the container once it has loaded; with no ad the container
     * stays empty.
     */
    public static void BannerAdd(Context context, LinearLayout container) {
        loadInto(new AdView(context, facebook_Banner_id), container);
    }

    /**
     * Loads a native banner the same way.
     */
    public static void NativeBannerAdd(Context context, LinearLayout container) {
        loadInto(new AdView(context, facebook_NativeBanner_id), container);
    }

    private static void loadInto(AdView adView, LinearLayout container) {
        adView.setAdListener(new ContainerListener(container, adView));
        adView.loadAd();
    }

    private static class ContainerListener implements AdListener {
        private final LinearLayout container;
        private final AdView adView;

        ContainerListener(LinearLayout container, AdView adView) {
            this.container = container;
            this.adView = adView;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // A failed load empties the container, removing whatever was shown there before.
            container.removeAllViews();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Clearing first leaves the new ad as the only child. It also detaches this same view
            // if it was added before, since addView rejects a view that already has a parent.
            container.removeAllViews();
            container.addView(adView);
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
