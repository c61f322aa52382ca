// Stand-in for the in-house ads library's record store (not served). It holds no in-house ad
// records, so every caller takes its "no ads" path and opens its destination.
package com.adsmanager.prelaxadsp.adapter;

import android.content.Context;

public class OurAppDatabaseAdapter {
    public OurAppDatabaseAdapter(Context context) {
    }

    public int getRecordFoundOrNot() {
        return 0;
    }
}
