/*
 * Starts whatever activity the manifest marks as the launcher. It walks the first screen's views
 * to print every visible, non-empty text, then draws the window to a PNG. It asserts nothing.
 */
package com.ixbevia.birthdaysongs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: `mvn -q test -Dtest=LaunchApp` starts the app from its launcher activity in
 * Robolectric, prints the texts its first screen shows and writes target/launch-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The package manager builds the launch intent from the manifest, so the activity started
        // is the one the device launcher would open.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class named in the intent is loaded by name and checked to be an Activity before
        // Robolectric builds it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // After setup the decor view has been laid out, so its width and height are those of the
        // Robolectric screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The launch.png system property can change the output path; otherwise it is
        // target/launch-screen.png.
        File png = new File(System.getProperty("launch.png", "target/launch-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first over the tree. Buttons are TextViews too, so their labels are printed. Views
     * that are hidden, or under a hidden parent, are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
