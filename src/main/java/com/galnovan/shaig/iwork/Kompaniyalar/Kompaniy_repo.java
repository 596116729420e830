/*
 * Stores and reads rows of the Kompaniyalar table through a DBHelper, copying columns to and from
 * Kompaniya_DB objects. Each method opens its own database handle and closes it before returning.
 * Lookups filter by customer code, item_1 and type. getKompaniyaByKode needs an exact customer
 * code and returns one filled object. getAll also accepts rows whose customer code is '*' and
 * returns every match as a list. Updates find the row by id, and delete empties the whole table.
 */
package com.galnovan.shaig.iwork.Kompaniyalar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Kompaniy_repo {

    private DBHelper dbHelper;

    public Kompaniy_repo(Context context)
    {
        dbHelper=new  DBHelper(context);
    }

    /**
     * Writes all nine value columns and leaves id to the table. Returns the new row id cast to
     * int, or -1 when SQLiteDatabase.insert fails. The object's own id field is not set.
     */
    public  int insert(Kompaniya_DB kompaniya_db)
    {

        //open connection to write data
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put(Kompaniya_DB.KEY_client_code,kompaniya_db.musteri_kodu);
        values.put(Kompaniya_DB.KEY_type,kompaniya_db.tipi);
        values.put(Kompaniya_DB.KEY_item_1,kompaniya_db.item_1);
        values.put(Kompaniya_DB.KEY_amount_1,kompaniya_db.miqdar_1);
        values.put(Kompaniya_DB.KEY_item_2,kompaniya_db.item_2);
        values.put(Kompaniya_DB.KEY_amount_2,kompaniya_db.miqdar_2);
        values.put(Kompaniya_DB.KEY_total_1,kompaniya_db.cem_1);
        values.put(Kompaniya_DB.KEY_total_2,kompaniya_db.cem_2);
        values.put(Kompaniya_DB.KEY_discount,kompaniya_db.endirim);

        //inserting row
        long kompaniya_id = db.insert(Kompaniya_DB.TABLE,null,values);
        db.close();

        return (int)kompaniya_id;

    }

    /**
     * Removes every row of Kompaniyalar, because a null where clause matches all rows.
     */
    public void delete()
    {
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        //deleting all rows
        db.delete(Kompaniya_DB.TABLE,null,null);
        db.close();
    }

    public void update(Kompaniya_DB kompaniya_db)
    {
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put(Kompaniya_DB.KEY_client_code,kompaniya_db.musteri_kodu);
        values.put(Kompaniya_DB.KEY_type,kompaniya_db.tipi);
        values.put(Kompaniya_DB.KEY_item_1,kompaniya_db.item_1);
        values.put(Kompaniya_DB.KEY_amount_1,kompaniya_db.miqdar_1);
        values.put(Kompaniya_DB.KEY_item_2,kompaniya_db.item_2);
        values.put(Kompaniya_DB.KEY_amount_2,kompaniya_db.miqdar_2);
        values.put(Kompaniya_DB.KEY_total_1,kompaniya_db.cem_1);
        values.put(Kompaniya_DB.KEY_total_2,kompaniya_db.cem_2);
        values.put(Kompaniya_DB.KEY_discount,kompaniya_db.endirim);

        // Matches on id, so an object whose id was never set keeps 0 and matches only a row whose
        // id is 0.
        db.update(Kompaniya_DB.TABLE,values,Kompaniya_DB.KEY_ID + "=?",
                new String[]{String.valueOf(kompaniya_db.id)});
        db.close();
    }

    /**
     * Parameter order differs from placeholder order. The query binds customer code first, then
     * item code, then type, and the array below follows the query, not this signature.
     */
    public Kompaniya_DB getKompaniyaByKode(String kompania_tipi, String musteri_kodu,String mal_kodu)
    {
        SQLiteDatabase db=dbHelper.getReadableDatabase();

        String selectQuery="select id, musteri_kodu, tipi, item_1, miqdar_1, item_2, miqdar_2, cem_1, cem_2, endirim " +
                " from Kompaniyalar where musteri_kodu = ?" +
                " and item_1 = ? and tipi = ?";

        // Returned even when nothing matches, with id 0 and every other field null. With several
        // matches, each row overwrites the previous one, so the last row wins.
        Kompaniya_DB kompaniya_db=new Kompaniya_DB();
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(musteri_kodu),
                String.valueOf(mal_kodu), String.valueOf(kompania_tipi)});

        if (cursor.moveToFirst())
        {

            do
            {
                kompaniya_db.id= cursor.getInt(cursor.getColumnIndex(Kompaniya_DB.KEY_ID));
                kompaniya_db.musteri_kodu= cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_client_code));
                kompaniya_db.tipi= cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_type));
                kompaniya_db.item_1= cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_item_1));
                kompaniya_db.miqdar_1= cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_amount_1));
                kompaniya_db.item_2= cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_item_2));
                kompaniya_db.miqdar_2= cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_amount_2));
                kompaniya_db.cem_1= cursor.getDouble(cursor.getColumnIndex(Kompaniya_DB.KEY_total_1));
                kompaniya_db.cem_2= cursor.getDouble(cursor.getColumnIndex(Kompaniya_DB.KEY_total_2));
                kompaniya_db.endirim= cursor.getDouble(cursor.getColumnIndex(Kompaniya_DB.KEY_discount));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return kompaniya_db;

    }

    /**
     * Unlike getKompaniyaByKode, a row whose musteri_kodu is the literal '*' matches any customer
     * code. Rows for this customer and rows for '*' both come back, in the order the cursor yields
     * them. The list is empty when nothing matches.
     */
    public List<Kompaniya_DB> getAll(String kompania_tipi, String musteri_kodu,String mal_kodu)
    {
        // This first object is replaced on the first row and is never added to the list.
        Kompaniya_DB kompaniya_db=new Kompaniya_DB();
        List<Kompaniya_DB> kompaniya_dbs=new ArrayList<Kompaniya_DB>();
        SQLiteDatabase db=dbHelper.getReadableDatabase();

        String selectQuery="select id, musteri_kodu, tipi, item_1, miqdar_1, item_2, miqdar_2, cem_1, cem_2, endirim " +
                " from Kompaniyalar where (musteri_kodu = ? OR musteri_kodu = '*') "
                + "and item_1 = ? and tipi = ?";


        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(musteri_kodu),
                String.valueOf(mal_kodu), String.valueOf(kompania_tipi)});

        if (cursor.moveToFirst())
        {
            do
            {
                // A new object is needed for each row; reusing one would make every list entry the
                // same object holding the last row's values.
                kompaniya_db=new Kompaniya_DB();
                kompaniya_db.setKompaniya_id(cursor.getInt(cursor.getColumnIndex(Kompaniya_DB.KEY_ID)));
                kompaniya_db.setKompaniya_musteri_codu(cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_client_code)));
                kompaniya_db.setKompaniya_tipi(cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_type)));
                kompaniya_db.setKompaniya_item_1(cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_item_1)));
                kompaniya_db.setKompaniya_miqdar_1(cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_amount_1)));
                kompaniya_db.setKompaniya_item_2(cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_item_2)));
                kompaniya_db.setKompaniya_miqdar_2(cursor.getString(cursor.getColumnIndex(Kompaniya_DB.KEY_amount_2)));
                kompaniya_db.setKompaniya_cem_1(cursor.getDouble(cursor.getColumnIndex(Kompaniya_DB.KEY_total_1)));
                kompaniya_db.setKompaniya_cem_2(cursor.getDouble(cursor.getColumnIndex(Kompaniya_DB.KEY_total_2)));
                kompaniya_db.setKompaniya_endirim(cursor.getDouble(cursor.getColumnIndex(Kompaniya_DB.KEY_discount)));

                kompaniya_dbs.add(kompaniya_db);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return kompaniya_dbs;
    }

}
