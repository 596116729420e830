/*
 * Reads and writes Anbar rows through a DBHelper built from the given Context. Each method opens
 * its own connection, runs one statement or query and closes the connection before returning, so
 * calls need no set order and no connection outlives a call. Single rows go in and out as
 * DB_Warehouse objects. The full listing instead returns each row as a map from column name to
 * text.
 */
package com.galnovan.shaig.iwork.DB_011_Anbar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DB_Warehouse_repo {
    private DBHelper dbHelper;

    public DB_Warehouse_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Stores anbar_id, anbar_kodu and adi but not id, so the table assigns the id. Returns the new
     * row id narrowed to int, or -1 when SQLite reports that the insert failed.
     */
    public int insert(DB_Warehouse anbar) {

        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare whouse Values
        ContentValues values = new ContentValues();
        values.put(DB_Warehouse.KEY_whouse_id, anbar.anbar_id);
        values.put(DB_Warehouse.KEY_whouse_kode, anbar.anbar_kodu);
        values.put(DB_Warehouse.KEY_whouse_name, anbar.adi);


        // Inserting whouse Row
        long id = db.insert(DB_Warehouse.TABLE, null, values);
        db.close(); // Closing database connection
        return (int) id;
    }

    /**
     * Changes only the name. The row is picked by comparing the anbar_id column with this object's
     * anbar_id field, sent as text.
     */
    public void update(DB_Warehouse anbar) {
        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare whouse Values
        ContentValues values = new ContentValues();
        values.put(DB_Warehouse.KEY_whouse_name, anbar.adi);

        // Update row
        db.update(DB_Warehouse.TABLE, values, DB_Warehouse.KEY_whouse_id + "=?",
                new String[]{String.valueOf(anbar.anbar_id)});
        db.close(); // Closing database connection
    }

    /**
     * A null where clause removes every row of Anbar but keeps the table itself.
     */
    public void delete() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(DB_Warehouse.TABLE, null, null);
        db.close(); // Closing database connection
    }

    /**
     * Looks up a warehouse by code. With no match, the result is a fresh DB_Warehouse whose ids
     * are 0 and whose strings are null, not a null reference. With several matches, each row
     * overwrites the fields, so the last row read wins.
     */
    public DB_Warehouse getByKode(String anbar_kodu) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  id,anbar_id,adi,anbar_kodu FROM Anbar WHERE anbar_kodu=?";
        DB_Warehouse anbar = new DB_Warehouse();
       // String.valueOf turns a null code into the text "null", so a null argument searches for
       // that literal.
       Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(anbar_kodu)});
        if (cursor.moveToFirst()) {
            do {
                anbar.id = cursor.getInt(cursor.getColumnIndex(DB_Warehouse.KEY_ID));

                anbar.anbar_id = cursor.getInt(cursor.getColumnIndex(DB_Warehouse.KEY_whouse_id));
                anbar.adi = cursor.getString(cursor.getColumnIndex(DB_Warehouse.KEY_whouse_name));
                anbar.anbar_kodu = cursor.getString(cursor.getColumnIndex(DB_Warehouse.KEY_whouse_kode));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return warehouse
        return anbar;
    }

    /**
     * Returns every Anbar row in query order, each as a map keyed by column name. Numbers come
     * back as text because getString is used on them. An empty table gives an empty list, not
     * null.
     */
    public ArrayList<HashMap<String, String>> getAnbarList() {
        //Open connection to read only
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  id,anbar_id,anbar_kodu,adi FROM Anbar";

        ArrayList<HashMap<String, String>> anbarList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> anbar = new HashMap<String, String>();

                anbar.put("id", cursor.getString(cursor.getColumnIndex(DB_Warehouse.KEY_ID)));
                anbar.put("anbar_id", cursor.getString(cursor.getColumnIndex(DB_Warehouse.KEY_whouse_id)));
                anbar.put("anbar_kodu", cursor.getString(cursor.getColumnIndex(DB_Warehouse.KEY_whouse_kode)));
                anbar.put("adi", cursor.getString(cursor.getColumnIndex(DB_Warehouse.KEY_whouse_name)));

                anbarList.add(anbar);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return list
        return anbarList;

    }
}
