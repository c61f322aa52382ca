/*
 * Tests AgeMainActivity's member storage and member list with Robolectric. The save dialog is
 * opened from the floating button or by posting a MessageEvent, then filled and saved. Stored rows
 * are read back through DBAdapter and the list through AgeTestSupport. Separate tests cover
 * databases written in older schema versions, the picker-to-UCrop photo handoff, and each sort
 * choice, including whether the choice survives rebuilding the activity. Each test creates its own
 * controller, and tearDown ends it.
 */
package com.selrilio.agecalculator.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import com.ixbevia.birthdaysongs.R;
import com.selrilio.agecalculator.sqlitedatabase.DBAdapter;
import com.selrilio.agecalculator.uc.MessageEvent;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import static com.selrilio.agecalculator.AgeTestSupport.find;
import static com.selrilio.agecalculator.AgeTestSupport.idle;
import static com.selrilio.agecalculator.AgeTestSupport.insert;
import static com.selrilio.agecalculator.AgeTestSupport.latestDialog;
import static com.selrilio.agecalculator.AgeTestSupport.latestToast;
import static com.selrilio.agecalculator.AgeTestSupport.listedNames;
import static com.selrilio.agecalculator.AgeTestSupport.setText;
import static com.selrilio.agecalculator.AgeTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgeMainActivityTest {
    private ActivityController<AgeMainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The fab must be visible on the current page. Clicking it shows the save dialog, which is
     * then Robolectric's latest dialog.
     */
    private Dialog openSaveDialog(Activity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        activity.findViewById(R.id.fab).performClick();
        return latestDialog();
    }

    /**
     * Fills every save-dialog field with fixed values except the name. The category spinner is
     * reached through find by class, and the idle lets work posted by the save run before the
     * caller asserts.
     */
    private void fillAndSave(Dialog dialog, String name) {
        setText(dialog, R.id.etds_name, name);
        setText(dialog, R.id.etSD_dd, "20");
        setText(dialog, R.id.etSD_mm, "01");
        setText(dialog, R.id.etSD_yyyy, "2000");
        find(dialog.getWindow().getDecorView(), MaterialBetterSpinner.class).setText("Birthday");
        setText(dialog, R.id.etds_mobileno, "5551234");
        dialog.findViewById(R.id.btnds_save).performClick();
        idle();
    }

    /**
     * Reads column 7 of the row at the given cursor position from getAllMembers, which the tests
     * treat as the photo. getBlob returns null for SQL NULL, and moveToPosition fails the test if
     * there is no such row.
     */
    private byte[] storedPhoto(Activity activity, int row) {
        DBAdapter db = new DBAdapter(activity);
        db.open();
        Cursor cursor = db.getAllMembers();
        assertTrue(cursor.moveToPosition(row));
        byte[] photo = cursor.getBlob(7);
        cursor.close();
        db.close();
        return photo;
    }

    /** Writes ageDB.db as an older app left it: one member in that version's layout. */
    private void oldDatabase(Activity activity, int version, String columns, Object... row) {
        // The database is deleted first so CREATE TABLE cannot clash with an earlier one. The
        // insert gets one placeholder per value in row, and setVersion makes the next open through
        // DBAdapter start from that schema version.
        File file = activity.getDatabasePath("ageDB.db");
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE memberlist (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, DD INTEGER, MM INTEGER, YYYY INTEGER" + columns + ")");
        db.execSQL("INSERT INTO memberlist VALUES (" + String.join(", ", Collections.nCopies(row.length, "?")) + ")", row);
        db.setVersion(version);
        db.close();
    }

    @Test
    public void olderDatabasesAreUpgradedOnOpen() {
        controller = startMain(1);
        AgeMainActivity activity = controller.get();
        // the first layout had no category, number or photo; the second kept photos as written
        oldDatabase(activity, 1, "", 1, "Ann", 20, 1, 2000);
        assertNull(storedPhoto(activity, 0));
        // Here the photo column is declared BLOG and holds an empty string, yet after the upgrade
        // the row must read back as null.
        oldDatabase(activity, 2, ", CATEGORY TEXT, MOBILENO TEXT, PIMAGE BLOG", 1, "Ann", 20, 1, 2000, "Birthday", "", "");
        assertNull(storedPhoto(activity, 0));
    }

    @Test
    public void savesMemberWithoutPhotoAndListsIt() {
        controller = startMain(1);
        AgeMainActivity activity = controller.get();
        Dialog dialog = openSaveDialog(activity);
        fillAndSave(dialog, "Ann");

        // Saving without picking a photo must show "Saved", close the dialog, store a null photo
        // and show the member once the list refreshes.
        assertEquals("Saved", latestToast());
        assertTrue(!dialog.isShowing());
        assertNull(storedPhoto(activity, 0));
        assertEquals(Arrays.asList("Ann"), listedNames(activity));
    }

    @Test
    public void savesMemberWithPickedAndCroppedPhoto() throws Exception {
        controller = startMain(1);
        AgeMainActivity activity = controller.get();
        // Storage permission is granted first so that clicking the profile image starts the image
        // picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog dialog = openSaveDialog(activity);
        dialog.findViewById(R.id.imgds_profile).performClick();

        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        File picked = new File(activity.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A real 40x40 PNG is written into the cache and returned as the picker's result, so the
        // copy passed to UCrop has content.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the picked image goes to UCrop; its result is crafted, as cropping cannot run here
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri input = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The input URI must point at a non-empty file. Moving it to the output path gives the
        // result sent back to the activity an actual image at EXTRA_OUTPUT_URI.
        assertTrue(new File(input.getPath()).length() > 0);
        assertTrue(new File(input.getPath()).renameTo(new File(output.getPath())));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        fillAndSave(dialog, "Bob");
        // Bob's row is first in getAllMembers, and it must hold the cropped photo.
        assertNotNull(storedPhoto(activity, 0));
        assertEquals(Arrays.asList("Bob"), listedNames(activity));

        // the next dialog, opened from the calculation, starts with no photo chosen
        EventBus.getDefault().post(new MessageEvent(20, 1, 2000));
        fillAndSave(latestDialog(), "Cara");
        assertNull(storedPhoto(activity, 1));
    }

    @Test
    public void sortDialogOrdersListAndKeepsChoice() {
        // Members are inserted with page 0 showing, and the activity is rebuilt on page 1 so the
        // list loads them. withYear is given leap years, so a 29 Feb date keeps its day, and only
        // the day and month are stored. The birth years make Bob the oldest and Ann the youngest.
        controller = startMain(0);
        AgeMainActivity activity = controller.get();
        LocalDate today = LocalDate.now();
        LocalDate in200 = today.plusDays(200).withYear(2012), in100 = today.plusDays(100).withYear(1992),
                in10 = today.plusDays(10).withYear(2004);
        insert(activity, "Ann", in200.getDayOfMonth(), in200.getMonthValue(), 2010, "", null);
        insert(activity, "Cara", in10.getDayOfMonth(), in10.getMonthValue(), 2000, "", null);
        insert(activity, "Bob", in100.getDayOfMonth(), in100.getMonthValue(), 1990, "", null);
        controller.pause().stop().destroy();
        controller = startMain(1);
        activity = controller.get();
        // Before any sort is chosen, the list keeps insertion order.
        assertEquals(Arrays.asList("Ann", "Cara", "Bob"), listedNames(activity));

        // Name sorts alphabetically, Age puts the earliest birth year first (1990, 2000, 2010),
        // and Upcoming puts the nearest birthday first (10, 100, 200 days away).
        String[] choices = {"Name", "Age", "Upcoming"};
        int[] buttons = {R.id.rbSB_name, R.id.rbSB_age, R.id.rbSB_upcoming};
        String[][] orders = {{"Ann", "Bob", "Cara"}, {"Bob", "Cara", "Ann"}, {"Cara", "Bob", "Ann"}};
        for (int i = 0; i < choices.length; i++) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_sort_by, 0));
            Dialog dialog = latestDialog();
            RadioButton button = dialog.findViewById(buttons[i]);
            assertEquals(choices[i], button.getText().toString());
            button.performClick();
            // Picking a radio button must close the dialog at once and reorder the list without
            // any idle.
            assertTrue(choices[i], !dialog.isShowing());
            assertEquals(choices[i], Arrays.asList(orders[i]), listedNames(activity));
        }

        controller.pause().stop().destroy();
        // After a full rebuild the last choice, Upcoming, must still order the list and be the
        // checked button, so the choice outlives the activity instance.
        controller = startMain(1);
        activity = controller.get();
        assertEquals(Arrays.asList("Cara", "Bob", "Ann"), listedNames(activity));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sort_by, 0);
        assertTrue(((RadioButton) latestDialog().findViewById(R.id.rbSB_upcoming)).isChecked());
    }
}
