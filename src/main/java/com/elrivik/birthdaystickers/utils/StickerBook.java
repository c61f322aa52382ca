/*
 * App-wide static list of sticker packs. loadPacks fills it from DataArchiver. Lookups load it
 * first when it is empty and then return the first pack whose identifier matches, or null.
 * deletePack removes a pack's files and its entry.
 */
package com.elrivik.birthdaystickers.utils;

import android.content.Context;
import android.util.Log;

import com.elrivik.birthdaystickers.StickerPack;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class StickerBook {
    public static Context appContext;
    /**
     * Runs during static initialisation, when packs still holds its default null, so it starts as
     * a new empty list.
     */
    public static ArrayList<StickerPack> packs = initPacks();

    /**
     * The stored list is replaced only when the read gives a non-empty list, and the context is
     * kept for later lazy loads.
     */
    public static void loadPacks(Context appContext) {
        StickerBook.appContext = appContext;
        ArrayList<StickerPack> list =  DataArchiver.readStickerPacks(appContext);
        if (list != null && list.size() != 0) {
            StickerBook.packs = list;
        }
    }

    private static ArrayList<StickerPack> initPacks() {
        if (StickerBook.packs == null) {
            Log.w("IS PACKS NULL?", "YES");
            return new ArrayList<>();
        }
        Log.w("IS PACKS NULL?", "NO");
        return StickerBook.packs;
    }



    public static void addPack(StickerPack stickerPack) {
        packs.add(stickerPack);
    }

    public static ArrayList<StickerPack> getPacks() {

        return packs;
    }

    /**
     * A lazy load here uses the context saved by an earlier loadPacks or findPack call.
     */
    public static StickerPack getPackByIdentifier(String identifier) {
        if (packs.isEmpty()) {
            loadPacks(appContext);
        }
        Log.w("THIS IS THE ALL STICKER", StickerBook.packs.toString());

        Iterator<StickerPack> iterator = StickerBook.packs.iterator();
        while (iterator.hasNext()) {
            StickerPack stickerPack = iterator.next();
            if (stickerPack.getIdentifier().equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }

    /**
     * Same search as getPackByIdentifier, but a lazy load uses the given context, which then
     * becomes appContext.
     */
    public static StickerPack findPack(String identifier, Context context) {
        if (packs.isEmpty()) {
            loadPacks(context);
        }
        Log.w("THIS IS THE ALL STICKER", StickerBook.packs.toString());

        Iterator<StickerPack> iterator = StickerBook.packs.iterator();
        while (iterator.hasNext()) {
            StickerPack stickerPack = iterator.next();
            if (stickerPack.getIdentifier().equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }

    /**
     * The identifier must name an existing pack. The files in the cover's folder (the pack's
     * stickers and tray) are deleted first, as File.delete removes only an empty folder.
     */
    public static void deletePack(String identifier) {
        StickerPack pack = getPackByIdentifier(identifier);
        File folder = new File(pack.getCoverImage().getPath()).getParentFile();
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        // Only the in-memory list changes here; nothing in this method writes the list back out.
        packs.remove(pack);
    }
}
