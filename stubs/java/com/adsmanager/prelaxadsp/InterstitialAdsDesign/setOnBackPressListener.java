// Stand-in for the in-house ads library's back-press callback.
package com.adsmanager.prelaxadsp.InterstitialAdsDesign;

public interface setOnBackPressListener {
    void onClick();
}
