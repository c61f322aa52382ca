package com.elrivik.birthdaystickers.utils;

import android.content.Context;

/**
 * Maps percentage coordinates onto the source image fitted to the screen.
 */
public class Utils {
    static int sourceWidth=1, sourceHeight=1, scaledWidth, scaledHeight;
    private static  int screenWidth, screenHeight;

    private static Utils instance;

    /**
     * There is one shared instance, but every call overwrites the static sizes, so all holders see
     * the latest values.
     */
    public static Utils initialize(Context activity,int[] screen, int[] dimen){
        if(instance == null) instance =  new Utils();
        screenWidth = screen[0];
        screenHeight = screen[1];
        sourceWidth = dimen[0];
        sourceHeight = dimen[1];
        computeScale(activity);
        return instance;
    }

    /**
     * Fits the side that reaches the screen's edge first. On a 1080x1920 screen, 2000x1000 becomes
     * 1080x540, 1000x2000 becomes 960x1920 and 1000x1100 becomes 1080x1188. Integer division
     * truncates, and a source of the screen's own shape fills the screen.
     */
    private static void computeScale(Context c){
        if(sourceWidth*screenHeight>sourceHeight*screenWidth){
            scaledWidth = screenWidth;
            scaledHeight = scaledWidth*sourceHeight/sourceWidth;
        }else if (sourceWidth*screenHeight<sourceHeight*screenWidth){
            scaledHeight = screenHeight;
            scaledWidth = sourceWidth*scaledHeight/sourceHeight;

        }else {
            scaledWidth = screenWidth;
            scaledHeight = screenHeight;
        }
    }

    public float percentOfWidth(float width){
        return scaledWidth*width/100f;
    }
    public float percentOfHeight(float height){
        return scaledHeight* height/100f;
    }


    /**
     * Drops alpha, e.g. 0x80FF0000 becomes "#FF0000".
     */
    public String toHexColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

}
