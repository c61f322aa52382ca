/*
 * Provides static helpers for the age calculator tests. A test usually calls startMain to build
 * AgeMainActivity on a chosen ViewPager page and drain the main looper, then seeds members with
 * insert, which goes straight to DBAdapter. It reads the screen back afterwards. Every list read
 * lays out the RecyclerView at a fixed size first, so its child rows exist. Text, dialogs and
 * toasts come from the views or from the latest dialog or toast that Robolectric recorded.
 */
package com.selrilio.agecalculator;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;
import com.selrilio.agecalculator.sqlitedatabase.DBAdapter;
import com.selrilio.agecalculator.ui.AgeMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the age calculator's tests. */
public class AgeTestSupport {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tests pass 0 before using the calculation screen and 1 before reading the member list.
     * The idle afterwards lets the page switch finish its posted work.
     */
    public static ActivityController<AgeMainActivity> startMain(int page) {
        ActivityController<AgeMainActivity> controller = Robolectric.buildActivity(AgeMainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(page);
        idle();
        return controller;
    }

    /**
     * Opens and closes its own DBAdapter for every insert and always stores the category
     * "Birthday". The row id that insertMember returns is narrowed to int.
     */
    public static int insert(Activity activity, String name, int day, int month, int year, String mobileNo, byte[] photo) {
        DBAdapter db = new DBAdapter(activity);
        db.open();
        long id = db.insertMember(name, day, month, year, "Birthday", mobileNo, photo);
        db.close();
        return (int) id;
    }

    /** Lays the member list out and returns the rows in the order shown. */
    public static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rcvList);
        // A RecyclerView has no child views until it is measured and laid out. An exact 1080x1920
        // pass gives it room for the few rows these tests insert, so getChildAt walks them in
        // display order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static List<String> listedNames(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            // Each row's name comes from tvNamelv, so a list of names asserted by a test reflects
            // the on-screen order.
            names.add(text(row, R.id.tvNamelv));
        }
        return names;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void setText(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** The first view of the given class under parent (the save dialog clears its spinner's id). */
    public static <T extends View> T find(View parent, Class<T> type) {
        // Searches depth-first, checking the parent before its children in index order, so the
        // first match in layout order wins. Returns null when no view matches, including when
        // parent is a plain View of another class.
        if (type.isInstance(parent)) {
            return type.cast(parent);
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                T found = find(((ViewGroup) parent).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String latestToast() {
        // Reads the message view of the custom toast layout. A toast must have been shown, because
        // getLatestToast returns null when there is none and getView would then throw.
        return text(ShadowToast.getLatestToast().getView(), R.id.tvToast_message);
    }
}
