package com.belvaria.birthdaysongwithname.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

    /** Opens a fresh Home, lets its ad preload answer "no fill", taps a tile and returns what opened. */
    private static Intent tap(int tile) {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachTileOpensItsScreenThroughTheAdChain() {
        assertEquals(SongListActivity.class.getName(), tap(R.id.bt_start1).getComponent().getClassName());
        assertEquals(DownloadSongListActivity.class.getName(), tap(R.id.bt_start6).getComponent().getClassName());
        assertEquals(BdayMessageActivity.class.getName(), tap(R.id.bt_start3).getComponent().getClassName());
        assertEquals(AgeMainActivity.class.getName(), tap(R.id.bt_start4).getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheHub() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
