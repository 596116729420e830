/*
 * Reads and writes Mesuliyyet rows through a DBHelper built from the given Context. Each method
 * opens a connection, runs one statement or query and closes the connection before returning, so
 * no call depends on an earlier one. Single rows travel as DB_Mes_Mer_Kodu objects, and the full
 * listing returns one map of column name to text per row.
 */
package com.galnovan.shaig.iwork.DB_012_M_M_Kodu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DB_Mes_Mer_Kodu_repo {
    private DBHelper dbHelper;

    public DB_Mes_Mer_Kodu_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Writes mesuliyyet_id and kodu and lets the table assign id. Returns the new row id narrowed
     * to int, or -1 when SQLite reports that the insert failed.
     */
    public int insert(DB_Mes_Mer_Kodu mes_mer_kodu) {

        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare mesuliyyet Values
        ContentValues values = new ContentValues();
        values.put(DB_Mes_Mer_Kodu.KEY_mesuliyyet_id, mes_mer_kodu.mesuliyyet_id);
        values.put(DB_Mes_Mer_Kodu.KEY_mesuliyyet_kodu, mes_mer_kodu.kodu);

        // Inserting mesuliyyet Row
        long id = db.insert(DB_Mes_Mer_Kodu.TABLE, null, values);
        db.close(); // Closing database connection
        return (int) id;
    }

    /**
     * A null where clause removes every row of Mesuliyyet but keeps the table.
     */
    public void delete() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(DB_Mes_Mer_Kodu.TABLE, null, null);
        db.close(); // Closing database connection
    }

    /**
     * Only kodu is changed. Rows are matched by comparing the mesuliyyet_id column with this
     * object's mesuliyyet_id.
     */
    public void update(DB_Mes_Mer_Kodu mes_mer_kodu) {
        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare mesuliyyet Values
        ContentValues values = new ContentValues();
        values.put(DB_Mes_Mer_Kodu.KEY_mesuliyyet_kodu, mes_mer_kodu.kodu);

        // Update row
        db.update(DB_Mes_Mer_Kodu.TABLE, values, DB_Mes_Mer_Kodu.KEY_mesuliyyet_id + "=?",
                new String[]{String.valueOf(mes_mer_kodu.mesuliyyet_id)});
        db.close(); // Closing database connection
    }
    /**
     * With no match, this returns a fresh object with id 0 and null strings rather than null. With
     * several matches, the fields end up holding the last row read. A null argument becomes the
     * text "null" through String.valueOf.
     */
    public DB_Mes_Mer_Kodu getByMesuliyyetId(String mesuliyyet_id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  id,mesuliyyet_id,kodu FROM Mesuliyyet WHERE mesuliyyet_id=?";
        DB_Mes_Mer_Kodu mes_mer_kodu = new DB_Mes_Mer_Kodu();
       Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mesuliyyet_id)});
        if (cursor.moveToFirst()) {
            do {
                mes_mer_kodu.id = cursor.getInt(cursor.getColumnIndex(DB_Mes_Mer_Kodu.KEY_ID));
                mes_mer_kodu.kodu = cursor.getString(cursor.getColumnIndex(DB_Mes_Mer_Kodu.KEY_mesuliyyet_kodu));
                mes_mer_kodu.mesuliyyet_id = cursor.getString(cursor.getColumnIndex(DB_Mes_Mer_Kodu.KEY_mesuliyyet_id));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return mesuliyyet
        return mes_mer_kodu;
    }

    /**
     * Returns all Mesuliyyet rows in query order, each as a map keyed by column name, with id read
     * as text through getString. An empty table yields an empty list.
     */
    public ArrayList<HashMap<String, String>> getMesMerKodList() {
        //Open connection to read only
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  id,mesuliyyet_id,kodu FROM Mesuliyyet";

        ArrayList<HashMap<String, String>> mesMerList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> mes_mer_kod = new HashMap<String, String>();

                mes_mer_kod.put("id", cursor.getString(cursor.getColumnIndex(DB_Mes_Mer_Kodu.KEY_ID)));
                mes_mer_kod.put("mesuliyyet_id", cursor.getString(cursor.getColumnIndex(DB_Mes_Mer_Kodu.KEY_mesuliyyet_id)));
                mes_mer_kod.put("kodu", cursor.getString(cursor.getColumnIndex(DB_Mes_Mer_Kodu.KEY_mesuliyyet_kodu)));

                mesMerList.add(mes_mer_kod);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return list
        return mesMerList;

    }
}
