/*
 * Follows the app's start screens through the intents each one starts. The intro pages lead to the
 * splash, then the skip screen, then the StartActivity hub; a saved preference skips the intro.
 * The hub's buttons open the four parts of the app, and back leads to the rate screen. Each
 * activity is built fresh, and each started intent is popped as soon as it is checked.
 */
package com.ixbevia.birthdaysongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvaria.birthdaysongwithname.activity.Home_Activity;
import com.belvaria.birthdaysongwithname.makesong.Song_Download_Activity;
import com.elrivik.birthdaystickers.activity.AddTextActivity;
import com.jalralix.selrilio.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Returns null if nothing was started, and assertOpens then throws, which fails the test.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstRunGoesThroughTheIntroPagesToTheHub() {
        // No "first" value is stored yet, so FirstPage shows its intro page and waits for the Next
        // button.
        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get();
        first.findViewById(R.id.btn_next).performClick();
        assertOpens(SecondPage.class, next(first));
        assertTrue(first.isFinishing());

        SecondPage second = Robolectric.buildActivity(SecondPage.class).setup().get();
        second.findViewById(R.id.btn_start).performClick();
        assertOpens(SplashActivity.class, next(second));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper clock by one second, which runs the splash screen's delayed
        // start of the next screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertOpens(SkipActivity.class, next(splash));
        assertTrue(splash.isFinishing());

        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // SkipActivity starts StartActivity by itself during setup, with no tap needed.
        assertOpens(StartActivity.class, next(skip));
    }

    @Test
    public void laterRunsSkipTheIntroPages() {
        // commit writes synchronously, so FirstPage reads the stored 0 during its creation and
        // goes straight to the splash screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE)
                .edit().putInt("first", 0).commit();
        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertOpens(SplashActivity.class, next(first));
        assertTrue(first.isFinishing());
    }

    @Test
    public void hubOpensItsPartsAndBackLeadsToRateAndFeedback() {
        StartActivity hub = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each click's intent is popped before the next click, so every assertion checks only the
        // intent of its own button.
        hub.findViewById(R.id.btn_home).performClick();
        assertOpens(Home_Activity.class, next(hub));
        hub.findViewById(R.id.btn_make_song).performClick();
        assertOpens(Song_Download_Activity.class, next(hub));
        hub.findViewById(R.id.btn_name_stickers).performClick();
        assertOpens(AddTextActivity.class, next(hub));
        hub.findViewById(R.id.btn_photo_editor).performClick();
        assertOpens(MainActivity.class, next(hub));

        // Back on the hub does not just close it; it starts the rate screen.
        hub.onBackPressed();
        assertOpens(RateActivity.class, next(hub));

        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        rate.findViewById(R.id.btn_rate).performClick();
        // The rate button opens the store page by a market URI carrying the app's package name.
        assertEquals("market://details?id=com.ixbevia.birthdaysongs", next(rate).getDataString());
        rate.findViewById(R.id.btn_feedback).performClick();
        assertOpens(FeedBackActivity.class, next(rate));
        rate.findViewById(R.id.btn_exit).performClick();
        // Exit finishes the rate screen.
        assertTrue(rate.isFinishing());
    }
}
