/*
 * Plain holder for one row of the Connection table: the constants name the table and its columns,
 * and the public fields carry that row's values.
 */
package com.galnovan.shaig.iwork.DB_Connections;

public class DB_Connection {
    public static final String TABLE     = "Connection";
    public static final String KEY_ID    = "id";
    public static final String KEY_CONN_NAME  = "baglanti_adi";
    public static final String KEY_CONN_NO = "baglanti_no";
    public static final String KEY_CONN_ADDRESS = "baglanti_address";
    public int id;
    public String baglanti_adi;
    public String baglanti_no;
    public String baglanti_address;
}
