package com.galnovan.shaig.iwork.Parametrler;

public class Parametr_DB {
    public int id;
    public static final String TABLE = "Parametr";

    // Parametr table - column names
    public static final String KEY_ID = "id";
    public static final String KEY_param_no = "param_no";
    public static final String KEY_param_kode = "param_kode";
    public static final String KEY_param_name = "param_name";

    // property help us to keep data
    public String param_no;
    public String param_kode;
    public String param_name;

}
