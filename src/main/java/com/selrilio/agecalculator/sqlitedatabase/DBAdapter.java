/*
 * Reads and writes rows of the memberlist table in a writable database obtained from DBHelper.
 * open must run before any other method, because all of them use the database field it sets, and
 * close releases that database through the helper. The write methods return 0 when an exception
 * occurs, and the query methods return cursors that the caller must close.
 */
package com.selrilio.agecalculator.sqlitedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {

    private DBHelper dbHelper;
    /**
     * Stays null if getWritableDatabase throws a SQLException, since open prints the exception and
     * still returns this.
     */
    private SQLiteDatabase database;

    public DBAdapter(Context context) {
        dbHelper = new DBHelper(context);
    }

    public DBAdapter open(){
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLException e){
            e.printStackTrace();
        }
        return this;
    }

    public void close(){
        try {
            dbHelper.close();
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the new row's ID, -1 when SQLiteDatabase.insert reports failure, or 0 on an
     * exception. ID is not put, so SQLite assigns it, and a null image is stored as SQL NULL.
     */
    public long insertMember(String name, int day, int month, int year, String category, String mobileNo, byte[] image){
        long result;
        try {
            ContentValues values = new ContentValues();
            values.put("NAME", name);
            values.put("DD", day);
            values.put("MM", month);
            values.put("YYYY", year);
            values.put("CATEGORY", category);
            values.put("MOBILENO", mobileNo);
            values.put("PIMAGE", image);
            result = database.insert("memberlist",
                    "ID", values);
        }catch (Exception e){
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public Cursor getAllMembers(){
        // The column order is fixed, so a caller can read ID to PIMAGE as indices 0 to 7. With no
        // selection, every row is returned.
        return database.query("memberlist", new String[] {
                "ID",
                "NAME",
                "DD",
                "MM",
                "YYYY",
                "CATEGORY",
                "MOBILENO",
                "PIMAGE",
        }, null, null, null, null, null);
    }

    public Cursor getMember(int id){
        // ID is the primary key, so the cursor holds either one row or none.
        return database.query("memberlist", new String[] {
                "ID",
                "NAME",
                "DD",
                "MM",
                "YYYY",
                "CATEGORY",
                "MOBILENO",
                "PIMAGE",
        }, "ID =?", new String[] {String.valueOf(id)}, null, null, null);
    }

    /**
     * Overwrites all seven data columns of that row and returns the number of rows changed: 1, or
     * 0 when no row matches or an exception occurs.
     */
    public long updateMember(int id, String name, int day, int month, int year, String category, String mobileNo, byte[] image){
        long result;
        try {
            ContentValues values = new ContentValues();
            values.put("NAME", name);
            values.put("DD", day);
            values.put("MM", month);
            values.put("YYYY", year);
            values.put("CATEGORY", category);
            values.put("MOBILENO", mobileNo);
            values.put("PIMAGE", image);
            result = database.update("memberlist", values,
                    "ID =?", new String[]{String.valueOf(id)});
        }catch (Exception e){
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public long updateMemberImage(int id, byte[] image){
        long result;
        try {
            ContentValues values = new ContentValues();
            values.put("PIMAGE", image);
            result = database.update("memberlist", values,
                    "ID =?", new String[]{String.valueOf(id)});
        }catch (Exception e){
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Returns the number of rows deleted, which is 0 for an absent ID.
     */
    public long deleteMember(int id){
        long result;
        try {
            result = database.delete("memberlist",
                    "ID =?", new String[] {String.valueOf(id)});
        }catch (Exception e){
            e.printStackTrace();
            result = 0;
        }
        return result;
    }
}
