/*
 * Creates and migrates the memberlist table in ageDB.db for DBAdapter. onCreate builds the
 * eight-column layout. onUpgrade copies each old row into a staging table templist, drops
 * memberlist, rebuilds it with onCreate, copies the staged rows back and then drops templist. The
 * path from version 2 also clears stored images that match the bundled person drawable or fail to
 * decode, which is why the helper keeps its Context.
 */
package com.selrilio.agecalculator.sqlitedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixbevia.birthdaysongs.R;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Opens ageDB.db at schema version 3. SQLiteOpenHelper calls onUpgrade only when the version
 * passed to super is higher than the one stored in the file.
 */
class DBHelper extends SQLiteOpenHelper {

    /**
     * Used only to load the person drawable while upgrading from version 2.
     */
    private Context context;

    DBHelper(Context context){
        super(context, "ageDB.db", null, 3);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper calls this for a new file, and onUpgrade calls it again after dropping
     * memberlist. An SQL error is printed and not rethrown, so the table can be left missing
     * without the caller seeing an exception.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try{
            // With AUTOINCREMENT, SQLite never hands out an ID again, not even one freed by
            // deleting the last row.
            String CREATE_TABLE="CREATE TABLE memberlist (" +
                    "ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "NAME TEXT, " +
                    "DD INTEGER, " +
                    "MM INTEGER, " +
                    "YYYY INTEGER, " +
                    "CATEGORY TEXT, " +
                    "MOBILENO TEXT, " +
                    "PIMAGE BLOG)";
            db.execSQL(CREATE_TABLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only oldVer 1 and 2 have branches, and each one reaches the version 3 layout in a single
     * pass, so an upgrade from 1 does not also run the image check of the version 2 branch. Any
     * other oldVer leaves the tables untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Old layout with only ID to YYYY. Rows are staged in templist with CATEGORY "Birthday",
        // empty MOBILENO and no PIMAGE, then memberlist is rebuilt. IDs are not copied, so rows
        // are renumbered in cursor order.
        if(oldVer==1){
            // Dropping first means the CREATE TABLE that follows cannot fail on a templist that
            // already exists.
            String STR_CREATE_TEMP_TABLE ="DROP TABLE IF EXISTS templist";
            db.execSQL(STR_CREATE_TEMP_TABLE);
            STR_CREATE_TEMP_TABLE="CREATE TABLE templist (" +
                    "ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "NAME TEXT, " +
                    "DD INTEGER, " +
                    "MM INTEGER, " +
                    "YYYY INTEGER, " +
                    "CATEGORY TEXT, " +
                    "MOBILENO TEXT, " +
                    "PIMAGE BLOG)";
            db.execSQL(STR_CREATE_TEMP_TABLE);
            // Only the five columns of the old layout are read, and the indices 1 to 4 below
            // follow this order.
            Cursor nameCur = db.query("memberlist",
                    new String[]{
                            "ID",
                            "NAME",
                            "DD",
                            "MM",
                            "YYYY",
                    }, null, null, null, null, null);
            while (nameCur.moveToNext()) {
                ContentValues nameCon = new ContentValues();
                nameCon.put("NAME", nameCur.getString(1));
                nameCon.put("DD", nameCur.getInt(2));
                nameCon.put("MM", nameCur.getInt(3));
                nameCon.put("YYYY", nameCur.getInt(4));
                nameCon.put("CATEGORY", "Birthday");
                nameCon.put("MOBILENO", "");
                nameCon.putNull("PIMAGE");
                db.insert("templist",
                        "ID", nameCon);
            }
            nameCur.close();
            String STR_DELETE_MEMBERLIST_TABLE = "DROP TABLE IF EXISTS memberlist";
            db.execSQL(STR_DELETE_MEMBERLIST_TABLE);
            // Rebuilds memberlist through onCreate, so the current schema is defined in one place.
            onCreate(db);
            nameCur = db.query("templist",
                    new String[] {
                            "ID",
                            "NAME",
                            "DD",
                            "MM",
                            "YYYY",
                            "CATEGORY",
                            "MOBILENO",
                            "PIMAGE",
                    }, null, null, null, null, null);
            // Staged rows are copied back without their ID, so memberlist assigns new IDs in the
            // order that templist returns the rows.
            while (nameCur.moveToNext()) {
                ContentValues nameCon = new ContentValues();
                nameCon.put("NAME", nameCur.getString(1));
                nameCon.put("DD", nameCur.getInt(2));
                nameCon.put("MM", nameCur.getInt(3));
                nameCon.put("YYYY", nameCur.getInt(4));
                nameCon.put("CATEGORY", nameCur.getString(5));
                nameCon.put("MOBILENO", nameCur.getString(6));
                nameCon.put("PIMAGE", nameCur.getBlob(7));
                db.insert("memberlist",
                        "ID", nameCon);
            }
            nameCur.close();
            String STR_DROP_TEMP_TABLE = "DROP TABLE IF EXISTS templist";
            db.execSQL(STR_DROP_TEMP_TABLE);
        }
        else if (oldVer==2){
            String STR_CREATE_TEMP_TABLE ="DROP TABLE IF EXISTS templist";
            db.execSQL(STR_CREATE_TEMP_TABLE);
            STR_CREATE_TEMP_TABLE="CREATE TABLE templist (" +
                    "ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "NAME TEXT, " +
                    "DD INTEGER, " +
                    "MM INTEGER, " +
                    "YYYY INTEGER, " +
                    "CATEGORY TEXT, " +
                    "MOBILENO TEXT, " +
                    "PIMAGE BLOG)";
            db.execSQL(STR_CREATE_TEMP_TABLE);

            // stored images equal to the default person image, or that do not decode, are dropped
            Bitmap defaultImg = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.person);
            Cursor nameCur = db.query("memberlist",
                    new String[]{
                            "ID",
                            "NAME",
                            "DD",
                            "MM",
                            "YYYY",
                            "CATEGORY",
                            "MOBILENO",
                            "PIMAGE",
                    }, null, null, null, null, null);
            // defaultImg is decoded once, before the loop, and each stored image is compared
            // against that one bitmap.
            while (nameCur.moveToNext()) {
                ContentValues nameCon = new ContentValues();
                // getBlob yields null for a row without an image, and such rows skip decoding and
                // stay null.
                byte[] imgTempVal = nameCur.getBlob(7);
                if (imgTempVal!=null){
                    // decodeByteArray returns null for bytes that are not a decodable image, and
                    // that case clears the blob just like a match does.
                    Bitmap dbImg = BitmapFactory.decodeByteArray(imgTempVal,
                            0, imgTempVal.length);
                    if (dbImg == null || imagesMatch(dbImg, defaultImg))
                        imgTempVal = null;//if same or undecodable make null
                }
                nameCon.put("NAME", nameCur.getString(1));
                nameCon.put("DD", nameCur.getInt(2));
                nameCon.put("MM", nameCur.getInt(3));
                nameCon.put("YYYY", nameCur.getInt(4));
                nameCon.put("CATEGORY", nameCur.getString(5));
                nameCon.put("MOBILENO", nameCur.getString(6));
                // Putting a null byte[] stores SQL NULL, so cleared images end up as NULL in
                // templist and then in memberlist.
                nameCon.put("PIMAGE", imgTempVal);
                db.insert("templist",
                        "ID", nameCon);
            }
            nameCur.close();

            String STR_DELETE_MEMBERLIST_TABLE = "DROP TABLE IF EXISTS memberlist";
            db.execSQL(STR_DELETE_MEMBERLIST_TABLE);
            onCreate(db);
            nameCur = db.query("templist",
                    new String[] {
                            "ID",
                            "NAME",
                            "DD",
                            "MM",
                            "YYYY",
                            "CATEGORY",
                            "MOBILENO",
                            "PIMAGE",
                    }, null, null, null, null, null);
            while (nameCur.moveToNext()) {
                ContentValues nameCon = new ContentValues();
                nameCon.put("NAME", nameCur.getString(1));
                nameCon.put("DD", nameCur.getInt(2));
                nameCon.put("MM", nameCur.getInt(3));
                nameCon.put("YYYY", nameCur.getInt(4));
                nameCon.put("CATEGORY", nameCur.getString(5));
                nameCon.put("MOBILENO", nameCur.getString(6));
                nameCon.put("PIMAGE", nameCur.getBlob(7));
                db.insert("memberlist",
                        "ID", nameCon);
            }
            nameCur.close();
            String STR_DROP_TEMP_TABLE = "DROP TABLE IF EXISTS templist";
            db.execSQL(STR_DROP_TEMP_TABLE);
        }
    }

    // Compares the raw pixel data of two bitmaps
    private boolean imagesMatch(Bitmap b1, Bitmap b2) {
        // Each buffer is sized height times bytes per row, which covers the whole pixel store.
        // Arrays.equals compares lengths first, so bitmaps with a different height or row stride
        // return false before any byte is compared.
        ByteBuffer buffer1 = ByteBuffer.allocate(b1.getHeight() * b1.getRowBytes());
        b1.copyPixelsToBuffer(buffer1);
        ByteBuffer buffer2 = ByteBuffer.allocate(b2.getHeight() * b2.getRowBytes());
        b2.copyPixelsToBuffer(buffer2);
        return Arrays.equals(buffer1.array(), buffer2.array());
    }
}
