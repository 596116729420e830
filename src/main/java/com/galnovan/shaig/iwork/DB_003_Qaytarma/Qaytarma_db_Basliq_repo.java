/*
 * Moves Qaytarma_db_Basliq models to and from the Qaytarma_basliq SQLite table. Each method opens
 * a database through the one DBHelper, runs a single insert, delete, update or query, and closes
 * the database (and any cursor) before returning, so no connection outlives a call. Writes bind
 * values through ContentValues keyed by the model's column constants. The four update methods
 * differ only in which columns they copy, and each finds its row by the model's id. The two reads
 * build new models from cursor columns looked up by name.
 */
package com.galnovan.shaig.iwork.DB_003_Qaytarma;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovan.shaig.iwork.DB.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the DBHelper, so calls on one instance do not depend on each other's order.
 */
public class Qaytarma_db_Basliq_repo {
	private DBHelper dbHelper;

	/**
	 * Only the helper is created here; the database itself is opened inside each method and closed
	 * again at its end.
	 */
	public Qaytarma_db_Basliq_repo(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Copies every column except id from the model, leaving id to the table, and does not set the
	 * model's id. Returns the row ID from SQLiteDatabase.insert narrowed to int, which is -1 when
	 * the insert fails. Callers must copy that value into the model before any update method can
	 * reach the new row.
	 */
	public int insert(Qaytarma_db_Basliq orderBasliqModel) {
		// Open database connection for write operation
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Any new column must be added to this list and to the reads below, or it is never stored
		// or loaded.
		values.put(Qaytarma_db_Basliq.KEY_client_id, orderBasliqModel.musteri_id);
		values.put(Qaytarma_db_Basliq.KEY_client_code, orderBasliqModel.musteri_codu);
		values.put(Qaytarma_db_Basliq.KEY_client_name, orderBasliqModel.musteri_adi);
		values.put(Qaytarma_db_Basliq.KEY_payment_type, orderBasliqModel.odeme_tipi);
		values.put(Qaytarma_db_Basliq.KEY_whouse_id, orderBasliqModel.anbar_id);
		values.put(Qaytarma_db_Basliq.KEY_whouse_code, orderBasliqModel.anbar_codu);
		values.put(Qaytarma_db_Basliq.KEY_whouse_adi, orderBasliqModel.anbar_adi);
		values.put(Qaytarma_db_Basliq.KEY_ship_date, orderBasliqModel.catdirilma_tarixi);
		values.put(Qaytarma_db_Basliq.KEY_iade_tipi, orderBasliqModel.iade_tipi);
		values.put(Qaytarma_db_Basliq.KEY_proje_code, orderBasliqModel.layihe_codu);
		values.put(Qaytarma_db_Basliq.KEY_proje_adi, orderBasliqModel.layihe_adi);
		values.put(Qaytarma_db_Basliq.KEY_mes_mer_code, orderBasliqModel.mes_mer_codu);
		values.put(Qaytarma_db_Basliq.KEY_mes_mer_adi, orderBasliqModel.mes_mer_adi);
		values.put(Qaytarma_db_Basliq.KEY_etrafli, orderBasliqModel.etrafli);
		values.put(Qaytarma_db_Basliq.KEY_ara_cem, orderBasliqModel.aracem);
		values.put(Qaytarma_db_Basliq.KEY_endirim, orderBasliqModel.endirim);
		values.put(Qaytarma_db_Basliq.KEY_edv, orderBasliqModel.edv);
		values.put(Qaytarma_db_Basliq.KEY_cem, orderBasliqModel.cem);
		values.put(Qaytarma_db_Basliq.KEY_f_dates, orderBasliqModel.f_dates);
		values.put(Qaytarma_db_Basliq.KEY_f_create_date, orderBasliqModel.fakt_create_date);
		values.put(Qaytarma_db_Basliq.KEY_f_s, orderBasliqModel.f_status);
		values.put(Qaytarma_db_Basliq.KEY_fakt_kod, orderBasliqModel.fakt_kod);
		values.put(Qaytarma_db_Basliq.KEY_m_borcu_control, orderBasliqModel.musteri_borcu_control);
		// Inserting Row
		long id = db.insert(Qaytarma_db_Basliq.TABLE, null, values);
		// The database is closed before returning, so the next call reopens it through the helper.
		db.close(); // Closing database connection
		return (int) id;
	}

	/**
	 * Removes the row whose id equals the argument. An id with no row deletes nothing, raises no
	 * error, and the affected count is discarded.
	 */
	public void delete(int id) {
		// Open database connection for write operation
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Delete Row
		db.delete(Qaytarma_db_Basliq.TABLE, Qaytarma_db_Basliq.KEY_ID + "= ?", new String[]{String.valueOf(id)});
		db.close(); // Closing database connection
	}
	/**
	 * Rewrites the customer, payment, warehouse, ship date, return type, project, mes_mer and
	 * etrafli columns of the row with the model's id. Amounts, f_status, fakt_kod,
	 * fakt_create_date, f_dates and musteri_borcu_control keep their stored values; use updateCem,
	 * updateStatus or updateFaktKod to change the first three.
	 */
	public void update(Qaytarma_db_Basliq orderBasliqModel) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Qaytarma_db_Basliq.KEY_client_code, orderBasliqModel.musteri_codu);
		values.put(Qaytarma_db_Basliq.KEY_client_id, orderBasliqModel.musteri_id);
		values.put(Qaytarma_db_Basliq.KEY_client_name, orderBasliqModel.musteri_adi);
		values.put(Qaytarma_db_Basliq.KEY_payment_type, orderBasliqModel.odeme_tipi);

