/*
 * Reads and writes rows of the Parametr SQLite table through DBHelper, mapping Parametr_DB's
 * param_no, param_kode and param_name fields to the columns of the same names. Each method opens
 * its own database from the helper and closes it before returning, so no open handle is shared
 * between calls. update and getParameterByKode match rows by param_no, while insert leaves the id
 * for the database to assign.
 */
package com.galnovan.shaig.iwork.Parametrler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galnovan.shaig.iwork.DB.DBHelper;

public class Parametr_repo {
    private DBHelper dbHelper;

    public Parametr_repo(Context context) {
        dbHelper = new DBHelper(context);
    }


    /**
     * Returns the new row ID cast to int. SQLiteDatabase.insert returns -1 on failure, and that
     * passes through unchanged as -1. The object's id field is neither read nor updated.
     */
    public int insert(Parametr_DB parametr_db) {

        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare data for insert
        ContentValues values = new ContentValues();
        values.put(Parametr_DB.KEY_param_no, parametr_db.param_no);
        values.put(Parametr_DB.KEY_param_kode, parametr_db.param_kode);
        values.put(Parametr_DB.KEY_param_name, parametr_db.param_name);

        // Inserting Row
        long id = db.insert(Parametr_DB.TABLE, null, values);
        db.close(); // Closing database connection

        Log.e("PARAMETER OPERATIONS", "PARAMETER INSERT...");

        return (int) id;
    }

    // Parametr table update method
    public void update(Parametr_DB parametr_db) {

        // Updates every row whose param_no equals the object's, so duplicates all change. When no
        // row matches, nothing is written and no row is inserted.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare data for update
        ContentValues values = new ContentValues();
        values.put(Parametr_DB.KEY_param_no, parametr_db.param_no);
        values.put(Parametr_DB.KEY_param_kode, parametr_db.param_kode);
        values.put(Parametr_DB.KEY_param_name, parametr_db.param_name);

        // It's a good practice to use parameter ?, instead of concatenate string
        db.update(Parametr_DB.TABLE, values, Parametr_DB.KEY_param_no + "= ?", new String[]{String.valueOf(parametr_db.param_no)});
        db.close(); // Closing database connection

        Log.e("PARAMETER OPERATIONS", "PARAMETER UPDATE...");
    }


    public Parametr_DB getParameterByKode(String PARAM_NO) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  " + Parametr_DB.KEY_ID + "," + Parametr_DB.KEY_param_no + "," + Parametr_DB.KEY_param_kode + "," +
                Parametr_DB.KEY_param_name +
                " FROM " + Parametr_DB.TABLE
                + " WHERE " +
                Parametr_DB.KEY_param_no + "=?";// It's a good practice to use parameter ?, instead of concatenate string

        // A fresh object is returned even when nothing matches, with id 0 and null strings, so
        // callers have to test the fields. With duplicate param_no rows, the loop keeps the last
        // row the cursor yields.
        Parametr_DB parametr_db = new Parametr_DB();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PARAM_NO)});

        if (cursor.moveToFirst()) {
            do {
                parametr_db.id = cursor.getInt(cursor.getColumnIndex(Parametr_DB.KEY_ID));
                parametr_db.param_no = cursor.getString(cursor.getColumnIndex(Parametr_DB.KEY_param_no));
                parametr_db.param_kode = cursor.getString(cursor.getColumnIndex(Parametr_DB.KEY_param_kode));
                parametr_db.param_name = cursor.getString(cursor.getColumnIndex(Parametr_DB.KEY_param_name));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return parametr_db;
    }


}
