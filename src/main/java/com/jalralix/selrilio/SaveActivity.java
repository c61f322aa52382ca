/*
 * Decodes the file at the intent's path into the image view and shares that same file through
 * BaseActivity.shareImage.
 */
package com.jalralix.selrilio;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixbevia.birthdaysongs.R;

/**
 * Shows the photo just saved (its absolute path is the intent data) and shares it.
 */
public class SaveActivity extends BaseActivity {

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_activity_save);
        // MainActivity.onImageClick passes an absolute path parsed as a Uri, so getPath returns
        // that path unchanged.
        path = getIntent().getData().getPath();
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(path);
            }
        });
    }
}
