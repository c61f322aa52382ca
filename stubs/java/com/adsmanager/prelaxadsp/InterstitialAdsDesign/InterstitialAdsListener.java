// Stand-in for the in-house ads library's dialog callbacks.
package com.adsmanager.prelaxadsp.InterstitialAdsDesign;

public interface InterstitialAdsListener {
    interface OnCloseListener {
        void onClick();
    }
}
