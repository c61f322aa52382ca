package com.jalralix.selrilio.other;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManagement {
	public static float getMemoryBudget(Context context)
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// retrieve the android getMemoryClass() method to determine the memory budget
		int memoryClass = activityManager.getMemoryClass();

		// Subtracts 24 and floors at 1: a class of 32 gives 8, a class of 16 gives 1.
		memoryClass -= 24;

		if (memoryClass < 1)
		{
			memoryClass = 1;
		}

		return memoryClass;
	}
}
