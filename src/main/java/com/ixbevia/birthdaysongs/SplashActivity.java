/*
 * Posts a delayed Runnable to a Handler on the thread running onCreate, the main thread, so the
 * switch to SkipActivity happens there 1000 ms later.
 */
package com.ixbevia.birthdaysongs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the splash for a moment, then opens SkipActivity and leaves the back stack.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int SPLASH_TIME_OUT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, SkipActivity.class));
                // Finishing takes the splash off the back stack, so back from SkipActivity does
                // not return to it.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
