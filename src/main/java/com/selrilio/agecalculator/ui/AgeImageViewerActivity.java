package com.selrilio.agecalculator.ui;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.selrilio.agecalculator.sqlitedatabase.DBAdapter;
import com.ixbevia.birthdaysongs.R;

/**
 * Shows the stored photo of the member given by the "itemId" extra at full size, titled with the
 * "ImageTitle" extra. The image view is the "person_pic" shared element of the details screen.
 */
public class AgeImageViewerActivity extends AgeBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.age_activity_image_viewer);
        ImageView photo = (ImageView) findViewById(R.id.imgIV_Photo);
        ViewCompat.setTransitionName(photo, "person_pic");
        setTitle(getIntent().getStringExtra("ImageTitle"));

        DBAdapter myDB = new DBAdapter(this);
        myDB.open();
        Cursor cursor = myDB.getMember(getIntent().getIntExtra("itemId", 0));
        if (cursor.moveToFirst() && cursor.getBlob(7) != null) {
            byte[] photoBytes = cursor.getBlob(7);
            photo.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
        }
        cursor.close();
        myDB.close();
    }
}
