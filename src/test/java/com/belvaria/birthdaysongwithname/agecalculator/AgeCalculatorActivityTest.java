/*
 * Tests the age calculator screen by picking a birth date in its date dialog. The helper shifts
 * today's date by the given years, months and days and can pin the day of month. It then opens the
 * dialog from the button, sets the date, presses OK and reads the age text. Results depend on the
 * run date, so each case is built relative to today.
 */
package com.belvaria.birthdaysongwithname.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorActivityTest {

    /** Picks the given birth date (today moved by the given years, months and days) and returns the shown age. */
    private static String ageFor(AgeCalculatorActivity activity, int years, int months, int days, Integer dayOfMonth) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, years);
        birth.add(Calendar.MONTH, months);
        birth.add(Calendar.DAY_OF_MONTH, days);
        // Pinning the day to 1 keeps the birth day at or before today's day, so no month is
        // borrowed: today minus 30 years and 2 months, on day 1, reads 30 years 2 Months.
        if (dayOfMonth != null) {
            birth.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        activity.findViewById(R.id.button_chose_birth_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.textView_age)).getText().toString();
    }

    @Test
    public void pickedBirthDateShowsYearsAndMonths() {
        AgeCalculatorActivity activity = Robolectric.buildActivity(AgeCalculatorActivity.class).setup().get();
        Calendar today = Calendar.getInstance();
        // Calendar months run from 0, hence the +1; the screen shows the date as day:month:year.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + ":" + (today.get(Calendar.MONTH) + 1) + ":" + today.get(Calendar.YEAR),
                ((TextView) activity.findViewById(R.id.textView_current_date)).getText().toString());
        assertEquals("30 years 2 Months", ageFor(activity, -30, -2, 0, 1));
    }

    @Test
    public void borrowsAcrossTheYearAndRejectsAFutureDate() {
        AgeCalculatorActivity activity = Robolectric.buildActivity(AgeCalculatorActivity.class).setup().get();
        // One year back plus one day is one day short of a full year, so a month is borrowed and
        // 11 months remain. Tomorrow's date is in the future and gives the wrong_try_again text.
        assertEquals("0 years 11 Months", ageFor(activity, -1, 0, 1, null));
        assertEquals(activity.getString(R.string.wrong_try_again), ageFor(activity, 0, 0, 1, null));
    }
}
