/*
 * Reads and writes rows of the Kassa table through a DBHelper, mapping between Kassa_db_New_Doc
 * fields and the column constants on that class. Every method opens a database handle, runs one
 * statement and closes the handle before returning, so no connection stays open between calls and
 * the methods need no call order. insert writes every column except id, while update, updateStatus
 * and updateFaktKod each rewrite a different subset of columns on the row picked by the object's
 * id. The two readers fill different field sets: getByIdOrKode returns one object, getAll a list
 * filtered by f_dates.
 */
package com.galnovan.shaig.iwork.DB_004_Kassa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Kassa_db_New_doc_repo {

    /**
     * Shared by all methods; each asks it for a database handle and closes that handle itself.
     */
    private DBHelper dbHelper;

    /**
     * The Context is only handed to DBHelper and is not kept by the repository.
     */
    public Kassa_db_New_doc_repo(Context context) {
        dbHelper = new DBHelper(context);
    }


    /**
     * Returns the row id from SQLiteDatabase.insert narrowed to int, or -1 when the insert fails.
     * The id is not copied into student.id, so a caller that later updates the same object must
     * set it from this return value.
     */
    public int insert(Kassa_db_New_Doc student) {

        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare data for insertion
        ContentValues values = new ContentValues();
        // Every field except id is written, including f_dates, which getAll filters on, and
        // musteri_borcu_control, which no other method writes.
        values.put(Kassa_db_New_Doc.KEY_kas_kas_id, student.kas_kassa_id);
        values.put(Kassa_db_New_Doc.KEY_kas_kas_adi,student.kas_kassa_adi);
        values.put(Kassa_db_New_Doc.KEY_kas_kas_kodu,student.kas_kassa_kodu);
        values.put(Kassa_db_New_Doc.KEY_client_name, student.musteri_adi);
        values.put(Kassa_db_New_Doc.KEY_client_id, student.musteri_id);
        values.put(Kassa_db_New_Doc.KEY_client_kodu, student.musteri_kodu);
        values.put(Kassa_db_New_Doc.KEY_mes_mer_adi, student.mes_mer_adi);
        values.put(Kassa_db_New_Doc.KEY_mes_mer_kodu, student.mes_mer_kodu);
        values.put(Kassa_db_New_Doc.KEY_layihe_adi, student.layihe_adi);
        values.put(Kassa_db_New_Doc.KEY_layihe_kodu, student.layihe_kodu);
        values.put(Kassa_db_New_Doc.KEY_pay_date, student.odeme_tarixi);
        values.put(Kassa_db_New_Doc.KEY_payment, student.odeme_meblegi);
        values.put(Kassa_db_New_Doc.KEY_payment_location, student.odeme_noqtesi);
        values.put(Kassa_db_New_Doc.KEY_decription, student.etrafli);
        values.put(Kassa_db_New_Doc.KEY_f_dates, student.f_dates);
        values.put(Kassa_db_New_Doc.KEY_f_create_date, student.fakt_create_date);
        values.put(Kassa_db_New_Doc.KEY_f_s, student.f_status);
        values.put(Kassa_db_New_Doc.KEY_fakt_kod, student.fakt_kod);
        values.put(Kassa_db_New_Doc.KEY_m_borcu_control, student.musteri_borcu_control);

        // Inserting Row
        long id = db.insert(Kassa_db_New_Doc.TABLE, null, values);
        db.close(); // Closing database connection

        return (int) id;
    }

    /**
     * Removes the row whose id equals the argument, bound as a ? parameter; an id with no matching
     * row changes nothing and raises no error.
     */
    public void delete(int id) {

        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Deleting a record
        db.delete(Kassa_db_New_Doc.TABLE, Kassa_db_New_Doc.KEY_ID + "=?", new String[]{String.valueOf(id)});
        db.close(); // Closing database connection
    }

    /**
     * Writes only the cash desk, client, project, payment and description columns. f_dates, f_status, fakt_kod, fakt_create_date and musteri_borcu_control keep
     * their stored values. The row is chosen by student.id, so an unset id of 0 matches only a row
     * whose id is 0.
     */
    public void update(Kassa_db_New_Doc student) {

        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare data for update
        ContentValues values = new ContentValues();
        values.put(Kassa_db_New_Doc.KEY_kas_kas_id, student.kas_kassa_id);
        values.put(Kassa_db_New_Doc.KEY_kas_kas_adi,student.kas_kassa_adi);
        values.put(Kassa_db_New_Doc.KEY_kas_kas_kodu,student.kas_kassa_kodu);
        values.put(Kassa_db_New_Doc.KEY_client_name, student.musteri_adi);
        values.put(Kassa_db_New_Doc.KEY_client_id, student.musteri_id);
        values.put(Kassa_db_New_Doc.KEY_client_kodu, student.musteri_kodu);
        values.put(Kassa_db_New_Doc.KEY_mes_mer_adi, student.mes_mer_adi);
        values.put(Kassa_db_New_Doc.KEY_mes_mer_kodu, student.mes_mer_kodu);
        values.put(Kassa_db_New_Doc.KEY_layihe_adi, student.layihe_adi);
        values.put(Kassa_db_New_Doc.KEY_layihe_kodu, student.layihe_kodu);
        values.put(Kassa_db_New_Doc.KEY_pay_date, student.odeme_tarixi);
        values.put(Kassa_db_New_Doc.KEY_payment, student.odeme_meblegi);
        values.put(Kassa_db_New_Doc.KEY_payment_location, student.odeme_noqtesi);
        values.put(Kassa_db_New_Doc.KEY_decription, student.etrafli);
        // Updating row
        db.update(Kassa_db_New_Doc.TABLE, values, Kassa_db_New_Doc.KEY_ID + "=?", new String[]{String.valueOf(student.id)});
        // The changed-row count returned by update is not kept, so a call whose id matches no row
        // ends without any sign to the caller.
        db.close(); // Closing database connection
    }
    /**
     * Rewrites only the f_status column of the row whose id is student.id; every other field of
     * student is ignored. A null f_status stores NULL in that column.
     */
    public void updateStatus(Kassa_db_New_Doc student) {

        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare data for update
        ContentValues values = new ContentValues();
        values.put(Kassa_db_New_Doc.KEY_f_s, student.f_status);
        // Updating row
        db.update(Kassa_db_New_Doc.TABLE, values, Kassa_db_New_Doc.KEY_ID + "=?", new String[]{String.valueOf(student.id)});
        db.close(); // Closing database connection
    }
    /**
     * Same pattern as updateStatus but for fakt_kod alone, so the two can run in either order
     * without overwriting each other's column.
     */
    public void updateFaktKod(Kassa_db_New_Doc student) {

        //Open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Prepare data for update
        ContentValues values = new ContentValues();
        values.put(Kassa_db_New_Doc.KEY_fakt_kod, student.fakt_kod);
        // Updating row
        db.update(Kassa_db_New_Doc.TABLE, values, Kassa_db_New_Doc.KEY_ID + "=?", new String[]{String.valueOf(student.id)});
        db.close(); // Closing database connection
    }

    /**
     * Runs one query matching id = Id OR musteri_kodu = kodu and copies the matched row into a
     * single object. When several rows match, the loop overwrites that same object on each pass,
     * so the last row the cursor returns wins; for example Id 5 and kodu "A1" can match row 5 and
     * another row with that code, and only one survives. With no match the object comes back with
     * id 0 and null text fields, never null itself.
     */
    public Kassa_db_New_Doc getByIdOrKode(int Id,String kodu) {

        //Open connection to read only
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Kassa_db_New_Doc student = new Kassa_db_New_Doc();

        String selectQuery = "select * from "+Kassa_db_New_Doc.TABLE+" where "+Kassa_db_New_Doc.KEY_ID+" = ?"+ " OR "+Kassa_db_New_Doc.KEY_client_kodu+" = ?";

        // String.valueOf on a null kodu yields the text "null", so a null code is compared against
        // that literal.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Id), String.valueOf(kodu)});

        if (cursor.moveToFirst()) {
            do {
                // f_dates and musteri_borcu_control are not copied even though select * returns
                // every column, so on the result they stay null and 0.
                student.id = cursor.getInt(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_ID));
                student.kas_kassa_id = cursor.getInt(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_kas_kas_id));
                student.kas_kassa_adi = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_kas_kas_adi));
                student.musteri_id = cursor.getInt(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_client_id));
                student.kas_kassa_kodu = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_kas_kas_kodu));
                student.musteri_adi = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_client_name));
                student.musteri_kodu = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_client_kodu));
                student.mes_mer_adi = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_mes_mer_adi));
                student.mes_mer_kodu = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_mes_mer_kodu));
                student.layihe_adi = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_layihe_adi));
                student.layihe_kodu = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_layihe_kodu));
                student.odeme_tarixi = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_pay_date));
                student.odeme_meblegi = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_payment));
                student.odeme_noqtesi = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_payment_location));
                student.etrafli = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_decription));
                student.f_status = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_f_s));
                student.fakt_kod = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_fakt_kod));
                student.fakt_create_date = cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_f_create_date));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return student;
    }

    /**
     * Returns every row whose f_dates equals date, as one new object each, in cursor order; no
     * match gives an empty list, never null. The column list below leaves out f_dates and
     * musteri_borcu_control, so those fields stay null and 0 on each result.
     */
    public List<Kassa_db_New_Doc> getAll(String date) {
        List<Kassa_db_New_Doc> students = new ArrayList<>();

        //Open connection to read only
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Each column read in the loop must be named here; getColumnIndex gives -1 for a column
        // not in this list, and reading index -1 fails.
        String selectQuery = "SELECT "+ "  " + Kassa_db_New_Doc.KEY_ID + "," + Kassa_db_New_Doc.KEY_kas_kas_id + ","+Kassa_db_New_Doc.KEY_kas_kas_adi + ","
                + Kassa_db_New_Doc.KEY_client_id + "," + Kassa_db_New_Doc.KEY_kas_kas_kodu + ","
                + Kassa_db_New_Doc.KEY_client_name + ","+ Kassa_db_New_Doc.KEY_client_kodu + ","+Kassa_db_New_Doc.KEY_mes_mer_adi + ","
                + Kassa_db_New_Doc.KEY_mes_mer_kodu + ","+ Kassa_db_New_Doc.KEY_layihe_adi +","+ Kassa_db_New_Doc.KEY_layihe_kodu + ","
                + Kassa_db_New_Doc.KEY_pay_date+","
                + Kassa_db_New_Doc.KEY_payment+","
                + Kassa_db_New_Doc.KEY_payment_location+","
                + Kassa_db_New_Doc.KEY_f_s+","
                + Kassa_db_New_Doc.KEY_fakt_kod+","
                + Kassa_db_New_Doc.KEY_f_create_date+","
                + Kassa_db_New_Doc.KEY_decription+
                " FROM " + Kassa_db_New_Doc.TABLE
                + " WHERE "+Kassa_db_New_Doc.KEY_f_dates+"=?";

        // String.valueOf(date) turns a null date into the text "null", which is then matched
        // against f_dates.
        Cursor cursor = db.rawQuery(selectQuery,  new String[]{String.valueOf(date)} );

        if (cursor.moveToFirst()) {
            do {
                // A fresh object per row, unlike getByIdOrKode, so each matched row becomes its
                // own list entry.
                Kassa_db_New_Doc student_1 = new Kassa_db_New_Doc();
                student_1.setKas_id(cursor.getInt(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_ID)));
                student_1.setKas_kassa_id(cursor.getInt(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_kas_kas_id)));
                student_1.setKas_kassa_adi(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_kas_kas_adi)));
                student_1.setKas_musteri_id(cursor.getInt(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_client_id)));
                // getString returns a String, so this call resolves to the String overload of
                // setKas_kassa_kodu and fills kas_kassa_kodu.
                student_1.setKas_kassa_kodu(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_kas_kas_kodu)));
                student_1.setKas_musteri_adi(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_client_name)));
                student_1.setKas_musteri_kodu(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_client_kodu)));
                student_1.setKas_mes_mer_adi(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_mes_mer_adi)));
                student_1.setKas_mes_mer_kodu(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_mes_mer_kodu)));
                student_1.setKas_fakt_layihe_adi(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_layihe_adi)));
                student_1.setKas_fakt_layihe_kodu(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_layihe_kodu)));
                student_1.setKas_odeme_tarixi(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_pay_date)));
                student_1.setKas_odeme_meblegi(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_payment)));
                student_1.setKas_odeme_noqtesi(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_payment_location)));
                student_1.setKas_etrafli(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_decription)));
                student_1.setKas_f_status(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_f_s)));
                student_1.setKas_fakt_kod(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_fakt_kod)));
                student_1.setKas_fakt_create_date(cursor.getString(cursor.getColumnIndex(Kassa_db_New_Doc.KEY_f_create_date)));
                students.add(student_1);

            } while (cursor.moveToNext()) ;
        }
        cursor.close();
        db.close();

        return students;
    }

}
