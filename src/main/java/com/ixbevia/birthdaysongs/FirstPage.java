/*
 * Shows a first-run intro page. When the "my_pref" value "first" is already 0 it forwards to
 * SplashActivity; otherwise its button records 0 and moves to SecondPage.
 */
package com.ixbevia.birthdaysongs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import util.android.textviews.FontTextView;

public class FirstPage extends Activity {
    private SharedPreferences.Editor edit;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);
        // The default of 1 means a fresh install, with nothing stored, shows this page.
        if (getSharedPreferences("my_pref", MODE_PRIVATE).getInt("first", 1) == 0) {
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            finish();
        }
        ((FontTextView) findViewById(R.id.btn_next)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edit = getSharedPreferences("my_pref", MODE_PRIVATE).edit();
                edit.putInt("first", 0);
                // Committed before leaving, so later launches skip straight to SplashActivity.
                edit.commit();
                startActivity(new Intent(getApplicationContext(), SecondPage.class));
                finish();
            }
        });
    }
}
