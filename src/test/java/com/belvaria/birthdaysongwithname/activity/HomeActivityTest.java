/*
 * Checks the home screen's tiles and back key under Robolectric. The tap helper clicks a tile,
 * runs the main looper so the click's queued work completes, and returns the class of the next
 * started activity. Each tap consumes one entry of the started-activity queue. The first test
 * walks four tiles online, then repeats one tile offline. The second test checks that back opens
 * the start hub and finishes home.
 */
package com.belvaria.birthdaysongwithname.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belvaria.bdaymessage.BdayMessageActivity;
import com.belvaria.birthdaysongwithname.download.DownloadSongListActivity;
import com.belvaria.birthdaysongwithname.songlist.SongListActivity;
import com.ixbevia.birthdaysongs.R;
import com.ixbevia.birthdaysongs.StartActivity;
import com.selrilio.agecalculator.ui.AgeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Taps a tile of Home, lets the ad chain answer "no fill" and returns what opened. */
    private static String tap(Home_Activity home, int tile) {
        home.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTileOpensItsScreenOnTheFirstTapThroughTheAdChain() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // Runs work posted during setup so that it does not surface inside the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SongListActivity.class.getName(), tap(home, R.id.bt_start1));
        assertEquals(DownloadSongListActivity.class.getName(), tap(home, R.id.bt_start6));
        assertEquals(BdayMessageActivity.class.getName(), tap(home, R.id.bt_start3));
        assertEquals(AgeMainActivity.class.getName(), tap(home, R.id.bt_start4));

        // With the network gone, the song tile must still open its list, and only that screen: the
        // following null shows that no second activity was queued.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(SongListActivity.class.getName(), tap(home, R.id.bt_start1));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backReturnsToTheHub() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Back both starts the hub and finishes home, so home does not stay under it.
        assertTrue(home.isFinishing());
    }
}
