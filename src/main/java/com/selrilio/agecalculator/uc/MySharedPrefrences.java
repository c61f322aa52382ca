/*
 * Stores and reads one integer, the list sort choice, in a private preferences file.
 */
package com.selrilio.agecalculator.uc;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPrefrences {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public MySharedPrefrences(Context context) {
        preferences = context.getSharedPreferences("MYPREFRENCESESSION", Context.MODE_PRIVATE);
    }

    public void saveSortBy(int sortBy) {
        editor = preferences.edit();
        editor.putInt("SORTBYLIST", sortBy);
        // apply writes to disk asynchronously, but getSortBy sees the new value at once.
        editor.apply();
    }

    public int getSortBy() {
        // Returns 0 until saveSortBy has been called.
        return preferences.getInt("SORTBYLIST", 0);
    }

}
