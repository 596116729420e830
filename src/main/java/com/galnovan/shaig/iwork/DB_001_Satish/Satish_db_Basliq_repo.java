/*
 * Reads and writes rows of the table named by Satish_db_Basliq.TABLE through SQLiteDatabase
 * handles taken from a DBHelper. Writes copy object fields into ContentValues: insert puts every
 * column except the id, while update, updateStatus, updateCem and updateFaktKod each rewrite their
 * own group of columns on the row whose id matches the object's id. Reads turn cursor rows into
 * new objects: getById fetches one row, getAll filters on the f_dates text, getMus_borc_control
 * returns id and musteri_borcu_control for every row, and getFakturaNo returns the highest id with
 * its fakt_kod. Every method opens and closes its own handle, so calls share no open connection.
 */
package com.galnovan.shaig.iwork.DB_001_Satish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

import static com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq.*;

public class Satish_db_Basliq_repo {

    /**
     * Created once per repository; each method asks it for a database and closes that database
     * before returning.
     */
    private DBHelper dbHelper;

    public Satish_db_Basliq_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Returns the new row's id as reported by SQLiteDatabase.insert, or -1 when the insert fails.
     * The object's id field is not read, so callers that need the id for later updates must take
     * it from this return value.
     */
    public int insert(Satish_db_Basliq satish_db_basliq) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_client_id, satish_db_basliq.musteri_id);
        values.put(KEY_client_code, satish_db_basliq.musteri_codu);
        values.put(KEY_client_name, satish_db_basliq.musteri_adi);
        values.put(KEY_payment_type, satish_db_basliq.odeme_tipi);
        values.put(KEY_whouse_id, satish_db_basliq.anbar_id);
        values.put(KEY_whouse_code, satish_db_basliq.anbar_codu);
        values.put(KEY_whouse_adi, satish_db_basliq.anbar_adi);
        values.put(KEY_ship_date, satish_db_basliq.catdirilma_tarixi);
        values.put(KEY_proje_code, satish_db_basliq.layihe_codu);
        values.put(KEY_proje_adi, satish_db_basliq.layihe_adi);
        values.put(KEY_mes_mer_code, satish_db_basliq.mes_mer_codu);
        values.put(KEY_mes_mer_adi, satish_db_basliq.mes_mer_adi);
        values.put(KEY_etrafli, satish_db_basliq.etrafli);
        values.put(KEY_ara_cem, satish_db_basliq.aracem);
        values.put(KEY_endirim, satish_db_basliq.endirim);
        values.put(KEY_edv, satish_db_basliq.edv);
        values.put(KEY_cem, satish_db_basliq.cem);
        values.put(KEY_f_dates, satish_db_basliq.f_dates);
        values.put(KEY_f_s, satish_db_basliq.f_status);
        values.put(KEY_fakt_kod, satish_db_basliq.fakt_kod);
        values.put(KEY_f_create_date, satish_db_basliq.fakt_create_date);
        values.put(KEY_f_s, satish_db_basliq.f_status);
        values.put(KEY_m_borcu_control, satish_db_basliq.musteri_borcu_control);
        // The long row id is narrowed to int, so the value is only exact while ids fit in an int.
        long id = db.insert(TABLE, null, values);

        db.close();
        return (int) id;
    }

    /**
     * Removes the row whose id column equals the argument. An id with no matching row deletes
     * nothing and raises no error.
     */
    public void delete(int id) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE, KEY_ID + "= ?", new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * Updates header fields only. The totals, the status, fakt_kod and the date columns keep
     * their stored values. Nothing changes when no row has the object's id.
     */
    public void update(Satish_db_Basliq satish_db_basliq) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_client_code, satish_db_basliq.musteri_codu);
        values.put(KEY_client_id, satish_db_basliq.musteri_id);
        values.put(KEY_client_name, satish_db_basliq.musteri_adi);
        values.put(KEY_payment_type, satish_db_basliq.odeme_tipi);
        values.put(KEY_whouse_id, satish_db_basliq.anbar_id);
        values.put(KEY_whouse_code, satish_db_basliq.anbar_codu);
        values.put(KEY_whouse_adi, satish_db_basliq.anbar_adi);
        values.put(KEY_ship_date, satish_db_basliq.catdirilma_tarixi);
        values.put(KEY_proje_code, satish_db_basliq.layihe_codu);
        values.put(KEY_proje_adi, satish_db_basliq.layihe_adi);
        values.put(KEY_mes_mer_code, satish_db_basliq.mes_mer_codu);
        values.put(KEY_mes_mer_adi, satish_db_basliq.mes_mer_adi);
        values.put(KEY_etrafli, satish_db_basliq.etrafli);
        db.update(TABLE, values, KEY_ID + "=?", new String[] { String.valueOf(satish_db_basliq.id) });
        db.close();
    }

    /**
     * Writes only the status column, so every other column keeps its stored value. The object
     * needs at least id and f_status set; a new object with just those two fields is enough.
     */
    public void updateStatus(Satish_db_Basliq satish_db_basliq) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_f_s, satish_db_basliq.f_status);

        db.update(TABLE, values, KEY_ID + "=?", new String[] { String.valueOf(satish_db_basliq.id) });
        db.close();
    }

    /**
     * Rewrites cem, endirim and aracem together from the object. A null in any of these three
     * fields overwrites the stored value with NULL, so callers should set all three, not just the
     * one they changed.
     */
    public void updateCem(Satish_db_Basliq satish_db_basliq) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_cem, satish_db_basliq.cem);
        values.put(KEY_endirim, satish_db_basliq.endirim);
        values.put(KEY_ara_cem, satish_db_basliq.aracem);
        db.update(TABLE, values, KEY_ID + "=?", new String[] { String.valueOf(satish_db_basliq.id) });
        db.close();
    }

    /**
     * Writes only fakt_kod on the row matched by the object's id; an id with no row changes
     * nothing.
     */
    public void updateFaktKod(Satish_db_Basliq satish_db_basliq) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_fakt_kod, satish_db_basliq.fakt_kod);
        db.update(TABLE, values, KEY_ID + "=?", new String[] { String.valueOf(satish_db_basliq.id) });
        db.close();
    }

    /**
     * With no matching row, returns a new object holding id 0, zero ints and null strings rather
     * than null. edv, f_dates and musteri_borcu_control are not in the SELECT list, so they stay
     * unset even when a row is found.
     */
    public Satish_db_Basliq getById(int Id) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  " +
                KEY_ID + "," +
                KEY_client_id + "," +
                KEY_client_name + "," +
                KEY_client_code + "," +
                KEY_payment_type + "," +
                KEY_whouse_id + "," +
                KEY_whouse_adi + "," +
                KEY_whouse_code + "," +
                KEY_ship_date + "," +
                KEY_proje_adi + "," +
                KEY_proje_code + "," +
                KEY_mes_mer_adi + "," +
                KEY_mes_mer_code + "," +
                KEY_ara_cem + "," +
                KEY_cem + "," +
                KEY_endirim + "," +
                KEY_f_s + "," +
                KEY_fakt_kod + "," +
                KEY_f_create_date + "," +
                KEY_etrafli +
                " FROM " + TABLE
                + " WHERE " +
                KEY_ID + "=?";

        Satish_db_Basliq satish_db_basliq = new Satish_db_Basliq();
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(Id)});

        // Every matching row writes into the same object, so if more than one row matched, the
        // last one read would be the one returned.
        if (cursor.moveToFirst()) {
            do {
                // A field added to this block must also be added to the SELECT list above;
                // otherwise getColumnIndex returns -1 for it.
                satish_db_basliq.id =(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                satish_db_basliq.musteri_id =(cursor.getInt(cursor.getColumnIndex(KEY_client_id)));
                satish_db_basliq.musteri_adi =(cursor.getString(cursor.getColumnIndex(KEY_client_name)));
                satish_db_basliq.musteri_codu =(cursor.getString(cursor.getColumnIndex(KEY_client_code)));
                satish_db_basliq.odeme_tipi =(cursor.getString(cursor.getColumnIndex(KEY_payment_type)));
                satish_db_basliq.anbar_id =(cursor.getInt(cursor.getColumnIndex(KEY_whouse_id)));
                satish_db_basliq.anbar_adi =(cursor.getString(cursor.getColumnIndex(KEY_whouse_adi)));
                satish_db_basliq.anbar_codu =(cursor.getString(cursor.getColumnIndex(KEY_whouse_code)));
                satish_db_basliq.catdirilma_tarixi =(cursor.getString(cursor.getColumnIndex(KEY_ship_date)));
                satish_db_basliq.layihe_adi =(cursor.getString(cursor.getColumnIndex(KEY_proje_adi)));
                satish_db_basliq.layihe_codu =(cursor.getString(cursor.getColumnIndex(KEY_proje_code)));
                satish_db_basliq.mes_mer_adi =(cursor.getString(cursor.getColumnIndex(KEY_mes_mer_adi)));
                satish_db_basliq.mes_mer_codu =(cursor.getString(cursor.getColumnIndex(KEY_mes_mer_code)));
                satish_db_basliq.etrafli =(cursor.getString(cursor.getColumnIndex(KEY_etrafli)));
                satish_db_basliq.cem =(cursor.getString(cursor.getColumnIndex(KEY_cem)));
                satish_db_basliq.aracem =(cursor.getString(cursor.getColumnIndex(KEY_ara_cem)));
                satish_db_basliq.endirim =(cursor.getString(cursor.getColumnIndex(KEY_endirim)));
                satish_db_basliq.f_status =(cursor.getString(cursor.getColumnIndex(KEY_f_s)));
                satish_db_basliq.fakt_kod =(cursor.getString(cursor.getColumnIndex(KEY_fakt_kod)));
                satish_db_basliq.fakt_create_date =(cursor.getString(cursor.getColumnIndex(KEY_f_create_date)));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return satish_db_basliq;
    }

    /**
     * Returns an empty list when no row's f_dates equals the argument exactly. The objects carry
     * the selected columns only, so layihe_codu, f_dates and musteri_borcu_control stay unset on
     * each one.
     */
    public List<Satish_db_Basliq> getAll(String dates) {

        Satish_db_Basliq satish_db_basliq = new Satish_db_Basliq();
        List<Satish_db_Basliq> list = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT "
                +KEY_ID+","
                + KEY_client_id + ","
                + KEY_client_name + ","
                + KEY_client_code + ","
                + KEY_payment_type + ","
                + KEY_whouse_id + ","
                + KEY_whouse_adi + ","
                + KEY_whouse_code + ","
                + KEY_ship_date + ","
                + KEY_proje_adi + ","
                + KEY_mes_mer_adi + ","
                + KEY_mes_mer_code + ","
                + KEY_etrafli + ","
                + KEY_ara_cem + ","
                + KEY_endirim + ","
                + KEY_edv + ","
                + KEY_f_s + ","
                + KEY_fakt_kod + ","
                + KEY_f_create_date + ","
                + KEY_cem +
                " FROM " + TABLE
                + " WHERE " +
                KEY_f_dates + "=?";

        // String.valueOf on a null argument yields the text "null", so a null dates matches only
        // rows whose f_dates holds that literal text, not rows where it is NULL.
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dates)});

        if (cursor.moveToFirst()) {
            do {

                // A fresh object per row is needed because the list keeps references; writing into
                // one shared object would leave every entry showing the last row.
                satish_db_basliq = new Satish_db_Basliq();
                satish_db_basliq.setSatish_id(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                satish_db_basliq.setSatish_musteri_id(cursor.getInt(cursor.getColumnIndex(KEY_client_id)));
                satish_db_basliq.setSatish_musteri_adi(cursor.getString(cursor.getColumnIndex(KEY_client_name)));
                satish_db_basliq.setSatish_musteri_codu(cursor.getString(cursor.getColumnIndex(KEY_client_code)));
                satish_db_basliq.setSatish_odeme_tipi(cursor.getString(cursor.getColumnIndex(KEY_payment_type)));
                satish_db_basliq.setSatish_anbar_id(cursor.getInt(cursor.getColumnIndex(KEY_whouse_id)));
                satish_db_basliq.setSatish_anbar_adi(cursor.getString(cursor.getColumnIndex(KEY_whouse_adi)));
                satish_db_basliq.setSatish_anbar_codu(cursor.getString(cursor.getColumnIndex(KEY_whouse_code)));
                satish_db_basliq.setSatish_catdirilma_tarixi(cursor.getString(cursor.getColumnIndex(KEY_ship_date)));
                satish_db_basliq.setSatish_layihe_adi(cursor.getString(cursor.getColumnIndex(KEY_proje_adi)));
                satish_db_basliq.setSatish_mes_mer_adi(cursor.getString(cursor.getColumnIndex(KEY_mes_mer_adi)));
                satish_db_basliq.setSatish_mes_mer_codu(cursor.getString(cursor.getColumnIndex(KEY_mes_mer_code)));
                satish_db_basliq.setSatish_etrafli(cursor.getString(cursor.getColumnIndex(KEY_etrafli)));
                satish_db_basliq.setSatish_aracem(cursor.getString(cursor.getColumnIndex(KEY_ara_cem)));
                satish_db_basliq.setSatish_endirim(cursor.getString(cursor.getColumnIndex(KEY_endirim)));
                satish_db_basliq.setSatish_edv(cursor.getString(cursor.getColumnIndex(KEY_edv)));
                satish_db_basliq.setSatish_cem(cursor.getString(cursor.getColumnIndex(KEY_cem)));
                satish_db_basliq.setSatish_f_status(cursor.getString(cursor.getColumnIndex(KEY_f_s)));
                satish_db_basliq.setSatish_fakt_kod(cursor.getString(cursor.getColumnIndex(KEY_fakt_kod)));
                satish_db_basliq.setSatish_fakt_create_date(cursor.getString(cursor.getColumnIndex(KEY_f_create_date)));

                list.add(satish_db_basliq);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }


    /**
     * Returns one object per row in the table, in the order the query yields them, with only id
     * and musteri_borcu_control filled; every other field keeps its default.
     */
    public List<Satish_db_Basliq> getMus_borc_control(String dates) {

        Satish_db_Basliq satish_db_basliq = new Satish_db_Basliq();
        List<Satish_db_Basliq> list = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Selecting every column ensures getColumnIndex finds both KEY_ID and KEY_m_borcu_control.
        String selectQuery = "select * from "+TABLE;

        Cursor cursor = db.rawQuery(selectQuery,null);

        if (cursor.moveToFirst()) {
            do {

                satish_db_basliq = new Satish_db_Basliq();
                satish_db_basliq.setSatish_id(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                satish_db_basliq.setSatish_musteri_borcu_control(cursor.getInt(cursor.getColumnIndex(KEY_m_borcu_control)));
                list.add(satish_db_basliq);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * Gives the most recent row by id together with its fakt_kod. For example, rows with ids 3 and
     * 7 give id 7 and the fakt_kod stored on row 7.
     */
    public Satish_db_Basliq getFakturaNo() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Satish_db_Basliq satish_db_basliq = new Satish_db_Basliq();

        // In SQLite, a bare column next to MAX takes its value from the row that holds the
        // maximum, which is what ties fakt_kod to the highest id. Without GROUP BY, the aggregate
        // returns exactly one row, even on an empty table, where MAX and fakt_kod are both NULL.
        String selectQuery = "select MAX("+KEY_ID+") AS 'id', "+KEY_fakt_kod+" from "+TABLE;

        Cursor cursor = db.rawQuery(selectQuery,null);

        // Because the aggregate yields a single row, this loop body runs once.
        if (cursor.moveToFirst()) {
            do {
                satish_db_basliq.id =cursor.getInt(cursor.getColumnIndex("id"));
                satish_db_basliq.fakt_kod =cursor.getString(cursor.getColumnIndex(KEY_fakt_kod));


            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return satish_db_basliq;
    }

}
