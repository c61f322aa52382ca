/*
 * Two static helpers: one turns an ImageView's picture into PNG bytes for storing, and the other
 * shows a toast built from a custom layout.
 */
package com.selrilio.agecalculator.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbevia.birthdaysongs.R;

import java.io.ByteArrayOutputStream;

public class MyUtility {
    /**
     * When skipImgSaving is true the method returns null, which becomes a NULL image when put into
     * ContentValues. Otherwise the view must hold a BitmapDrawable for the cast below.
     */
    public static byte[] imageViewToBytes(Context context, ImageView imgView,
                                    Boolean skipImgSaving) {
        //skip when no image should be saved
        if (skipImgSaving) {
            return null;
        }
        //getting imageview and converting into byte[] for storing into the DB
        Bitmap bitmap = ((BitmapDrawable) imgView.getDrawable()).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the bytes keep every pixel.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] imageInByte = stream.toByteArray();
        return imageInByte;
    }
    public static void showToast(Context context, String msg, Boolean longToast, Boolean centerGravity){
        View view = LayoutInflater.from(context).inflate(R.layout.age_ctoast_my_toast, null);
        TextView txtMsg = view.findViewById(R.id.tvToast_message);
        txtMsg.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        if(longToast)
            toast.setDuration(Toast.LENGTH_LONG);
        else
            toast.setDuration(Toast.LENGTH_SHORT);
        // Without centerGravity, the toast keeps the system's default position.
        if(centerGravity)
            toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
    }
}
