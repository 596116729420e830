/*
 * Stores and loads customer rows in the SQLite table Clients through a DBHelper built from an
 * Android Context. The write methods fill ContentValues and insert, update or delete rows. Every
 * read method selects a borc that SQL computes from the stored column and the related
 * Satish_baslq, Qaytarma_basliq and Kassa rows, matched on kodu. The read methods differ only in
 * their row filter and in which DB_Clients fields they copy from the cursor. Each method opens its
 * own database handle and closes it before returning, so no connection is held between calls.
 */
package com.galnovan.shaig.iwork.DB_007_Clients;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository over the Clients table; callers use DB_Clients objects and never see SQL or cursors.
 */
public class DB_Clients_repo {

    /**
     * The single helper through which every method gets a readable or writable database; it is
     * created once per repository instance.
     */
    private DBHelper dbHelper;

    /**
     * Only builds the helper; no database is opened until a method asks for one.
     */
    public DB_Clients_repo(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Writes all eleven stored columns, including the caller-supplied client_id, and returns the
     * new row id, or -1 if SQLite rejects the insert.
     */
    public int insert(DB_Clients client) {

        //open connection to write data
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The id column is not put here, so the database assigns the row id itself.
        ContentValues values = new ContentValues();
        values.put("client_id", client.client_id);
        values.put("kodu", client.kodu);
        values.put("adi", client.adi);
        values.put("borc", client.borc);
        values.put("alacaq", client.alacaq);
        values.put("risk_limiti", client.risk_limiti);
        values.put("rut", client.rut);
        values.put("special_stock_price_code", client.special_stock_price_code);
        values.put("barkode", client.barkode);
        values.put("location_x", client.location_x);
        values.put("location_y", client.location_y);

        // Inserting Row
        long Clients_Id = db.insert("Clients", null, values);
        // Closed right after the insert, because every method opens a fresh handle from the
        // helper.
        db.close(); // Closing database connection

        // The long row id is narrowed to int, so ids beyond the int range would not come back
        // unchanged.
        return (int) Clients_Id;
    }

    //---deletes all clients---
    public void delete() {

        // With a null where clause, the delete below removes every row in Clients.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.delete("Clients", null, null);
        db.close();
    }

    //---updates a particular client---
    public void update(DB_Clients client) {

        // Only adi and borc are written; all other columns keep their stored values.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("adi", client.adi);
        values.put("borc", client.borc);
        // Which row to update, based on the ID
        String selection = "id= ?";
        // The row is chosen by the database id, not by client_id or kodu; if no row has that id,
        // nothing changes.
        String[] selectionArgs = {String.valueOf(client.id)};

        // The borc written here becomes the stored base that the read queries then adjust with
        // sales, returns and payments.
        db.update(
                "Clients",
                values,
                selection,
                selectionArgs);
        db.close(); // Closing database connection

    }

    /**
     * Matches on kodu, so every row sharing that code gets the same borc, and an unknown code
     * changes no rows.
     */
    public void updateBorc(DB_Clients client) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("borc", client.borc);
        // Which row to update, based on the client code
        String selection = "kodu= ?";
        // Bound as a parameter, so the code is compared as a value and is never parsed as SQL.
        String[] selectionArgs = {String.valueOf(client.kodu)};

        db.update(
                "Clients",
                values,
                selection,
                selectionArgs);
        db.close(); // Closing database connection

    }


