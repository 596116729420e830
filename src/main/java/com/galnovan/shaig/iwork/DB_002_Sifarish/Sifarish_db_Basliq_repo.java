/*
 * Reads and writes Sifarish_basliq rows for Sifarish_db_Basliq objects through a DBHelper built
 * from the given Context. Each method opens a database from the helper, runs one insert, delete,
 * update or query, and closes the database before it returns, so no connection is held between
 * calls. The row is keyed by the id column, or by f_dates in getAll. Writes take values from the
 * object's public fields; reads build new objects and fill them from a Cursor by column name. The
 * partial update methods each touch a fixed set of columns and leave the rest as stored, so
 * callers pick the one that covers the fields they changed.
 */
package com.galnovan.shaig.iwork.DB_002_Sifarish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Sifarish_db_Basliq_repo {

    /**
     * Created once per repository; every method asks it for a database and closes that database at
     * the end.
     */
    private DBHelper dbHelper;

    public Sifarish_db_Basliq_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Writes every column except id, so SQLite supplies the row ID. db.insert returns that ID as a
     * long, or -1 when the insert fails, and the cast keeps -1 as -1. An ID above
     * Integer.MAX_VALUE would wrap in the cast. The ID is only returned, not set on the passed
     * object, so a caller that later uses the update methods must copy it into id first.
     */
    public int insert(Sifarish_db_Basliq sifarish_db_basliq) {

        //Əvvəl yazıb qeyd edin, cədvələ yazdığınız bütün dəyərləri əlavə edin
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        // Keys are the column constants; a field that is null goes into the row as SQL NULL.
        ContentValues values = new ContentValues();

        values.put(Sifarish_db_Basliq.KEY_client_id, sifarish_db_basliq.musteri_id);
        values.put(Sifarish_db_Basliq.KEY_client_code, sifarish_db_basliq.musteri_codu);
        values.put(Sifarish_db_Basliq.KEY_client_name, sifarish_db_basliq.musteri_adi);
        values.put(Sifarish_db_Basliq.KEY_payment_type, sifarish_db_basliq.odeme_tipi);
        values.put(Sifarish_db_Basliq.KEY_whouse_id, sifarish_db_basliq.anbar_id);
        values.put(Sifarish_db_Basliq.KEY_whouse_code, sifarish_db_basliq.anbar_codu);
        values.put(Sifarish_db_Basliq.KEY_whouse_adi, sifarish_db_basliq.anbar_adi);
        values.put(Sifarish_db_Basliq.KEY_ship_date, sifarish_db_basliq.catdirilma_tarixi);
        values.put(Sifarish_db_Basliq.KEY_proje_code, sifarish_db_basliq.layihe_codu);
        values.put(Sifarish_db_Basliq.KEY_proje_adi, sifarish_db_basliq.layihe_adi);
        values.put(Sifarish_db_Basliq.KEY_mes_mer_code, sifarish_db_basliq.mes_mer_codu);
        values.put(Sifarish_db_Basliq.KEY_mes_mer_adi, sifarish_db_basliq.mes_mer_adi);
        values.put(Sifarish_db_Basliq.KEY_etrafli, sifarish_db_basliq.etrafli);
        values.put(Sifarish_db_Basliq.KEY_ara_cem, sifarish_db_basliq.aracem);
        values.put(Sifarish_db_Basliq.KEY_endirim, sifarish_db_basliq.endirim);
        values.put(Sifarish_db_Basliq.KEY_edv, sifarish_db_basliq.edv);
        values.put(Sifarish_db_Basliq.KEY_cem, sifarish_db_basliq.cem);
        values.put(Sifarish_db_Basliq.KEY_f_dates, sifarish_db_basliq.f_dates);
        values.put(Sifarish_db_Basliq.KEY_fakt_kod, sifarish_db_basliq.fakt_kod);
        values.put(Sifarish_db_Basliq.KEY_f_create_date, sifarish_db_basliq.fakt_create_date);
        values.put(Sifarish_db_Basliq.KEY_f_s, sifarish_db_basliq.f_status);

        // Passing null as the second argument is fine here because values always holds 21 entries
        // and is never empty.
        long id = db.insert(Sifarish_db_Basliq.TABLE, null, values);


        // Each insert opens and closes its own database; the returned ID is a plain number and
        // stays valid after the close.
        db.close();
        return (int) id;
    }





    /**
     * Removes rows whose id equals the argument. An id with no row deletes nothing and raises no
     * error, and the number of deleted rows is not returned to the caller.
     */
    public void delete(int id) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The id is bound through the ? placeholder as the text String.valueOf makes of it, so no
        // quoting is built into the SQL string.
        db.delete(Sifarish_db_Basliq.TABLE, Sifarish_db_Basliq.KEY_ID + "= ?", new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * Writes only the client and the columns from musteri_codu through etrafli. The amounts,
     * f_status, fakt_kod, f_dates and fakt_create_date keep their stored values. The row is chosen
     * by id, so the object must carry an id loaded from the table, or nothing is updated.
     */
    public void update(Sifarish_db_Basliq sifarish_db_basliq) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(Sifarish_db_Basliq.KEY_client_code, sifarish_db_basliq.musteri_codu);
        values.put(Sifarish_db_Basliq.KEY_client_id, sifarish_db_basliq.musteri_id);
        values.put(Sifarish_db_Basliq.KEY_client_name, sifarish_db_basliq.musteri_adi);
        values.put(Sifarish_db_Basliq.KEY_payment_type, sifarish_db_basliq.odeme_tipi);
        values.put(Sifarish_db_Basliq.KEY_whouse_id, sifarish_db_basliq.anbar_id);
        values.put(Sifarish_db_Basliq.KEY_whouse_code, sifarish_db_basliq.anbar_codu);
        values.put(Sifarish_db_Basliq.KEY_whouse_adi, sifarish_db_basliq.anbar_adi);
        values.put(Sifarish_db_Basliq.KEY_ship_date, sifarish_db_basliq.catdirilma_tarixi);
        values.put(Sifarish_db_Basliq.KEY_proje_code, sifarish_db_basliq.layihe_codu);
        values.put(Sifarish_db_Basliq.KEY_proje_adi, sifarish_db_basliq.layihe_adi);
        values.put(Sifarish_db_Basliq.KEY_mes_mer_code, sifarish_db_basliq.mes_mer_codu);
        values.put(Sifarish_db_Basliq.KEY_mes_mer_adi, sifarish_db_basliq.mes_mer_adi);
        values.put(Sifarish_db_Basliq.KEY_etrafli, sifarish_db_basliq.etrafli);


        // The row count that db.update returns is dropped, so an object with id 0 or an unknown id
        // changes nothing and reports nothing.
        db.update(Sifarish_db_Basliq.TABLE, values,  Sifarish_db_Basliq.KEY_ID + "=?",new String[] { String.valueOf(sifarish_db_basliq.id) });
        db.close();
    }
    /**
     * Writes only f_status for the row whose id matches the object's id, so the object needs just
     * id and f_status set; every other column keeps its stored value. A null f_status stores SQL
     * NULL.
     */
    public void updateStatus(Sifarish_db_Basliq sifarish_db_basliq) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Sifarish_db_Basliq.KEY_f_s, sifarish_db_basliq.f_status);

        db.update(Sifarish_db_Basliq.TABLE, values,  Sifarish_db_Basliq.KEY_ID + "=?",new String[] { String.valueOf(sifarish_db_basliq.id) });
        db.close();
    }
    /**
     * Writes cem, endirim and aracem together for the row matching the object's id, leaving edv as
     * stored. All three are written even if null, which clears that column, so load or set all
     * three before calling.
     */
    public void updateCem(Sifarish_db_Basliq sifarish_db_basliq) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Sifarish_db_Basliq.KEY_cem, sifarish_db_basliq.cem);
        values.put(Sifarish_db_Basliq.KEY_endirim, sifarish_db_basliq.endirim);
        values.put(Sifarish_db_Basliq.KEY_ara_cem, sifarish_db_basliq.aracem);


        db.update(Sifarish_db_Basliq.TABLE, values,  Sifarish_db_Basliq.KEY_ID + "=?",new String[] { String.valueOf(sifarish_db_basliq.id) });
        db.close();
    }

    /**
     * Writes only fakt_kod for the row matching the object's id; all other columns, f_status
     * included, are untouched.
     */
    public void updateFaktKod(Sifarish_db_Basliq sifarish_db_basliq) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Sifarish_db_Basliq.KEY_fakt_kod, sifarish_db_basliq.fakt_kod);

        //Satır güncelleme
        db.update(Sifarish_db_Basliq.TABLE, values, Sifarish_db_Basliq.KEY_ID + "=?", new String[]{String.valueOf(sifarish_db_basliq.id)});
        db.close();
    }

    /**
     * Always returns a new object. When no row has this id the loop never runs, and the result has
     * id 0 and null strings, so callers must test id rather than null. Columns are found by name
     * with getColumnIndex, so their order in the SELECT does not matter. Each column read below
     * must still be listed in it, because a missing one gives index -1. edv and f_dates are not
     * selected and stay null.
     */
    public Sifarish_db_Basliq getById(int Id) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  " +
                Sifarish_db_Basliq.KEY_ID + "," +
                Sifarish_db_Basliq.KEY_client_id + "," +
                Sifarish_db_Basliq.KEY_client_name + "," +
                Sifarish_db_Basliq.KEY_client_code + "," +
                Sifarish_db_Basliq.KEY_payment_type + "," +
                Sifarish_db_Basliq.KEY_whouse_id + "," +
                Sifarish_db_Basliq.KEY_whouse_adi + "," +
                Sifarish_db_Basliq.KEY_whouse_code + "," +
                Sifarish_db_Basliq.KEY_ship_date + "," +
                Sifarish_db_Basliq.KEY_proje_adi + "," +
                Sifarish_db_Basliq.KEY_proje_code + "," +
                Sifarish_db_Basliq.KEY_mes_mer_adi + "," +
                Sifarish_db_Basliq.KEY_mes_mer_code + "," +
                Sifarish_db_Basliq.KEY_f_s + "," +
                Sifarish_db_Basliq.KEY_ara_cem + "," +
                Sifarish_db_Basliq.KEY_cem + "," +
                Sifarish_db_Basliq.KEY_endirim + "," +
                Sifarish_db_Basliq.KEY_fakt_kod + "," +
                Sifarish_db_Basliq.KEY_f_create_date + "," +
                Sifarish_db_Basliq.KEY_etrafli +
                " FROM " + Sifarish_db_Basliq.TABLE
                + " WHERE " +
                Sifarish_db_Basliq.KEY_ID + "=?";

        Sifarish_db_Basliq sifarish_Basliq = new Sifarish_db_Basliq();

        // The id is passed as a bound argument for the ? in the WHERE clause.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Id)});

        if (cursor.moveToFirst()) {
            // Each pass overwrites the same object, so if several rows shared this id the values
            // of the last one read would be returned.
            do {

                // daha sonra bu kodlar başlayır cədvəldən dəyərlərin alınması
                // yəni şərti təmin edən sətirlər

                sifarish_Basliq.id =cursor.getInt(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_ID));
                sifarish_Basliq.musteri_id = cursor.getInt(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_client_id));
                sifarish_Basliq.musteri_adi = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_client_name));
                sifarish_Basliq.musteri_codu = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_client_code));
                sifarish_Basliq.odeme_tipi = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_payment_type));
                sifarish_Basliq.anbar_id = cursor.getInt(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_whouse_id));
                sifarish_Basliq.anbar_adi = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_whouse_adi));
                sifarish_Basliq.anbar_codu = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_whouse_code));
                sifarish_Basliq.catdirilma_tarixi = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_ship_date));
                sifarish_Basliq.layihe_adi = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_proje_adi));
                sifarish_Basliq.layihe_codu = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_proje_code));
                sifarish_Basliq.mes_mer_adi = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_mes_mer_adi));
                sifarish_Basliq.mes_mer_codu = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_mes_mer_code));
                sifarish_Basliq.etrafli = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_etrafli));
                sifarish_Basliq.aracem = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_ara_cem));
                sifarish_Basliq.cem = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_cem));
                sifarish_Basliq.endirim = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_endirim));
                sifarish_Basliq.f_status = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_f_s));
                sifarish_Basliq.fakt_kod = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_fakt_kod));
                sifarish_Basliq.fakt_create_date = cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_f_create_date));

            } while (cursor.moveToNext());

        }

        // The fields now hold Strings and ints taken from the cursor, so the object stays usable
        // after the cursor and the database are closed.
        cursor.close();
        db.close();


        return sifarish_Basliq;

    }


    /**
     * Returns one new object per row whose f_dates text equals date. Rows come in the order SQLite
     * yields them, since there is no ORDER BY, and an empty list is returned when nothing matches.
     * f_dates itself is not selected, so it is null on every returned object; edv is read here,
     * unlike in getById.
     */
    public List<Sifarish_db_Basliq> getAll(String date) {

        Sifarish_db_Basliq sifarish_db_Basliq = new Sifarish_db_Basliq();

        List<Sifarish_db_Basliq> sifarish_db_basliqs = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " +
                Sifarish_db_Basliq.KEY_ID + "," +
                Sifarish_db_Basliq.KEY_client_id + "," +
                Sifarish_db_Basliq.KEY_client_name + "," +
                Sifarish_db_Basliq.KEY_client_code + "," +
                Sifarish_db_Basliq.KEY_payment_type + "," +
                Sifarish_db_Basliq.KEY_whouse_id + "," +
                Sifarish_db_Basliq.KEY_whouse_adi + "," +
                Sifarish_db_Basliq.KEY_whouse_code + "," +
                Sifarish_db_Basliq.KEY_ship_date + "," +
                Sifarish_db_Basliq.KEY_proje_adi + "," +
                Sifarish_db_Basliq.KEY_proje_code + "," +
                Sifarish_db_Basliq.KEY_mes_mer_adi + "," +
                Sifarish_db_Basliq.KEY_mes_mer_code + "," +
                Sifarish_db_Basliq.KEY_etrafli + "," +
                Sifarish_db_Basliq.KEY_ara_cem + "," +
                Sifarish_db_Basliq.KEY_endirim + "," +
                Sifarish_db_Basliq.KEY_edv + "," +
                Sifarish_db_Basliq.KEY_f_s + "," +
                Sifarish_db_Basliq.KEY_fakt_kod + "," +
                Sifarish_db_Basliq.KEY_f_create_date + "," +
                Sifarish_db_Basliq.KEY_cem +
                " FROM " + Sifarish_db_Basliq.TABLE
                + " WHERE " + Sifarish_db_Basliq.KEY_f_dates + "=?";


        // String.valueOf turns a null date into the text null, so a null argument matches only
        // rows that store that text, never rows whose f_dates is SQL NULL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});


        if (cursor.moveToFirst()) {

            do {

                // A fresh object per row is required; reusing one instance would leave every list
                // entry pointing at the values of the last row.
                Sifarish_db_Basliq sifarish_Basliq = new Sifarish_db_Basliq();

                // The setters only assign fields, so these writes give the same result as
                // getById's direct field writes for the same columns.
                sifarish_Basliq.setSifarish_id(cursor.getInt(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_ID)));
                sifarish_Basliq.setSifarish_musteri_id(cursor.getInt(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_client_id)));
                sifarish_Basliq.setSifarish_musteri_adi(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_client_name)));
                sifarish_Basliq.setSifarish_musteri_codu(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_client_code)));
                sifarish_Basliq.setSifarish_odeme_tipi(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_payment_type)));
                sifarish_Basliq.setSifarish_anbar_id(cursor.getInt(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_whouse_id)));
                sifarish_Basliq.setSifarish_anbar_adi(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_whouse_adi)));
                sifarish_Basliq.setSifarish_anbar_codu(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_whouse_code)));
                sifarish_Basliq.setSifarish_catdirilma_tarixi(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_ship_date)));
                sifarish_Basliq.setSifarish_layihe_adi(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_proje_adi)));
                sifarish_Basliq.setSifarish_layihe_codu(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_proje_code)));
                sifarish_Basliq.setSifarish_mes_mer_adi(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_mes_mer_adi)));
                sifarish_Basliq.setSifarish_mes_mer_codu(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_mes_mer_code)));
                sifarish_Basliq.setSifarish_etrafli(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_etrafli)));
                sifarish_Basliq.setSifarish_aracem(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_ara_cem)));
                sifarish_Basliq.setSifarish_endirim(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_endirim)));
                sifarish_Basliq.setSifarish_edv(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_edv)));
                sifarish_Basliq.setSifarish_cem(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_cem)));
                sifarish_Basliq.setSifarish_f_status(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_f_s)));
                sifarish_Basliq.setSifarish_fakt_kod(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_fakt_kod)));
                sifarish_Basliq.setSifarish_fakt_create_date(cursor.getString(cursor.getColumnIndex(Sifarish_db_Basliq.KEY_f_create_date)));
                sifarish_db_basliqs.add(sifarish_Basliq);

            } while (cursor.moveToNext());

        }

        // The list holds plain Strings and ints, so it stays usable after both closes; the caller
        // owns it and may change it freely.
        cursor.close();
        db.close();
        return sifarish_db_basliqs;

    }

}
