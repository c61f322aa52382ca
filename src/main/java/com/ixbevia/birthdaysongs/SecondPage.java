/*
 * Second intro page, whose start button opens SplashActivity.
 */
package com.ixbevia.birthdaysongs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import util.android.textviews.FontTextView;

public class SecondPage extends Activity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_page);

        ((FontTextView) findViewById(R.id.btn_start)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                // Finishing means back from the splash doesn't return to this intro page.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
