/*
 * Scales a bitmap and writes it under the app's private files directory, creating the folder
 * first. Each save returns a file Uri, or prints the exception and returns null if any step fails.
 */
package com.elrivik.birthdaystickers.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImageManipulation {

    public static Uri saveWebp(Bitmap bitmap, String path, String filename, Context ctx) {
        try {
            ImageManipulation.createDirectory(ctx.getFilesDir() + "/" + path);
            // The folder name is repeated in the file name: path "pack1" and filename "3" give
            // <filesDir>/pack1/pack1-3.webp.
            String filePath = ctx.getFilesDir() + "/" + path + "/" + path + "-" + filename+".webp";
            // Forced to 512x512 whatever the source shape, then compressed as WebP at quality 70.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, true);
            FileOutputStream out = new FileOutputStream(filePath);
            scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 70, out);
            out.close();
            return Uri.fromFile(new File(filePath));
        } catch (Exception e) {  e.printStackTrace();  }
        return null;
    }

    public static Uri savePngThumbnail(Bitmap bitmap, String path,  String filename, Context ctx) {
        try {
            ImageManipulation.createDirectory(ctx.getFilesDir() + "/" + path);
            String filePath = ctx.getFilesDir() + "/" + path + "/" + path + "-" + filename+".webp";
            Log.w("Conversion Data: ", ctx.toString());

            FileOutputStream out = new FileOutputStream(filePath);

            // Forced to 96x96; PNG is lossless, so the quality value of 100 has no effect.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, true);
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            return Uri.fromFile(new File(filePath));

        } catch (Exception e) {  e.printStackTrace();  }
        return null;
    }

    /**
     * mkdirs also creates missing parent folders. If it fails, the FileOutputStream in the caller
     * throws and the caller returns null.
     */
    private static void createDirectory(String dirPath) {
        File file = new File(dirPath);
        if (!file.isDirectory()) {
             file.mkdirs();
        }
    }
}
