/*
 * Converts dp values to pixels and reports the screen width, which it reads once from the window
 * manager and then keeps in a static cache.
 */
package com.jalralix.selrilio.other;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
	private static int screenWidth ;
	private static int screenHeight ;

	/**
	 * The cast means the context must be an Activity on the first call that has to load the
	 * metrics.
	 */
	private static void loadScreenMetrics(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = ((Activity)context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	public static int getScreenWidth(Context context){
		if(context == null)
			return -1;
		
		// Zero means nothing is cached yet, so later calls skip loading and return the cached
		// width.
		if(screenWidth==0)
			loadScreenMetrics(context);
		
		return DisplayUtil.screenWidth;
	}

	/**
	 * Convert from dp to pixel
	 */
	public static int dpToPx(Context context ,float dipValue){
		
		if(context == null)
			return -1;

		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel, e.g. 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
		return (int) (dipValue * scale + 0.5f);
	}

}
