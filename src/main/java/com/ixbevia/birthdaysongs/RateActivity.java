/*
 * Three buttons share one click handler, which switches on the view id.
 */
package com.ixbevia.birthdaysongs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The rate/exit screen: rate the app on its store page, send feedback, or exit.
 */
public class RateActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rate:
                try {
                    // The market: link opens the store app. If no app can handle it, startActivity
                    // throws ActivityNotFoundException, and the fallback opens R.string.play_url
                    // followed by the package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_url) + getPackageName())));
                }
                break;
            case R.id.btn_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.btn_exit:
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so the app is left, not just this screen.
                finishAffinity();
                break;
        }
    }
}
