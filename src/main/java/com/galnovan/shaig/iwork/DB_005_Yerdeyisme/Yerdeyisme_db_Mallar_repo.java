/*
 * Stores and reads rows of the Yerdeyishme_mallar table, which are grouped by fa_id and identified
 * by their own id. Every method gets a database from the single DBHelper created in the
 * constructor, runs one insert, delete, update or query, and closes the database before returning,
 * so no connection stays open between calls. Rows go in and out as Yerdeyisme_db_Mallar objects.
 * The two lookups fill one object each, and getAll builds one object per matching row.
 */
package com.galnovan.shaig.iwork.DB_005_Yerdeyisme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Yerdeyisme_db_Mallar_repo {

    /**
     * Created once per repository. Each method asks it for a fresh database handle and closes that
     * handle itself.
     */
    private DBHelper dbHelper;

    public Yerdeyisme_db_Mallar_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Copies every column except id into ContentValues, leaving the database to assign id. It
     * returns the new row id from SQLiteDatabase.insert, narrowed to int; insert yields -1 when
     * the row could not be written, so callers get -1 on failure.
     */
    public int insert(Yerdeyisme_db_Mallar student) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("fa_id", student.fa_id);
        values.put("stock_id", student.stock_id);
        values.put("kodu", student.kodu);
        values.put("adi", student.adi);
        values.put("qiymet", student.qiymet);
        values.put("miqdar", student.miqdar);
        values.put("qaliq", student.qaliq);
        values.put("faiz", student.faiz);

        values.put("cem", student.cem);
        values.put("fa_id", student.fa_id);
        // The unit columns and bolen are written here, but update below does not include them, so
        // they keep the values set at insert.
        values.put("vahid", student.vahid);
        values.put("vahid_adi", student.vahid_adi);
        values.put("vahid_id", student.vahid_id);
        values.put("bolen", student.bolen);
        values.put("yekun_miqd", student.yekun_miqd);


        // Inserting Row
        long id = db.insert("Yerdeyishme_mallar", null, values);

        db.close(); // Closing database connection
        // A row id above Integer.MAX_VALUE would wrap to a negative number in this cast.
        return (int) id;
    }

    /**
     * Removes the row whose id matches. An id with no row deletes nothing and raises no error.
     */
    public void delete(int id) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("Yerdeyishme_mallar", "id" + "= ?", new String[] {
                String.valueOf(id) });
        db.close(); // Closing database connection
    }

    // delete all rows of the given document
    public void deleteFakt(int fa_id) {

        // Every row carrying this fa_id goes in one call, whatever its id; no matching rows is not
        // an error.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("Yerdeyishme_mallar", "fa_id" + "= ?", new String[] {
                String.valueOf(fa_id) });
        db.close(); // Closing database connection
    }

    /**
     * Rewrites the row chosen by student.id. vahid, vahid_adi, vahid_id and bolen are absent from
     * the ContentValues, so they keep their stored values. If no row has that id, nothing changes.
     */
    public void update(Yerdeyisme_db_Mallar student) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("fa_id", student.fa_id);
        values.put("stock_id", student.stock_id);
        values.put("kodu", student.kodu);
        values.put("adi", student.adi);
        values.put("qiymet", student.qiymet);
        values.put("miqdar", student.miqdar);
        values.put("qaliq", student.qaliq);
        values.put("faiz", student.faiz);
        values.put("cem", student.cem);
        values.put("yekun_miqd", student.yekun_miqd);

        // updating row
        db.update("Yerdeyishme_mallar", values, "id" + "= ?",
                new String[] { String.valueOf(student.id) });
        db.close(); // Closing database connection
    }

    /**
     * Narrower update that writes only cem, miqdar, qaliq and yekun_miqd of the row with
     * student.id and leaves every other column as stored.
     */
    public void update_son(Yerdeyisme_db_Mallar student) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("cem", student.cem);
        values.put("miqdar", student.miqdar);
        values.put("qaliq", student.qaliq);
        values.put("yekun_miqd", student.yekun_miqd);

        db.update("Yerdeyishme_mallar", values, "id"+"=?", new String[]{String.valueOf(student.id)});
        db.close();
    }

    /**
     * Returns one object per row whose fa_id equals the argument, in the order the query yields
     * them. It returns an empty list, never null, when nothing matches.
     */
    public List<Yerdeyisme_db_Mallar> getAll(int fa_id) {


        List<Yerdeyisme_db_Mallar> mallarList = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // fa_id is an int, so splicing it into the SQL text can only add a number. "*FROM" without
        // a space still parses because the asterisk is its own token.
        String qry = "SELECT *FROM " + "Yerdeyishme_mallar" + " where "+ "Yerdeyishme_mallar" + "." +  "fa_id" + " = "+fa_id+" ";

        Cursor c = db.rawQuery(qry, null);
        // moveToFirst is false on an empty result, which skips the loop and leaves the list empty.
        if (c.moveToFirst()) {
            do {
                Yerdeyisme_db_Mallar student = new Yerdeyisme_db_Mallar();

                // Columns are found by name on each row, so the table's column order does not
                // matter. cem is read as a double and the other value columns as strings.
                student.setMal_id(c.getInt(c.getColumnIndex("id")));
                student.setMal_fakt_id(c.getInt(c.getColumnIndex("fa_id")));
                student.setMal_stock_id(c.getString(c.getColumnIndex("stock_id")));
                student.setMal_kodu(c.getString(c.getColumnIndex("kodu")));
                student.setMal_adi(c.getString(c.getColumnIndex("adi")));
                student.setMal_qiymet(c.getString(c.getColumnIndex("qiymet")));
                student.setMal_miqdar(c.getString(c.getColumnIndex("miqdar")));
                student.setMal_qaliq(c.getString(c.getColumnIndex("qaliq")));
                student.setMal_faiz(c.getString(c.getColumnIndex("faiz")));
                student.setMal_cem(c.getDouble(c.getColumnIndex("cem")));
                student.setMal_vahid(c.getString(c.getColumnIndex("vahid")));
                student.setMal_vahid_adi(c.getString(c.getColumnIndex("vahid_adi")));
                student.setMal_vahid_id(c.getString(c.getColumnIndex("vahid_id")));
                student.setMal_bolen(c.getString(c.getColumnIndex("bolen")));
                student.setMal_yekun_miqd(c.getString(c.getColumnIndex("yekun_miqd")));

                // adding to list
                mallarList.add(student);
            } while (c.moveToNext());
        }

        // Both are closed before returning, so the list holds plain values and no live cursor.
        c.close();
        db.close();
        return mallarList;
    }

    /**
     * Fills one object from the rows whose kodu matches. If several rows share the code, each pass
     * overwrites the fields, so the last row read wins. If none match, the caller gets a fresh
     * Yerdeyisme_db_Mallar with whatever values a new instance holds, not null.
     */
    public Yerdeyisme_db_Mallar getStockByKODE(String kodu){

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Yerdeyisme_db_Mallar student = new Yerdeyisme_db_Mallar();

        // the code is bound as an argument; a null code matches no row
        String qry = "SELECT *FROM " + "Yerdeyishme_mallar" + " where "+ "Yerdeyishme_mallar" +  "." +  "kodu" + " = "+(kodu == null ? "NULL" : "?")+" ";

        // Binding kodu as an argument keeps quotes inside the code from changing the query text.
        Cursor c = db.rawQuery(qry, kodu == null ? null : new String[]{kodu});
        if (c.moveToFirst()) {
            do {
                student.id  = c.getInt(c.getColumnIndex("id"));
                student.stock_id = c.getString(c.getColumnIndex("stock_id"));
                student.kodu  = c.getString(c.getColumnIndex("kodu"));
                student.adi  = c.getString(c.getColumnIndex("adi"));
                student.qiymet  = c.getString(c.getColumnIndex("qiymet"));
                student.miqdar  = c.getString(c.getColumnIndex("miqdar"));
                student.qaliq  = c.getString(c.getColumnIndex("qaliq"));
                student.faiz = c.getString(c.getColumnIndex("faiz"));
                student.cem = c.getDouble(c.getColumnIndex("cem"));
                student.fa_id = c.getInt(c.getColumnIndex("fa_id"));
                student.vahid = c.getString(c.getColumnIndex("vahid"));
                student.vahid_adi = c.getString(c.getColumnIndex("vahid_adi"));
                student.vahid_id = c.getString(c.getColumnIndex("vahid_id"));
                student.bolen = c.getString(c.getColumnIndex("bolen"));
                student.yekun_miqd = c.getString(c.getColumnIndex("yekun_miqd"));

            } while (c.moveToNext());
        }

        c.close();
        db.close();
        return student  ;
    }
    /**
     * Same pattern as getStockByKODE but matched on the id column, with the int concatenated into
     * the SQL. A missing id returns a new unfilled object rather than null, so a null check cannot
     * detect absence.
     */
    public Yerdeyisme_db_Mallar getStockById(int Id){

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Yerdeyisme_db_Mallar student = new Yerdeyisme_db_Mallar();

        String qry = "SELECT *FROM " + "Yerdeyishme_mallar" + " where "+ "Yerdeyishme_mallar" +  "." +  "id" + " = "+Id+" ";

        Cursor c = db.rawQuery(qry, null);
        if (c.moveToFirst()) {
            do {
                student.id  = c.getInt(c.getColumnIndex("id"));
                student.stock_id = c.getString(c.getColumnIndex("stock_id"));
                student.kodu  = c.getString(c.getColumnIndex("kodu"));
                student.adi  = c.getString(c.getColumnIndex("adi"));
                student.qiymet  = c.getString(c.getColumnIndex("qiymet"));
                student.miqdar  = c.getString(c.getColumnIndex("miqdar"));
                student.qaliq  = c.getString(c.getColumnIndex("qaliq"));
                student.faiz = c.getString(c.getColumnIndex("faiz"));
                student.cem = c.getDouble(c.getColumnIndex("cem"));
                student.fa_id = c.getInt(c.getColumnIndex("fa_id"));
                student.vahid = c.getString(c.getColumnIndex("vahid"));
                student.vahid_id = c.getString(c.getColumnIndex("vahid_id"));
                student.vahid_adi = c.getString(c.getColumnIndex("vahid_adi"));
                student.bolen = c.getString(c.getColumnIndex("bolen"));
                student.yekun_miqd = c.getString(c.getColumnIndex("yekun_miqd"));

            } while (c.moveToNext());
        }

        c.close();
        db.close();
        return student  ;
    }
}
