/*
 * Tests AgeSelectedMDetailsActivity with Robolectric, always reached from a row of the member
 * list. The details activity is built from the intent that the row click started, so tearDown has
 * two controllers to end, details first. The tests read the shown name, number, date, age and
 * seven-year table. They drive the toolbar's edit and delete actions, which also change the main
 * list, and check the call, SMS, share and photo-viewer intents.
 */
package com.selrilio.agecalculator.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.ixbevia.birthdaysongs.R;
import com.selrilio.agecalculator.sqlitedatabase.DBAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.Period;

import static com.selrilio.agecalculator.AgeTestSupport.idle;
import static com.selrilio.agecalculator.AgeTestSupport.insert;
import static com.selrilio.agecalculator.AgeTestSupport.latestDialog;
import static com.selrilio.agecalculator.AgeTestSupport.latestToast;
import static com.selrilio.agecalculator.AgeTestSupport.listedNames;
import static com.selrilio.agecalculator.AgeTestSupport.rows;
import static com.selrilio.agecalculator.AgeTestSupport.setText;
import static com.selrilio.agecalculator.AgeTestSupport.startMain;
import static com.selrilio.agecalculator.AgeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgeSelectedMDetailsActivityTest {
    private ActivityController<AgeMainActivity> main;
    private ActivityController<AgeSelectedMDetailsActivity> details;

    @After
    public void tearDown() {
        details.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Stores one member, then opens it from the list as a user would. */
    private AgeSelectedMDetailsActivity open(String name, int day, int month, int year, String mobileNo, byte[] photo) {
        // The member is inserted with page 0 showing and the activity is rebuilt on page 1 to load
        // it. The only row is then at index 0.
        main = startMain(0);
        insert(main.get(), name, day, month, year, mobileNo, photo);
        main.pause().stop().destroy();
        main = startMain(1);
        rows(main.get()).get(0).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AgeSelectedMDetailsActivity.class.getName(), intent.getComponent().getClassName());
        details = Robolectric.buildActivity(AgeSelectedMDetailsActivity.class, intent).setup();
        idle();
        return details.get();
    }

    private static void menu(AgeSelectedMDetailsActivity activity, int item) {
        // onOptionsItemSelected runs the action and answers false, so the result is not checked
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void rowOpensStoredDetailsAgeAndDateTable() {
        AgeSelectedMDetailsActivity activity = open("Ann", 20, 1, 2000, "5551234", null);
        // Period.between yields the years, months and days split that the screen is expected to
        // show.
        Period age = Period.between(LocalDate.of(2000, 1, 20), LocalDate.now());
        // the table starts at the next birthday: next year once 20 Jan has come this year
        int year = LocalDate.now().getYear() + (LocalDate.now().getDayOfYear() >= 20 ? 1 : 0);

        assertEquals("Ann", text(activity, R.id.tvMDit_Name));
        assertEquals("5551234", text(activity, R.id.tvMDit_Mobileno));
        // insert stores the category "Birthday", and the screen shows it as "Date of Birth".
        assertEquals("Date of Birth", text(activity, R.id.tvMDit_Category));
        // 20 Jan 2000 is 19 days after Saturday 1 Jan, which makes it a Thursday. The format is
        // the full day name, a comma and two spaces, then day, short month and year.
        assertEquals("Thursday,  20 Jan 2000", text(activity, R.id.tvMDit_Date));
        assertEquals(String.valueOf(age.getYears()), text(activity, R.id.tvMDit_ARyear));
        assertEquals(String.valueOf(age.getMonths()), text(activity, R.id.tvMDit_ARmonth));
        assertEquals(String.valueOf(age.getDays()), text(activity, R.id.tvMDit_ARday));
        assertEquals("20  Jan  " + year, text(activity, R.id.tvUC_DateOne));
        assertEquals("20  Jan  " + (year + 6), text(activity, R.id.tvUC_DateSeven));
        // The wish card is expected to stay hidden for a birthday that is not today.
        assertEquals(View.GONE, activity.findViewById(R.id.cvMDit_WishPaXZLnel).getVisibility());
    }

    @Test
    public void editUpdatesMemberAndEachDateFieldKeepsItsOwnValue() {
        AgeSelectedMDetailsActivity activity = open("Ann", 25, 3, 2000, "", null);
        menu(activity, R.id.action_edit);
        Dialog dialog = latestDialog();

        // Setting only the month must leave the day at 25, pad the month to "07" and relabel 25
        // Jul 2000 as a Tuesday. text(View, id) works on each field itself because a view's
        // findViewById returns that view when the id matches.
        setText(dialog, R.id.etSD_mm, "7");
        assertEquals("25", text(dialog.findViewById(R.id.etSD_dd), R.id.etSD_dd));
        assertEquals("07", text(dialog.findViewById(R.id.etSD_mm), R.id.etSD_mm));
        assertEquals("Tuesday", text(dialog.findViewById(R.id.tvSDDayOrError), R.id.tvSDDayOrError));
        setText(dialog, R.id.etSD_yyyy, "2001");
        // Moving to 2001 adds 365 days, which is 52 weeks plus one, so Tuesday becomes Wednesday.
        assertEquals("Wednesday", text(dialog.findViewById(R.id.tvSDDayOrError), R.id.tvSDDayOrError));
        setText(dialog, R.id.etds_name, "Anna");
        dialog.findViewById(R.id.btnds_save).performClick();
        idle();

        // Saving must show "Updated" and refresh both the details screen and the main list without
        // rebuilding either one.
        assertEquals("Updated", latestToast());
        assertEquals("Anna", text(activity, R.id.tvMDit_Name));
        assertEquals("Wednesday,  25 Jul 2001", text(activity, R.id.tvMDit_Date));
        assertEquals("Anna", listedNames(main.get()).get(0));
        DBAdapter db = new DBAdapter(activity);
        db.open();
        Cursor cursor = db.getAllMembers();
        assertTrue(cursor.moveToFirst());
        // Column 3 is MM in memberlist's ID, NAME, DD, MM order. The photo is left null because
        // none was picked.
        assertEquals(7, cursor.getInt(3));
        assertNull(cursor.getBlob(7));
        cursor.close();
        db.close();
    }

    @Test
    public void deleteRemovesMemberAndCloses() {
        AgeSelectedMDetailsActivity activity = open("Ann", 20, 1, 2000, "", null);
        menu(activity, R.id.action_delete);
        // Confirming with yes must finish the activity, show "Deleted" and empty the main list.
        latestDialog().findViewById(R.id.btnalertbox_yes).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("Deleted", latestToast());
        assertTrue(listedNames(main.get()).isEmpty());
    }

    @Test
    public void callSmsAndShareIntents() {
        AgeSelectedMDetailsActivity activity = open("Ann", 20, 1, 2000, "5551234", null);
        activity.findViewById(R.id.imgMDit_Call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial URI puts a 0 before the stored number, while the SMS URI below uses the number
        // as stored.
        assertEquals("tel:05551234", call.getDataString());
        activity.findViewById(R.id.imgMDit_SMS).performClick();
        assertEquals("sms:5551234", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.imgMDit_Share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Name :\n   Ann\nContact No :\n   5551234\n"));
        // The share text opens with the name and number blocks. It must also contain the current
        // year followed by a blank line and the "Age Calculator" footer.
        assertTrue(body, body.contains(" " + LocalDate.now().getYear() + "\n\nAge Calculator"));
    }

    @Test
    public void memberWithoutNumberCannotBeCalled() {
        AgeSelectedMDetailsActivity activity = open("Ann", 20, 1, 2000, "", null);
        activity.findViewById(R.id.imgMDit_Call).performClick();
        // With an empty number, tapping call must only show a toast and start no activity.
        assertEquals("No contact number", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void birthdayShowsWishCardAndPhotoOpensViewer() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        LocalDate today = LocalDate.now();
        // The member's birthday is today with a 30x30 PNG photo. 2000 is a leap year, so this
        // still works when today is 29 Feb.
        AgeSelectedMDetailsActivity activity = open("Ann", today.getDayOfMonth(), today.getMonthValue(), 2000, "", png.toByteArray());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cvMDit_WishPaXZLnel).getVisibility());
        assertEquals("Today's his/her Birthday", text(activity, R.id.tvMDit_WishTitle));

        activity.findViewById(R.id.imgMDit_Profile).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgeImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is built from the intent the photo click started. It must take the member's
        // name as its title, show a drawable and stay open.
        AgeImageViewerActivity viewer = Robolectric.buildActivity(AgeImageViewerActivity.class, intent).setup().get();
        assertEquals("Ann", viewer.getTitle().toString());
        assertNotNull(((ImageView) viewer.findViewById(R.id.imgIV_Photo)).getDrawable());
        assertFalse(viewer.isFinishing());
    }
}
