/*
 * Builds the app's local SQLite database, with seventeen tables whose columns are all TEXT apart
 * from an AUTOINCREMENT integer id, and rebuilds them from scratch when the stored schema version
 * is older than DATABASE_VERSION. SQLiteOpenHelper calls onCreate or onUpgrade the first time
 * getReadableDatabase or getWritableDatabase opens the file, and runs each inside a transaction.
 * Satish_mallar, Sifarish_mallar and Qaytarma_mal have identical column lists, and Satish_baslq,
 * Sifarish_basliq and Qaytarma_basliq differ by only a few columns. Because onUpgrade drops every
 * table, no stored row survives a version change.
 */
package com.galnovan.shaig.iwork.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name, resolved inside the app's private database directory; changing it opens a new,
     * empty database and leaves the old file in place.
     */
    private static final  String DATABASE_NAME="crud.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a lower stored value
     * triggers onUpgrade, which wipes all data, while a higher one goes to the default
     * onDowngrade, which throws.
     */
    private static final  int    DATABASE_VERSION=12;


    /**
     * Passing null as the factory gives default cursors; the database file is not opened or
     * created here.
     */
    public DBHelper(Context context)
    {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }


    /**
     * Runs only when the database file has no stored version yet, which in practice means on first
     * open or straight after onUpgrade drops everything.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


        // Prices, quantities and the other numeric-looking columns are TEXT, so SQLite stores them
        // as strings and compares or sorts them as text, for example "10" before "9", unless a
        // query casts them.
        String CREATE_TABLE_STOK="CREATE TABLE Stock(id INTEGER PRIMARY KEY AUTOINCREMENT ,stock_id TEXT, kodu TEXT, adi TEXT, " +
                "qiymet TEXT, qiymet_2 TEXT, miqdar TEXT, qaliq TEXT, qaliq_2 TEXT, faiz TEXT, vahid1_id TEXT, vahid1 TEXT, vahid2_id TEXT, " +
                "vahid2 TEXT, vahid3_id TEXT, vahid3 TEXT, vahid1_1 TEXT, vahid2_2 TEXT, vahid3_3 TEXT, stok_anagrup TEXT, " +
                "inserting TEXT, insertingMiqdar TEXT, insertYekVahid TEXT, vahid_adi TEXT, insertedvahid_id TEXT, kg_barkode TEXT, " +
                        "qutu_barkode TEXT, eded_barkode TEXT, valyuta TEXT )";


        // None of the tables has a FOREIGN KEY or UNIQUE constraint, so duplicate client_id values
        // or dangling ids in other tables are stored without error.
        String CREATE_TABLE_CLIENTS="CREATE TABLE Clients(id INTEGER PRIMARY KEY AUTOINCREMENT ,client_id TEXT, kodu TEXT, adi TEXT, borc TEXT, special_stock_price_code TEXT," +
                " risk_limiti TEXT, barkode TEXT, location_x TEXT, location_y TEXT, rut TEXT, alacaq TEXT )";


        String CREATE_TABLE_WAREHOUSE="CREATE TABLE Anbar(id INTEGER PRIMARY KEY AUTOINCREMENT ,anbar_id TEXT, anbar_kodu TEXT, adi TEXT )";


        String CREATE_TABLE_LAYIHE="CREATE TABLE Layihe(id INTEGER PRIMARY KEY AUTOINCREMENT ,proje_id TEXT, kodu TEXT )";


        String CREATE_TABLE_MESULIYET="CREATE TABLE Mesuliyyet(id INTEGER PRIMARY KEY AUTOINCREMENT ,mesuliyyet_id TEXT, kodu TEXT )";

        String CREATE_TABLE_KASSALAR="CREATE TABLE Kassalar(id INTEGER PRIMARY KEY AUTOINCREMENT ,kassa_id TEXT, kassa_adi TEXT, kassa_kodu TEXT )";



        // The table name is spelled Satish_baslq, not Satish_basliq; every query and the matching
        // DROP in onUpgrade must use this exact spelling.
        String CREATE_TABLE_SATISH_BASLIQ="CREATE TABLE Satish_baslq(id INTEGER PRIMARY KEY AUTOINCREMENT ,musteri_id TEXT, musteri_codu TEXT, musteri_adi TEXT, odeme_tipi TEXT," +
                " anbar_id TEXT, anbar_codu TEXT, anbar_adi TEXT, " +
                "catdirilma_tarixi TEXT, layihe_codu TEXT, layihe_adi TEXT, mes_mer_codu TEXT, mes_mer_adi TEXT," +
                " etrafli TEXT, aracem TEXT, endirim TEXT, edv TEXT, f_dates TEXT, fakt_create_date TEXT," +
                " f_status TEXT, fakt_kod TEXT, musteri_borcu_control TEXT, cem TEXT )";



        // The three item tables carry an fa_id TEXT column but no declared link to any other
        // table, so SQLite does not keep them consistent with one another.
        String CREATE_TABLE_SATISH_MALLAR="CREATE TABLE Satish_mallar(id INTEGER PRIMARY KEY AUTOINCREMENT ,stock_id TEXT, fa_id TEXT, kodu TEXT, adi TEXT, qiymet TEXT, miqdar TEXT, qaliq TEXT," +
                " faiz TEXT, endirim TEXT, yekun_miqd TEXT, vahid TEXT, vahid_id TEXT, bolen TEXT, kompaniya_status TEXT, cem TEXT )";



        String CREATE_TABLE_SIFARISH_BASLIQ="CREATE TABLE Sifarish_basliq(id INTEGER PRIMARY KEY AUTOINCREMENT ,musteri_id TEXT, " +
                "musteri_codu TEXT, musteri_adi TEXT, odeme_tipi TEXT, anbar_id TEXT, anbar_codu TEXT, anbar_adi TEXT, " +
                "catdirilma_tarixi TEXT, layihe_codu TEXT, layihe_adi TEXT, mes_mer_codu TEXT, mes_mer_adi TEXT, " +
                "etrafli TEXT, aracem TEXT, endirim TEXT, edv TEXT, f_dates TEXT, fakt_create_date TEXT, " +
                "f_status TEXT, fakt_kod TEXT, cem TEXT )";



        String CREATE_TABLE_SIFARISH_MALLAR="CREATE TABLE Sifarish_mallar(id INTEGER PRIMARY KEY AUTOINCREMENT ,stock_id TEXT, fa_id TEXT, kodu TEXT, adi TEXT, qiymet TEXT, miqdar TEXT," +
                " qaliq TEXT, faiz TEXT, endirim TEXT, yekun_miqd TEXT, vahid TEXT, vahid_id TEXT, bolen TEXT, kompaniya_status TEXT, cem TEXT )";


        String CREATE_TABLE_QAYTARMA_BASLIQ="CREATE TABLE Qaytarma_basliq(id INTEGER PRIMARY KEY AUTOINCREMENT ,musteri_id TEXT, musteri_codu TEXT, musteri_adi TEXT," +
                " odeme_tipi TEXT, anbar_id TEXT, anbar_codu TEXT, anbar_adi TEXT, catdirilma_tarixi TEXT, iade_tipi TEXT," +
                " layihe_codu TEXT, layihe_adi TEXT, mes_mer_codu TEXT, mes_mer_adi TEXT, etrafli TEXT, aracem TEXT," +
                " endirim TEXT, edv TEXT, f_dates TEXT, fakt_create_date TEXT, f_status TEXT, fakt_kod TEXT," +
                " musteri_borcu_control TEXT, cem TEXT )";


        String CREATE_TABLE_QAYTARMA_MALLAR="CREATE TABLE Qaytarma_mal(id INTEGER PRIMARY KEY AUTOINCREMENT ,stock_id TEXT, fa_id TEXT, kodu TEXT, adi TEXT, qiymet TEXT," +
                " miqdar TEXT, qaliq TEXT, faiz TEXT, endirim TEXT, yekun_miqd TEXT, vahid TEXT, vahid_id TEXT," +
                " bolen TEXT, kompaniya_status TEXT, cem TEXT )";


        String CREATE_TABLE_KASSA="CREATE TABLE Kassa(id INTEGER PRIMARY KEY AUTOINCREMENT ,kas_kassa_id TEXT, kas_kassa_adi TEXT, kas_kassa_kodu TEXT," +
                " musteri_adi TEXT, musteri_kodu TEXT, musteri_id TEXT, mes_mer_adi TEXT, mes_mer_kodu TEXT, layihe_adi TEXT," +
                " layihe_kodu TEXT, odeme_tarixi TEXT, odeme_meblegi TEXT, odeme_noqtesi TEXT, f_dates TEXT, fakt_create_date TEXT," +
                " f_status TEXT, fakt_kod TEXT, musteri_borcu_control TEXT, etrafli TEXT )";




        // The table names use two spellings, Yerdeyisme here and Yerdeyishme_mallar below, and
        // each must be used exactly as written.
        String CREATE_TABLE_YERDEYISME_BASLIQ="CREATE TABLE Yerdeyisme(id INTEGER PRIMARY KEY AUTOINCREMENT ,gir_anbar_id TEXT, gir_anbar_codu TEXT, gir_anbar_adi TEXT," +
                " cix_anbar_id TEXT, cix_anbar_codu TEXT, cix_anbar_adi TEXT, tarix TEXT, fakt_create_date TEXT, cem TEXT," +
                " f_status TEXT, fakt_kod TEXT, f_dates TEXT )";


        String CREATE_TABLE_YERDEYISME_MALLAR="CREATE TABLE Yerdeyishme_mallar(id INTEGER PRIMARY KEY AUTOINCREMENT ,stock_id TEXT, fa_id TEXT, kodu TEXT, adi TEXT, qiymet TEXT," +
                " miqdar TEXT, qaliq TEXT, faiz TEXT, yekun_miqd TEXT, vahid TEXT, vahid_id TEXT, bolen TEXT, " +
                "vahid_adi TEXT, cem TEXT )";


        String CREATE_TABLE_KOMPANIYA="CREATE TABLE Kompaniyalar(id INTEGER PRIMARY KEY AUTOINCREMENT ,musteri_kodu TEXT, tipi TEXT, item_1 TEXT, miqdar_1 TEXT, item_2 TEXT, miqdar_2 TEXT," +
                " cem_1 TEXT, cem_2 TEXT, endirim TEXT )";

        String CREATE_TABLE_SATISH_SERTLERI="CREATE TABLE Satish_sertler(id INTEGER PRIMARY KEY AUTOINCREMENT ,musteri_code TEXT, mal_code TEXT, endirim_faizi TEXT, malin_esas_qrupu TEXT," +
                " ozel_qrup TEXT, baslangic_tutar TEXT, bitis_tutar TEXT )";



        // Each execSQL throws on failure, which stops the remaining statements; because the helper
        // runs onCreate in a transaction, a partly built schema is rolled back rather than kept.
        db.execSQL(CREATE_TABLE_STOK);
        // These messages are logged at error level even though they report success.
        Log.e("DATABASE OPERATIONS", "Stock DB yaradildi...");

        db.execSQL(CREATE_TABLE_CLIENTS);
        Log.e("DATABASE OPERATIONS", "Clients DB yaradildi...");

        db.execSQL(CREATE_TABLE_WAREHOUSE);
        Log.e("DATABASE OPERATIONS", "Anbar DB yaradildi...");

        db.execSQL(CREATE_TABLE_LAYIHE);
        Log.e("DATABASE OPERATIONS", "Layihe DB yaradildi...");

        db.execSQL(CREATE_TABLE_MESULIYET);
        Log.e("DATABASE OPERATIONS", "Mesuliyyet DB yaradildi...");


        // The tables do not reference one another, so the order of these CREATE statements does
        // not matter; Kassalar, defined earlier, is created after Kassa.
        db.execSQL(CREATE_TABLE_SATISH_BASLIQ);
        Log.e("DATABASE OPERATIONS", "Satish Basliq DB yaradildi...");


        db.execSQL(CREATE_TABLE_SATISH_MALLAR);
        Log.e("DATABASE OPERATIONS", "Satish Mallar DB yaradildi...");


        db.execSQL(CREATE_TABLE_SIFARISH_BASLIQ);
        Log.e("DATABASE OPERATIONS", "Sifarish Basliq DB yaradildi...");


        db.execSQL(CREATE_TABLE_SIFARISH_MALLAR);
        Log.e("DATABASE OPERATIONS", "Sifarish Mallar DB yaradildi...");


        db.execSQL(CREATE_TABLE_QAYTARMA_BASLIQ);
        Log.e("DATABASE OPERATIONS", "Qaytarma Basliq DB yaradildi...");


        db.execSQL(CREATE_TABLE_QAYTARMA_MALLAR);
        Log.e("DATABASE OPERATIONS", "Qaytarma Malar DB yaradildi...");

        db.execSQL(CREATE_TABLE_KASSA);
        Log.e("DATABASE OPERATIONS", "Kassa DB yaradildi...");


        db.execSQL(CREATE_TABLE_KASSALAR);
        Log.e("DATABASE OPERATIONS", "Kassalar DB yaradildi...");

        db.execSQL(CREATE_TABLE_YERDEYISME_BASLIQ);
        Log.e("DATABASE OPERATIONS", "Yerdeyisme Basliq DB yaradildi...");

        db.execSQL(CREATE_TABLE_YERDEYISME_MALLAR);
        Log.e("DATABASE OPERATIONS", "Yerdeyisme Mallar DB yaradildi...");


        db.execSQL(CREATE_TABLE_KOMPANIYA);
        Log.e("DATABASE OPERATIONS", "Kompaniya DB yaradildi...");


        db.execSQL(CREATE_TABLE_SATISH_SERTLERI);
        Log.e("DATABASE OPERATIONS", "Satish Sertleri DB yaradildi...");

    }

    /**
     * Ignores oldVersion and newVersion, so an upgrade from 11 to 12 does the same as one from 1
     * to 12: it drops all seventeen tables and recreates them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF EXISTS lets this run against an older schema that lacks some of these tables.
        db.execSQL("DROP TABLE IF EXISTS Stock");
        db.execSQL("DROP TABLE IF EXISTS Clients");
        db.execSQL("DROP TABLE IF EXISTS Anbar");
        db.execSQL("DROP TABLE IF EXISTS Layihe");
        db.execSQL("DROP TABLE IF EXISTS Mesuliyyet");


        // The DROP list must name every table that onCreate creates, because onCreate uses CREATE
        // TABLE without IF NOT EXISTS and would fail with "table already exists" for any table
        // left behind.
        db.execSQL("DROP TABLE IF EXISTS Kassalar");
        db.execSQL("DROP TABLE IF EXISTS Satish_baslq");
        db.execSQL("DROP TABLE IF EXISTS Satish_mallar");
        db.execSQL("DROP TABLE IF EXISTS Sifarish_basliq");
        db.execSQL("DROP TABLE IF EXISTS Sifarish_mallar");
        db.execSQL("DROP TABLE IF EXISTS Qaytarma_basliq");
        db.execSQL("DROP TABLE IF EXISTS Qaytarma_mal");
        db.execSQL("DROP TABLE IF EXISTS Kassa");
        db.execSQL("DROP TABLE IF EXISTS Yerdeyisme");
        db.execSQL("DROP TABLE IF EXISTS Yerdeyishme_mallar");
        db.execSQL("DROP TABLE IF EXISTS Kompaniyalar");
        db.execSQL("DROP TABLE IF EXISTS Satish_sertler");


        // Recreates the full current schema with empty tables.
        onCreate(db);
    }





}
