package com.jalralix.selrilio.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

/**
 * Scaling of bitmaps and the overlay of effects on photos.
 */
public class BitmapProcessing {

    /**
     * Scales the bitmap to exactly width x height
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales the bitmap to fit in width x height, keeping its aspect ratio
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return scaleBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)));
    }

    /**
     * Returns a new bitmap: the photo with the effect stretched over it (source over).
     * The photo itself is left unchanged.
     */
    public static Bitmap process(Context context, Bitmap photo, Bitmap effect) {
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(effect, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Makes a decoded bitmap ready for the editor: mutable ARGB_8888 (stickers are tinted in place,
     * frames and effects keep their transparency). Null (not decodable) stays null.
     */
    public static Bitmap process(Bitmap bitmap, String path) {
        if (bitmap == null) {
            Log.w("BitmapProcessing", "could not decode " + path);
            return null;
        }
        if (bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
