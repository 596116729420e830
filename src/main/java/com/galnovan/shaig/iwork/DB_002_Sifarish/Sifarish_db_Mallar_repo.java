/*
 * Stores, changes, removes and reads rows of the Sifarish_mallar table through a DBHelper built
 * from the given Context. Every method gets its own database handle from that helper and closes it
 * before returning, so no connection is held between calls and no call order is required. Writes
 * copy fields of a Sifarish_db_Mallar into ContentValues keyed by column name, and reads copy
 * cursor columns back into a new Sifarish_db_Mallar. getAll is the one read that joins Stock, so
 * several of its fields come from Stock rather than from the stored item row.
 */
package com.galnovan.shaig.iwork.DB_002_Sifarish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Sifarish_db_Mallar_repo {

    /**
     * Created once per repository; each method asks it for a fresh writable or readable database
     * instead of keeping one open.
     */
    private DBHelper dbHelper;

    public Sifarish_db_Mallar_repo(Context context){
        dbHelper = new DBHelper(context);
    }

    // Add an order item to the table
    public int insert(Sifarish_db_Mallar sifarish_db_mallar){

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Fifteen columns are written here, and id is not among them, so the new row's id is not
        // taken from the object.
        values.put("stock_id",sifarish_db_mallar.stock_id);
        values.put("kodu",sifarish_db_mallar.kodu);
        values.put("adi",sifarish_db_mallar.adi);
        values.put("qiymet",sifarish_db_mallar.qiymet);
        values.put("miqdar",sifarish_db_mallar.miqdar);
        values.put("qaliq",sifarish_db_mallar.qaliq);
        values.put("faiz",sifarish_db_mallar.faiz);
        values.put("endirim",sifarish_db_mallar.endirim);
        values.put("cem",sifarish_db_mallar.cem);
        values.put("fa_id",sifarish_db_mallar.fa_id);
        values.put("yekun_miqd",sifarish_db_mallar.yekun_miqd);
        values.put("vahid",sifarish_db_mallar.vahid);
        values.put("vahid_id",sifarish_db_mallar.vahid_id);
        values.put("bolen",sifarish_db_mallar.bolen);
        values.put("kompaniya_status",sifarish_db_mallar.kompaniya_status);

        // Insert Row
        long id = db.insert("Sifarish_mallar", null, values);

        db.close();

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the cast
        // keeps -1 and any id up to 2147483647 unchanged, so callers can test the result against
        // -1.
        return (int) id;
    }


    // Delete an order item by its id
    public void  delete(int mal_id){
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The id is bound as the ? argument; if no row has that id, nothing is deleted and no
        // error is raised.
        db.delete("Sifarish_mallar", "id= ?", new String[] {String.valueOf(mal_id)});
        db.close();
    }

    // Delete all items of an order
    public void  deleteFakt(int fa_id){
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Removes every row whose fa_id matches, whatever its code or status; an order with no
        // rows is left as it is.
        db.delete("Sifarish_mallar", "fa_id= ?", new String[] {String.valueOf(fa_id)});
        db.close();
    }

    // Delete items by code and company status
    public void  deleteByKodeKompany(String kodu,String kompaniya_status,int fa_id){
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A row of order fa_id is removed only when both the code and the company status match.
        // Items with the same code under another status, or of another order, stay.
        db.delete("Sifarish_mallar", "kodu= ? AND kompaniya_status = ? AND fa_id = ?", new String[] {kodu,kompaniya_status,String.valueOf(fa_id)});
        db.close();
    }


    // Update an order item
    public void update(Sifarish_db_Mallar sifarish_db_mallar){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Only nine columns are rewritten; endirim, fa_id, vahid, vahid_id, bolen and
        // kompaniya_status keep their stored values, so the item stays in the same order.
        values.put("stock_id",sifarish_db_mallar.stock_id);
        values.put("kodu",sifarish_db_mallar.kodu);
        values.put("adi",sifarish_db_mallar.adi);
        values.put("qiymet",sifarish_db_mallar.qiymet);
        values.put("miqdar",sifarish_db_mallar.miqdar);
        values.put("qaliq",sifarish_db_mallar.qaliq);
        values.put("faiz",sifarish_db_mallar.faiz);
        values.put("cem",sifarish_db_mallar.cem);
        values.put("yekun_miqd",sifarish_db_mallar.yekun_miqd);

        // The row is chosen by sifarish_db_mallar.id, so the object must carry the id of an
        // existing row; an id with no row changes nothing.
        db.update("Sifarish_mallar", values, "id= ?", new String[] {String.valueOf(sifarish_db_mallar.id)});
        db.close();
    }

    // Update the amounts of an order item
    public void update_son(Sifarish_db_Mallar sifarish_db_mallar){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Narrower than update: only cem, miqdar, qaliq, faiz and yekun_miqd change, while
        // stock_id, kodu, adi and qiymet stay as stored.
        values.put("cem",sifarish_db_mallar.cem);
        values.put("miqdar",sifarish_db_mallar.miqdar);
        values.put("qaliq",sifarish_db_mallar.qaliq);
        values.put("faiz",sifarish_db_mallar.faiz);
        values.put("yekun_miqd",sifarish_db_mallar.yekun_miqd);

        db.update("Sifarish_mallar", values, "id=?", new String[] {String.valueOf(sifarish_db_mallar.id)});
        db.close();
    }


    /**
     * Returns a new object with only id and stock_id read from the matching row; every other field
     * keeps what the no-argument constructor gives it.
     */
    public Sifarish_db_Mallar getById(int Id){

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Sifarish_db_Mallar sifarish_db_mallar = new Sifarish_db_Mallar();
        // Id is joined into the SQL text, so for example 7 gives "SELECT *FROM Sifarish_mallar
        // where Sifarish_mallar.id = 7 "; if several rows matched, the loop would leave the values
        // of the last one.
        String selectQuery = "SELECT *FROM Sifarish_mallar where Sifarish_mallar.id = "+Id +" ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false when nothing matches, and the object is then returned exactly
        // as constructed.
        if (cursor.moveToFirst()) {
            do {
                sifarish_db_mallar.id = cursor.getInt(cursor.getColumnIndex("id"));
                sifarish_db_mallar.stock_id =  cursor.getString(cursor.getColumnIndex("stock_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return sifarish_db_mallar;
    }

    // Get all items of an order joined with their stock data
    public List<Sifarish_db_Mallar> getAll(int fakt_id) {

        Sifarish_db_Mallar sifarish_db_mallar = new Sifarish_db_Mallar();
        List<Sifarish_db_Mallar> sifarish_db_mallars = new ArrayList<Sifarish_db_Mallar>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The INNER JOIN returns only items whose kodu has a Stock row, and an item repeats once
        // per Stock row sharing that kodu. stock_id, kodu, adi, qaliq and vahid_id come from
        // Stock, and price, amounts, vahid and status come from the item. ifnull turns a null
        // Stock.faiz into '0'. For example, fakt_id 5 ends the query with "where
        // Sifarish_mallar.fa_id = 5 ".
        String selectQuery = "Select Sifarish_mallar.id, Sifarish_mallar.fa_id, Stock.stock_id, Stock.kodu, Stock.adi, " +
                "Sifarish_mallar.qiymet, ifnull(Stock.faiz,'0') as 'faiz', Stock.qaliq, Sifarish_mallar.bolen, Sifarish_mallar.kompaniya_status, " +
                "Sifarish_mallar.cem, Sifarish_mallar.miqdar, Sifarish_mallar.yekun_miqd, Sifarish_mallar.endirim, Sifarish_mallar.vahid, " +
                "Stock.vahid1_id as 'vahid_id'  from Sifarish_mallar INNER JOIN Stock on Sifarish_mallar.kodu = Stock.kodu where Sifarish_mallar.fa_id = "+fakt_id+" ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // A new object per row is needed; reusing one would fill the list with references
                // to a single object holding the last row.
                sifarish_db_mallar = new Sifarish_db_Mallar();

                sifarish_db_mallar.setMal_id(cursor.getInt(cursor.getColumnIndex("id")));
                sifarish_db_mallar.setMal_fakt_id(cursor.getInt(cursor.getColumnIndex("fa_id")));
                sifarish_db_mallar.setMal_stock_id(cursor.getString(cursor.getColumnIndex("stock_id")));
                sifarish_db_mallar.setMal_kodu(cursor.getString(cursor.getColumnIndex("kodu")));
                sifarish_db_mallar.setMal_adi(cursor.getString(cursor.getColumnIndex("adi")));
                sifarish_db_mallar.setMal_qiymet(cursor.getString(cursor.getColumnIndex("qiymet")));
                sifarish_db_mallar.setMal_miqdar(cursor.getString(cursor.getColumnIndex("miqdar")));
                sifarish_db_mallar.setMal_qaliq(cursor.getString(cursor.getColumnIndex("qaliq")));
                sifarish_db_mallar.setMal_faiz(cursor.getString(cursor.getColumnIndex("faiz")));
                // cem and endirim are read as doubles, and the other values are kept as strings.
                sifarish_db_mallar.setMal_cem(cursor.getDouble(cursor.getColumnIndex("cem")));
                sifarish_db_mallar.setMal_vahid(cursor.getString(cursor.getColumnIndex("vahid")));
                sifarish_db_mallar.setMal_vahid_id(cursor.getString(cursor.getColumnIndex("vahid_id")));
                sifarish_db_mallar.setMal_endirim(cursor.getDouble(cursor.getColumnIndex("endirim")));
                sifarish_db_mallar.setMal_bolen(cursor.getString(cursor.getColumnIndex("bolen")));
                sifarish_db_mallar.setMal_yekun_miqd(cursor.getString(cursor.getColumnIndex("yekun_miqd")));
                sifarish_db_mallar.setMal_kompaniya_status(cursor.getString(cursor.getColumnIndex("kompaniya_status")));

                // Adding the item to the list
                sifarish_db_mallars.add(sifarish_db_mallar);
            } while (cursor.moveToNext());
        }
        // With no matching rows the loop never runs and an empty list is returned, never null.
        cursor.close();
        db.close();

        // return item list
        return sifarish_db_mallars;
    }

    // Get an order item by its code
    public Sifarish_db_Mallar getStockByKODE(String kod){

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Sifarish_db_Mallar sifarish_db_mallar = new Sifarish_db_Mallar();
        // Matches on kodu across all orders because fa_id is not in the filter; with several
        // matches the object holds the last row the cursor visits, and without ORDER BY that order
        // is up to SQLite.
        String sql = "SELECT * FROM Sifarish_mallar where Sifarish_mallar.kodu = ? ";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(kod)});
        // When no row has this kodu, the object comes back with the constructor's defaults.
        if (cursor.moveToFirst()) {
            do {
                // Unlike getById, all sixteen stored columns are copied into the object.
                sifarish_db_mallar.id = cursor.getInt(cursor.getColumnIndex("id"));
                sifarish_db_mallar.stock_id = cursor.getString(cursor.getColumnIndex("stock_id"));
                sifarish_db_mallar.kodu = cursor.getString(cursor.getColumnIndex("kodu"));
                sifarish_db_mallar.adi = cursor.getString(cursor.getColumnIndex("adi"));
                sifarish_db_mallar.qiymet = cursor.getString(cursor.getColumnIndex("qiymet"));
                sifarish_db_mallar.miqdar = cursor.getString(cursor.getColumnIndex("miqdar"));
                sifarish_db_mallar.qaliq = cursor.getString(cursor.getColumnIndex("qaliq"));
                sifarish_db_mallar.faiz = cursor.getString(cursor.getColumnIndex("faiz"));
                sifarish_db_mallar.cem = cursor.getDouble(cursor.getColumnIndex("cem"));
                sifarish_db_mallar.fa_id = cursor.getInt(cursor.getColumnIndex("fa_id"));
                sifarish_db_mallar.vahid = cursor.getString(cursor.getColumnIndex("vahid"));
                sifarish_db_mallar.vahid_id = cursor.getString(cursor.getColumnIndex("vahid_id"));
                sifarish_db_mallar.endirim = cursor.getDouble(cursor.getColumnIndex("endirim"));
                sifarish_db_mallar.bolen = cursor.getString(cursor.getColumnIndex("bolen"));
                sifarish_db_mallar.yekun_miqd = cursor.getString(cursor.getColumnIndex("yekun_miqd"));
                sifarish_db_mallar.kompaniya_status = cursor.getString(cursor.getColumnIndex("kompaniya_status"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return sifarish_db_mallar;
    }

    // Get an order item by its id
    public Sifarish_db_Mallar getStockById(int mall_id){

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Sifarish_db_Mallar sifarish_db_mallar = new Sifarish_db_Mallar();
        // mall_id is joined into the SQL text, so for example 12 gives "SELECT *FROM
        // Sifarish_mallar where Sifarish_mallar.id = 12 ".
        String sql = "SELECT *FROM Sifarish_mallar where Sifarish_mallar.id = " + mall_id + " ";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                sifarish_db_mallar.id = cursor.getInt(cursor.getColumnIndex("id"));
                sifarish_db_mallar.stock_id = cursor.getString(cursor.getColumnIndex("stock_id"));
                sifarish_db_mallar.kodu = cursor.getString(cursor.getColumnIndex("kodu"));
                sifarish_db_mallar.adi = cursor.getString(cursor.getColumnIndex("adi"));
                sifarish_db_mallar.qiymet = cursor.getString(cursor.getColumnIndex("qiymet"));
                sifarish_db_mallar.miqdar = cursor.getString(cursor.getColumnIndex("miqdar"));
                sifarish_db_mallar.qaliq = cursor.getString(cursor.getColumnIndex("qaliq"));
                sifarish_db_mallar.faiz = cursor.getString(cursor.getColumnIndex("faiz"));
                sifarish_db_mallar.cem = cursor.getDouble(cursor.getColumnIndex("cem"));
                sifarish_db_mallar.fa_id = cursor.getInt(cursor.getColumnIndex("fa_id"));
                sifarish_db_mallar.vahid = cursor.getString(cursor.getColumnIndex("vahid"));
                sifarish_db_mallar.vahid_id = cursor.getString(cursor.getColumnIndex("vahid_id"));
                sifarish_db_mallar.endirim = cursor.getDouble(cursor.getColumnIndex("endirim"));
                sifarish_db_mallar.bolen = cursor.getString(cursor.getColumnIndex("bolen"));
                sifarish_db_mallar.yekun_miqd = cursor.getString(cursor.getColumnIndex("yekun_miqd"));
                sifarish_db_mallar.kompaniya_status = cursor.getString(cursor.getColumnIndex("kompaniya_status"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // A miss and a hit both return a non-null object; a miss leaves every field as the
        // constructor set it.
        return sifarish_db_mallar;
    }
}
