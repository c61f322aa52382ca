/*
 * Checks MainActivity's list of saved creations with Robolectric. The test writes two small JPEGs
 * with different modification times into the SelriLio folder of external storage, grants storage
 * permission and starts the activity. It then clicks the image, share and delete controls on the
 * list rows and reads each started intent from the activity's shadow. The assertions cover the row
 * order, the target of each intent and which file is left on disk.
 */
package com.jalralix.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixbevia.birthdaysongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Writes an 8x8 JPEG under the SelriLio folder and sets its modification time, so the caller
     * controls which file counts as newer. mkdirs only returns false when the folder already
     * exists, and an existing file with the same name is overwritten.
     */
    private static File creation(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "SelriLio");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void creationsListShowsNewestFirstAndViewsSharesAndDeletes() throws Exception {
        // FileProvider keeps the roots of its first use, and each test has a new external storage folder
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        File older = creation("older.jpg", 1000000000000L);
        File newer = creation("newer.jpg", 1600000000000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains anything the activity posted to the main looper during setup, so the list is
        // filled before its adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rv_creations);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 0 must hold the file with the later timestamp, so the view and share checks
        // below only pass if the list shows the newest file first.
        View first = list.getLayoutManager().findViewByPosition(0);
        first.findViewById(R.id.iv_creationimage).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), view.getData().getPath());

        first.findViewById(R.id.imgShare).performClick();
        // The share click starts a chooser that carries the ACTION_SEND intent in EXTRA_INTENT.
        // Only the end of the stream URI's path is compared, because the provider URI does not
        // carry the absolute file path.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("newer.jpg"));

        // Row 1 is the older file, so deleting it must remove only that file. Idling first lets
        // any posted deletion work run, and the adapter must then shrink to one item.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.imgDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
