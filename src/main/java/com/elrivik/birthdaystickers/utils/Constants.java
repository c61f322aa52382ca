/*
 * Shared app values: two colour palettes, folder and key names, and a padding size. It also has
 * helpers to read the screen size in pixels and to render a view into a bitmap.
 */
package com.elrivik.birthdaystickers.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

public class Constants {


    public static String KEY_ACCEPT_PRIVACY = "acceptprivacy";
    public static int DEFAULT_PADDING = 12;
    public static String KEY_VERSION = "version";

    /**
     * Each entry is a "#RRGGBB" string that Color.parseColor accepts, and letter case does not
     * matter to it.
     */
    public static String[] COLOR_PALETTE =
            {"#FF0000", "#000000",  "#FFFFFF", "#F8D800","#0396FF",
             "#EA5455", "#7367F0",  "#32CCBC", "#F6416C", "#28C76F",
             "#9F44D3", "#F97794",  "#623AA2", "#FCCF31", "#F55555",
             "#F761A1", "#8C1BAB",  "#43CBFF", "#E96D71", "#A0FE65",
             "#FFDB01", "#FEC163",  "#EEAD92", "#92FFC0", "#A64DB6",
             "#F05F57", "#FFF720",  "#FF6FD8", "#FD6E6A", "#FFC600",
             "#B3315F", "#FA742B",  "#ffffff"};

    public static String[] FOLDER_NAMES = {"template", "templateImg", "img", "thumb", "sticker"};

   public static String[] COLOR_PALETTE_EXTENDED = {
            "#000000",
                "#FFFFFF",
                "#FDEB71",
                "#F8D800",
                "#ABDCFF",
                "#0396FF",
                "#FEB692",
                "#EA5455",
                "#CE9FFC",
                "#7367F0",
                "#90F7EC",
                "#32CCBC",
                "#FFF6B7",
                "#81FBB8",
                "#28C76F",
                "#E2B0FF",
                "#9F44D3",
                "#F97794",
                "#623AA2",
                "#FCCF31",
                "#F55555",
                "#F761A1",
                "#8C1BAB",
                "#43CBFF",
                "#9708CC",
                "#5EFCE8",
                "#736EFE",
                "#FAD7A1",
                "#E96D71",
                "#FFD26F",
                "#3677FF",
                "#A0FE65",
                "#FA016D",
                "#FFDB01",
                "#0E197D",
                "#FEC163",
                "#DE4313",
                "#92FFC0",
                "#002661",
                "#EEAD92",
                "#6018DC",
                "#F6CEEC",
                "#D939CD",
                "#52E5E7",
                "#130CB7",
                "#F1CA74",
                "#A64DB6",
                "#E8D07A",
                "#5312D6",
                "#EECE13",
                "#B210FF",
                "#79F1A4",
                "#0E5CAD",
                "#FDD819",
                "#E80505",
                "#FFF3B0",
                "#CA26FF",
                "#FFF5C3",
                "#9452A5",
                "#F05F57",
                "#360940",
                "#2AFADF",
                "#4C83FF",
                "#FFF886",
                "#F072B6",
                "#97ABFF",
                "#123597",
                "#F5CBFF",
                "#C346C2",
                "#FF6FD8",
                "#3813C2",
                "#EE9AE5",
                "#5961F9",
                "#FD6E6A",
                "#FFC600",
                "#FD6585",
                "#0D25B9",
                "#FFAA85",
                "#B3315F",
                "#3B2667",
                "#BC78EC",
                "#F6D242",
                "#FF52E5"
   };


    /**
     * The constructor casts its context, so passing a context that is not an Activity throws
     * ClassCastException.
     */
    private Activity activity;

    public Constants(Context context){
        this.activity = (Activity)context;
    }

    /**
     * Index 0 holds the width and index 1 the height; Utils.initialize reads its screen array in
     * that same order.
     */
    public static int[] getScreenSize(Activity activity) {
        // Screen width and height in pixels
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }

    /**
     * Uses the measured size, so the view must have been measured first; a zero width or height
     * makes Bitmap.createBitmap throw. The view is laid out again at its current bounds and then
     * drawn. ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 view needs about 8.3 MB.
     */
    public static Bitmap captureView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);
        return returnedBitmap;
    }
}
