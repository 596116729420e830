/*
 * Stores and reads rows of the SQLite table Stock through a DBHelper built from the given Context.
 * Writers add full rows, wipe the table, or change chosen columns on rows matched by id, by kodu,
 * or on every row at once. Readers turn cursor rows into DB_Stock objects or small string maps,
 * and each copies its own set of columns. The inserting columns are written per id by
 * updateInserting and updateYekVahid, read back only by getInsertings, and overwritten on every
 * row by updateInsertingNUL. Each method opens its own database handle and closes it before
 * returning, so no open connection is shared between calls.
 */
package com.galnovan.shaig.iwork.DB_010_Stock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DB_Stock_repo {
    /**
     * Created once per repository; every method gets a fresh handle from it and closes that handle
     * itself, so the helper is the only state kept between calls.
     */
    private DBHelper dbHelper;
    public DB_Stock_repo(Context context) {
        dbHelper = new DBHelper(context);
    }
    //insert
    public int insert(DB_Stock DB_Stock) {
        //open connection
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Keys must match Stock column names exactly; id and inserting are never put here, so for
        // a new row the table's own defaults decide those two columns, not anything held in
        // DB_Stock.
        ContentValues values = new ContentValues();

        values.put("stock_id", DB_Stock.stock_id);
        values.put("kodu", DB_Stock.kodu);
        values.put("adi", DB_Stock.adi);
        values.put("qiymet", DB_Stock.qiymet);
        values.put("qiymet_2", DB_Stock.qiymet_2);
        values.put("miqdar", DB_Stock.miqdar);
        values.put("qaliq", DB_Stock.qaliq);
        values.put("qaliq_2", DB_Stock.qaliq_2);
        values.put("faiz", DB_Stock.faiz);
        values.put("valyuta", DB_Stock.valyuta);
        values.put("stok_anagrup", DB_Stock.stok_anagrup);
        values.put("vahid1_id", DB_Stock.vahid1_id);
        values.put("vahid1", DB_Stock.vahid1);
        values.put("vahid2_id", DB_Stock.vahid2_id);
        values.put("vahid2", DB_Stock.vahid2);
        values.put("vahid3_id", DB_Stock.vahid3_id);
        values.put("vahid3", DB_Stock.vahid3);
        values.put("vahid1_1", DB_Stock.vahid1_1);
        values.put("vahid2_2", DB_Stock.vahid2_2);
        values.put("vahid3_3", DB_Stock.vahid3_3);
        values.put("insertYekVahid", DB_Stock.insertYekVahid);
        values.put("insertingMiqdar", DB_Stock.insertingMiqdar);
        values.put("vahid_adi", DB_Stock.vahid_adi);
        values.put("insertedvahid_id", DB_Stock.insertedvahid_id);
        values.put("kg_barkode", DB_Stock.kg_barkode);
        values.put("qutu_barkode", DB_Stock.qutu_barkode);
        values.put("eded_barkode", DB_Stock.eded_barkode);

        //insert row
        long id = db.insert("Stock", null, values);
        //close conection
        db.close();
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the int cast
        // keeps -1 as -1, and truncates only ids above Integer.MAX_VALUE.
        return (int) id;
    }

    //delete
    public void delete() {
        //open connection
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause and null args delete every row in Stock; the table itself stays,
        // empty, so a later insert works without recreating it.
        db.delete("Stock", null, null);
        //close connection
        db.close();
    }
    /**
     * Matches on kodu, not id, so every row sharing the argument's kodu gets these nine values;
     * stock_id, kodu itself, miqdar, faiz, valyuta, the unit ids and names, the barcodes and the
     * inserting columns stay as they were. With no matching kodu nothing is written, and the
     * affected-row count from update is discarded, so the caller cannot tell.
     */
    public void update(DB_Stock DB_Stock) {
        //open connecton
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

         values.put("adi", DB_Stock.adi);
         values.put("qiymet", DB_Stock.qiymet);
         values.put("qiymet_2", DB_Stock.qiymet_2);
         values.put("qaliq", DB_Stock.qaliq);
         values.put("qaliq_2", DB_Stock.qaliq_2);
         values.put("stok_anagrup", DB_Stock.stok_anagrup);

         values.put("vahid1_1", DB_Stock.vahid1_1);
         values.put("vahid2_2", DB_Stock.vahid2_2);
         values.put("vahid3_3", DB_Stock.vahid3_3);

        //update row
        db.update("Stock", values,   "kodu" + "=?", new String[]{String.valueOf(DB_Stock.kodu)});
        //close connection
        db.close();
    }

    /**
     * Writes inserting and insertingMiqdar on the single row whose id equals the argument's id;
     * these are the columns getInsertings filters on and reads back, so this is how a row is
     * marked for that query.
     */
    public void updateInserting(DB_Stock DB_Stock) {
        //open connecton
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("inserting", DB_Stock.inserting);
        values.put("insertingMiqdar", DB_Stock.insertingMiqdar);
        //update row

        db.update("Stock", values, "id" + "=?", new String[]{String.valueOf(DB_Stock.id)});
        //close connection
        db.close();
    }
    /**
     * No where clause: every row in Stock receives the same inserting, insertingMiqdar and
     * insertYekVahid values from this one argument, and its id is ignored, so one call resets the
     * marks on the whole table rather than on a single row.
     */
    public void updateInsertingNUL(DB_Stock DB_Stock) {
        //open connecton
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("inserting", DB_Stock.inserting);
        values.put("insertingMiqdar", DB_Stock.insertingMiqdar);
        values.put("insertYekVahid", DB_Stock.insertYekVahid);
        //update row
        db.update("Stock", values, null, null);
        //close connection
        db.close();
    }
    /**
     * Sets insertYekVahid, vahid_adi and insertedvahid_id on the row with this id, leaving
     * inserting and insertingMiqdar untouched; a later updateInsertingNUL overwrites
     * insertYekVahid on all rows but keeps vahid_adi and insertedvahid_id.
     */
    public void updateYekVahid(DB_Stock DB_Stock) {
        //open connecton
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("insertYekVahid", DB_Stock.insertYekVahid);
        values.put("vahid_adi", DB_Stock.vahid_adi);
        values.put("insertedvahid_id", DB_Stock.insertedvahid_id);

        db.update("Stock", values, "id" + "=?", new String[]{String.valueOf(DB_Stock.id)});
        db.close();
    }
    /**
     * Only qaliq changes, and only on the row with this id; updateQaliqMallardan and
     * updateQaliqByKODE write the same column but match by kodu and so may change several rows.
     */
    public void updateQaliq(DB_Stock DB_Stock) {
        //open connecton
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("qaliq", DB_Stock.qaliq);

        db.update("Stock", values, "id" + "=?", new String[]{String.valueOf(DB_Stock.id)});

        db.close();
    }

    /**
     * Runs the same statement as updateQaliqByKODE: qaliq is set on every row whose kodu equals
     * the argument's kodu, and with no match nothing is written or reported.
     */
    public void updateQaliqMallardan(DB_Stock DB_Stock) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("qaliq", DB_Stock.qaliq);

        db.update("Stock", values, "kodu" + "=?", new String[]{String.valueOf(DB_Stock.kodu)});

        db.close();
    }

    /**
     * Changes only qaliq_2 on the row with this id; qaliq is left as it was, so the two remainders
     * are kept in step only if the caller updates both.
     */
    public void updateQaliq_2(DB_Stock DB_Stock) {
        //open connecton
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("qaliq_2", DB_Stock.qaliq_2);

        db.update("Stock", values, "id" + "=?", new String[]{String.valueOf(DB_Stock.id)});
        //close connection
        db.close();
    }
    /**
     * The kodu is compared as text; String.valueOf turns a null kodu into the four-letter text
     * null, so the update then reaches only rows whose kodu is literally that text.
     */
    public void updateQaliqByKODE(DB_Stock DB_Stock) {
        //open connecton
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("qaliq", DB_Stock.qaliq);

        db.update("Stock", values, "kodu" + "=?", new String[]{String.valueOf(DB_Stock.kodu)});
        //close connection
        db.close();
    }
    /**
     * Reads every row of Stock with no ORDER BY; an empty table makes moveToFirst false and an
     * empty list comes back, never null. inserting, insertYekVahid, stok_anagrup and the three
     * barcode columns are not copied, so those fields keep DB_Stock defaults.
     */
    public List<DB_Stock> getAll() {

        List<DB_Stock> arrayList = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "Stock", null);

        if (cursor.moveToFirst()) {
            do {
                DB_Stock m = new DB_Stock();
                // getColumnIndex gives -1 for a name the result set lacks, and reading index -1
                // fails, so every name here must exist as a Stock column.
                m.setMal_id(cursor.getInt(cursor.getColumnIndex("id")));
                m.setMal_stock_id(cursor.getString(cursor.getColumnIndex("stock_id")));
                m.setMal_kodu(cursor.getString(cursor.getColumnIndex("kodu")));
                m.setMal_adi(cursor.getString(cursor.getColumnIndex("adi")));
                // qiymet, qiymet_2 and qaliq_2 are read as float while qaliq is read as double, so
                // the float ones keep only about seven significant digits: a stored 1234567.89
                // comes back as 1234567.875.
                m.setMal_qiymet(cursor.getFloat(cursor.getColumnIndex("qiymet")));
                m.setMal_qiymet_2(cursor.getFloat(cursor.getColumnIndex("qiymet_2")));
                m.setMal_miqdar(cursor.getString(cursor.getColumnIndex("miqdar")));
                m.setMal_qaliq(cursor.getDouble(cursor.getColumnIndex("qaliq")));
                m.setMal_qaliq_2(cursor.getFloat(cursor.getColumnIndex("qaliq_2")));
                m.setMal_faiz(cursor.getString(cursor.getColumnIndex("faiz")));
                m.setMal_valyuta(cursor.getString(cursor.getColumnIndex("valyuta")));
                m.setMal_insertingMiqdar(cursor.getString(cursor.getColumnIndex("insertingMiqdar")));
                m.setMal_vahid1_id(cursor.getString(cursor.getColumnIndex("vahid1_id")));
                m.setMal_vahid1(cursor.getString(cursor.getColumnIndex("vahid1")));
                m.setMal_vahid2_id(cursor.getString(cursor.getColumnIndex("vahid2_id")));
                m.setMal_vahid2(cursor.getString(cursor.getColumnIndex("vahid2")));
                m.setMal_vahid3_id(cursor.getString(cursor.getColumnIndex("vahid3_id")));
                m.setMal_vahid3(cursor.getString(cursor.getColumnIndex("vahid3")));
                m.setMal_vahid1_1(cursor.getString(cursor.getColumnIndex("vahid1_1")));
                m.setMal_vahid2_2(cursor.getString(cursor.getColumnIndex("vahid2_2")));
                m.setMal_vahid3_3(cursor.getString(cursor.getColumnIndex("vahid3_3")));
                m.setMal_vahid_adi(cursor.getString(cursor.getColumnIndex("vahid_adi")));
                m.setMal_insertedvahid_id(cursor.getString(cursor.getColumnIndex("insertedvahid_id")));
                arrayList.add(m);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Fills one DB_Stock by direct field assignment from rows whose kodu equals the argument. Each
     * matching row overwrites the same object, so with duplicates the last row read wins, and with
     * no match the freshly built object is returned with its defaults, not null. inserting,
     * insertYekVahid, stok_anagrup and the barcodes are not read.
     */
    public DB_Stock getStockByKODE(String UpdateStockId) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        DB_Stock m = new DB_Stock();
        // The query writes stock.kodu while the FROM clause says Stock; SQLite compares table
        // names without regard to case, so both refer to the same table. A null argument is
        // rejected when it is bound, with IllegalArgumentException.
        Cursor cursor = db.rawQuery("SELECT * "
                + "FROM Stock where stock.kodu = ? ", new String[]{UpdateStockId});
        if (cursor.moveToFirst()) {
            do {
                m.id = cursor.getInt(cursor.getColumnIndex("id"));
                m.stock_id=cursor.getString(cursor.getColumnIndex("stock_id"));
                m.kodu= cursor.getString(cursor.getColumnIndex("kodu"));
                m.adi=cursor.getString(cursor.getColumnIndex("adi"));
                m.qiymet = cursor.getFloat(cursor.getColumnIndex("qiymet"));
                m.qiymet_2 = cursor.getFloat(cursor.getColumnIndex("qiymet_2"));
                m.miqdar=cursor.getString(cursor.getColumnIndex("miqdar"));
                m.insertingMiqdar=cursor.getString(cursor.getColumnIndex("insertingMiqdar"));
                m.vahid1_id=cursor.getString(cursor.getColumnIndex("vahid1_id"));
                m.vahid1=cursor.getString(cursor.getColumnIndex("vahid1"));
                m.vahid2_id=cursor.getString(cursor.getColumnIndex("vahid2_id"));
                m.vahid2=cursor.getString(cursor.getColumnIndex("vahid2"));
                m.vahid3_id=cursor.getString(cursor.getColumnIndex("vahid3_id"));
                m.vahid3=cursor.getString(cursor.getColumnIndex("vahid3"));
                m.vahid1_1=cursor.getString(cursor.getColumnIndex("vahid1_1"));
                m.vahid2_2=cursor.getString(cursor.getColumnIndex("vahid2_2"));
                m.vahid3_3=cursor.getString(cursor.getColumnIndex("vahid3_3"));
                m.qaliq = cursor.getDouble(cursor.getColumnIndex("qaliq"));
                m.qaliq_2 = cursor.getFloat(cursor.getColumnIndex("qaliq_2"));
                m.vahid_adi=cursor.getString(cursor.getColumnIndex("vahid_adi"));
                m.faiz=cursor.getString(cursor.getColumnIndex("faiz"));
                m.valyuta=cursor.getString(cursor.getColumnIndex("valyuta"));
                m.insertedvahid_id=cursor.getString(cursor.getColumnIndex("insertedvahid_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return m;
    }
    /**
     * Returns one map per row holding only id and adi, both as strings; getString on the integer
     * id yields its decimal text, so id 12 becomes "12".
     */
    public ArrayList<HashMap<String, String>> getStockList() {

        //open connection
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        ArrayList<HashMap<String, String>> stockList = new ArrayList<HashMap<String, String>>();
        // Writing *FROM with no space still parses, because SQLite reads the star and FROM as
        // separate tokens.
        String selectQuery = "SELECT *FROM " + "Stock";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> stock = new HashMap<String, String>();
                stock.put("id", cursor.getString(cursor.getColumnIndex("id")));
                stock.put("adi", cursor.getString(cursor.getColumnIndex("adi")));
                stockList.add(stock);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return stockList;
    }

    /**
     * GROUP BY yields one map per distinct stok_anagrup, and rows whose stok_anagrup is NULL form
     * a single group of their own. With SELECT * the id in each map comes from one row of its
     * group chosen by SQLite, so it is not a stable key: rows 1 and 2 in group A and row 3 in
     * group B give two maps, with A carrying id 1 or 2 and B carrying id 3.
     */
    public ArrayList<HashMap<String, String>> getAnaGrupList() {

        //open connection
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        ArrayList<HashMap<String, String>> anaGrupList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * " +
                "FROM Stock " +
                " Group by stock.stok_anagrup " ;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> ana_grup = new HashMap<String, String>();
                ana_grup.put("id", cursor.getString(cursor.getColumnIndex("id")));
                ana_grup.put("stok_anagrup", cursor.getString(cursor.getColumnIndex("stok_anagrup")));
                anaGrupList.add(ana_grup);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return anaGrupList;
    }



    /**
     * Exact equality on stok_anagrup with the argument bound as text; there is no ORDER BY, and
     * the columns copied are the same as in getAll, so inserting, insertYekVahid, stok_anagrup and
     * the barcodes stay at defaults.
     */
    public List<DB_Stock> getStockListByCategory(String qrupId) {
        List<DB_Stock> arraylist = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * "
                + "FROM Stock where stock.stok_anagrup = ? ", new String[]{qrupId});

        if (cursor.moveToFirst()) {

            do {
                DB_Stock od = new DB_Stock();
                od.setMal_id(cursor.getInt(cursor.getColumnIndex("id")));
                od.setMal_stock_id(cursor.getString(cursor.getColumnIndex("stock_id")));
                od.setMal_kodu(cursor.getString(cursor.getColumnIndex("kodu")));
                od.setMal_adi(cursor.getString(cursor.getColumnIndex("adi")));
                od.setMal_qiymet(cursor.getFloat(cursor.getColumnIndex("qiymet")));
                od.setMal_qiymet_2(cursor.getFloat(cursor.getColumnIndex("qiymet_2")));
                od.setMal_miqdar(cursor.getString(cursor.getColumnIndex("miqdar")));
                od.setMal_qaliq(cursor.getDouble(cursor.getColumnIndex("qaliq")));
                od.setMal_qaliq_2(cursor.getFloat(cursor.getColumnIndex("qaliq_2")));
                od.setMal_faiz(cursor.getString(cursor.getColumnIndex("faiz")));
                od.setMal_valyuta(cursor.getString(cursor.getColumnIndex("valyuta")));
                od.setMal_vahid_adi(cursor.getString(cursor.getColumnIndex("vahid_adi")));
                od.setMal_vahid1_id(cursor.getString(cursor.getColumnIndex("vahid1_id")));
                od.setMal_vahid1(cursor.getString(cursor.getColumnIndex("vahid1")));
                od.setMal_vahid2_id(cursor.getString(cursor.getColumnIndex("vahid2_id")));
                od.setMal_vahid2(cursor.getString(cursor.getColumnIndex("vahid2")));
                od.setMal_vahid3_id(cursor.getString(cursor.getColumnIndex("vahid3_id")));
                od.setMal_vahid3(cursor.getString(cursor.getColumnIndex("vahid3")));
                od.setMal_vahid1_1(cursor.getString(cursor.getColumnIndex("vahid1_1")));
                od.setMal_vahid2_2(cursor.getString(cursor.getColumnIndex("vahid2_2")));
                od.setMal_vahid3_3(cursor.getString(cursor.getColumnIndex("vahid3_3")));
                od.setMal_insertingMiqdar(cursor.getString(cursor.getColumnIndex("insertingMiqdar")));
                od.setMal_insertedvahid_id(cursor.getString(cursor.getColumnIndex("insertedvahid_id")));

                arraylist.add(od);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arraylist;
    }
    /**
     * Wraps the argument in % so it matches anywhere inside adi. SQLite LIKE ignores case for
     * ASCII letters, so "ab" finds both "Cab" and "ABC". An empty argument becomes %% and matches
     * every row whose adi is not NULL; a null argument becomes the text %null% through Java string
     * concatenation; any % or _ in the argument keep their wildcard meaning.
     */
    public List<DB_Stock> searchByMal(String mal_id) {
        List<DB_Stock> arraylist = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * "
                + "FROM Stock where stock.adi LIKE ? ", new String[]{"%" + mal_id + "%"});
        if (cursor.moveToFirst()) {
            do {
                DB_Stock od = new DB_Stock();

                od.setMal_id(cursor.getInt(cursor.getColumnIndex("id")));
                od.setMal_stock_id(cursor.getString(cursor.getColumnIndex("stock_id")));
                od.setMal_kodu(cursor.getString(cursor.getColumnIndex("kodu")));
                od.setMal_adi(cursor.getString(cursor.getColumnIndex("adi")));
                od.setMal_qiymet(cursor.getFloat(cursor.getColumnIndex("qiymet")));
                od.setMal_qiymet_2(cursor.getFloat(cursor.getColumnIndex("qiymet_2")));
                od.setMal_miqdar(cursor.getString(cursor.getColumnIndex("miqdar")));
                od.setMal_qaliq(cursor.getDouble(cursor.getColumnIndex("qaliq")));
                od.setMal_qaliq_2(cursor.getFloat(cursor.getColumnIndex("qaliq_2")));
                od.setMal_faiz(cursor.getString(cursor.getColumnIndex("faiz")));
                od.setMal_valyuta(cursor.getString(cursor.getColumnIndex("valyuta")));
                od.setMal_vahid_adi(cursor.getString(cursor.getColumnIndex("vahid_adi")));
                od.setMal_vahid1_id(cursor.getString(cursor.getColumnIndex("vahid1_id")));
                od.setMal_vahid1(cursor.getString(cursor.getColumnIndex("vahid1")));
                od.setMal_vahid2_id(cursor.getString(cursor.getColumnIndex("vahid2_id")));
                od.setMal_vahid2(cursor.getString(cursor.getColumnIndex("vahid2")));
                od.setMal_vahid3_id(cursor.getString(cursor.getColumnIndex("vahid3_id")));
                od.setMal_vahid3(cursor.getString(cursor.getColumnIndex("vahid3")));
                od.setMal_vahid1_1(cursor.getString(cursor.getColumnIndex("vahid1_1")));
                od.setMal_vahid2_2(cursor.getString(cursor.getColumnIndex("vahid2_2")));
                od.setMal_vahid3_3(cursor.getString(cursor.getColumnIndex("vahid3_3")));
                od.setMal_insertingMiqdar(cursor.getString(cursor.getColumnIndex("insertingMiqdar")));
                od.setMal_insertedvahid_id(cursor.getString(cursor.getColumnIndex("insertedvahid_id")));

                arraylist.add(od);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arraylist;
    }


    /**
     * Looks up by kodu and fills only id, kodu, qaliq and adi. With no
     * match it returns a default DB_Stock, and with several matches the last row wins.
     */
    public DB_Stock getByKode(String kodu) {

        DB_Stock m = new DB_Stock();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * "
                + "FROM Stock where stock.kodu = ? ", new String[]{kodu});

        // Runs the same query as getStockByKODE but copies through setters instead of direct
        // fields, so the returned object differs from that method's in every column not listed
        // here.
        if (cursor.moveToFirst()) {

            do {
                m.setMal_id(cursor.getInt(cursor.getColumnIndex("id")));
                m.setMal_kodu(cursor.getString(cursor.getColumnIndex("kodu")));
                m.setMal_qaliq(cursor.getDouble(cursor.getColumnIndex("qaliq")));
                m.setMal_adi(cursor.getString(cursor.getColumnIndex("adi")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return m;
    }
    /**
     * Returns the rows whose inserting equals the given number. The int is joined into the SQL
     * text instead of being bound, so 1 gives SELECT *FROM Stock where stock.inserting = 1, and
     * because it is an int only digits and a minus sign can reach the statement. This is the only
     * reader that copies inserting and insertYekVahid, the columns written by updateInserting,
     * updateYekVahid and updateInsertingNUL.
     */
    public List<DB_Stock> getInsertings(int inserting) {
        List<DB_Stock> arraylist = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT *"
                + "FROM Stock where stock.inserting = " + inserting + " ", null);

        if (cursor.moveToFirst()) {
            do {
                DB_Stock od = new DB_Stock();
                od.setMal_id(cursor.getInt(cursor.getColumnIndex("id")));
                // inserting is handed over as text even though the filter compared it with a
                // number, so a match on 1 arrives here as the string "1".
                od.setMal_insert(cursor.getString(cursor.getColumnIndex("inserting")));
                od.setMal_stock_id(cursor.getString(cursor.getColumnIndex("stock_id")));
                od.setMal_kodu(cursor.getString(cursor.getColumnIndex("kodu")));
                od.setMal_adi(cursor.getString(cursor.getColumnIndex("adi")));
                od.setMal_qiymet(cursor.getFloat(cursor.getColumnIndex("qiymet")));
                od.setMal_qiymet_2(cursor.getFloat(cursor.getColumnIndex("qiymet_2")));
                od.setMal_miqdar(cursor.getString(cursor.getColumnIndex("miqdar")));
                od.setMal_qaliq(cursor.getDouble(cursor.getColumnIndex("qaliq")));
                od.setMal_qaliq_2(cursor.getFloat(cursor.getColumnIndex("qaliq_2")));
                od.setMal_faiz(cursor.getString(cursor.getColumnIndex("faiz")));
                od.setMal_valyuta(cursor.getString(cursor.getColumnIndex("valyuta")));
                od.setMal_vahid_adi(cursor.getString(cursor.getColumnIndex("vahid_adi")));
                od.setMal_vahid1_id(cursor.getString(cursor.getColumnIndex("vahid1_id")));
                od.setMal_vahid1(cursor.getString(cursor.getColumnIndex("vahid1")));
                od.setMal_vahid2_id(cursor.getString(cursor.getColumnIndex("vahid2_id")));
                od.setMal_vahid2(cursor.getString(cursor.getColumnIndex("vahid2")));
                od.setMal_vahid3_id(cursor.getString(cursor.getColumnIndex("vahid3_id")));
                od.setMal_vahid3(cursor.getString(cursor.getColumnIndex("vahid3")));
                od.setMal_vahid1_1(cursor.getString(cursor.getColumnIndex("vahid1_1")));
                od.setMal_vahid2_2(cursor.getString(cursor.getColumnIndex("vahid2_2")));
                od.setMal_vahid3_3(cursor.getString(cursor.getColumnIndex("vahid3_3")));
                od.setMal_insertingMiqdar(cursor.getString(cursor.getColumnIndex("insertingMiqdar")));
                // insertYekVahid is read here and nowhere else in this class, so only this list
                // shows the value set by updateYekVahid or reset by updateInsertingNUL.
                od.setMal_insertYekVahid(cursor.getString(cursor.getColumnIndex("insertYekVahid")));
                od.setMal_insertedvahid_id(cursor.getString(cursor.getColumnIndex("insertedvahid_id")));
                arraylist.add(od);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arraylist;

    }

    /**
     * Applies no filter on qaliq or anything else. It returns every row of Stock in table order,
     * mapped the same way as getAll.
     */
    public List<DB_Stock> searchByQaliq() {
        List<DB_Stock> arraylist = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + "Stock" + " ", null);

        // An empty table gives an empty list, never null; the trailing space in the query text
        // changes nothing.
        if (cursor.moveToFirst()) {
            do {
                DB_Stock m = new DB_Stock();
                m.setMal_id(cursor.getInt(cursor.getColumnIndex("id")));
                m.setMal_stock_id(cursor.getString(cursor.getColumnIndex("stock_id")));
                m.setMal_kodu(cursor.getString(cursor.getColumnIndex("kodu")));
                m.setMal_adi(cursor.getString(cursor.getColumnIndex("adi")));
                m.setMal_qiymet(cursor.getFloat(cursor.getColumnIndex("qiymet")));
                m.setMal_qiymet_2(cursor.getFloat(cursor.getColumnIndex("qiymet_2")));
                m.setMal_miqdar(cursor.getString(cursor.getColumnIndex("miqdar")));
                m.setMal_qaliq(cursor.getDouble(cursor.getColumnIndex("qaliq")));
                m.setMal_qaliq_2(cursor.getFloat(cursor.getColumnIndex("qaliq_2")));
                m.setMal_faiz(cursor.getString(cursor.getColumnIndex("faiz")));
                m.setMal_valyuta(cursor.getString(cursor.getColumnIndex("valyuta")));
                m.setMal_vahid_adi(cursor.getString(cursor.getColumnIndex("vahid_adi")));
                m.setMal_vahid1_id(cursor.getString(cursor.getColumnIndex("vahid1_id")));
                m.setMal_vahid1(cursor.getString(cursor.getColumnIndex("vahid1")));
                m.setMal_vahid2_id(cursor.getString(cursor.getColumnIndex("vahid2_id")));
                m.setMal_vahid2(cursor.getString(cursor.getColumnIndex("vahid2")));
                m.setMal_vahid3_id(cursor.getString(cursor.getColumnIndex("vahid3_id")));
                m.setMal_vahid3(cursor.getString(cursor.getColumnIndex("vahid3")));
                m.setMal_vahid1_1(cursor.getString(cursor.getColumnIndex("vahid1_1")));
                m.setMal_vahid2_2(cursor.getString(cursor.getColumnIndex("vahid2_2")));
                m.setMal_vahid3_3(cursor.getString(cursor.getColumnIndex("vahid3_3")));
                m.setMal_insertingMiqdar(cursor.getString(cursor.getColumnIndex("insertingMiqdar")));
                m.setMal_insertedvahid_id(cursor.getString(cursor.getColumnIndex("insertedvahid_id")));
                arraylist.add(m);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arraylist;
}
    /**
     * A row is returned when any one of the six columns contains the text, and there is no ORDER
     * BY. qiymet is compared through its text form, so "2" finds a price of 2.5 and also one of
     * 12.0. An empty argument gives %% and matches every row with at least one non-NULL value
     * among those six columns. The barcode columns are searched but never copied into the result,
     * and a row whose barcode matched shows no barcode in it.
     */
    public List<DB_Stock> StockSearch(String MAL_DETAILS) {
        List<DB_Stock> arraylist = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // the same pattern is matched against code, name, price and all barcodes
        String pattern = "%" + MAL_DETAILS + "%";
        // The six ? placeholders take the six copies of pattern in order, so the array must hold
        // exactly one value per ? and stay in step with any change to the where clause.
        Cursor cursor = db.rawQuery("SELECT * from Stock where " +

                "kodu LIKE ? OR " +
                "adi LIKE ?  OR " +
                "qiymet LIKE ? OR " +
                "kg_barkode LIKE ?  OR " +
                "qutu_barkode LIKE ?  OR " +
                "eded_barkode LIKE ?" ,
                new String[]{pattern, pattern, pattern, pattern, pattern, pattern});
        if (cursor.moveToFirst()) {

            do {
                DB_Stock m = new DB_Stock();
                m.setMal_id(cursor.getInt(cursor.getColumnIndex("id")));
                m.setMal_stock_id(cursor.getString(cursor.getColumnIndex("stock_id")));
                m.setMal_kodu(cursor.getString(cursor.getColumnIndex("kodu")));
                m.setMal_adi(cursor.getString(cursor.getColumnIndex("adi")));
                m.setMal_qiymet(cursor.getFloat(cursor.getColumnIndex("qiymet")));
                m.setMal_qiymet_2(cursor.getFloat(cursor.getColumnIndex("qiymet_2")));
                m.setMal_miqdar(cursor.getString(cursor.getColumnIndex("miqdar")));
                m.setMal_qaliq(cursor.getDouble(cursor.getColumnIndex("qaliq")));
                m.setMal_qaliq_2(cursor.getFloat(cursor.getColumnIndex("qaliq_2")));
                m.setMal_faiz(cursor.getString(cursor.getColumnIndex("faiz")));
                m.setMal_valyuta(cursor.getString(cursor.getColumnIndex("valyuta")));
                m.setMal_insertingMiqdar(cursor.getString(cursor.getColumnIndex("insertingMiqdar")));
                m.setMal_vahid_adi(cursor.getString(cursor.getColumnIndex("vahid_adi")));
                m.setMal_vahid1_id(cursor.getString(cursor.getColumnIndex("vahid1_id")));
                m.setMal_vahid1(cursor.getString(cursor.getColumnIndex("vahid1")));
                m.setMal_vahid2_id(cursor.getString(cursor.getColumnIndex("vahid2_id")));
                m.setMal_vahid2(cursor.getString(cursor.getColumnIndex("vahid2")));
                m.setMal_vahid3_id(cursor.getString(cursor.getColumnIndex("vahid3_id")));
                m.setMal_vahid3(cursor.getString(cursor.getColumnIndex("vahid3")));
                m.setMal_vahid1_1(cursor.getString(cursor.getColumnIndex("vahid1_1")));
                m.setMal_vahid2_2(cursor.getString(cursor.getColumnIndex("vahid2_2")));
                m.setMal_vahid3_3(cursor.getString(cursor.getColumnIndex("vahid3_3")));
                m.setMal_insertedvahid_id(cursor.getString(cursor.getColumnIndex("insertedvahid_id")));
                arraylist.add(m);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database, and both are closed before returning, since
        // every object in the list already holds its own copied values.
        cursor.close();
        db.close();
        return arraylist;
    }
}