		values.put(Qaytarma_db_Basliq.KEY_whouse_id, orderBasliqModel.anbar_id);
		values.put(Qaytarma_db_Basliq.KEY_whouse_code, orderBasliqModel.anbar_codu);
		values.put(Qaytarma_db_Basliq.KEY_whouse_adi, orderBasliqModel.anbar_adi);
		values.put(Qaytarma_db_Basliq.KEY_ship_date, orderBasliqModel.catdirilma_tarixi);
		values.put(Qaytarma_db_Basliq.KEY_iade_tipi, orderBasliqModel.iade_tipi);
		values.put(Qaytarma_db_Basliq.KEY_proje_code, orderBasliqModel.layihe_codu);
		values.put(Qaytarma_db_Basliq.KEY_proje_adi, orderBasliqModel.layihe_adi);
		values.put(Qaytarma_db_Basliq.KEY_mes_mer_code, orderBasliqModel.mes_mer_codu);
		values.put(Qaytarma_db_Basliq.KEY_mes_mer_adi, orderBasliqModel.mes_mer_adi);
		values.put(Qaytarma_db_Basliq.KEY_etrafli, orderBasliqModel.etrafli);

		// Updating Row
		db.update(Qaytarma_db_Basliq.TABLE, values, Qaytarma_db_Basliq.KEY_ID + "=?", new String[]{String.valueOf(orderBasliqModel.id)});
		db.close(); // Closing database connection
	}

	/**
	 * Only f_status is sent, so the model's other fields can be empty without any effect on the
	 * row.
	 */
	public void updateStatus(Qaytarma_db_Basliq orderBasliqModel) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Qaytarma_db_Basliq.KEY_f_s, orderBasliqModel.f_status);
		// Updating Row
		db.update(Qaytarma_db_Basliq.TABLE, values, Qaytarma_db_Basliq.KEY_ID + "=?", new String[]{String.valueOf(orderBasliqModel.id)});
		db.close(); // Closing database connection
	}

	/**
	 * Writes aracem, endirim and cem together from the model; edv is not among them.
	 */
	public void updateCem(Qaytarma_db_Basliq orderBasliqModel) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Qaytarma_db_Basliq.KEY_ara_cem, orderBasliqModel.aracem);
		values.put(Qaytarma_db_Basliq.KEY_endirim, orderBasliqModel.endirim);
		values.put(Qaytarma_db_Basliq.KEY_cem, orderBasliqModel.cem);
		// Updating Row
		db.update(Qaytarma_db_Basliq.TABLE, values, Qaytarma_db_Basliq.KEY_ID + "=?", new String[]{String.valueOf(orderBasliqModel.id)});
		db.close(); // Closing database connection
	}

	/**
	 * Same pattern as updateStatus but for fakt_kod. The literal "id" in the where clause is the
	 * same column as KEY_ID.
	 */
	public void updateFaktKod(Qaytarma_db_Basliq orderBasliqModel) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		 // It's a good practice to use parameter ?, instead of concatenate string
		ContentValues values = new ContentValues();
		values.put(Qaytarma_db_Basliq.KEY_fakt_kod, orderBasliqModel.fakt_kod);
		db.update(Qaytarma_db_Basliq.TABLE, values, "id=?", new String[]{String.valueOf(orderBasliqModel.id)});
		db.close();
	}
	/**
	 * Matches rows whose id equals id OR whose musteri_codu equals code. Example: id 5 and code
	 * "C1" match row 5 plus every row coded C1. One model is overwritten for each matched row, so
	 * with several matches the last row the cursor yields wins; there is no ORDER BY, so SQLite
	 * decides which. With no match it returns a fresh model with id 0 and null Strings, never
	 * null. A null code is bound as the text "null".
	 */
	public Qaytarma_db_Basliq getByIdOrKode(int id, String code) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Qaytarma_db_Basliq orderBasliqModel = new Qaytarma_db_Basliq();

		Cursor cursor = db.rawQuery("select * from " + Qaytarma_db_Basliq.TABLE + " where " + Qaytarma_db_Basliq.KEY_ID + " = ?" + " OR " + Qaytarma_db_Basliq.KEY_client_code + " = ?", new String[]{String.valueOf(id), String.valueOf(code)});
		if (cursor.moveToFirst()) {
			do {
				// edv and musteri_borcu_control are not read here, so they stay null and 0 on the
				// returned model.
				orderBasliqModel.id = cursor.getInt(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_ID));
				orderBasliqModel.musteri_codu = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_client_code));
				orderBasliqModel.musteri_id = cursor.getInt(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_client_id));
				orderBasliqModel.musteri_adi = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_client_name));
				orderBasliqModel.odeme_tipi = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_payment_type));
				orderBasliqModel.anbar_id = cursor.getInt(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_whouse_id));
				orderBasliqModel.anbar_codu = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_whouse_code));
				orderBasliqModel.anbar_adi = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_whouse_adi));
				orderBasliqModel.catdirilma_tarixi = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_ship_date));
				orderBasliqModel.iade_tipi = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_iade_tipi));
				orderBasliqModel.layihe_codu = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_proje_code));
				orderBasliqModel.layihe_adi = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_proje_adi));
				orderBasliqModel.mes_mer_codu = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_mes_mer_code));
				orderBasliqModel.mes_mer_adi = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_mes_mer_adi));
				orderBasliqModel.etrafli = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_etrafli));
				orderBasliqModel.f_status = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_f_s));
				orderBasliqModel.cem = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_cem));
				orderBasliqModel.aracem = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_ara_cem));
				orderBasliqModel.endirim = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_endirim));
				orderBasliqModel.fakt_kod = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_fakt_kod));
				orderBasliqModel.fakt_create_date = cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_f_create_date));


			} while (cursor.moveToNext());
		}
		// The cursor is closed before the database that produced it.
		cursor.close();
		db.close();
		return orderBasliqModel;
	}


	/**
	 * Returns one new model per matching row, in whatever order SQLite yields them, or an empty
	 * list (never null) when nothing matches. A null argument is bound as the text "null".
	 */
	public List<Qaytarma_db_Basliq> getAll(String id) {
		List<Qaytarma_db_Basliq> orderBasliqModels_list = new ArrayList<Qaytarma_db_Basliq>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Every column read through getColumnIndex below has to appear in this list, because a
		// column left out has no index in the cursor. musteri_borcu_control is not selected.
		String selectQuery = "SELECT  "
				+Qaytarma_db_Basliq.KEY_ID +","
				+Qaytarma_db_Basliq.KEY_client_id +","
				+Qaytarma_db_Basliq.KEY_client_code + ","
				+Qaytarma_db_Basliq.KEY_client_name + ","
				+Qaytarma_db_Basliq.KEY_payment_type + ","
				+Qaytarma_db_Basliq.KEY_whouse_id + ","
				+Qaytarma_db_Basliq.KEY_whouse_code + ","
				+Qaytarma_db_Basliq.KEY_whouse_adi + ","
				+Qaytarma_db_Basliq.KEY_ship_date + ","
				+Qaytarma_db_Basliq.KEY_proje_code + ","
				+Qaytarma_db_Basliq.KEY_proje_adi + ","
				+Qaytarma_db_Basliq.KEY_mes_mer_code + ","
				+Qaytarma_db_Basliq.KEY_mes_mer_adi + ","
				+Qaytarma_db_Basliq.KEY_iade_tipi + ","
				+Qaytarma_db_Basliq.KEY_etrafli + ","
				+Qaytarma_db_Basliq.KEY_ara_cem + ","
				+Qaytarma_db_Basliq.KEY_endirim + ","
				+Qaytarma_db_Basliq.KEY_edv + ","
				+Qaytarma_db_Basliq.KEY_f_s + ","
				+Qaytarma_db_Basliq.KEY_fakt_kod + ","
				+Qaytarma_db_Basliq.KEY_f_create_date + ","

				+Qaytarma_db_Basliq.KEY_cem
				+ " FROM " + Qaytarma_db_Basliq.TABLE +" WHERE "+ Qaytarma_db_Basliq.KEY_f_dates +"=?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
		if (cursor.moveToFirst()) {
			do {
				// A new model is made on each pass, so rows do not overwrite each other as they do
				// in getByIdOrKode.
				Qaytarma_db_Basliq orderBasliqModel1 = new Qaytarma_db_Basliq();
				orderBasliqModel1.setQaytarma_id(cursor.getInt(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_ID)));
				orderBasliqModel1.setQaytarma_musteri_id(cursor.getInt(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_client_id)));
				orderBasliqModel1.setQaytarma_musteri_codu(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_client_code)));
				orderBasliqModel1.setQaytarma_musteri_adi(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_client_name)));
				orderBasliqModel1.setQaytarma_odeme_tipi(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_payment_type)));
				orderBasliqModel1.setQaytarma_anbar_id(cursor.getInt(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_whouse_id)));
				orderBasliqModel1.setQaytarma_anbar_codu(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_whouse_code)));
				orderBasliqModel1.setQaytarma_anbar_adi(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_whouse_adi)));
				orderBasliqModel1.setQaytarma_catdirilma_tarixi(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_ship_date)));
				orderBasliqModel1.setQaytarma_iade_tipi(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_iade_tipi)));
				orderBasliqModel1.setQaytarma_layihe_codu(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_proje_code)));
				orderBasliqModel1.setQaytarma_layihe_adi(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_proje_adi)));
				orderBasliqModel1.setQaytarma_mes_mer_codu(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_mes_mer_code)));
				orderBasliqModel1.setQaytarma_mes_mer_adi(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_mes_mer_adi)));
				orderBasliqModel1.setQaytarma_etrafli(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_etrafli)));
				orderBasliqModel1.setQaytarma_aracem(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_ara_cem)));
				orderBasliqModel1.setQaytarma_endirim(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_endirim)));
				orderBasliqModel1.setQaytarma_edv(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_edv)));
				orderBasliqModel1.setQaytarma_cem(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_cem)));
				orderBasliqModel1.setQaytarma_f_status(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_f_s)));
				orderBasliqModel1.setQaytarma_fakt_kod(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_fakt_kod)));
				orderBasliqModel1.setQaytarma_fakt_create_date(cursor.getString(cursor.getColumnIndex(Qaytarma_db_Basliq.KEY_f_create_date)));
				// Adding row to list
				orderBasliqModels_list.add(orderBasliqModel1);
			} while (cursor.moveToNext());
		}
		// Closed only after the loop, because every getter reads from the open cursor.
		cursor.close();
		db.close();
		return orderBasliqModels_list;
	}
}
