/*
 * Tests the list of saved songs and the SD player it opens. Files written to the external
 * BirthdaySongWithName folder with set modification times drive the list order. A row tap goes
 * through the ad chain and starts SongPlay_SD_Activity with the file path. The same intent then
 * builds the player, whose play button, share button, wake lock and media player are checked
 * through the activity lifecycle.
 */
package com.belvaria.birthdaysongwithname.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DownloadSongListActivityTest {

    /**
     * Writes three bytes under the folder the list reads and sets the file's modification time in
     * milliseconds. The assert matters because the order check relies on these times.
     */
    private static File save(String name, long modified) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "BirthdaySongWithName");
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void savedSongsAreListedNewestFirstAndPlayAndShareFromThere() throws IOException {
        save("Kids Birthday Song.mp3", 1_000_000_000L);
        File newest = save("Anna.mp3", 3_000_000_000L);
        save("Wife Birthday Song.mp3", 2_000_000_000L);
        // This file is the newest of all but is not an .mp3, so the list must leave it out and
        // show only three rows.
        save("notes.txt", 4_000_000_000L);
        DownloadSongListActivity list = Robolectric.buildActivity(DownloadSongListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView songs = list.findViewById(R.id.rv_songList);
        assertEquals(3, songs.getAdapter().getItemCount());
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = ((TextView) songs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtName)).getText().toString();
        }
        // Rows are ordered by modification time, newest first: 3e9, then 2e9, then 1e9
        // milliseconds.
        assertEquals("Anna.mp3, Wife Birthday Song.mp3, Kids Birthday Song.mp3", String.join(", ", shown));

        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativeLayout).performClick();
        // a row bound while the ad chain runs doesn't change the song
        songs.getAdapter().bindViewHolder(songs.findViewHolderForAdapterPosition(1), 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(SongPlay_SD_Activity.class.getName(), play.getComponent().getClassName());
        // The tapped row 0 holds the newest file, and its path must survive the rebinding of row 1
        // above.
        assertEquals(newest.getAbsolutePath(), play.getStringExtra("SongPath"));

        // Every data source reports a 1000 ms duration, so the player can prepare the tiny file
        // and start playing.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<SongPlay_SD_Activity> screen = Robolectric.buildActivity(SongPlay_SD_Activity.class, play).setup();
        SongPlay_SD_Activity player = screen.get();
        assertEquals("Anna.mp3", player.titleView.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        player.playButton.performClick();
        // Tapping while playing pauses playback and swaps the icon to playnew.
        assertEquals(R.drawable.playnew, shadowOf(player.playButton.getDrawable()).getCreatedFromResId());

        // Clears the provider's cached roots so that this test's storage folder is used.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        player.shareButton.performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri song = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", song.getScheme());
        assertEquals("com.ixbevia.birthdaysongs.fileprovider", song.getAuthority());
        // The stream is a content URI of the app's provider that points at the saved file.
        assertTrue(song.getPath(), song.getPath().endsWith("/BirthdaySongWithName/Anna.mp3"));

        screen.pause();
        // The wake lock is released on pause and taken again on resume; destroy then leaves the
        // media player in END.
        assertFalse(player.wakeLock.isHeld());
        screen.resume();
        assertTrue(player.wakeLock.isHeld());
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }
}
