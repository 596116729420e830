/*
 * Reads and writes Satish_sertler rows through a DBHelper built from the caller's Context, mapping
 * each row to and from a Satish_Sertleri_DB. Each method opens its own database handle and closes
 * it before returning, so no connection is held between calls. The three readers run the same
 * filter: rows whose customer code is the given one or the wildcard '*', and whose mal_code equals
 * the given item. getById and getByIdO fold the matches into one object, while getAll returns one
 * object per match.
 */
package com.galnovan.shaig.iwork.Satish_Sertleri;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Satish_Sertleri_Repo
{
    /**
     * Created once per repository; every method asks it for a fresh readable or writable database.
     */
    private DBHelper dbHelper;

    public Satish_Sertleri_Repo(Context context)
    {
        dbHelper = new DBHelper(context);
    }

    /**
     * Writes the seven data columns but not id, so the table assigns it. SQLiteDatabase.insert
     * returns -1 when the row cannot be inserted, and the cast below keeps that as -1.
     */
    public int insert(Satish_Sertleri_DB satish_sert)
    {

        // Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare data for insertion
        ContentValues values = new ContentValues();
        values.put(Satish_Sertleri_DB.KEY_client_code, satish_sert.musteri_code);
        values.put(Satish_Sertleri_DB.KEY_mal_code, satish_sert.mal_code);
        values.put(Satish_Sertleri_DB.KEY_endirim_faizi, satish_sert.endirim_faizi);
        values.put(Satish_Sertleri_DB.KEY_malin_esas_qrupu, satish_sert.malin_esas_qrupu);
        values.put(Satish_Sertleri_DB.KEY_ozel_qrup, satish_sert.ozel_qrup);
        values.put(Satish_Sertleri_DB.KEY_baslangic_tutar, satish_sert.baslangic_tutar);
        values.put(Satish_Sertleri_DB.KEY_bitis_tutar, satish_sert.bitis_tutar);

        // Insert the new row, returning the primary key value of the new row
        long id = db.insert(Satish_Sertleri_DB.TABLE, null, values);
        db.close();

        // The row id comes back as a long; the cast keeps it exact only while it fits in an int.
        return (int) id;
    }

    /**
     * With a null where clause and no arguments, SQLiteDatabase.delete removes every row of the
     * table, for all customers and items.
     */
    public void delete()
    {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.delete(Satish_Sertleri_DB.TABLE, null,null);
        db.close();
    }

    /**
     * Each matching row overwrites all fields of the same object, so the result holds the last row
     * the cursor yields. With no ORDER BY, that can be either the customer's own row or the '*'
     * row. With no match it returns a new object whose id is 0 and whose strings are null; the
     * result itself is never null.
     */
    public Satish_Sertleri_DB getById(String musteri_kodu,String mal)
    {

        // String.valueOf turns a null code into the text "null", so a null argument matches only
        // rows holding that text.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Satish_Sertleri_DB satish_sert = new Satish_Sertleri_DB();
        // Matches rows of this customer or of '*' whose mal_code equals mal. With ("C1","M5"),
        // neither the row ('C1','M9') nor the row ('*','M9') matches.
        Cursor cursor = db.rawQuery("select * from Satish_sertler where (musteri_code = ?" +
                " OR musteri_code = '*') and mal_code = ?",
                new String[]{String.valueOf(musteri_kodu), String.valueOf(mal)});

        if (cursor.moveToFirst())
        {
            do {
                satish_sert.setSatish_id(cursor.getInt(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ID)));
                satish_sert.setSatish_musteri_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_client_code)));
                satish_sert.setSatish_mal_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_mal_code)));
                satish_sert.setSatish_endirim_faizi(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_endirim_faizi)));
                satish_sert.setSatish_malin_esas_qrupu(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_malin_esas_qrupu)));
                satish_sert.setSatish_ozel_qrup(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ozel_qrup)));
                satish_sert.setSatish_baslangic_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_baslangic_tutar)));
                satish_sert.setSatish_bitis_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_bitis_tutar)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return satish_sert;
    }

    /**
     * Runs the same query and mapping as getById. A fresh cursor starts before the first row, so
     * moveToNext lands on the first row just as moveToFirst does, and both methods return the same
     * result.
     */
    public Satish_Sertleri_DB getByIdO(String musteri_kodu,String mal)
    {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Satish_Sertleri_DB satish_sert = new Satish_Sertleri_DB();
        Cursor cursor = db.rawQuery("select * from Satish_sertler where (musteri_code = ?" +
                " OR musteri_code = '*') and mal_code = ?",
                new String[]{String.valueOf(musteri_kodu), String.valueOf(mal)});

        if (cursor.moveToNext())
        {
            do {
                satish_sert.setSatish_id(cursor.getInt(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ID)));
                satish_sert.setSatish_musteri_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_client_code)));
                satish_sert.setSatish_mal_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_mal_code)));
                satish_sert.setSatish_endirim_faizi(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_endirim_faizi)));
                satish_sert.setSatish_malin_esas_qrupu(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_malin_esas_qrupu)));
                satish_sert.setSatish_ozel_qrup(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ozel_qrup)));
                satish_sert.setSatish_baslangic_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_baslangic_tutar)));
                satish_sert.setSatish_bitis_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_bitis_tutar)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return satish_sert;
    }

    /**
     * Unlike the two single-row readers, this builds a new object per row, so both the customer's
     * rows and the '*' rows come back. The list is empty, not null, when nothing matches.
     */
    public List<Satish_Sertleri_DB> getAll(String musteri_kodu,String mal)
    {

        List<Satish_Sertleri_DB>satish_sertler = new ArrayList<Satish_Sertleri_DB>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Selects the eight columns through the shared key constants, so getColumnIndex below
        // finds each one under the same names.
        Cursor cursor = db.rawQuery("select " +
                Satish_Sertleri_DB.KEY_ID + ", " +
                Satish_Sertleri_DB.KEY_client_code + ", " +
                Satish_Sertleri_DB.KEY_mal_code + ", " +
                Satish_Sertleri_DB.KEY_endirim_faizi + ", " +
                Satish_Sertleri_DB.KEY_malin_esas_qrupu + ", " +
                Satish_Sertleri_DB.KEY_ozel_qrup + ", " +
                Satish_Sertleri_DB.KEY_baslangic_tutar + ", " +
                Satish_Sertleri_DB.KEY_bitis_tutar + " from Satish_sertler where (musteri_code = ?" +
                " OR musteri_code = '*') and mal_code = ?",
                new String[]{String.valueOf(musteri_kodu), String.valueOf(mal)});

        if (cursor.moveToFirst())
        {
            do {

                Satish_Sertleri_DB satish_sert = new Satish_Sertleri_DB();
                satish_sert.setSatish_id(cursor.getInt(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ID)));
                satish_sert.setSatish_musteri_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_client_code)));
                satish_sert.setSatish_mal_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_mal_code)));
                satish_sert.setSatish_endirim_faizi(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_endirim_faizi)));
                satish_sert.setSatish_malin_esas_qrupu(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_malin_esas_qrupu)));
                satish_sert.setSatish_ozel_qrup(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ozel_qrup)));
                satish_sert.setSatish_baslangic_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_baslangic_tutar)));
                satish_sert.setSatish_bitis_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_bitis_tutar)));
                satish_sertler.add(satish_sert);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database, and both before the list is returned; every
        // value has already been copied out of the cursor into the objects.
        cursor.close();
        db.close();

        //return satish_sertler list
        return satish_sertler;
    }
}
