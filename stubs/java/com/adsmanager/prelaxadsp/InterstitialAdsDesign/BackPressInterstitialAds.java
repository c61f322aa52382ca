// Stand-in for the in-house ads library's back-press interstitial: it has no ad to show, so a
// back press goes straight to the caller's listener.
package com.adsmanager.prelaxadsp.InterstitialAdsDesign;

import android.app.Activity;

public class BackPressInterstitialAds {
    private final setOnBackPressListener listener;

    public BackPressInterstitialAds(Activity activity, setOnBackPressListener listener, String design) {
        this.listener = listener;
    }

    public void onBackPressed() {
        listener.onClick();
    }
}
