/*
 * Tests CalculationFragment on page 0 of AgeMainActivity with Robolectric. Each test types day,
 * month and year into the from and to fields, clicks Calculate, drains the main looper and reads
 * the result TextViews. The cases cover age and difference totals, month borrowing, leap years,
 * the next-birthday countdown, reset, the red invalid-date message, the upcoming birthdays list,
 * the EventBus-driven save dialog, and handing a picked image to UCrop. A fresh activity is built
 * before every test and taken through pause, stop and destroy after it.
 */
package com.selrilio.agecalculator.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;
import com.selrilio.agecalculator.ui.AgeMainActivity;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pl.aprilapps.easyphotopicker.EasyImage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import static com.selrilio.agecalculator.AgeTestSupport.idle;
import static com.selrilio.agecalculator.AgeTestSupport.latestDialog;
import static com.selrilio.agecalculator.AgeTestSupport.startMain;
import static com.selrilio.agecalculator.AgeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculationFragmentTest {
    private ActivityController<AgeMainActivity> controller;
    private AgeMainActivity activity;

    @Before
    public void setUp() {
        controller = startMain(0);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * date must be "dd/mm/yyyy". The three parts go into the given fields exactly as typed, with
     * no padding or checks, and a date without two slashes throws when p[2] is read.
     */
    private void type(int dd, int mm, int yyyy, String date) {
        String[] p = date.split("/");
        ((TextView) activity.findViewById(dd)).setText(p[0]);
        ((TextView) activity.findViewById(mm)).setText(p[1]);
        ((TextView) activity.findViewById(yyyy)).setText(p[2]);
    }

    /**
     * from fills the etF fields and to fills the etT fields. In these tests from is the later date
     * and to is the birth date, so the results count forward from to.
     */
    private void calculate(String from, String to) {
        type(R.id.etF_dd, R.id.etF_mm, R.id.etF_yyyy, from);
        type(R.id.etT_dd, R.id.etT_mm, R.id.etT_yyyy, to);
        activity.findViewById(R.id.btnCalculate).performClick();
        idle();
    }

    /**
     * Joins the three result views into a single string such as "21y 1m 13d". Before any valid
     * calculation the views hold "00", which gives "00y 00m 00d".
     */
    private String ymd() {
        return text(activity, R.id.tvARyear) + "y " + text(activity, R.id.tvARmonth) + "m " + text(activity, R.id.tvARday) + "d";
    }

    @Test
    public void calculatesAgeAndDifferenceThenResets() {
        calculate("05/03/2021", "20/01/2000");
        // From 20 Jan 2000 to 5 Mar 2021, 21 years reach 20 Jan 2021 and one month reaches 20 Feb.
        // February 2021 then leaves 28 - 20 + 5 = 13 days. The totals are 21*12 + 1 = 253 months
        // and 21*365 + 6 leap days + 44 = 7715 days, and the seconds are that day count times
        // 86400.
        assertEquals("21y 1m 13d", ymd());
        // The heading reads "Difference" here, while the from-today test below expects "Age".
        assertEquals("Difference", text(activity, R.id.tvAgeHeading));
        assertEquals("253", text(activity, R.id.tvAIMResult));
        assertEquals("7715", text(activity, R.id.tvAIDResult));
        assertEquals(String.valueOf(7715L * 86400), text(activity, R.id.tvAISResult));

        // a January date borrows December's 31 days
        calculate("05/01/2021", "20/12/2000");
        assertEquals("20y 0m 16d", ymd());
        // 1900 is no leap year
        calculate("01/03/1900", "15/02/1900");
        // 28 - 15 + 1 = 14 days. The day total matches because the span is under a month.
        assertEquals("0y 0m 14d", ymd());
        assertEquals("14", text(activity, R.id.tvAIDResult));
        // the next birthday after 10 Mar 2021 is 5 Mar 2022: February 2022 has 28 days
        calculate("10/03/2021", "05/03/2000");
        // Eleven whole months reach 10 Feb 2022, and 18 + 5 = 23 days remain until 5 Mar.
        assertEquals("11", text(activity, R.id.tvNBRmonth));
        assertEquals("23", text(activity, R.id.tvNBRday));
        // before a January birthday the days come from December
        calculate("10/03/2021", "05/01/2000");
        // Nine months reach 10 Dec 2021, then 31 - 10 + 5 = 26 days remain until 5 Jan 2022.
        assertEquals("9", text(activity, R.id.tvNBRmonth));
        assertEquals("26", text(activity, R.id.tvNBRday));

        // Reset must zero the results, empty the to-date fields, refill the from year with the
        // current year and put the heading back to "Age".
        activity.findViewById(R.id.btnReset).performClick();
        assertEquals("00", text(activity, R.id.tvARyear));
        assertEquals("", text(activity, R.id.etT_dd));
        assertEquals(String.valueOf(LocalDate.now().getYear()), text(activity, R.id.etF_yyyy));
        assertEquals("Age", text(activity, R.id.tvAgeHeading));
    }

    @Test
    public void impossibleDateIsShownInvalidInRed() {
        // 29 Feb 1900 does not exist. The day-name view shows the invalid-date string in red
        // instead, and every result stays at zero.
        calculate("05/03/2021", "29/02/1900");
        TextView error = activity.findViewById(R.id.tvTDayOrError);
        assertEquals(activity.getString(R.string.invalid_date), error.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorRed), error.getCurrentTextColor());
        assertEquals("00y 00m 00d", ymd());

        // Only the text changes, with no Calculate click, yet the same view must show the weekday.
        // 29 Feb 2000 is 59 days after Saturday 1 Jan, which makes it a Tuesday.
        type(R.id.etT_dd, R.id.etT_mm, R.id.etT_yyyy, "29/02/2000");
        assertEquals("Tuesday", error.getText().toString());
    }

    @Test
    public void fromTodayListsComingBirthdaysAndOffersToSave() {
        // The activity is registered with the default EventBus while it is resumed, and this test
        // checks that it unregisters on stop.
        assertTrue(EventBus.getDefault().isRegistered(activity));
        // Only the to-date is typed, so the from fields keep what the screen filled in. The list
        // is then expected to start on 1 Jan of next year and end on 1 Jan six years after that.
        LocalDate next = LocalDate.of(LocalDate.now().getYear() + 1, 1, 1);
        type(R.id.etT_dd, R.id.etT_mm, R.id.etT_yyyy, "01/01/2000");
        activity.findViewById(R.id.btnCalculate).performClick();
        idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llUpcomingBHolder).getVisibility());
        assertEquals("Age", text(activity, R.id.tvAgeHeading));
        // Each list date is the day, the short month and the year, separated by two spaces.
        assertEquals("1  Jan  " + next.getYear(), text(activity, R.id.tvUB_DateOne));
        assertEquals(next.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(activity, R.id.tvUB_DayOne));
        assertEquals("1  Jan  " + (next.getYear() + 6), text(activity, R.id.tvUB_DateSeven));

        // the posted event reaches AgeMainActivity, which opens the save dialog
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnds_save));

        // a birthday later this month (or the first of next month) starts the list this year
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        type(R.id.etT_dd, R.id.etT_mm, R.id.etT_yyyy, tomorrow.getDayOfMonth() + "/" + tomorrow.getMonthValue() + "/1992");
        activity.findViewById(R.id.btnCalculate).performClick();
        idle();
        assertEquals(tomorrow.getDayOfMonth() + "  " + tomorrow.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                + "  " + tomorrow.getYear(), text(activity, R.id.tvUB_DateOne));

        // Stopping must unregister the activity from EventBus. The later start and resume return
        // it to resumed, so tearDown's pause, stop and destroy run in a valid order.
        controller.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        controller.start().resume();
    }

    @Test
    public void pickedImageOpensCropScreen() throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.png");
        new FileOutputStream(picked).close();
        // EasyImage starts a picker for a result. Its request code is passed straight to every
        // attached CalculationFragment, along with an empty picked.png, and the fragment must
        // answer by starting UCropActivity.
        EasyImage.openGallery(activity, 0);
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CalculationFragment) {
                fragment.onActivityResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            }
        }
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
    }
}
