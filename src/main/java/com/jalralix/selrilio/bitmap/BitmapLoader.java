package com.jalralix.selrilio.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapLoader {

    public static Bitmap load(Context context, String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // Sets the hidden inNativeAlloc option through reflection
            options.getClass().getField("inNativeAlloc").setBoolean(options, true);
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            // the option is missing on this platform: decode without it
            return BitmapFactory.decodeFile(path, options);
        }
    }

    /**
     * maxSize[0] is the maximum width and maxSize[1] the maximum height. The image is decoded
     * downscaled by a power of two. path is the asset path, e.g. "frames/frame1.webp".
     */
    public static Bitmap load(Context context, int[] maxSize, String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream in = context.getAssets().open(path);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if(height > maxSize[1] || width > maxSize[0]) {
            int size;
            // The factor doubles only while both halved dimensions still exceed the limits. For
            // example, 4000x3000 against 1000x1000 stops at 2 and decodes at about 2000x1500.
            for(size = 1; height / 2 / size > maxSize[1] && width / 2 / size > maxSize[0]; size *= 2) {
            }

            sampleSize = size;
        }

        options.inSampleSize = sampleSize;
        // The flag must be cleared, or the second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        in = context.getAssets().open(path);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return BitmapProcessing.process(bitmap, path);
    }
}
