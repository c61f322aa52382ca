/*
 * Application subclass that holds process-wide state for the app. onCreate stores the single
 * instance and loads three RobotoSlab typefaces from assets into static fields, which screens read
 * directly. A Volley request queue is created on first use. Static helpers read and write the
 * username, the language and a "dontshowagain" flag in one private SharedPreferences file, whose
 * name comes from the preference_file_key string resource. attachBaseContext installs MultiDex
 * before onCreate runs.
 */
package com.belvaria.birthdaysongwithname;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixbevia.birthdaysongs.R;

public class MyApps extends Application {

    public static final String TAG = MyApps.class.getSimpleName();

    private RequestQueue requestQueue;

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static MyApps instance;

    /**
     * These stay null until onCreate has run; views that call setTypeface with them before then
     * get no custom font.
     */
    public static Typeface regularFont;
    public static Typeface boldFont;
    public static Typeface lightFont;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        boldFont = Typeface.createFromAsset(getAssets(), "RobotoSlab-Bold.ttf");
        regularFont = Typeface.createFromAsset(getAssets(), "RobotoSlab-Regular.ttf");
        lightFont = Typeface.createFromAsset(getAssets(), "RobotoSlab-Light.ttf");
    }

    public static synchronized MyApps getInstance() {
        return instance;
    }

    /**
     * Built lazily from the application context, so the queue is not tied to any activity's
     * lifetime and is reused by every later addToRequestQueue call.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // TextUtils.isEmpty is true for both null and "", so either falls back to the class-name
        // TAG as the request marker.
        req.addMarker(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }


    /**
     * Each preference helper opens the same file by the preference_file_key resource, so keys
     * written here are read back by the matching getter; apply() writes to disk asynchronously.
     */
    public static void setUsername(Context context,String username){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("username", username);
        editor.apply();
    }

    public static String getUsername(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences( context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Returns "" when no username has been stored yet.
        return sharedPref.getString("username","");
    }

    public static void setLanguage(Context context,String language) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("language",language);
        editor.apply();
    }

    public static String getLanguage(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences( context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Returns "" until setLanguage has stored a value.
        return sharedPref.getString("language","");
    }

    public static boolean isDontShowAgain(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Defaults to false, so the flag counts as off until setDontShowAgain(true, ...) is
        // called.
        return sharedPref.getBoolean("dontshowagain", false);
    }

    public static void setDontShowAgain(boolean dontshowagain, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("dontshowagain", dontshowagain);
        editor.apply();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // application code uses them.
        MultiDex.install(this);
    }
}
