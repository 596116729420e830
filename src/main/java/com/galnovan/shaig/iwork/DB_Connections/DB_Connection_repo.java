/*
 * Reads and writes rows of the Connection table through a DBHelper and maps each row to a
 * DB_Connection object. Each method opens its own database handle and closes it before returning,
 * so the methods can be called in any order. Updates and lookups find rows by the baglanti_no
 * column, not by id.
 */
package com.galnovan.shaig.iwork.DB_Connections;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galnovan.shaig.iwork.DB.DBHelper;

public class DB_Connection_repo {
    private DBHelper dbHelper;

    public DB_Connection_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, cast to int; insert gives -1 when the row
     * could not be added, so a caller gets -1 then. The id field of the argument is not filled in.
     */
    public int insert(DB_Connection db_connection) {

        //open connection to write data
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put(DB_Connection.KEY_CONN_NAME,db_connection.baglanti_adi);
        values.put(DB_Connection.KEY_CONN_NO,db_connection.baglanti_no);
        values.put(DB_Connection.KEY_CONN_ADDRESS,db_connection.baglanti_address);

        //inserting row
        long id = db.insert(DB_Connection.TABLE, null, values);
        db.close();
        Log.e("CONNECTION OPERATIONS","CONNECTIONS INSERT...");

        return (int) id;

    }

    /**
     * Only the name and address are written; every row whose baglanti_no equals the argument's
     * number is changed. If no row has that number, nothing changes.
     */
    public void update(DB_Connection db_connection)
    {
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put(DB_Connection.KEY_CONN_NAME,db_connection.baglanti_adi);
        values.put(DB_Connection.KEY_CONN_ADDRESS,db_connection.baglanti_address);

        db.update(DB_Connection.TABLE,values,DB_Connection.KEY_CONN_NO + "=?",
                new String[]{String.valueOf(db_connection.baglanti_no)});
        db.close();
        Log.e("CONNECTION OPERATIONS","CONNECTIONS UPDATE...");
    }

    /**
     * The result is never null: with no match its id stays 0 and its strings stay null. When
     * several rows share the number, each pass of the loop overwrites the fields, so the last row
     * the cursor yields wins.
     */
    public DB_Connection getByBaglantiNo(String baglanti_no)
    {
        SQLiteDatabase db=dbHelper.getReadableDatabase();
        String selectQuery="SELECT  id,baglanti_adi,baglanti_no,baglanti_address FROM Connection WHERE baglanti_no=?";
        DB_Connection db_connection=new  DB_Connection();
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(baglanti_no)});

        if (cursor.moveToFirst())
        {
            do
            {
                db_connection.id=cursor.getInt(cursor.getColumnIndex(DB_Connection.KEY_ID));
                db_connection.baglanti_adi=cursor.getString(cursor.getColumnIndex(DB_Connection.KEY_CONN_NAME));
                db_connection.baglanti_no=cursor.getString(cursor.getColumnIndex(DB_Connection.KEY_CONN_NO));
                db_connection.baglanti_address=cursor.getString(cursor.getColumnIndex(DB_Connection.KEY_CONN_ADDRESS));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return db_connection;
    }
}
