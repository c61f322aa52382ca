package com.jalralix.selrilio.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * The photo shown under the frame, filling its square without stretching.
 * A tap on it is passed to the listener.
 */
public class PhotoView extends ImageView {

    /**
     * Listener of the photo, told when the photo is tapped
     */
    public interface OnPhotoListener {
        void onPhotoEvent();
    }

    private OnPhotoListener listener;
    //the frame drawn over this photo
    private ImageView frame;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setListener(OnPhotoListener listener, ImageView frame) {
        this.listener = listener;
        this.frame = frame;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoView.this.listener != null) {
                    PhotoView.this.listener.onPhotoEvent();
                }
            }
        });
    }

    /**
     * Shows the image (null shows none) and redraws the frame over it
     */
    public void setImage(Bitmap image) {
        setImageBitmap(image);
        if (frame != null) {
            frame.invalidate();
        }
    }

    /**
     * Places the photo at x, y of its parent
     */
    public void setXY(int x, int y) {
        setX(x);
        setY(y);
    }
}
