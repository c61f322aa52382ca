/*
 * Returns a blurred copy of a bitmap at 40% of its size, using the RenderScript blur intrinsic.
 * Before API 17 the intrinsic is not created, and the scaled but unblurred copy is returned.
 */
package com.selrilio.agecalculator.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
    // Radius for making the blur
    private static float blurRadius = 0.2f;

    public static Bitmap blur(Context context, Bitmap image, float radius) {
        blurRadius = radius;
        float scaleFactor = 0.4f;

        // Example: 1000x500 becomes 400x200. The false argument turns off filtering for the
        // shrink.
        image = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scaleFactor),
                Math.round(image.getHeight() * scaleFactor), false);
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        final RenderScript renderScript = RenderScript.create(context);

        ScriptIntrinsicBlur theIntrinsic = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        }
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            assert theIntrinsic != null;
            // ScriptIntrinsicBlur accepts radii above 0 up to 25. blurRadius is static, so each
            // call overwrites it.
            theIntrinsic.setRadius(blurRadius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
        }

        tmpOut.copyTo(outputBitmap);
        renderScript.destroy();

        return outputBitmap;
    }
}
