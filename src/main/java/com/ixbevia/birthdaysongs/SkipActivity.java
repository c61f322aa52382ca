/*
 * Shows an in-house skip design in the banner container when stored records exist, and opens
 * StartActivity when it is tapped. Without records it opens StartActivity straight from onCreate.
 */
package com.ixbevia.birthdaysongs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.adsmanager.prelaxadsp.SkipDesigns.Skip08DesignActivity;
import com.adsmanager.prelaxadsp.SkipDesigns.SkipListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;

public class SkipActivity extends AppCompatActivity {
    private LinearLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_banner_ad_container);
        OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(this);
        int recordFoundOrNot = ourAppDatabaseAdapter.getRecordFoundOrNot();
        // Non-zero means the adapter holds stored records for the skip design to show.
        if (recordFoundOrNot != 0) {
            Skip08DesignActivity skip08DesignActivity = new Skip08DesignActivity();
            nativeAdContainer.addView(skip08DesignActivity.SkipDesignInit(SkipActivity.this));
            skip08DesignActivity.setOnSkipClickListener(new SkipListener.OnSkipListener() {
                @Override
                public void onClick() {
                    Intent go = new Intent(getApplicationContext(), StartActivity.class);
                    // This activity is not finished, so back from StartActivity returns here.
                    startActivity(go);
                }
            });

        } else {
            // With no records the layout is still set, but navigation happens immediately.
            Intent go = new Intent(getApplicationContext(), StartActivity.class);
            startActivity(go);
        }
    }
}
