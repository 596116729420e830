/*
 * Writes and reads the Layihe table through DBHelper: insert adds one row, delete empties the
 * table, and getLayiheKodList returns every row as string maps keyed by column name. Each method
 * opens its own database handle and closes it before returning, so no connection is held between
 * calls and they can run in any order.
 */
package com.galnovan.shaig.iwork.DB_008_Layihe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DB_Layihe_kodu_repo {
    private DBHelper dbHelper;

    public DB_Layihe_kodu_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Only proje_id and kodu are written and SQLite assigns id. The new rowid is returned cast to
     * int, or -1 when the insert fails.
     */
    public int insert(DB_Layihe_kodu layihe_kodu) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DB_Layihe_kodu.KEY_proje_id, layihe_kodu.proje_id);
        values.put(DB_Layihe_kodu.KEY_layihe_kodu, layihe_kodu.kodu);
        long layihe_Id = db.insert(DB_Layihe_kodu.TABLE, null, values);
        db.close();
        return (int) layihe_Id;
    }

    /**
     * The null where clause removes every row, not just one project's codes.
     */
    public void delete() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(DB_Layihe_kodu.TABLE, null, null);
        db.close();
    }

    public ArrayList<HashMap<String, String>> getLayiheKodList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<HashMap<String, String>> layiheList = new ArrayList<HashMap<String, String>>();
        // The columns are named explicitly so getColumnIndex finds each KEY_ constant. On an empty
        // table moveToFirst is false, the loop is skipped and an empty list is returned.
        Cursor cursor = db.rawQuery("SELECT  id,proje_id,kodu FROM Layihe", null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> layihe_kod = new HashMap<String, String>();
                layihe_kod.put("id", cursor.getString(cursor.getColumnIndex(DB_Layihe_kodu.KEY_ID)));
                layihe_kod.put("proje_id", cursor.getString(cursor.getColumnIndex(DB_Layihe_kodu.KEY_proje_id)));
                layihe_kod.put("kodu", cursor.getString(cursor.getColumnIndex(DB_Layihe_kodu.KEY_layihe_kodu)));
                layiheList.add(layihe_kod);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return layiheList;
    }
}
