/*
 * Reads and writes Kassalar rows through a DBHelper built from the given Context. Each method
 * opens its own connection, runs one statement or query and closes the connection before
 * returning, so calls can come in any order. Single rows travel as DB_Kassalar objects, and the
 * listing returns one map of column name to text per row. Unlike the other tables, rows here are
 * found by their code, kassa_kodu.
 */
package com.galnovan.shaig.iwork.DB_13_Kassalar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DB_Kassalar_repo {
    private DBHelper dbHelper;

    public DB_Kassalar_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Writes kassa_id, kassa_adi and kassa_kodu, leaving id to the table. Returns the new row id
     * as int, or -1 when SQLite reports that the insert failed.
     */
    public int insert(DB_Kassalar kassa) {

        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare kassa Values
        ContentValues values = new ContentValues();
        values.put(DB_Kassalar.KEY_kassa_id, kassa.kassa_id);
        values.put(DB_Kassalar.KEY_kassa_adi, kassa.kassa_adi);
        values.put(DB_Kassalar.KEY_kassa_kodu, kassa.kassa_kodu);


        // Inserting kassa Row
        long id = db.insert(DB_Kassalar.TABLE, null, values);
        db.close(); // Closing database connection
        return (int) id;
    }

    /**
     * Changes only kassa_adi, on every row whose kassa_kodu equals this object's code. If no row
     * matches, nothing changes and no error is raised.
     */
    public void update(DB_Kassalar kassa) {
        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare kassa Values
        ContentValues values = new ContentValues();
        values.put(DB_Kassalar.KEY_kassa_adi, kassa.kassa_adi);

        // Update row
        db.update(DB_Kassalar.TABLE, values, DB_Kassalar.KEY_kassa_kodu + "=?",
                new String[]{String.valueOf(kassa.kassa_kodu)});
        db.close(); // Closing database connection
    }

    /**
     * A null where clause removes all Kassalar rows but keeps the table.
     */
    public void delete() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(DB_Kassalar.TABLE, null, null);
        db.close(); // Closing database connection
    }
    /**
     * Returns all Kassalar rows in query order as maps keyed by column name, with ids read as
     * text. A HashMap keeps no key order, so the order of the puts does not matter. An empty table
     * gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getKassaList() {
        //Open connection to read only
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  id,kassa_id,kassa_adi,kassa_kodu FROM Kassalar";

        ArrayList<HashMap<String, String>> kassaList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> kassa = new HashMap<String, String>();

                kassa.put("kassa_id", cursor.getString(cursor.getColumnIndex(DB_Kassalar.KEY_kassa_id)));
                kassa.put("id", cursor.getString(cursor.getColumnIndex(DB_Kassalar.KEY_ID)));
                kassa.put("kassa_adi", cursor.getString(cursor.getColumnIndex(DB_Kassalar.KEY_kassa_adi)));
                kassa.put("kassa_kodu", cursor.getString(cursor.getColumnIndex(DB_Kassalar.KEY_kassa_kodu)));

                kassaList.add(kassa);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return list
        return kassaList;

    }
    /**
     * With no matching code, this returns a fresh DB_Kassalar with ids 0 and null strings, not
     * null. With several matches, the last row read fills the fields. A null code is searched as
     * the text "null".
     */
    public DB_Kassalar getByKode(String kassa_kodu) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  id,kassa_id,kassa_adi,kassa_kodu FROM Kassalar WHERE kassa_kodu=?";
        DB_Kassalar kassa = new DB_Kassalar();
       Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(kassa_kodu)});
        if (cursor.moveToFirst()) {
            do {
                kassa.id = cursor.getInt(cursor.getColumnIndex(DB_Kassalar.KEY_ID));

                kassa.kassa_id = cursor.getInt(cursor.getColumnIndex(DB_Kassalar.KEY_kassa_id));
                kassa.kassa_kodu = cursor.getString(cursor.getColumnIndex(DB_Kassalar.KEY_kassa_kodu));
                kassa.kassa_adi = cursor.getString(cursor.getColumnIndex(DB_Kassalar.KEY_kassa_adi));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return kassa
        return kassa;
    }
}