    // Get All Clients
    public List<DB_Clients> getAll() {

        // A new list is created on each call and stays empty when Clients has no rows.
        List<DB_Clients> clientLinkedList = new ArrayList<DB_Clients>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Debt = stored debt + counted sales - counted returns - counted payments
        String selectQuery = "SELECT id, client_id, kodu, adi, special_stock_price_code,  Clients.borc + (SELECT COALESCE(SUM(Satish_baslq.cem),0)  FROM Satish_baslq  WHERE  Satish_baslq.musteri_codu =  Clients.kodu AND Satish_baslq.musteri_borcu_control = 1) - (SELECT COALESCE(SUM(Qaytarma_basliq.cem),0)  FROM Qaytarma_basliq  WHERE  Qaytarma_basliq.musteri_codu =  Clients.kodu AND Qaytarma_basliq.musteri_borcu_control = 1) -  (SELECT COALESCE(SUM(Kassa.odeme_meblegi),0)  FROM Kassa  WHERE  Kassa.musteri_kodu =  Clients.kodu AND Kassa.musteri_borcu_control = 1) AS 'borc', alacaq, risk_limiti, barkode, rut, location_x, location_y  FROM Clients ";

        // Worked example for the computed borc: stored 100, flagged sales 50, returns 10, payments
        // 30 gives 100 + 50 - 10 - 30 = 110. COALESCE turns an empty SUM into 0, so a client with
        // no sales still gets a number instead of NULL.
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty result, so the do-while body never runs on a cursor
        // with no row.
        if (c.moveToFirst()) {
            do {
                DB_Clients client = new DB_Clients();
                client.setClient_id(c.getInt(c.getColumnIndex("id")));
                client.setClient_client_id(c.getInt(c.getColumnIndex("client_id")));
                client.setClient_kodu(c.getString(c.getColumnIndex("kodu")));
                client.setClient_adi(c.getString(c.getColumnIndex("adi")));
                client.setClient_borc(c.getDouble(c.getColumnIndex("borc")));
                client.setClient_special_stock_price_code(c.getInt(c.getColumnIndex("special_stock_price_code")));
                client.setClient_risk_limit(c.getDouble(c.getColumnIndex("risk_limiti")));
                client.setClient_location_x(c.getDouble(c.getColumnIndex("location_x")));
                client.setClient_location_y(c.getDouble(c.getColumnIndex("location_y")));
                client.setClient_alacaq(c.getString(c.getColumnIndex("alacaq")));
                client.setClient_rut(c.getInt(c.getColumnIndex("rut")));
                // Adding contact to list
                clientLinkedList.add(client);
            } while (c.moveToNext());
        }
        // The cursor is closed before the database it came from.
        c.close();
        db.close(); // Closing database connection
        return clientLinkedList;
    }


    /**
     * Always returns an object: if no row has this id, the fresh DB_Clients is returned with its
     * default field values. It never returns null.
     */
    public DB_Clients getById(int Id) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        DB_Clients client = new DB_Clients();

