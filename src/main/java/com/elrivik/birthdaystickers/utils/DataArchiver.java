package com.elrivik.birthdaystickers.utils;

import android.content.Context;

import com.elrivik.birthdaystickers.StickerPack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Keeps the sticker packs across restarts as JSON in files/sticker_packs.json. StickerPack and
 * Sticker hold only text and lists, so Gson writes and reads them whole.
 */
public class DataArchiver {
    private static final String FILE_NAME = "sticker_packs.json";

    public static void savePacks(ArrayList<StickerPack> packs, Context context) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(), FILE_NAME)), "UTF-8")) {
            new Gson().toJson(packs, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved packs, or null when none were saved or the file cannot be read.
     */
    public static ArrayList<StickerPack> readStickerPacks(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<StickerPack>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
