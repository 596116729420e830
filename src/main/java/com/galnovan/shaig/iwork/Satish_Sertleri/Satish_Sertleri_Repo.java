package com.galnovan.shaig.iwork.Satish_Sertleri;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens its own handle from DBHelper and closes it before returning, so no connection
 * is kept between calls.
 */
public class Satish_Sertleri_Repo
{
    private DBHelper dbHelper;

    public Satish_Sertleri_Repo(Context context)
    {
        dbHelper = new DBHelper(context);
    }

    public int insert(Satish_Sertleri_DB student)
    {

        // Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare data for insertion
        ContentValues values = new ContentValues();
        // The musteri_code field goes under KEY_client_code, whose column name is "musteri_code".
        // A null field is stored as SQL NULL.
        values.put(Satish_Sertleri_DB.KEY_client_code, student.musteri_code);
        values.put(Satish_Sertleri_DB.KEY_mal_code, student.mal_code);
        values.put(Satish_Sertleri_DB.KEY_endirim_faizi, student.endirim_faizi);
        values.put(Satish_Sertleri_DB.KEY_malin_esas_qrupu, student.malin_esas_qrupu);
        values.put(Satish_Sertleri_DB.KEY_ozel_qrup, student.ozel_qrup);
        values.put(Satish_Sertleri_DB.KEY_baslangic_tutar, student.baslangic_tutar);
        values.put(Satish_Sertleri_DB.KEY_bitis_tutar, student.bitis_tutar);

        // Insert the new row, returning the primary key value of the new row
        long id = db.insert(Satish_Sertleri_DB.TABLE, null, values);
        db.close();

        // db.insert returns the new row id, or -1 if the insert fails. The cast to int assumes the
        // id fits in 32 bits.
        return (int) id;
    }

    public void delete()
    {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A null where clause removes every row in the table, not a single entry.
        db.delete(Satish_Sertleri_DB.TABLE, null,null);
        db.close();
    }

    public Satish_Sertleri_DB getById(String musteri_kodu,String mal)
    {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Satish_Sertleri_DB student = new Satish_Sertleri_DB();
        // Matches rows of this customer or of '*' whose mal_code equals mal. With ("C1","M5"),
        // neither the row ('C1','M9') nor the row ('*','M9') matches.
        Cursor cursor = db.rawQuery("select * from Satish_sertler where (musteri_code = ?" +
                " OR musteri_code = '*') and mal_code = ?",
                new String[]{String.valueOf(musteri_kodu), String.valueOf(mal)});

        // Every row overwrites the same object, so the result holds the last matching row in
        // cursor order. With no match, id stays 0 and all fields stay null.
        if (cursor.moveToFirst())
        {
            do {
                student.setSatish_id(cursor.getInt(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ID)));
                student.setSatish_musteri_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_client_code)));
                student.setSatish_mal_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_mal_code)));
                student.setSatish_endirim_faizi(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_endirim_faizi)));
                student.setSatish_malin_esas_qrupu(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_malin_esas_qrupu)));
                student.setSatish_ozel_qrup(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ozel_qrup)));
                student.setSatish_baslangic_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_baslangic_tutar)));
                student.setSatish_bitis_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_bitis_tutar)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return student;
    }

    /**
     * Same query and same last-row-wins result as getById.
     */
    public Satish_Sertleri_DB getByIdO(String musteri_kodu,String mal)
    {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Satish_Sertleri_DB student = new Satish_Sertleri_DB();
        Cursor cursor = db.rawQuery("select * from Satish_sertler where (musteri_code = ?" +
                " OR musteri_code = '*') and mal_code = ?",
                new String[]{String.valueOf(musteri_kodu), String.valueOf(mal)});

        // On a fresh cursor, moveToNext lands on the first row, so this acts like moveToFirst.
        if (cursor.moveToNext())
        {
            do {
                student.setSatish_id(cursor.getInt(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ID)));
                student.setSatish_musteri_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_client_code)));
                student.setSatish_mal_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_mal_code)));
                student.setSatish_endirim_faizi(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_endirim_faizi)));
                student.setSatish_malin_esas_qrupu(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_malin_esas_qrupu)));
                student.setSatish_ozel_qrup(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ozel_qrup)));
                student.setSatish_baslangic_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_baslangic_tutar)));
                student.setSatish_bitis_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_bitis_tutar)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return student;
    }

    /**
     * Same matching rule as getById, but each matching row becomes its own object. No match gives
     * an empty list, never null.
     */
    public List<Satish_Sertleri_DB> getAll(String musteri_kodu,String mal)
    {

        List<Satish_Sertleri_DB>contacts = new ArrayList<Satish_Sertleri_DB>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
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

                Satish_Sertleri_DB student_ = new Satish_Sertleri_DB();
                student_.setSatish_id(cursor.getInt(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ID)));
                student_.setSatish_musteri_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_client_code)));
                student_.setSatish_mal_code(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_mal_code)));
                student_.setSatish_endirim_faizi(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_endirim_faizi)));
                student_.setSatish_malin_esas_qrupu(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_malin_esas_qrupu)));
                student_.setSatish_ozel_qrup(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_ozel_qrup)));
                student_.setSatish_baslangic_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_baslangic_tutar)));
                student_.setSatish_bitis_tutar(cursor.getString(cursor.getColumnIndex(Satish_Sertleri_DB.KEY_bitis_tutar)));
                contacts.add(student_);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        //return contact list
        return contacts;
    }
}
