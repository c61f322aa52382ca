/*
 * Exercises the photo editor in Robolectric. A picked photo reaches EditActivity1 through the
 * static MainActivity.photoUri, which startEditor reads. Frames and effects are chosen from one
 * shared strip. The text panel turns text into StickerView children of the photo layout, which
 * respond to drag, corner resize, delete and taps. Done asks for storage permission, writes a JPEG
 * and opens SaveActivity to share it. Helpers idle the main looper after each step so posted work
 * runs, and touch also draws the photo layout, since Robolectric draws no frames itself.
 */
package com.jalralix.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;
import com.jalralix.selrilio.other.PhotoView;
import com.jalralix.selrilio.other.StickerView;
import com.jalralix.selrilio.other.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EditActivity1Test {

    private static void idle() {
        // Runs every task due on the main looper at the current clock time, without moving the
        // clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG photo, as a gallery would hand it over (Robolectric's ImageDecoder reads only its presence). */
    static Uri photo() throws Exception {
        // Written to the app cache folder as a plain 40 by 40 bitmap at quality 100.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    static EditActivity1 openEditor() throws Exception {
        // photoUri is static and is read when the editor opens, so it must be set before
        // startEditor builds the activity.
        MainActivity.photoUri = photo();
        return startEditor();
    }

    /** Opens the editor on MainActivity.photoUri; the device reports OpenGL ES 2 (stickers need it). */
    static EditActivity1 startEditor() {
        EditActivity1 editor = Robolectric.buildActivity(EditActivity1.class).setup().get();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor in the lower,
        // so 0x20000 means 2.0. It is set after setup, so only checks made after creation see it.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) editor.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        idle();
        return editor;
    }

    private static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Returns null when nothing is shown. Any drawable other than a BitmapDrawable would fail
        // the cast.
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    private static PhotoView photoView(Activity editor) {
        // The PhotoView is the first child of the rlend container.
        return (PhotoView) ((ViewGroup) editor.findViewById(R.id.rlend)).getChildAt(0);
    }

    /** Taps the item at position of a horizontal strip as a finger would. */
    private static void tapItem(Activity activity, RecyclerView recycler, int position) {
        // findViewByPosition returns only items that are laid out, and item edges are in the
        // recycler's coordinates, which is what its dispatchTouchEvent expects.
        View item = recycler.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so the recycler sees a short
        // tap, not a drag or a long press.
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A touch on the editor screen at x, y of the photo layout. */
    private static void touch(Activity editor, int action, float x, float y) {
        View photoLayout = editor.findViewById(R.id.rlphoto);
        long t = SystemClock.uptimeMillis();
        // x and y are given relative to the photo layout and shifted by Util.getViewX and getViewY
        // of that layout, because the event is dispatched to the whole activity.
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + Util.getViewX(photoLayout), y + Util.getViewY(photoLayout), 0));
        idle();
        drawFrame(editor);
    }

    /** Robolectric lays the screen out but draws no frames: draw the photo layout as the screen would. */
    private static void drawFrame(Activity editor) {
        View photoLayout = editor.findViewById(R.id.rlphoto);
        // The bitmap is only a drawing target and is thrown away; only the draw pass matters.
        photoLayout.draw(new Canvas(Bitmap.createBitmap(photoLayout.getWidth() * 2, photoLayout.getHeight() * 2, Bitmap.Config.ARGB_8888)));
    }

    static void clickDone(Activity editor) {
        Toolbar toolbar = editor.findViewById(R.id.toolbar);
        // The Done item must be visible before it is triggered by id, as a toolbar tap would
        // trigger it.
        assertTrue(toolbar.getMenu().findItem(R.id.menu_crop).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.menu_crop, 0);
        idle();
    }

    @Test
    public void pickedPhotoOpensInTheEditorUnderTheFirstFrame() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pick).performClick();
        // MainActivity asks for a result, so its pick intent is read from the for-result queue.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = photo();
        // Delivers the result to MainActivity as a gallery would, with the photo's URI as the
        // intent data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(EditActivity1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The picked URI is handed to the editor through the static field, not as an intent extra.
        assertEquals(photo, MainActivity.photoUri);

        EditActivity1 editor = startEditor();
        // the photo is shown under the first frame (frames/frame1.webp), which covers just the photo
        assertNotNull(shown(photoView(editor)));
        ImageView frameView = editor.findViewById(R.id.ivframe);
        assertNotNull(shown(frameView));
        // Frame, photo and photo layout all share one height, so the frame covers only the photo.
        assertEquals(photoView(editor).getHeight(), frameView.getHeight());
        assertEquals(photoView(editor).getHeight(), editor.findViewById(R.id.rlphoto).getHeight());
    }

    @Test
    public void framesStripChangesTheFrame() throws Exception {
        EditActivity1 editor = openEditor();
        ImageView frameView = editor.findViewById(R.id.ivframe);
        RecyclerView strip = editor.findViewById(R.id.rvselect);
        // The strip opens on the frames list, which has 21 items.
        assertEquals(21, strip.getAdapter().getItemCount());
        // Kept so that a change can be detected by object identity once the new frame is set.
        Drawable first = frameView.getDrawable();
        tapItem(editor, strip, 2);
        // Glide decodes on its own threads, then sets the frame on the main looper
        for (int i = 0; i < 500 && (frameView.getDrawable() == first || frameView.getDrawable() == null); i++) {
            // Up to 500 rounds of 10 ms, about five seconds. The loop stops as soon as a
            // different, non-null drawable is shown.
            Thread.sleep(10);
            idle();
        }
        assertNotNull(frameView.getDrawable());
        assertNotSame(first, frameView.getDrawable());
    }

    @Test
    public void effectsStripOverlaysAnEffectAndTheFirstRestoresThePhoto() throws Exception {
        EditActivity1 editor = openEditor();
        ImageView frameView = editor.findViewById(R.id.ivframe);
        Drawable frame = frameView.getDrawable();
        Bitmap source = shown(photoView(editor));
        // Pixel (5, 5) of the photo before any effect, used to see both the overlay and that the
        // source is left unchanged.
        int sourcePixel = source.getPixel(5, 5);
        // The effects button switches the same strip to the effects list, which has four items.
        editor.findViewById(R.id.iceffect).performClick();
        idle();
        RecyclerView strip = editor.findViewById(R.id.rvselect);
        assertEquals(4, strip.getAdapter().getItemCount());

        // effects/thumb_effect_00002.jpg: effects/effect_00002.png, orange at alpha 0x60, over the photo
        tapItem(editor, strip, 1);
        Bitmap withEffect = shown(photoView(editor));
        assertNotSame(source, withEffect);
        // The orange overlay raises the red channel at the sampled pixel.
        assertTrue(Color.red(withEffect.getPixel(5, 5)) > Color.red(sourcePixel));
        // The effect is drawn onto a new bitmap, so the original photo bitmap keeps its pixels.
        assertEquals(sourcePixel, source.getPixel(5, 5));
        // the frame listener of the frames strip stays registered, but an effect tap changes no frame
        assertSame(frame, frameView.getDrawable());

        tapItem(editor, strip, 0);
        // The first effect item shows the very same source bitmap object again, not a copy.
        assertSame(source, shown(photoView(editor)));
    }

    @Test
    public void textPanelAddsAStickerThatMovesResizesAndDeletes() throws Exception {
        EditActivity1 editor = openEditor();
        ViewGroup photoLayout = editor.findViewById(R.id.rlphoto);
        // Counted before the sticker is added, so the new sticker is the child at this index.
        int children = photoLayout.getChildCount();
        editor.findViewById(R.id.ictext).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rltext).getVisibility());
        ((EditText) editor.findViewById(R.id.edtext)).setText("Happy 30th, Lina!");
        idle();
        // the preview, which the sticker is drawn from, shows the whole text within its height
        TextView preview = editor.findViewById(R.id.afltext);
        Layout lines = preview.getLayout();
        // "Happy 30th, Lina!" is 17 characters. A last line ending at 17 means no part of the text
        // is cut off.
        assertEquals(17, lines.getLineEnd(lines.getLineCount() - 1));
        assertTrue(lines.getHeight() <= preview.getHeight() - preview.getPaddingTop() - preview.getPaddingBottom());
        editor.findViewById(R.id.ivchangefont).performClick();
        idle();
        RecyclerView fonts = editor.findViewById(R.id.rvtext);
        // The font list and the colour list share the rvtext recycler; the first font is chosen
        // here.
        fonts.getLayoutManager().findViewByPosition(0).performClick();
        editor.findViewById(R.id.ivchangecolor).performClick();
        idle();
        // Position 20 of the colour list is expected to be the swatch stored as "#E74C3C".
        fonts.getLayoutManager().findViewByPosition(20).performClick();
        editor.findViewById(R.id.ivalign).performClick();
        editor.findViewById(R.id.ivcircle).performClick();
        clickDone(editor);

        assertEquals(View.GONE, editor.findViewById(R.id.rltext).getVisibility());
        // Drawn once so that the new sticker has its bounds before they are read.
        drawFrame(editor);
        assertEquals(children + 1, photoLayout.getChildCount());
        StickerView sticker = (StickerView) photoLayout.getChildAt(children);
        assertEquals("Happy 30th, Lina!", sticker.getText());
        assertEquals("#E74C3C", sticker.getColor());
        assertTrue(sticker.getFont().startsWith("fonts/"));
        assertEquals(2, sticker.getAlign());
        assertEquals(1, sticker.getCircle());

        // drag: the sticker follows the finger and stays after the release
        RectF start = new RectF(sticker.getContentRect());
        touch(editor, MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
        // A sticker marks itself as selected through isFocusable once it is touched.
        assertTrue(sticker.isFocusable());
        touch(editor, MotionEvent.ACTION_MOVE, start.centerX() + 20, start.centerY() + 10);
        touch(editor, MotionEvent.ACTION_UP, start.centerX() + 20, start.centerY() + 10);
        assertSame(photoLayout, sticker.getParent());
        RectF moved = sticker.getContentRect();
        // The sticker moves by exactly the finger's 20 by 10 pixel offset, within half a pixel.
        assertEquals(start.left + 20, moved.left, 0.5f);
        assertEquals(start.top + 10, moved.top, 0.5f);

        // resize: the bottom right corner follows the finger outwards (a quarter more from the centre)
        RectF before = new RectF(moved);
        // dx and dy are half the width and height. Moving the corner to centre plus 1.25 times
        // those scales the sticker by 1.25 about its centre: for example, 100 wide becomes 125
        // with the same centre.
        float dx = before.right - before.centerX();
        float dy = before.bottom - before.centerY();
        touch(editor, MotionEvent.ACTION_DOWN, before.right, before.bottom);
        touch(editor, MotionEvent.ACTION_MOVE, before.centerX() + dx * 1.25f, before.centerY() + dy * 1.25f);
        touch(editor, MotionEvent.ACTION_UP, before.centerX() + dx * 1.25f, before.centerY() + dy * 1.25f);
        assertSame(photoLayout, sticker.getParent());
        assertEquals(before.width() * 1.25f, sticker.getContentRect().width(), 1f);
        assertEquals(before.centerX(), sticker.getContentRect().centerX(), 1f);

        // delete: pressed and released on the delete icon (top left corner)
        RectF now = sticker.getContentRect();
        // A point one pixel inside the top left corner, where the delete icon sits; a down and up
        // there removes the sticker from its parent.
        touch(editor, MotionEvent.ACTION_DOWN, now.left + 1, now.top + 1);
        touch(editor, MotionEvent.ACTION_UP, now.left + 1, now.top + 1);
        assertNull(sticker.getParent());
    }

    @Test
    public void aTapWhereStickersOverlapSelectsOnlyTheTopOne() throws Exception {
        EditActivity1 editor = openEditor();
        ViewGroup photoLayout = editor.findViewById(R.id.rlphoto);
        // Two text stickers are added in turn. "Lina" is added last, so it is the last child and
        // is drawn on top.
        for (String text : new String[]{"Anna", "Lina"}) {
            editor.findViewById(R.id.ictext).performClick();
            ((EditText) editor.findViewById(R.id.edtext)).setText(text);
            idle();
            clickDone(editor);
        }
        drawFrame(editor);
        int last = photoLayout.getChildCount() - 1;
        StickerView lower = (StickerView) photoLayout.getChildAt(last - 1);
        StickerView top = (StickerView) photoLayout.getChildAt(last);
        // a tap away from the stickers clears the selection, then a tap on both selects the top one
        touch(editor, MotionEvent.ACTION_DOWN, 1, 1);
        touch(editor, MotionEvent.ACTION_UP, 1, 1);
        RectF both = top.getContentRect();
        touch(editor, MotionEvent.ACTION_DOWN, both.centerX(), both.centerY());
        touch(editor, MotionEvent.ACTION_UP, both.centerX(), both.centerY());
        assertTrue(top.isFocusable());
        assertFalse(lower.isFocusable());
        // Selecting the top sticker does not change the order of the children.
        assertSame(top, photoLayout.getChildAt(last));
        // Taps on stickers do not reopen the text panel.
        assertEquals(View.GONE, editor.findViewById(R.id.rltext).getVisibility());
    }

    @Test
    public void doneSavesTheJpegAfterThePermissionAndSaveActivityShowsAndSharesIt() throws Exception {
        // FileProvider keeps the roots of its first use, and each test has a new external storage folder
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        EditActivity1 editor = openEditor();
        clickDone(editor);
        // The first Done only asks for storage permission, with WRITE_EXTERNAL_STORAGE as the
        // first requested permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        // Clears anything already started, so that the wait loop below sees only the intent that
        // follows the grant.
        shadowOf(editor).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow grants the permission, then the callback is called directly with 102, the
        // request code the activity is expected to handle.
        editor.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent saved = null;
        // Up to 200 rounds of 10 ms, idling the main looper each time, until the save step starts
        // SaveActivity.
        for (int i = 0; i < 200 && saved == null; i++) {
            Thread.sleep(10);
            idle();
            saved = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(SaveActivity.class.getName(), saved.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        File file = new File(saved.getData().getPath());
        // The JPEG lands in a SelriLio folder at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SelriLio"), file.getParentFile());
        FileInputStream in = new FileInputStream(file);
        // JPEG files begin with the bytes 0xFF 0xD8.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
        assertNotNull(shown((ImageView) save.findViewById(R.id.iv_saved)));
        save.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser. The stream URI must come from the app's
        // FileProvider authority and name the saved file.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(BaseActivity.FILE_PROVIDER_AUTHORITY, stream.getAuthority());
        assertTrue(stream.getPath().endsWith(file.getName()));
    }
}
