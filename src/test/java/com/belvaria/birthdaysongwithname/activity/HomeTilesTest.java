/*
 * Tests two home tiles, after the activities started during setup have been drained. The age tile
 * must start exactly one screen. The cake shop tile first runs with no app able to show a geo
 * search and must only toast. Once a maps activity with a matching intent filter is registered in
 * the shadow package manager, the same tap must start a view intent aimed at that package.
 */
package com.belvaria.birthdaysongwithname.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.ixbevia.birthdaysongs.R;
import com.selrilio.agecalculator.ui.AgeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {

    private static Home_Activity home() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Pops started intents until the queue is empty, so each test sees only what its own tap
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        return home;
    }

    @Test
    public void ageTileOpensTheAgeCalculatorOnce() {
        Home_Activity home = home();
        home.findViewById(R.id.bt_start4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AgeMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A second entry here would mean the tile started the calculator twice.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cakeShopTileSearchesTheMapsAppOrSaysNoneIsThere() {
        Home_Activity home = home();
        home.findViewById(R.id.bt_start5).performClick();
        // Nothing resolves the intent yet, so no activity starts and the toast is the only result.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No activity Found to handle this task", ShadowToast.getTextOfLatestToast());

        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.Maps");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(maps);
        // The filter must match ACTION_VIEW, the default category and the geo scheme, or the
        // intent still resolves to nothing.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(maps, filter);
        home.findViewById(R.id.bt_start5).performClick();
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The query text must match exactly, including its leading and trailing spaces.
        assertEquals(Uri.parse("geo:0,0?q= birthday cake "), map.getData());
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }
}
