// Stand-in for the in-house ads library's skip callback.
package com.adsmanager.prelaxadsp.SkipDesigns;

public interface SkipListener {
    interface OnSkipListener {
        void onClick();
    }
}
