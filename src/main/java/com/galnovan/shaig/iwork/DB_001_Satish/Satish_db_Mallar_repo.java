/*
 * Reads and writes Satish_db_Mallar rows in the Satish_mallar table through a DBHelper built from
 * the given Context. Every method opens its own database handle from the helper and closes it
 * before returning, so no connection is held between calls and the methods can be called in any
 * order. Writes copy public fields into ContentValues under the column constants; reads run a
 * query, walk the cursor and copy columns back into instances. Rows are selected by id, by fa_id
 * or by kodu, the last optionally narrowed by kompaniya_status and fa_id.
 */
package com.galnovan.shaig.iwork.DB_001_Satish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Satish_db_Mallar_repo {
    /**
     * This is the only state the repository keeps; each repository instance gets its own helper.
     */
    private DBHelper dbHelper;

    public Satish_db_Mallar_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Writes every column except id, so the database assigns the key. It returns the new row id
     * narrowed to int, or -1 when SQLiteDatabase.insert fails; the cast keeps only the low 32 bits
     * of an id above Integer.MAX_VALUE.
     */
    public int insert(Satish_db_Mallar text) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Satish_db_Mallar.KEY_stock_id, text.stock_id);
        values.put(Satish_db_Mallar.KEY_stock_kode, text.kodu);
        values.put(Satish_db_Mallar.KEY_stock_name, text.adi);
        values.put(Satish_db_Mallar.KEY_stock_price, text.qiymet);
        values.put(Satish_db_Mallar.KEY_stock_amount, text.miqdar);
        values.put(Satish_db_Mallar.KEY_stock_qaliq, text.qaliq);
        values.put(Satish_db_Mallar.KEY_stock_percent, text.faiz);
        values.put(Satish_db_Mallar.KEY_stock_endirim, text.endirim);
        values.put(Satish_db_Mallar.KEY_stock_total, text.cem);
        values.put(Satish_db_Mallar.KEY_fact_id, text.fa_id);
        values.put(Satish_db_Mallar.KEY_stock_Yek_miqdar, text.yekun_miqd);
        values.put(Satish_db_Mallar.KEY_vahid, text.vahid);
        values.put(Satish_db_Mallar.KEY_vahid_id, text.vahid_id);

        values.put(Satish_db_Mallar.KEY_bolen, text.bolen);
        values.put(Satish_db_Mallar.KEY_kompaniya_status, text.kompaniya_status);

        // The null nullColumnHack only matters for empty ContentValues, and values always holds
        // fifteen keys here, even when some of their values are null.
        long id = db.insert(Satish_db_Mallar.TABLE, null, values);
        // Closing here means the next call reopens the database through the helper.
        db.close();
        return (int) id;
    }

    /**
     * Removes the row whose id matches; an id that matches no row deletes nothing and raises no
     * error.
     */
    public void delete(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(Satish_db_Mallar.TABLE, Satish_db_Mallar.KEY_ID + "= ?",
                new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * Removes every row carrying this fa_id in one statement.
     */
    public void deleteFakt(int fa_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(Satish_db_Mallar.TABLE, Satish_db_Mallar.KEY_fact_id + "= ?",
                new String[] { String.valueOf(fa_id) });
        db.close();
    }
  /**
   * Matches on kodu alone, so rows with that code go under every fa_id and kompaniya_status,
   * unlike deleteByKodeKompany. String.valueOf turns a null kode into the text "null", and that
   * text is what gets bound.
   */
  public void deleteByKode(String kode) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(Satish_db_Mallar.TABLE, Satish_db_Mallar.KEY_stock_kode + "= ?",
                new String[] { String.valueOf(kode) });
        db.close();

    }
    /**
     * This is the narrowest delete: a row is removed only when kodu, kompaniya_status and fa_id
     * all match.
     */
    public void deleteByKodeKompany(String kode ,String kompan_kode, int fa_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Both strings must be non-null, because Android rejects a null bind value with
        // IllegalArgumentException. Only rows of the invoice fa_id go.
        db.delete(Satish_db_Mallar.TABLE, Satish_db_Mallar.KEY_stock_kode + "= ? AND "+Satish_db_Mallar.KEY_kompaniya_status +" = ? AND "+Satish_db_Mallar.KEY_fact_id+" = ?",
                new String[] { kode,kompan_kode,String.valueOf(fa_id) });
        db.close();

    }


    /**
     * Rewrites only stock_id, kodu, adi, qiymet, miqdar, qaliq and cem of the row with text.id.
     * faiz, endirim, fa_id, yekun_miqd, vahid, vahid_id, bolen and kompaniya_status keep their
     * stored values, and a text.id that matches no row changes nothing.
     */
    public void update(Satish_db_Mallar text) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Satish_db_Mallar.KEY_stock_id, text.stock_id);
        values.put(Satish_db_Mallar.KEY_stock_kode, text.kodu);
        values.put(Satish_db_Mallar.KEY_stock_name, text.adi);
        values.put(Satish_db_Mallar.KEY_stock_price, text.qiymet);
        values.put(Satish_db_Mallar.KEY_stock_amount, text.miqdar);
        values.put(Satish_db_Mallar.KEY_stock_qaliq, text.qaliq);
        // A null cem is written as NULL, overwriting the stored value.
        values.put(Satish_db_Mallar.KEY_stock_total, text.cem);

        db.update(Satish_db_Mallar.TABLE, values, Satish_db_Mallar.KEY_ID+ "=?", new String[]{String.valueOf(text.id)});

        db.close();
    }
    /**
     * Touches only stock_id and miqdar of the row selected by text.id, so the caller must pass an
     * instance whose id came from a read such as getAll; a fresh instance has id 0.
     */
    public void updateMiqdar(Satish_db_Mallar text) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Satish_db_Mallar.KEY_stock_id, text.stock_id);
        values.put(Satish_db_Mallar.KEY_stock_amount, text.miqdar);

        db.update(Satish_db_Mallar.TABLE, values, Satish_db_Mallar.KEY_ID+ "=?", new String[]{String.valueOf(text.id)});

        db.close();
    }
    /**
     * Shares miqdar, qaliq and cem with update, but unlike update it also writes faiz and
     * yekun_miqd, and it leaves stock_id, kodu, adi and qiymet alone.
     */
    public void update_son(Satish_db_Mallar text) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Satish_db_Mallar.KEY_stock_total, text.cem);
        values.put(Satish_db_Mallar.KEY_stock_amount, text.miqdar);
        values.put(Satish_db_Mallar.KEY_stock_qaliq, text.qaliq);
        values.put(Satish_db_Mallar.KEY_stock_percent, text.faiz);
        values.put(Satish_db_Mallar.KEY_stock_Yek_miqdar, text.yekun_miqd);

        db.update(Satish_db_Mallar.TABLE, values, Satish_db_Mallar.KEY_ID+ "=?", new String[]{String.valueOf(text.id)});

        db.close();

    }

    /**
     * Always returns an instance and never null. When no row has this id the fields keep their
     * defaults (id 0, Strings and Doubles null), so callers must test id, not null. If several
     * rows matched, each loop pass would overwrite the same object and the last cursor row would
     * win.
     */
    public Satish_db_Mallar getStockById(int Id) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
       Satish_db_Mallar text = new Satish_db_Mallar();


        // Id is an int and is concatenated into the SQL rather than bound; SQLite tokenizes the
        // "*FROM" spelling as * followed by FROM.
        String selectQuery = "SELECT *FROM " + Satish_db_Mallar.TABLE
                + " where "+Satish_db_Mallar.TABLE+ "."
                + Satish_db_Mallar.KEY_ID + " = " + Id + " ";

        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, which skips the do-while body entirely.
        if (c.moveToFirst()) {
            do {
                text.id = c.getInt(c.getColumnIndex(Satish_db_Mallar.KEY_ID));
                text.fa_id = c.getInt(c.getColumnIndex(Satish_db_Mallar.KEY_fact_id));
                text.stock_id = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_id));
                text.kodu = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_kode));
                text.adi = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_name));
                text.qiymet = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_price));
                text.miqdar = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_amount));
                text.qaliq = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_qaliq));
                text.faiz = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_percent));
                text.endirim = c.getDouble(c.getColumnIndex(Satish_db_Mallar.KEY_stock_endirim));
                text.yekun_miqd = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_Yek_miqdar));
                text.vahid = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_vahid));
                text.vahid_id = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_vahid_id));
                text.bolen = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_bolen));
                text.kompaniya_status = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_kompaniya_status));
                text.cem = c.getDouble(c.getColumnIndex(Satish_db_Mallar.KEY_stock_total));
            } while (c.moveToNext());
        }

        // The cursor is closed before the database it reads from.
        c.close();
        db.close();


        return text;
    }

    /**
     * Builds one new instance per row with the given fa_id and returns an empty list, never null,
     * when nothing matches. The query has no ORDER BY, so the list follows whatever order SQLite
     * yields.
     */
    public List<Satish_db_Mallar> getAll(int  fa_id) {

        List<Satish_db_Mallar> mallarList = new ArrayList<Satish_db_Mallar>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT *FROM " + Satish_db_Mallar.TABLE + " where "+Satish_db_Mallar.TABLE+"." + Satish_db_Mallar.KEY_fact_id  + " = " + fa_id + " " ;

        Cursor c = db.rawQuery(selectQuery, null);



        if (c.moveToFirst()) {
            do {
                // A new object on each pass is required; reusing one would fill the list with
                // references to a single object holding the last row.
                Satish_db_Mallar text = new Satish_db_Mallar();
                text.setMal_id(c.getInt(c.getColumnIndex(Satish_db_Mallar.KEY_ID)));
                text.setMal_fakt_id(c.getInt(c.getColumnIndex(Satish_db_Mallar.KEY_fact_id)));
                text.setMal_stock_id(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_id)));
                text.setMal_kodu(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_kode)));
                text.setMal_adi(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_name)));
                text.setMal_qiymet(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_price)));
                text.setMal_miqdar(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_amount)));
                text.setMal_qaliq(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_qaliq)));
                text.setMal_faiz(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_percent)));
                text.setMal_endirim(c.getDouble(c.getColumnIndex(Satish_db_Mallar.KEY_stock_endirim)));
                text.setMal_cem(c.getDouble(c.getColumnIndex(Satish_db_Mallar.KEY_stock_total)));
                text.setMal_yekun_miqd(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_Yek_miqdar)));
                text.setMal_vahid(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_vahid)));
                text.setMal_vahid_id(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_vahid_id)));
                text.setMal_bolen(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_bolen)));
                text.setMal_kompaniya_status(c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_kompaniya_status)));

                mallarList.add(text);
            } while (c.moveToNext());
        }

        c.close();
        db.close();


        return mallarList;
    }
    /**
     * The list always holds exactly one element, because an aggregate without GROUP BY yields one
     * row even when no row matches, and only cem is filled. For example, rows with cem 12.5 and
     * 7.5 under the same fa_id give cem 20.0. With no matching rows SUM yields NULL, and what
     * getDouble returns for that depends on the cursor implementation.
     */
    public List<Satish_db_Mallar> getCemSum(int  fa_id) {

        List<Satish_db_Mallar> mallarList = new ArrayList<Satish_db_Mallar>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Total of all line sums for the invoice, returned in the cem field
        String selectQuery = "SELECT  sum("+Satish_db_Mallar.KEY_stock_total+") AS "+Satish_db_Mallar.KEY_stock_total+" FROM " + Satish_db_Mallar.TABLE + " WHERE "+Satish_db_Mallar.KEY_fact_id+"=?";
        // Unlike getAll, this query binds fa_id as a parameter instead of concatenating it.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(fa_id)});

        if (c.moveToFirst()) {
            do {
                Satish_db_Mallar text = new Satish_db_Mallar();
                // The AS alias in the query is what lets KEY_stock_total find the sum column;
                // without it getColumnIndex would return -1.
                text.setMal_cem(c.getDouble(c.getColumnIndex(Satish_db_Mallar.KEY_stock_total)));

                mallarList.add(text);
            } while (c.moveToNext());
        }

        c.close();
        db.close();


        return mallarList;
    }
    /**
     * Looks up by kodu across every fa_id and fills every field. If the code appears in more than
     * one row, the last cursor row overwrites the earlier ones; with no match it returns a default
     * instance with id 0.
     */
    public Satish_db_Mallar getStockByKODE(String kodu) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
       Satish_db_Mallar text = new Satish_db_Mallar();

        String selectQuery = "SELECT *FROM " + Satish_db_Mallar.TABLE
                + " where "+Satish_db_Mallar.TABLE+ "."
                + Satish_db_Mallar.KEY_stock_kode + " = ? ";

        // kodu is bound rather than concatenated, so quotes inside a code need no escaping; a null
        // kodu becomes the text "null".
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(kodu)});

        if (c.moveToFirst()) {
            do {
                text.id = c.getInt(c.getColumnIndex(Satish_db_Mallar.KEY_ID));
                text.stock_id = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_id));
                text.kodu = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_kode));
                text.adi = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_name));
                text.qiymet = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_price));
                text.miqdar = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_amount));
                text.qaliq = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_qaliq));
                text.faiz = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_percent));
                text.endirim = c.getDouble(c.getColumnIndex(Satish_db_Mallar.KEY_stock_endirim));
                text.cem = c.getDouble(c.getColumnIndex(Satish_db_Mallar.KEY_stock_total));
                text.yekun_miqd = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_Yek_miqdar));
                text.fa_id = c.getInt(c.getColumnIndex(Satish_db_Mallar.KEY_fact_id));
                text.vahid = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_vahid));
                text.vahid_id = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_vahid_id));
                text.bolen = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_bolen));
                text.kompaniya_status = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_kompaniya_status));
            } while (c.moveToNext());
        }

        c.close();
        db.close();


        return text;
    }
    /**
     * Differs from getStockByKODE, whose name differs only in letter case, by filling just id,
     * fa_id and kodu. Every other field stays null even when the row holds values, so
     * getStockByKODE is the one to use when the full row is needed.
     */
    public Satish_db_Mallar getStockByKode(String kodu) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
       Satish_db_Mallar text = new Satish_db_Mallar();


        String selectQuery = "SELECT * FROM " + Satish_db_Mallar.TABLE
                + " where "+Satish_db_Mallar.TABLE+ "."
                + Satish_db_Mallar.KEY_stock_kode + " = ? ";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(kodu)});
        // As in the other single-row readers, when several rows share the code the last cursor row
        // wins.
        if (c.moveToFirst()) {
            do {
                text.id = c.getInt(c.getColumnIndex(Satish_db_Mallar.KEY_ID));
                text.fa_id = c.getInt(c.getColumnIndex(Satish_db_Mallar.KEY_fact_id));
                text.kodu = c.getString(c.getColumnIndex(Satish_db_Mallar.KEY_stock_kode));
            } while (c.moveToNext());
        }

        c.close();
        db.close();


        return text;
    }

 }
