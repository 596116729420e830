/*
 * Stores and reads Yerdeyisme_db_Basliq rows in the SQLite table it names, through a database
 * obtained from DBHelper. Every method opens the database, runs one statement and closes it again,
 * so no connection or cursor outlives a call and the methods can be called in any order. insert
 * writes every column except id; update rewrites only the warehouse and date columns, while
 * updateStatus, updateCem and updateFaktKod each rewrite a single column of the row whose id
 * matches the object's id. getById and getAll map cursor rows back into Yerdeyisme_db_Basliq
 * objects by column name, using the KEY_ constants.
 */
package com.galnovan.shaig.iwork.DB_005_Yerdeyisme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Yerdeyisme_db_Basliq_repo {
    /**
     * Created once per repo from the caller's Context; each method asks it for a fresh database
     * handle and closes that handle before returning.
     */
    private DBHelper dbHelper;

    public Yerdeyisme_db_Basliq_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    public int insert(Yerdeyisme_db_Basliq yerdeyisme_db_basliq) {

        // id is not put into the values, so the stored id comes from the table itself, and the
        // returned value is the new row id narrowed from long to int (a -1 stays -1).
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Yerdeyisme_db_Basliq.KEY_gir_whouse_id, yerdeyisme_db_basliq.gir_anbar_id);
        values.put(Yerdeyisme_db_Basliq.KEY_gir_whouse_code, yerdeyisme_db_basliq.gir_anbar_codu);
        values.put(Yerdeyisme_db_Basliq.KEY_gir_whouse_adi, yerdeyisme_db_basliq.gir_anbar_adi);
        values.put(Yerdeyisme_db_Basliq.KEY_cix_whouse_id, yerdeyisme_db_basliq.cix_anbar_id);
        values.put(Yerdeyisme_db_Basliq.KEY_cix_whouse_code, yerdeyisme_db_basliq.cix_anbar_codu);
        values.put(Yerdeyisme_db_Basliq.KEY_cix_whouse_adi, yerdeyisme_db_basliq.cix_anbar_adi);
        values.put(Yerdeyisme_db_Basliq.KEY_date, yerdeyisme_db_basliq.tarix);
        values.put(Yerdeyisme_db_Basliq.KEY_f_dates, yerdeyisme_db_basliq.f_dates);
        values.put(Yerdeyisme_db_Basliq.KEY_f_create_date, yerdeyisme_db_basliq.fakt_create_date);
        values.put(Yerdeyisme_db_Basliq.KEY_f_s, yerdeyisme_db_basliq.f_status);
        values.put(Yerdeyisme_db_Basliq.KEY_fakt_kod, yerdeyisme_db_basliq.fakt_kod);
        values.put(Yerdeyisme_db_Basliq.KEY_cem, yerdeyisme_db_basliq.cem);

        // db.insert returns -1 when the row cannot be written, so a -1 result means nothing was
        // stored.
        long id = db.insert(Yerdeyisme_db_Basliq.TABLE, null, values);
        db.close();
        return (int) id;
    }

    public void delete(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deleting an id that matches no row changes nothing, and since the method returns void
        // the caller cannot tell whether a row was removed.
        db.delete(Yerdeyisme_db_Basliq.TABLE, Yerdeyisme_db_Basliq.KEY_ID + "= ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Rewrites only the seven warehouse and tarix columns; f_status, fakt_kod, cem, f_dates and
     * fakt_create_date keep their stored values and must go through their own methods or through
     * insert. The object's id chooses the row, so an object whose id was never set (0) updates
     * only a row whose id is 0.
     */
    public void update(Yerdeyisme_db_Basliq yerdeyisme_db_basliq) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Yerdeyisme_db_Basliq.KEY_gir_whouse_id, yerdeyisme_db_basliq.gir_anbar_id);
        values.put(Yerdeyisme_db_Basliq.KEY_gir_whouse_code, yerdeyisme_db_basliq.gir_anbar_codu);
        values.put(Yerdeyisme_db_Basliq.KEY_gir_whouse_adi, yerdeyisme_db_basliq.gir_anbar_adi);
        values.put(Yerdeyisme_db_Basliq.KEY_cix_whouse_id, yerdeyisme_db_basliq.cix_anbar_id);
        values.put(Yerdeyisme_db_Basliq.KEY_cix_whouse_code, yerdeyisme_db_basliq.cix_anbar_codu);
        values.put(Yerdeyisme_db_Basliq.KEY_cix_whouse_adi, yerdeyisme_db_basliq.cix_anbar_adi);
        values.put(Yerdeyisme_db_Basliq.KEY_date, yerdeyisme_db_basliq.tarix);

        db.update(Yerdeyisme_db_Basliq.TABLE, values, Yerdeyisme_db_Basliq.KEY_ID + "=?", new String[]{String.valueOf(yerdeyisme_db_basliq.id)});
        db.close();
    }

    /**
     * Writes only f_status for the row with the object's id, leaving every other column as stored.
     */
    public void updateStatus(Yerdeyisme_db_Basliq yerdeyisme_db_basliq) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Yerdeyisme_db_Basliq.KEY_f_s, yerdeyisme_db_basliq.f_status);
        db.update(Yerdeyisme_db_Basliq.TABLE, values, Yerdeyisme_db_Basliq.KEY_ID + "=?", new String[]{String.valueOf(yerdeyisme_db_basliq.id)});
        db.close();
    }

    /**
     * Writes only cem for the row with the object's id, so an object needs just id and cem set.
     */
    public void updateCem(Yerdeyisme_db_Basliq yerdeyisme_db){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Yerdeyisme_db_Basliq.KEY_cem, yerdeyisme_db.cem);
        db.update(Yerdeyisme_db_Basliq.TABLE, values, Yerdeyisme_db_Basliq.KEY_ID + "=?", new String[]{String.valueOf(yerdeyisme_db.id)});
        db.close();
    }

    /**
     * Writes only fakt_kod for the row with the object's id.
     */
    public void updateFaktKod(Yerdeyisme_db_Basliq yerdeyisme_db_basliq) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Yerdeyisme_db_Basliq.KEY_fakt_kod, yerdeyisme_db_basliq.fakt_kod);
        db.update(Yerdeyisme_db_Basliq.TABLE, values, Yerdeyisme_db_Basliq.KEY_ID + "=?", new String[]{String.valueOf(yerdeyisme_db_basliq.id)});
        db.close();
    }

    /**
     * Never returns null: when no row has this id the result is a new object with id 0 and null
     * strings. The int is joined straight into the SQL text, and "SELECT *FROM" still parses as
     * SELECT * FROM.
     */
    public Yerdeyisme_db_Basliq getById(int Id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Yerdeyisme_db_Basliq yerdeyisme_db_basliq = new Yerdeyisme_db_Basliq();
        Cursor cursor = db.rawQuery("SELECT *FROM " + Yerdeyisme_db_Basliq.TABLE +
                        " where " +
                        Yerdeyisme_db_Basliq.TABLE + "." + Yerdeyisme_db_Basliq.KEY_ID + " = " + Id + " ",
                null);
        // The loop copies every matching row into the same object, so if more than one row
        // matched, the last one read would win; a unique id leaves exactly one pass.
        if (cursor.moveToFirst()) {
            do {
                yerdeyisme_db_basliq.id = (cursor.getInt(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_ID)));
                yerdeyisme_db_basliq.gir_anbar_id = (cursor.getInt(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_gir_whouse_id)));
                yerdeyisme_db_basliq.gir_anbar_codu = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_gir_whouse_code)));
                yerdeyisme_db_basliq.gir_anbar_adi = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_gir_whouse_adi)));
                yerdeyisme_db_basliq.cix_anbar_id = (cursor.getInt(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_cix_whouse_id)));
                yerdeyisme_db_basliq.cix_anbar_codu = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_cix_whouse_code)));
                yerdeyisme_db_basliq.cix_anbar_adi = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_cix_whouse_adi)));
                yerdeyisme_db_basliq.tarix = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_date)));

                yerdeyisme_db_basliq.f_status = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_f_s)));
                yerdeyisme_db_basliq.fakt_kod = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_fakt_kod)));
                yerdeyisme_db_basliq.cem = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_cem)));
                yerdeyisme_db_basliq.fakt_create_date = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_f_create_date)));
                yerdeyisme_db_basliq.f_dates = (cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_f_dates)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return yerdeyisme_db_basliq;
    }

    /**
     * Returns one new object per row whose f_dates equals date, and an empty list when none match.
     * String.valueOf turns a null date into the text "null", so a null argument only matches rows
     * storing that literal text.
     */
    public List<Yerdeyisme_db_Basliq> getAll(String date) {
        Yerdeyisme_db_Basliq yerdeyisme_db_basliq = new Yerdeyisme_db_Basliq();
        List<Yerdeyisme_db_Basliq> yerdeyisme_db_basliqList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " +
                Yerdeyisme_db_Basliq.KEY_ID + "," +
                Yerdeyisme_db_Basliq.KEY_gir_whouse_id + "," +
                Yerdeyisme_db_Basliq.KEY_gir_whouse_code + "," +
                Yerdeyisme_db_Basliq.KEY_gir_whouse_adi + "," +
                Yerdeyisme_db_Basliq.KEY_cix_whouse_id + "," +
                Yerdeyisme_db_Basliq.KEY_cix_whouse_code + "," +
                Yerdeyisme_db_Basliq.KEY_cix_whouse_adi + "," +
                Yerdeyisme_db_Basliq.KEY_date + "," +
                Yerdeyisme_db_Basliq.KEY_f_s + "," +
                Yerdeyisme_db_Basliq.KEY_fakt_kod + "," +
                Yerdeyisme_db_Basliq.KEY_cem + "," +
                Yerdeyisme_db_Basliq.KEY_f_create_date + "," +
                Yerdeyisme_db_Basliq.KEY_f_dates +
                " FROM " + Yerdeyisme_db_Basliq.TABLE + " WHERE " + Yerdeyisme_db_Basliq.KEY_f_dates + "=?";

        // The date is passed as a bound argument, so it is never joined into the SQL text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                // A new instance for each row keeps the list entries separate objects; reusing one
                // would make every entry show the last row.
                Yerdeyisme_db_Basliq yerdeyisme_db = new Yerdeyisme_db_Basliq();
                yerdeyisme_db.setYerDey_id(cursor.getInt(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_ID)));
                yerdeyisme_db.setYerDey_girAnb_id(cursor.getInt(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_gir_whouse_id)));
                yerdeyisme_db.setYerDey_girAnb_codu(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_gir_whouse_code)));
                yerdeyisme_db.setYerDey_gir_anbar_adi(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_gir_whouse_adi)));
                yerdeyisme_db.setYerDey_cix_anbar_id(cursor.getInt(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_cix_whouse_id)));
                yerdeyisme_db.setYerDey_cix_anbar_codu(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_cix_whouse_code)));
                yerdeyisme_db.setYerDey_cix_anbar_adi(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_cix_whouse_adi)));
                yerdeyisme_db.setYerDey_tarix(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_date)));
                yerdeyisme_db.setYerDey_f_dates(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_f_dates)));
                yerdeyisme_db.setYerDey_f_status(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_f_s)));
                yerdeyisme_db.setYerDey_fakt_kod(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_fakt_kod)));
                yerdeyisme_db.setYerDey_cem(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_cem)));
                yerdeyisme_db.setYerDey_fakt_create_date(cursor.getString(cursor.getColumnIndex(Yerdeyisme_db_Basliq.KEY_f_create_date)));
                yerdeyisme_db_basliqList.add(yerdeyisme_db);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database it reads from, and the list is returned only
        // after both are closed because every row has already been copied out.
        cursor.close();
        db.close();
        return yerdeyisme_db_basliqList;
    }

}
