// Stand-in for the in-house ads library's interstitial dialog: a plain dialog with a close
// button that calls the close listener. It has no ad content.
package com.adsmanager.prelaxadsp.InterstitialAdsDesign;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class D08InterstitialAds extends Dialog {
    private InterstitialAdsListener.OnCloseListener closeListener;

    public D08InterstitialAds(Context context) {
        super(context);
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick();
                }
            }
        });
        setContentView(close);
    }

    public void setAnimationEnable(boolean enable) {
    }

    public void setOnCloseListener(InterstitialAdsListener.OnCloseListener listener) {
        this.closeListener = listener;
    }
}
