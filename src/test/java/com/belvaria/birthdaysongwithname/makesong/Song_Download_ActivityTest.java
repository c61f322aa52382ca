/*
 * Tests downloading a song for a typed name. A SongServer serving files from the stubs folder runs
 * on a free port. The activity reads the server's address from the songserver.url system property,
 * which is set before each test and cleared after it. The download helper types a name, taps
 * download and polls until the player starts or a toast appears. The cases cover a found name, an
 * unknown name and a blank name, a transfer cut off midway by a hand-built server, and the address
 * the native call returns.
 */
package com.belvaria.birthdaysongwithname.makesong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.belvaria.birthdaysongwithname.download.SongPlay_SD_Activity;
import com.ixbevia.birthdaysongs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import songserver.SongServer;

@RunWith(RobolectricTestRunner.class)
public class Song_Download_ActivityTest {

    private static final String NOT_FOUND = "Your name not found.\nTry Other Name.";
    private SongServer server;

    @Before
    public void startSongServer() throws IOException {
        // Port 0 lets the system pick a free port, and getBaseUrl reports the one chosen.
        server = new SongServer(0, new File("stubs/songserver/songs"));
        server.start();
        // Storage permissions are granted up front so that the download is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        System.setProperty("songserver.url", server.getBaseUrl());
    }

    @After
    public void stopSongServer() {
        System.clearProperty("songserver.url");
        server.stop();
    }

    /** Types the name, taps download and waits for the player to open or a toast. */
    private static Intent download(Song_Download_Activity activity, String name) throws InterruptedException {
        activity.nameInput.setText(name);
        activity.findViewById(R.id.llDownload).performClick();
        // Polls at most 400 rounds of 25 ms, about 10 s. Any toast ends the wait, so an old toast
        // must be reset before the next call.
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void aNameTheServerHoldsIsDownloadedAndPlayed() throws Exception {
        // Another name's song is already saved: a new name must still be downloaded.
        File saved = new File(Environment.getExternalStorageDirectory(), "BirthdaySongWithName/Maria.mp3");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[]{1});
        Song_Download_Activity activity = Robolectric.buildActivity(Song_Download_Activity.class).setup().get();

        // Surrounding spaces are trimmed, so the extras and the file name use Anna.
        Intent play = download(activity, " Anna ");
        assertEquals(SongPlay_SD_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals("Anna", play.getStringExtra("SongName"));
        File song = new File(Environment.getExternalStorageDirectory(), "BirthdaySongWithName/Anna.mp3");
        assertEquals(song.getPath(), play.getStringExtra("SongPath"));
        // The saved .mp3 holds exactly the bytes of the server's Anna.wav.
        assertArrayEquals(Files.readAllBytes(new File("stubs/songserver/songs/Anna.wav").toPath()), Files.readAllBytes(song.toPath()));
    }

    @Test
    public void unknownAndEmptyNamesAreToldApart() throws Exception {
        Song_Download_Activity activity = Robolectric.buildActivity(Song_Download_Activity.class).setup().get();
        assertNull(download(activity, "Zebediah"));
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());

        // Without this reset, the earlier toast would end the next wait at once.
        ShadowToast.reset();
        assertNull(download(activity, "   "));
        assertEquals("Please Type First Name !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadCutOffMidwayLeavesNoSongBehind() throws Exception {
        // A raw socket server on the loopback address answers each request by hand to produce a
        // broken download.
        try (ServerSocket cut = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            String base = "http://127.0.0.1:" + cut.getLocalPort() + "/";
            Thread serving = new Thread(() -> {
                while (true) {
                    try (Socket client = cut.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                        // A request line containing /song/ is the name page; anything else is the
                        // audio file. The loop that follows skips the headers up to the blank
                        // line.
                        boolean page = request.readLine().contains("/song/");
                        while (!request.readLine().isEmpty()) { }
                        // The page points its audio element at cut.mp3 on the same server, a path
                        // with no /song/ in it.
                        String body = "<audio id=\"html5player\" src=\"" + base + "cut.mp3\"></audio>";
                        // The file answer is chunked with one 5-byte chunk and no closing
                        // zero-size chunk, and the socket closes right after it, so the transfer
                        // ends early.
                        client.getOutputStream().write((page
                                ? "HTTP/1.1 200 OK\r\nContent-Length: " + body.length() + "\r\nConnection: close\r\n\r\n" + body
                                : "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n").getBytes());
                    } catch (IOException closed) {
                        // accept fails once try-with-resources closes the listening socket, which
                        // ends the thread.
                        return;
                    }
                }
            });
            // The thread is a daemon, so it cannot keep the test JVM alive.
            serving.setDaemon(true);
            serving.start();
            System.setProperty("songserver.url", base + "song/");
            Song_Download_Activity activity = Robolectric.buildActivity(Song_Download_Activity.class).setup().get();

            assertNull(download(activity, "Anna"));
            assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
            // A failed transfer must show the not-found toast and leave no partial Anna.mp3
            // behind.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "BirthdaySongWithName/Anna.mp3").exists());
        }
    }

    @Test
    public void theNativeLibraryAnswersTheServerSettingInBase64() {
        Song_Download_Activity activity = Robolectric.buildActivity(Song_Download_Activity.class).setup().get();
        // baseUrlBytes equals the server address taken from the property.
        assertEquals(server.getBaseUrl(), new String(activity.baseUrlBytes));
        System.clearProperty("songserver.url");
        // With the property cleared, stringFromJNI answers the loopback default, Base64 encoded
        // without line breaks.
        assertEquals(Base64.encodeToString("http://127.0.0.1:8080/song/".getBytes(), Base64.NO_WRAP), activity.stringFromJNI());
    }
}
