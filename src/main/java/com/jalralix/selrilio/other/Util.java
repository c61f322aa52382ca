package com.jalralix.selrilio.other;

import android.view.View;

/**
 * Editor settings and view position helpers.
 */
public class Util {

    //font of the toolbar title and the default font of text stickers
    public static String defaultFontPath = "fonts/Roboto-Light.ttf";
    //the step the editor is at (3 -> saving)
    public static int saveStep;

    /**
     * Returns the x position of the view in its window
     */
    public static int getViewX(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    /**
     * Returns the y position of the view in its window
     */
    public static int getViewY(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