        // Same computed borc as the other reads, filtered to the single row whose id equals the
        // argument.
        String selectQuery = "SELECT id, client_id, kodu, adi, special_stock_price_code, Clients.borc + (SELECT COALESCE(SUM(Satish_baslq.cem),0)  FROM Satish_baslq  WHERE  Satish_baslq.musteri_codu =  Clients.kodu AND Satish_baslq.musteri_borcu_control = 1) - (SELECT COALESCE(SUM(Qaytarma_basliq.cem),0)  FROM Qaytarma_basliq  WHERE  Qaytarma_basliq.musteri_codu =  Clients.kodu AND Qaytarma_basliq.musteri_borcu_control = 1) -  (SELECT COALESCE(SUM(Kassa.odeme_meblegi),0)  FROM Kassa  WHERE  Kassa.musteri_kodu =  Clients.kodu AND Kassa.musteri_borcu_control = 1) AS 'borc', alacaq, risk_limiti, barkode, rut, location_x, location_y  FROM Clients  where Clients.id = '" + Id + "' ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // The loop writes into one shared object, so if several rows matched, the last one's
        // values would remain.
        if (cursor.moveToFirst()) {
            do {

                client.id = cursor.getInt(cursor.getColumnIndex("id"));
                client.client_id = cursor.getInt(cursor.getColumnIndex("client_id"));
                client.kodu = cursor.getString(cursor.getColumnIndex("kodu"));
                client.adi = cursor.getString(cursor.getColumnIndex("adi"));
                client.borc = cursor.getDouble(cursor.getColumnIndex("borc"));
                client.risk_limiti = cursor.getDouble(cursor.getColumnIndex("risk_limiti"));
                client.special_stock_price_code = cursor.getInt(cursor.getColumnIndex("special_stock_price_code"));
                client.location_x = cursor.getDouble(cursor.getColumnIndex("location_x"));
                client.location_y = cursor.getDouble(cursor.getColumnIndex("location_y"));
                client.alacaq = cursor.getString(cursor.getColumnIndex("alacaq"));
                client.setClient_rut(cursor.getInt(cursor.getColumnIndex("rut")));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // Callers cannot tell a missing client from an empty one except by checking the fields,
        // for example an unset kodu.
        return client;
    }

    /**
     * Finds clients whose code, name or barcode contains the given text anywhere.
     */
    public List<DB_Clients> searchByClient(String CLIENT_KODE) {

        List<DB_Clients> clientLinkedList = new ArrayList<DB_Clients>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // It's a good practice to use parameter ?, instead of concatenate string
        String selectQuery = "SELECT id, client_id, kodu, adi, special_stock_price_code, Clients.borc + (SELECT COALESCE(SUM(Satish_baslq.cem),0)  FROM Satish_baslq  WHERE  Satish_baslq.musteri_codu =  Clients.kodu AND Satish_baslq.musteri_borcu_control = 1) - (SELECT COALESCE(SUM(Qaytarma_basliq.cem),0)  FROM Qaytarma_basliq  WHERE  Qaytarma_basliq.musteri_codu =  Clients.kodu AND Qaytarma_basliq.musteri_borcu_control = 1) -  (SELECT COALESCE(SUM(Kassa.odeme_meblegi),0)  FROM Kassa  WHERE  Kassa.musteri_kodu =  Clients.kodu AND Kassa.musteri_borcu_control = 1) AS 'borc', alacaq, risk_limiti, barkode, rut, location_x, location_y  FROM Clients where kodu LIKE ? OR adi LIKE ?  OR barkode LIKE ?";
        // Wraps the text in wildcards, so "12" matches "A123" or "120". Any % or _ typed by the
        // caller also acts as a wildcard, and a null argument becomes the text "null".
        String pattern = "%" + CLIENT_KODE + "%";

        // The same pattern is bound to all three placeholders, one each for kodu, adi and barkode;
        // a row matching any one of them is returned.
        Cursor c = db.rawQuery(selectQuery, new String[]{pattern, pattern, pattern});
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                DB_Clients contact = new DB_Clients();
                contact.setClient_id(c.getInt(c.getColumnIndex("id")));
                contact.setClient_client_id(c.getInt(c.getColumnIndex("client_id")));
                contact.setClient_kodu(c.getString(c.getColumnIndex("kodu")));
                contact.setClient_adi(c.getString(c.getColumnIndex("adi")));
                contact.setClient_risk_limit(c.getDouble(c.getColumnIndex("risk_limiti")));
                contact.setClient_special_stock_price_code(c.getInt(c.getColumnIndex("special_stock_price_code")));
                contact.setClient_location_x(c.getDouble(c.getColumnIndex("location_x")));
                contact.setClient_location_y(c.getDouble(c.getColumnIndex("location_y")));
                // Unlike getAll, this search copies barkode and leaves alacaq unset.
                contact.setClient_barkode(c.getString(c.getColumnIndex("barkode")));
                contact.setClient_borc(c.getDouble(c.getColumnIndex("borc")));
                contact.setClient_rut(c.getInt(c.getColumnIndex("rut")));
                // Adding contact to list
                clientLinkedList.add(contact);
            } while (c.moveToNext());
        }
        c.close();
        db.close(); // Closing database connection
        return clientLinkedList;
    }


    /**
     * Scans the whole table and returns one object, without a filter or an order.
     */
    public DB_Clients getClient() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        DB_Clients client = new DB_Clients();
        // This select omits special_stock_price_code, so that field cannot be filled here.
        String selectQuery = "SELECT id, client_id, kodu, adi,  Clients.borc + (SELECT COALESCE(SUM(Satish_baslq.cem),0)  FROM Satish_baslq  WHERE  Satish_baslq.musteri_codu =  Clients.kodu AND Satish_baslq.musteri_borcu_control = 1) - (SELECT COALESCE(SUM(Qaytarma_basliq.cem),0)  FROM Qaytarma_basliq  WHERE  Qaytarma_basliq.musteri_codu =  Clients.kodu AND Qaytarma_basliq.musteri_borcu_control = 1) -  (SELECT COALESCE(SUM(Kassa.odeme_meblegi),0)  FROM Kassa  WHERE  Kassa.musteri_kodu =  Clients.kodu AND Kassa.musteri_borcu_control = 1) AS 'borc', alacaq, risk_limiti, barkode, rut, location_x, location_y  FROM Clients ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // Keeps the values of the last row
        if (cursor.moveToFirst()) {
            do {

                // Only id, client_id, kodu, borc and rut are copied; adi, alacaq, risk and
                // location stay unset even though most are selected.
                client.id = cursor.getInt(cursor.getColumnIndex("id"));
                client.client_id = cursor.getInt(cursor.getColumnIndex("client_id"));
                client.kodu = cursor.getString(cursor.getColumnIndex("kodu"));
                client.borc = cursor.getDouble(cursor.getColumnIndex("borc"));
                client.setClient_rut(cursor.getInt(cursor.getColumnIndex("rut")));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return client;
    }


    /**
     * Looks up by kodu through a bound parameter, and returns an empty DB_Clients when no row has
     * that code.
     */
    public DB_Clients getClientByKode(String kodu) {

            SQLiteDatabase db = dbHelper.getReadableDatabase();

            DB_Clients client = new DB_Clients();

            String selectQuery = "SELECT id, client_id, kodu, adi, special_stock_price_code, Clients.borc + (SELECT COALESCE(SUM(Satish_baslq.cem),0)  FROM Satish_baslq  WHERE  Satish_baslq.musteri_codu =  Clients.kodu AND Satish_baslq.musteri_borcu_control = 1) - (SELECT COALESCE(SUM(Qaytarma_basliq.cem),0)  FROM Qaytarma_basliq  WHERE  Qaytarma_basliq.musteri_codu =  Clients.kodu AND Qaytarma_basliq.musteri_borcu_control = 1) -  (SELECT COALESCE(SUM(Kassa.odeme_meblegi),0)  FROM Kassa  WHERE  Kassa.musteri_kodu =  Clients.kodu AND Kassa.musteri_borcu_control = 1) AS 'borc', alacaq, risk_limiti, barkode, rut, location_x, location_y  FROM Clients where Clients.kodu = ? ";

            // String.valueOf is applied to a value that is already a String before it is bound.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(kodu)});
            if (cursor.moveToFirst()) {
                do {

                    client.id = cursor.getInt(cursor.getColumnIndex("id"));
                    client.client_id = cursor.getInt(cursor.getColumnIndex("client_id"));
                    client.adi = cursor.getString(cursor.getColumnIndex("adi"));
                    client.borc = cursor.getDouble(cursor.getColumnIndex("borc"));
                    client.kodu = cursor.getString(cursor.getColumnIndex("kodu"));
                    client.risk_limiti = cursor.getDouble(cursor.getColumnIndex("risk_limiti"));
                    client.special_stock_price_code = cursor.getInt(cursor.getColumnIndex("special_stock_price_code"));
                    client.barkode = cursor.getString(cursor.getColumnIndex("barkode"));
                    client.setClient_rut(cursor.getInt(cursor.getColumnIndex("rut")));

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

            // location, alacaq and the other unset fields keep their defaults; callers needing
            // coordinates should use getAll or getById.
            return client;
        }


    /**
     * Returns every client with the same derived borc as getAll.
     */
    public List<DB_Clients> getRut(int visitdays) {

        // Returns all rows; the query below has no where clause and binds no parameters.
        List<DB_Clients> clientLinkedList = new ArrayList<DB_Clients>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The text is the same as getAll's query apart from trailing spaces, so both return the
        // same rows and borc values.
        String selectQuery = "SELECT id, client_id, kodu, adi, special_stock_price_code, Clients.borc + (SELECT COALESCE(SUM(Satish_baslq.cem),0)  FROM Satish_baslq  WHERE  Satish_baslq.musteri_codu =  Clients.kodu AND Satish_baslq.musteri_borcu_control = 1) - (SELECT COALESCE(SUM(Qaytarma_basliq.cem),0)  FROM Qaytarma_basliq  WHERE  Qaytarma_basliq.musteri_codu =  Clients.kodu AND Qaytarma_basliq.musteri_borcu_control = 1) -  (SELECT COALESCE(SUM(Kassa.odeme_meblegi),0)  FROM Kassa  WHERE  Kassa.musteri_kodu =  Clients.kodu AND Kassa.musteri_borcu_control = 1) AS 'borc', alacaq, risk_limiti, barkode, rut, location_x, location_y  FROM Clients  ";

        Cursor c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list

        if (c.moveToFirst()) {
            do {
                DB_Clients client = new DB_Clients();
                client.setClient_id(c.getInt(c.getColumnIndex("id")));
                client.setClient_client_id(c.getInt(c.getColumnIndex("client_id")));
                client.setClient_kodu(c.getString(c.getColumnIndex("kodu")));
                client.setClient_adi(c.getString(c.getColumnIndex("adi")));
                client.setClient_borc(c.getDouble(c.getColumnIndex("borc")));
                client.setClient_risk_limit(c.getDouble(c.getColumnIndex("risk_limiti")));
                client.setClient_special_stock_price_code(c.getInt(c.getColumnIndex("special_stock_price_code")));
                client.setClient_rut(c.getInt(c.getColumnIndex("rut")));
                client.setClient_location_x(c.getDouble(c.getColumnIndex("location_x")));
                client.setClient_location_y(c.getDouble(c.getColumnIndex("location_y")));
                client.setClient_alacaq(c.getString(c.getColumnIndex("alacaq")));
                // This sets rut again from the same rut column, so the result is unchanged.
                client.setClient_rut(c.getInt(c.getColumnIndex("rut")));
                // Each row gets its own DB_Clients, so list entries share no state.
                clientLinkedList.add(client);
            } while (c.moveToNext());
        }
        c.close();
        db.close(); // Closing database connection
        return clientLinkedList;
    }

    /**
     * Like getAll, but it also fills barkode and leaves alacaq unset.
     */
    public List<DB_Clients> getAllWithBarkode() {

        // Same rows and computed borc as getAll; only the copied fields differ.
        List<DB_Clients> clientLinkedList = new ArrayList<DB_Clients>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT id, client_id, kodu, adi, special_stock_price_code, Clients.borc + (SELECT COALESCE(SUM(Satish_baslq.cem),0)  FROM Satish_baslq  WHERE  Satish_baslq.musteri_codu =  Clients.kodu AND Satish_baslq.musteri_borcu_control = 1) - (SELECT COALESCE(SUM(Qaytarma_basliq.cem),0)  FROM Qaytarma_basliq  WHERE  Qaytarma_basliq.musteri_codu =  Clients.kodu AND Qaytarma_basliq.musteri_borcu_control = 1) -  (SELECT COALESCE(SUM(Kassa.odeme_meblegi),0)  FROM Kassa  WHERE  Kassa.musteri_kodu =  Clients.kodu AND Kassa.musteri_borcu_control = 1) AS 'borc', alacaq, risk_limiti, barkode, rut, location_x, location_y  FROM Clients ";

        Cursor c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                DB_Clients client = new DB_Clients();
                client.setClient_id(c.getInt(c.getColumnIndex("id")));
                client.setClient_client_id(c.getInt(c.getColumnIndex("client_id")));
                client.setClient_kodu(c.getString(c.getColumnIndex("kodu")));
                client.setClient_adi(c.getString(c.getColumnIndex("adi")));
                client.setClient_risk_limit(c.getDouble(c.getColumnIndex("risk_limiti")));
                client.setClient_special_stock_price_code(c.getInt(c.getColumnIndex("special_stock_price_code")));
                client.setClient_location_x(c.getDouble(c.getColumnIndex("location_x")));
                client.setClient_location_y(c.getDouble(c.getColumnIndex("location_y")));
                // barkode is copied here, and alacaq is never set in this method.
                client.setClient_barkode(c.getString(c.getColumnIndex("barkode")));
                client.setClient_borc(c.getDouble(c.getColumnIndex("borc")));
                client.setClient_rut(c.getInt(c.getColumnIndex("rut")));
                clientLinkedList.add(client);
            } while (c.moveToNext());
        }
        c.close();
        db.close(); // Closing database connection
        // The returned list belongs to the caller, and the database is already closed when it is
        // returned.
        return clientLinkedList;
    }

    }
