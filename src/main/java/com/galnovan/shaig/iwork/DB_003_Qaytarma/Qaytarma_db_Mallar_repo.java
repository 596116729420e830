/*
 * Reads and writes rows of table Qaytarma_mal through a DBHelper, moving values between columns
 * and Qaytarma_db_Mallar objects by that class's KEY_ constants. Each method gets a database from
 * the helper, runs one insert, update, delete or query, and closes it before returning, so calls
 * need no set order and share no open handle. Writes take the object's public fields directly.
 * getAll alone joins the Stock table and fills fresh objects through the setters, while the
 * single-row lookups read the return table only. Those lookups return an empty object, not null,
 * when nothing matches.
 */
package com.galnovan.shaig.iwork.DB_003_Qaytarma;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Qaytarma_db_Mallar_repo {
    private DBHelper dbHelper;

    /**
     * Needs the Context only to build the helper, and each repository keeps its own DBHelper for
     * all its calls.
     */
    public Qaytarma_db_Mallar_repo(Context context) {
        dbHelper = new DBHelper(context);
    }
    /**
     * Copies every field except id into a new row, so the id comes from the table itself. The
     * result is db.insert's long row id cast to int, which is -1 when the insert fails.
     */
    public int insert(Qaytarma_db_Mallar qaytarma_db_mallar) {

        //open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Built afresh on each call, so no values carry over from one insert to the next.
        ContentValues values = new ContentValues();
        values.put(Qaytarma_db_Mallar.KEY_stock_id, qaytarma_db_mallar.stock_id);
        values.put(Qaytarma_db_Mallar.KEY_stock_kode, qaytarma_db_mallar.kodu);
        values.put(Qaytarma_db_Mallar.KEY_stock_name, qaytarma_db_mallar.adi);
        values.put(Qaytarma_db_Mallar.KEY_stock_price, qaytarma_db_mallar.qiymet);
        values.put(Qaytarma_db_Mallar.KEY_stock_amount, qaytarma_db_mallar.miqdar);
        values.put(Qaytarma_db_Mallar.KEY_stock_qaliq, qaytarma_db_mallar.qaliq);
        values.put(Qaytarma_db_Mallar.KEY_stock_percent, qaytarma_db_mallar.faiz);
        values.put(Qaytarma_db_Mallar.KEY_stock_total, qaytarma_db_mallar.cem);
        values.put(Qaytarma_db_Mallar.KEY_fact_id, qaytarma_db_mallar.fa_id);
        values.put(Qaytarma_db_Mallar.KEY_vahid, qaytarma_db_mallar.vahid);
        values.put(Qaytarma_db_Mallar.KEY_vahid_id, qaytarma_db_mallar.vahid_id);
        // A null endirim, cem or string field is stored as NULL rather than skipped.
        values.put(Qaytarma_db_Mallar.KEY_stock_endirim, qaytarma_db_mallar.endirim);
        values.put(Qaytarma_db_Mallar.KEY_bolen, qaytarma_db_mallar.bolen);
        values.put(Qaytarma_db_Mallar.KEY_stock_Yek_miqdar, qaytarma_db_mallar.yekun_miqd);
        values.put(Qaytarma_db_Mallar.KEY_kompaniya_status, qaytarma_db_mallar.kompaniya_status);


        // insert row
        long id = db.insert(Qaytarma_db_Mallar.TABLE, null, values);

        //close db connection
        db.close();

        //return newly inserted row id
        return (int) id;
    }
    /**
     * Deletes the rows whose id equals the argument. An id that matches nothing deletes nothing
     * and raises no error.
     */
    public void delete(int id){

        //open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //delete row by id
        db.delete(Qaytarma_db_Mallar.TABLE, Qaytarma_db_Mallar.KEY_ID + " = ?", new String[]{String.valueOf(id)});

        // close the connection
        db.close();
    }
    /**
     * Removes every line of one return in a single statement, whatever its code or
     * kompaniya_status, unlike deleteByKodeKompany, which narrows by both.
     */
    public void deleteFakt(int fa_id){

        //open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //delete all rows of the invoice
        db.delete(Qaytarma_db_Mallar.TABLE, Qaytarma_db_Mallar.KEY_fact_id + " = ?", new String[]{String.valueOf(fa_id)});

        // close the connection
        db.close();
    }

    /**
     * A row of return fa_id goes only when both its code and its kompaniya_status match. Rows with
     * the same code but another status, or of another return, stay.
     */
    public void deleteByKodeKompany(String kode,String kompan_kode,int fa_id){

        //open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //delete rows by code and company status
        db.delete(Qaytarma_db_Mallar.TABLE, Qaytarma_db_Mallar.KEY_stock_kode + " = ? AND "+ Qaytarma_db_Mallar.KEY_kompaniya_status+" = ? AND "+Qaytarma_db_Mallar.KEY_fact_id+" = ?" , new String[]{kode,kompan_kode,String.valueOf(fa_id)});

        // close the connection
        db.close();
    }
    /**
     * Matches the row by the object's id and rewrites stock_id, kodu, adi, qiymet, miqdar, qaliq,
     * faiz, cem and yekun_miqd from its fields. fa_id, vahid, vahid_id, endirim, bolen and
     * kompaniya_status are not put, so they keep their stored values whatever the object holds. An
     * object still at id 0 updates only a row whose id is 0.
     */
    public void update(Qaytarma_db_Mallar qaytarma_db_mallar){

        //open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Keys left out of these values are left out of the SET clause as well, which is what
        // keeps those columns unchanged.
        ContentValues values = new ContentValues();
        values.put(Qaytarma_db_Mallar.KEY_stock_id, qaytarma_db_mallar.stock_id);
        values.put(Qaytarma_db_Mallar.KEY_stock_kode, qaytarma_db_mallar.kodu);
        values.put(Qaytarma_db_Mallar.KEY_stock_name, qaytarma_db_mallar.adi);
        values.put(Qaytarma_db_Mallar.KEY_stock_price, qaytarma_db_mallar.qiymet);
        values.put(Qaytarma_db_Mallar.KEY_stock_amount, qaytarma_db_mallar.miqdar);
        values.put(Qaytarma_db_Mallar.KEY_stock_qaliq, qaytarma_db_mallar.qaliq);
        values.put(Qaytarma_db_Mallar.KEY_stock_percent, qaytarma_db_mallar.faiz);
        values.put(Qaytarma_db_Mallar.KEY_stock_total, qaytarma_db_mallar.cem);
        values.put(Qaytarma_db_Mallar.KEY_stock_Yek_miqdar, qaytarma_db_mallar.yekun_miqd);


        // row to update
        db.update(Qaytarma_db_Mallar.TABLE, values, Qaytarma_db_Mallar.KEY_ID + " = ?", new String[]{String.valueOf(qaytarma_db_mallar.id)});

        //close db connection
        db.close();

    }
    /**
     * Narrower than update: only cem, miqdar, qaliq, faiz and yekun_miqd change, so code, name,
     * price and units stay as stored. For example, an object with id 7 and miqdar "3" rewrites
     * those five columns of row 7 and leaves every other row alone.
     */
    public void update_son(Qaytarma_db_Mallar qaytarma_db_mallar){

        //open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Qaytarma_db_Mallar.KEY_stock_total, qaytarma_db_mallar.cem);
        values.put(Qaytarma_db_Mallar.KEY_stock_amount, qaytarma_db_mallar.miqdar);
        values.put(Qaytarma_db_Mallar.KEY_stock_qaliq, qaytarma_db_mallar.qaliq);
        values.put(Qaytarma_db_Mallar.KEY_stock_percent, qaytarma_db_mallar.faiz);
        values.put(Qaytarma_db_Mallar.KEY_stock_Yek_miqdar, qaytarma_db_mallar.yekun_miqd);


        // row to update
        db.update(Qaytarma_db_Mallar.TABLE, values, Qaytarma_db_Mallar.KEY_ID + "=?", new String[]{String.valueOf(qaytarma_db_mallar.id)});

        //close db connection
        db.close();

    }
    /**
     * Appends the int id straight into the SQL and copies each column of the match into one
     * object. fa_id is not read and stays 0. If several rows matched, each pass overwrites the
     * fields and the last one wins. No match returns the blank object with id 0, null strings and
     * null endirim and cem.
     */
    public Qaytarma_db_Mallar getById(int Id){

        //open connection to read only
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Qaytarma_db_Mallar qaytarma_db_mallar = new Qaytarma_db_Mallar();

        String selectQuery =  "SELECT *" +
                " FROM " + Qaytarma_db_Mallar.TABLE+" where "+Qaytarma_db_Mallar.TABLE +"."+Qaytarma_db_Mallar.KEY_ID+" = "+Id+" ";

        // No bind arguments are passed, because the id is already part of the SQL text.
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                qaytarma_db_mallar.id = c.getInt(c.getColumnIndex(Qaytarma_db_Mallar.KEY_ID));

                qaytarma_db_mallar.stock_id = (c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_id)));
                qaytarma_db_mallar.kodu = (c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_kode)));

                qaytarma_db_mallar.adi = (c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_name)));
                qaytarma_db_mallar.qiymet = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_price));
                qaytarma_db_mallar.miqdar = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_amount));
                qaytarma_db_mallar.qaliq = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_qaliq));
                qaytarma_db_mallar.faiz = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_percent));
                // cem is read with getDouble while the other amounts stay strings, matching the
                // field types.
                qaytarma_db_mallar.cem = c.getDouble(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_total));
                qaytarma_db_mallar.yekun_miqd = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_Yek_miqdar));
                qaytarma_db_mallar.bolen = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_bolen));
                qaytarma_db_mallar.vahid = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_vahid));
                qaytarma_db_mallar.vahid_id = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_vahid_id));
                qaytarma_db_mallar.endirim = c.getDouble(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_endirim));
                qaytarma_db_mallar.kompaniya_status = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_kompaniya_status));

            } while (c.moveToNext());
        }

        //close the db connection
        c.close();
        // The cursor is closed before the database it reads from. Both are closed before
        // returning, so the caller holds only the copied values.
        db.close();

        return qaytarma_db_mallar;
    }
    /**
     * Returns the lines of one return, each joined to the Stock row with the same kodu. A line
     * whose kodu has no Stock row is dropped by the INNER JOIN, and a kodu present twice in Stock
     * yields that line twice. An fa_id with no lines gives an empty list, never null.
     */
    public List<Qaytarma_db_Mallar> getAll(int fa_id)
    {
        Qaytarma_db_Mallar qaytarma_db_mallar = new Qaytarma_db_Mallar();
        List<Qaytarma_db_Mallar> mallarList = new ArrayList<Qaytarma_db_Mallar>();

        //open connection to read only
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // return rows joined with their Stock entry by code
        String selectQuery = "Select "
                +Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_ID+", "
                +Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_fact_id+", "
                +"Stock.stock_id, "
                +"Stock.kodu, "
                +"Stock.adi, "
                +"Stock.qiymet, "
                +"ifnull(Stock.faiz,'0') as 'faiz', "
                +"Stock.qaliq, "
                +Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_bolen+", "
                +Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_kompaniya_status+", "
                +Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_stock_total+", "
                +Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_stock_amount+", "
                +Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_stock_Yek_miqdar+", "
                +Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_stock_endirim+", "
                +Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_vahid+", "
                +"Stock.vahid1_id as '"+Qaytarma_db_Mallar.KEY_vahid_id+"'  "
                +" from "+Qaytarma_db_Mallar.TABLE
                +" INNER JOIN "+"Stock"+" on " +
                Qaytarma_db_Mallar.TABLE+"."+Qaytarma_db_Mallar.KEY_stock_kode+" = "+"Stock.kodu  "
                +" where "+Qaytarma_db_Mallar.TABLE +"."+Qaytarma_db_Mallar.KEY_fact_id+" = "+fa_id+" ";


        // In the result, stock_id, kodu, adi, qiymet, faiz and qaliq come from Stock rather than
        // from the stored line, and vahid_id is Stock.vahid1_id. bolen, kompaniya_status, cem,
        // miqdar, yekun_miqd, endirim and vahid come from the Qaytarma_mal row. The aliases let
        // the getColumnIndex calls below find faiz and vahid_id by the class's key names, and a
        // Stock row with no faiz reads as the text '0'.
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                // A fresh object for each row, so list entries share no state and later rows
                // cannot overwrite earlier ones.
                qaytarma_db_mallar = new Qaytarma_db_Mallar();
                qaytarma_db_mallar.setMal_id(c.getInt(c.getColumnIndex(Qaytarma_db_Mallar.KEY_ID)));
                qaytarma_db_mallar.setMal_fakt_id(c.getInt(c.getColumnIndex(Qaytarma_db_Mallar.KEY_fact_id)));
                qaytarma_db_mallar.setMal_stock_id(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_id)));
                qaytarma_db_mallar.setMal_kodu(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_kode)));
                qaytarma_db_mallar.setMal_adi(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_name)));
                qaytarma_db_mallar.setMal_qiymet(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_price)));
                qaytarma_db_mallar.setMal_miqdar(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_amount)));
                qaytarma_db_mallar.setMal_qaliq(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_qaliq)));
                qaytarma_db_mallar.setMal_faiz(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_percent)));
                qaytarma_db_mallar.setMal_cem(c.getDouble(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_total)));
                qaytarma_db_mallar.setMal_vahid(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_vahid)));
                qaytarma_db_mallar.setMal_vahid_id(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_vahid_id)));
                qaytarma_db_mallar.setMal_endirim(c.getDouble(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_endirim)));
                qaytarma_db_mallar.setMal_bolen(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_bolen)));
                qaytarma_db_mallar.setMal_yekun_miqd(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_Yek_miqdar)));
                qaytarma_db_mallar.setMal_kompaniya_status(c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_kompaniya_status)));
                mallarList.add(qaytarma_db_mallar);

            } while (c.moveToNext());
        }

        //close the db connection
        c.close();
        db.close();

        // Each element carries its own id and fa_id, so it can be passed straight to update,
        // update_son or delete.
        return mallarList;
    }
    /**
     * Reads Qaytarma_mal, not Stock, matching lines by kodu across every return, with the code
     * bound as a parameter. When the code sits in several rows, each pass overwrites the object
     * and the last row the cursor yields wins, so the fa_id read here need not be the caller's
     * return. No match gives a blank object.
     */
    public Qaytarma_db_Mallar getStockByKODE(String kodu) {
        //open connection to read only
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Qaytarma_db_Mallar qaytarma_db_mallar = new Qaytarma_db_Mallar();

        String selectQuery =  "SELECT *" +
                " FROM "+ Qaytarma_db_Mallar.TABLE+" where "+Qaytarma_db_Mallar.TABLE +"."+Qaytarma_db_Mallar.KEY_stock_kode+" = ? ";

        // String.valueOf turns a null code into the text "null", so a null argument matches only
        // rows whose kodu is that text.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(kodu)});

        if (c.moveToFirst()) {
            do {


                qaytarma_db_mallar.id = c.getInt(c.getColumnIndex(Qaytarma_db_Mallar.KEY_ID));
                qaytarma_db_mallar.stock_id = (c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_id)));
                qaytarma_db_mallar.kodu = (c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_kode)));
                qaytarma_db_mallar.adi = (c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_name)));
                qaytarma_db_mallar.qiymet = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_price));
                qaytarma_db_mallar.miqdar = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_amount));
                qaytarma_db_mallar.qaliq = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_qaliq));
                qaytarma_db_mallar.faiz = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_percent));
                qaytarma_db_mallar.cem = c.getDouble(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_total));
                qaytarma_db_mallar.fa_id = c.getInt(c.getColumnIndex(Qaytarma_db_Mallar.KEY_fact_id));
                qaytarma_db_mallar.bolen = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_bolen));
                qaytarma_db_mallar.vahid = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_vahid));
                qaytarma_db_mallar.vahid_id = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_vahid_id));
                qaytarma_db_mallar.endirim = c.getDouble(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_endirim));
                qaytarma_db_mallar.yekun_miqd = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_Yek_miqdar));
                qaytarma_db_mallar.kompaniya_status = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_kompaniya_status));

            } while (c.moveToNext());
        }

        //close the db connection
        c.close();
        db.close();

        return qaytarma_db_mallar;
    }

    /**
     * Same lookup as getById, but it also reads fa_id. A missing id yields a blank object
     * with fa_id 0.
     */
    public Qaytarma_db_Mallar getStockById(int Id) {
        //open connection to read only
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Qaytarma_db_Mallar qaytarma_db_mallar = new Qaytarma_db_Mallar();

        // The id is appended as an int, so the statement can only compare against a number.
        String selectQuery =  "SELECT *" +
                " FROM "+ Qaytarma_db_Mallar.TABLE+" where "+Qaytarma_db_Mallar.TABLE +"."+Qaytarma_db_Mallar.KEY_ID+" = "+Id+" ";

        Cursor c = db.rawQuery(selectQuery, null);

        // As in getById, the loop keeps the last matching row if more than one comes back.
        if (c.moveToFirst()) {
            do {


                qaytarma_db_mallar.id = c.getInt(c.getColumnIndex(Qaytarma_db_Mallar.KEY_ID));
                qaytarma_db_mallar.stock_id = (c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_id)));
                qaytarma_db_mallar.kodu = (c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_kode)));
                qaytarma_db_mallar.adi = (c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_name)));
                qaytarma_db_mallar.qiymet = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_price));
                qaytarma_db_mallar.miqdar = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_amount));
                qaytarma_db_mallar.qaliq = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_qaliq));
                qaytarma_db_mallar.faiz = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_percent));
                qaytarma_db_mallar.cem = c.getDouble(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_total));
                qaytarma_db_mallar.fa_id = c.getInt(c.getColumnIndex(Qaytarma_db_Mallar.KEY_fact_id));
                qaytarma_db_mallar.bolen = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_bolen));
                qaytarma_db_mallar.vahid = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_vahid));
                qaytarma_db_mallar.vahid_id = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_vahid_id));
                qaytarma_db_mallar.endirim = c.getDouble(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_endirim));
                qaytarma_db_mallar.yekun_miqd = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_stock_Yek_miqdar));
                qaytarma_db_mallar.kompaniya_status = c.getString(c.getColumnIndex(Qaytarma_db_Mallar.KEY_kompaniya_status));


            } while (c.moveToNext());
        }

        //close the db connection
        c.close();
        db.close();

        // Never null. A caller tells a miss by id and fa_id both being 0 and the strings being
        // null.
        return qaytarma_db_mallar;
    }

}
