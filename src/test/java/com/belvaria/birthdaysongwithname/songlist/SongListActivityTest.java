/*
 * Tests the built-in song list and its raw-resource player. Before each test, every MediaPlayer
 * source is made preparable. The list test taps a row, rebinds another row while the ad chain is
 * pending, and checks that the started intent carries the tapped song's name and raw id. The
 * player tests toggle play and pause, save the song to external storage, follow the wake lock
 * through pause and resume, and read a shared song back through the content resolver.
 */
package com.belvaria.birthdaysongwithname.songlist;

import static org.junit.Assert.assertArrayEquals;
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

import com.ixbevia.birthdaysongs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {

    @Before
    public void everySongCanBePrepared() {
        // A 1000 ms duration for every source lets prepare succeed, so the player starts at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void tappingASongOpensItsPlayerThroughTheAdChain() {
        SongListActivity list = Robolectric.buildActivity(SongListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView songs = list.findViewById(R.id.rv_songList);
        assertEquals(22, songs.getAdapter().getItemCount());
        // The distinct count checks that no two of the 22 entries share a raw resource.
        assertEquals(22, list.songList.stream().map(song -> song.rawResId).distinct().count());

        songs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relativeLayout).performClick();
        // a row bound while the ad chain runs doesn't change the song
        songs.getAdapter().bindViewHolder(songs.findViewHolderForAdapterPosition(3), 3);
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(SongPlay_Raw_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals("Kids Birthday Song", play.getStringExtra("SongName"));
        // Row 2 is the kids song, and its SongPath extra holds a raw resource id rather than a
        // file path.
        assertEquals(R.raw.kids, play.getIntExtra("SongPath", 0));
    }

    @Test
    public void playerPlaysPausesAndSavesTheSong() throws IOException {
        Intent intent = new Intent().putExtra("SongName", "Kids Birthday Song").putExtra("SongPath", R.raw.kids);
        ActivityController<SongPlay_Raw_Activity> screen = Robolectric.buildActivity(SongPlay_Raw_Activity.class, intent).setup();
        SongPlay_Raw_Activity player = screen.get();
        assertTrue(player.mediaPlayer.isPlaying());
        // While the song plays, the button shows the pus icon.
        assertEquals(R.drawable.pus, shadowOf(player.playButton.getDrawable()).getCreatedFromResId());

        player.playButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.playnew, shadowOf(player.playButton.getDrawable()).getCreatedFromResId());
        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        // Download copies the raw resource into BirthdaySongWithName under the song name plus
        // .mp3. The looper run lets the save finish and show its toast.
        player.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(Environment.getExternalStorageDirectory(), "BirthdaySongWithName/Kids Birthday Song.mp3");
        assertArrayEquals(raw(player, R.raw.kids), Files.readAllBytes(saved.toPath()));
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());

        // The wake lock is held while the screen is resumed, released on pause and held again on
        // resume.
        assertTrue(player.wakeLock.isHeld());
        screen.pause();
        assertFalse(player.wakeLock.isHeld());
        screen.resume();
        assertTrue(player.wakeLock.isHeld());
        screen.pause().stop().destroy();
        // Destroy releases the media player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }

    @Test
    public void playerSharesTheSavedSongThroughTheAppsProvider() throws IOException {
        Intent intent = new Intent().putExtra("SongName", "Brother Birthday Song").putExtra("SongPath", R.raw.brother);
        SongPlay_Raw_Activity player = Robolectric.buildActivity(SongPlay_Raw_Activity.class, intent).setup().get();
        // FileProvider keeps the roots of its first use, and each test has a new external storage folder
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        player.shareButton.performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent must grant read access to the URI, or the receiver could not open it.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri song = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixbevia.birthdaysongs.fileprovider", song.getAuthority());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reading the URI through the resolver must give the brother raw resource byte for byte.
        try (InputStream in = player.getContentResolver().openInputStream(song)) {
            copy(in, out);
        }
        assertArrayEquals(raw(player, R.raw.brother), out.toByteArray());
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Reads the full bytes of a raw resource, the reference for the saved and shared copies.
     */
    private static byte[] raw(SongPlay_Raw_Activity activity, int id) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = activity.getResources().openRawResource(id)) {
            copy(in, out);
        }
        return out.toByteArray();
    }
}
