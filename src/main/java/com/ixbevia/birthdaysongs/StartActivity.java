/*
 * One click handler sends each of four buttons to its screen by view id. Each target starts on top
 * of this one, so back from it returns here. Back on this screen never closes it.
 */
package com.ixbevia.birthdaysongs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belvaria.birthdaysongwithname.activity.Home_Activity;
import com.belvaria.birthdaysongwithname.makesong.Song_Download_Activity;
import com.elrivik.birthdaystickers.activity.AddTextActivity;
import com.jalralix.selrilio.MainActivity;

/**
 * The hub: opens the home screen and the parts of the app that Home does not list. Back opens
 * RateActivity.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_make_song).setOnClickListener(this);
        findViewById(R.id.btn_name_stickers).setOnClickListener(this);
        findViewById(R.id.btn_photo_editor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home:
                startActivity(new Intent(this, Home_Activity.class));
                break;
            case R.id.btn_make_song:
                startActivity(new Intent(this, Song_Download_Activity.class));
                break;
            case R.id.btn_name_stickers:
                startActivity(new Intent(this, AddTextActivity.class));
                break;
            case R.id.btn_photo_editor:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays under RateActivity. Leaving the
        // app goes through RateActivity's exit button and its finishAffinity call, while back
        // there just returns here.
        startActivity(new Intent(this, RateActivity.class));
    }
}
