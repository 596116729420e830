/*
 * Holds the Layihe table's column names and one row; DB_Layihe_kodu_repo uses the KEY_ constants
 * for inserts and column lookups.
 */
package com.galnovan.shaig.iwork.DB_008_Layihe;

/**
 * Row of the Layihe table.
 */
public class DB_Layihe_kodu {
    public static final String TABLE = "Layihe";

    public static final String KEY_ID = "id";
    public static final String KEY_proje_id = "proje_id";
    public static final String KEY_layihe_kodu = "kodu";
    public int id;
    public String proje_id, kodu;
}
