/*
 * Builds two small packs in memory, adds them to StickerBook and writes them with DataArchiver. It
 * then opens StickerPackDetailsActivity on the first one by its identifier. Tapping a sticker must
 * open a preview dialog. Delete must close the screen, drop the pack from memory and from storage,
 * and remove its folder while the other pack's files remain.
 */
package com.elrivik.birthdaystickers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrivik.birthdaystickers.StickerPack;
import com.elrivik.birthdaystickers.utils.DataArchiver;
import com.elrivik.birthdaystickers.utils.StickerBook;
import com.ixbevia.birthdaysongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StickerPackDetailsActivityTest {

    @Test
    public void aTapPreviewsAStickerAndDeleteForgetsThePack() {
        Context context = RuntimeEnvironment.getApplication();
        StickerBook.packs = new ArrayList<>();
        // The identifier "1Cleo" is what the details intent names later; the name "Cleo" is what
        // the title must show.
        StickerPack pack = new StickerPack("1Cleo", "Cleo", "Birthday Stickers", null, "", "", "", "", context);
        Bitmap art = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        pack.addSticker(art, context, true);
        pack.addSticker(art, context, true);
        // The same 100 by 100 bitmap serves as both stickers and the tray image. Only the count of
        // stickers and the files matter here.
        pack.addTrayImage(art, context);
        StickerBook.addPack(pack);
        StickerPack other = new StickerPack("2Max", "Max", "Birthday Stickers", null, "", "", "", "", context);
        other.addSticker(art, context, true);
        StickerBook.addPack(other);
        // Written to storage so that readStickerPacks, after the delete, reflects what was
        // removed.
        DataArchiver.savePacks(StickerBook.getPacks(), context);

        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class,
                new Intent(context, StickerPackDetailsActivity.class).putExtra("sticker_pack", "1Cleo")).setup().get();
        assertEquals("Cleo", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        RecyclerView grid = details.findViewById(R.id.sticker_list);
        assertEquals(2, grid.getChildCount());

        // The second cell of the grid, to show that a tap on any cell, not only the first, opens
        // the preview.
        grid.getChildAt(1).findViewById(R.id.sticker_preview).performClick();
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(preview.isShowing());

        details.findViewById(R.id.delete_pack).performClick();
        assertTrue(details.isFinishing());
        assertEquals(1, StickerBook.getPacks().size());
        // After the delete only one pack is read back, and it must be the other one.
        assertEquals("2Max", DataArchiver.readStickerPacks(context).get(0).getIdentifier());
        // the pack's folder goes with its files; the other pack's stay
        assertFalse(new File(context.getFilesDir(), "1Cleo").exists());
        assertTrue(new File(other.getCoverImage().getPath()).exists());
    }
}
