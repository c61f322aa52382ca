/*
 * Drives the name-sticker screens in Robolectric, starting each activity from the intent the
 * previous one started. makePack goes from the name field to the six text cells, then Generate,
 * then the pack details. It waits for the pack to be built off the main thread before counting
 * packs. Tests share StickerBook.packs, which is static, so it is emptied before each test. The
 * last test clears it again to show that saved packs come back from storage.
 */
package com.elrivik.birthdaystickers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivik.birthdaystickers.StickerPack;
import com.elrivik.birthdaystickers.customview.AutoResizeTextView;
import com.elrivik.birthdaystickers.customview.StickerResponse;
import com.elrivik.birthdaystickers.customview.TextArtView;
import com.elrivik.birthdaystickers.utils.StickerBook;
import com.elrivik.birthdaystickers.utils.Utils;
import com.google.gson.Gson;
import com.ixbevia.birthdaysongs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The name stickers as a user goes through them: name, cells, Generate, saved packs, details. */
@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {

    /**
     * StickerBook.packs is static, so packs left by another test could otherwise still be in the
     * list.
     */
    @Before
    public void newProcess() {
        StickerBook.packs = new ArrayList<>();
    }

    /**
     * Walks the view tree depth first, root included, and adds every view of the given type to
     * found, which is both the accumulator and the result.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * Pops the next intent the activity started. If it started none, the intent is null and the
     * following call throws, which fails the test.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * click listeners are set.
     */
    private static AddTextActivity addText() {
        return Robolectric.buildActivity(AddTextActivity.class).setup().get();
    }

    /** Types a name, checks every cell shows it, taps Generate; returns the id of the pack opened. */
    private static String makePack(String name) throws InterruptedException {
        AddTextActivity start = addText();
        ((EditText) start.findViewById(R.id.etName)).setText(name);
        start.findViewById(R.id.btnCreateArt).performClick();
        // Building MainActivity from the intent AddTextActivity started passes on whatever extras
        // it carries, including the typed name.
        MainActivity cells = Robolectric.buildActivity(MainActivity.class, next(start, MainActivity.class)).setup().get();
        // Runs tasks already posted to the main looper, so the cell list is filled before it is
        // searched.
        ShadowLooper.idleMainLooper();

        List<AutoResizeTextView> texts = find(cells.findViewById(R.id.rvSmoke), AutoResizeTextView.class, new ArrayList<AutoResizeTextView>());
        assertEquals(6, texts.size()); // one per entry of assets/file/birthday.txt
        for (AutoResizeTextView text : texts) assertEquals(name, text.getText().toString());

        // Taken before Generate, so the check at the end proves that exactly one pack was added.
        int packsBefore = StickerBook.getPacks().size();
        View generate = cells.findViewById(R.id.generateSticker);
        generate.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getX and getY are relative to the parent, so x and y are the button's centre in the
        // coordinates of the parent that dispatches the touch below.
        float x = generate.getX() + generate.getWidth() / 2f, y = generate.getY() + generate.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a second tap on Generate
            ((View) generate.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        Intent details = null; // the pack is built on an AsyncTask thread
        // Each round advances the main looper clock by 100 ms and then sleeps 10 ms, giving the
        // background thread time to run. After 300 rounds without an intent, details stays null
        // and the next assertion throws.
        for (int i = 0; i < 300 && details == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            details = shadowOf(cells).getNextStartedActivity();
            if (details == null) Thread.sleep(10);
        }
        assertEquals(StickerPackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(cells.isFinishing());
        // SERIAL_EXECUTOR runs its tasks one at a time in submission order. This countdown
        // therefore runs only after work queued on it earlier, and awaiting it lets that work end
        // before the packs are counted.
        CountDownLatch built = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(built::countDown);
        built.await();
        assertEquals(packsBefore + 1, StickerBook.getPacks().size());
        // The pack identifier the details screen was asked to show.
        return details.getStringExtra("sticker_pack");
    }

    @Test
    public void emptyNameIsRefused() {
        AddTextActivity start = addText();
        EditText input = start.findViewById(R.id.etName);
        // Only spaces: the name must count as empty, so an error is set on the field and no
        // activity is started.
        input.setText("   ");
        start.findViewById(R.id.btnCreateArt).performClick();
        assertEquals("Name should not be empty", input.getError().toString());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void savedPacksWithNothingSavedOnlyToasts() {
        AddTextActivity start = addText();
        start.findViewById(R.id.btnSavedPack).performClick();
        assertEquals("You haven't created any Sticker Pack.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void anEntryWithNoTextNorShadowColourIsSetUp() {
        // The JSON omits the text and the shadow colour. Setting the entity on a TextArtView must
        // not throw, and it must leave the text as an empty string.
        StickerResponse.DataEntity.TextArtEntity entity = new Gson().fromJson(
                "{\"width\":80,\"height\":30,\"font_default\":\"birthday_bold.ttf\",\"shadow_radius\":3}", StickerResponse.DataEntity.TextArtEntity.class);
        AddTextActivity activity = addText();
        new TextArtView(activity, Utils.initialize(activity, new int[] {300, 300}, new int[] {1, 1})).setTextArtEntity(entity);
        assertEquals("", entity.getText());
    }

    @Test
    public void twoNamesMakeTwoPacksListedAfterARestartEachOpeningItsDetails() throws Exception {
        String[] names = {"Anna", "Bob"};
        // Each pack goes through the full flow, and the returned ids are later matched against the
        // saved list in the same order.
        String[] ids = {makePack(names[0]), makePack(names[1])};

        StickerBook.packs = new ArrayList<>(); // a new process: only what DataArchiver saved is left
        AddTextActivity start = addText();
        start.findViewById(R.id.btnSavedPack).performClick();
        CustomStickerActivity list = Robolectric.buildActivity(CustomStickerActivity.class, next(start, CustomStickerActivity.class)).setup().get();
        RecyclerView packs = list.findViewById(R.id.rvCategory);
        // Both saved packs are bound as rows, in creation order, so row p matches names[p] and
        // ids[p].
        assertEquals(2, packs.getChildCount());

        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and decodes no
        // pixels.
        size.inJustDecodeBounds = true;
        for (int p = 0; p < 2; p++) {
            StickerPack pack = StickerBook.getPacks().get(p);
            assertEquals(6, pack.getStickers().size());
            // Sticker 5 is the last of the six; stickers are expected 512 pixels wide and the tray
            // image 96.
            BitmapFactory.decodeFile(pack.getSticker(5).getUri().getPath(), size);
            assertEquals(512, size.outWidth);
            BitmapFactory.decodeFile(pack.getTrayImage().getPath(), size);
            assertEquals(96, size.outWidth);
            // Each pack keeps its images in a folder under filesDir named after its identifier.
            assertEquals(new File(filesDir, ids[p]), new File(pack.getCoverImage().getPath()).getParentFile());

            View row = packs.getChildAt(p);
            assertEquals(names[p], ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            row.findViewById(R.id.cvCategory).performClick();
            Intent open = next(list, StickerPackDetailsActivity.class);
            assertEquals(ids[p], open.getStringExtra("sticker_pack"));
            StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, open).setup().get();
            assertEquals(names[p], ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
            assertEquals(6, ((RecyclerView) details.findViewById(R.id.sticker_list)).getChildCount());
        }
    }
}
