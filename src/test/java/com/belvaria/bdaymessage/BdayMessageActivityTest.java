/*
 * Drives the birthday message screens under Robolectric: the category list in BdayMessageActivity
 * and the per-category BdayMessageListActivity, which is opened with a "SongName" extra. The row
 * helper forces a layout pass so that a view holder exists for a given position. The tests click
 * inside those rows, then read the started intents, the clipboard and the latest toast. One test
 * follows a single category through copy and share. The other switches the network off and checks
 * that a category opens at once and that each category starts with a different message.
 */
package com.belvaria.bdaymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BdayMessageActivityTest {

    /**
     * Returns the holder bound at position, or null if the list did not bind it. Scrolling alone
     * only requests a layout, so measure and layout are run by hand, with the list's current size
     * fixed as EXACTLY, before the lookup.
     */
    private static RecyclerView.ViewHolder row(android.app.Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_songList);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Builds a message list for one category title, passed the same way the category screen passes
     * it: as the "SongName" extra.
     */
    private static BdayMessageListActivity open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BdayMessageListActivity.class);
        intent.putExtra("SongName", category);
        return Robolectric.buildActivity(BdayMessageListActivity.class, intent).setup().get();
    }

    @Test
    public void categoryOpensItsMessagesWhichCopyAndShare() {
        BdayMessageActivity categories = Robolectric.buildActivity(BdayMessageActivity.class).setup().get();
        RecyclerView.ViewHolder daughter = row(categories, 5);
        daughter.itemView.findViewById(R.id.relativeLayout).performClick();
        // The click's outcome is checked only after the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(categories).getNextStartedActivity();
        assertEquals(BdayMessageListActivity.class.getName(), opened.getComponent().getClassName());
        // Position 5 of the category list is the daughter category, and its title travels as the
        // "SongName" extra.
        assertEquals("Daughter's Birthday Wishes", opened.getStringExtra("SongName"));

        BdayMessageListActivity list = Robolectric.buildActivity(BdayMessageListActivity.class, opened).setup().get();
        assertEquals("Daughter's Birthday Wishes", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView.ViewHolder first = row(list, 0);
        String message = ((TextView) first.itemView.findViewById(R.id.txtName)).getText().toString();
        // The message itself is the failure text, so a wrong category shows what was actually
        // bound.
        assertTrue(message, message.contains("daughter"));

        first.itemView.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy puts the exact row text on the clipboard as the first item of the primary clip and
        // confirms with a toast.
        assertEquals("Message Copied..", ShadowToast.getTextOfLatestToast());

        first.itemView.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(list.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(list.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the message, a blank line, then the share_message string.
        assertEquals(message + "\n\n" + list.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void everyCategoryHasItsOwnMessagesAndOfflineOpensAtOnce() {
        // With no active network, the category tap must start the list straight from the click,
        // with no looper step like the one the first test needs.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BdayMessageActivity categories = Robolectric.buildActivity(BdayMessageActivity.class).setup().get();
        RecyclerView titles = categories.findViewById(R.id.rv_songList);
        // There are 12 categories, and position 0 opens the father category.
        assertEquals(12, titles.getAdapter().getItemCount());
        row(categories, 0).itemView.findViewById(R.id.relativeLayout).performClick();
        assertEquals("Father's Birthday Wishes", shadowOf(categories).getNextStartedActivity().getStringExtra("SongName"));

        // The first message of each category goes into a set, so a size of 12 means no two
        // categories start with the same text.
        Set<String> firstMessages = new HashSet<>();
        for (String title : categories.wishTitles) {
            BdayMessageListActivity list = open(title);
            RecyclerView messages = list.findViewById(R.id.rv_songList);
            assertTrue(title, messages.getAdapter().getItemCount() > 0);
            firstMessages.add(list.messages.get(0));
        }
        assertEquals(12, firstMessages.size());
    }
}
