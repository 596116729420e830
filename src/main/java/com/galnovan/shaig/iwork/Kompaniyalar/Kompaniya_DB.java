/*
 * Holds one row of the Kompaniyalar table. The constants give the table and column names that
 * Kompaniy_repo uses in its queries and ContentValues, and the public fields hold a row's values.
 * The getKompaniya_ and setKompaniya_ accessors read and write those same fields, so direct field
 * access and the accessors can be used interchangeably. toString builds one line of text from
 * every value except id.
 */
package com.galnovan.shaig.iwork.Kompaniyalar;

public class Kompaniya_DB {
    public static final String TABLE     = "Kompaniyalar";
    public static final String KEY_ID    = "id";
    public static final String KEY_client_code  = "musteri_kodu";
    public static final String KEY_type = "tipi";
    public static final String KEY_item_1 = "item_1";
    public static final String KEY_amount_1 = "miqdar_1";
    public static final String KEY_item_2 = "item_2";
    public static final String KEY_amount_2 = "miqdar_2";
    public static final String KEY_total_1 = "cem_1";
    public static final String KEY_total_2 = "cem_2";
    public static final String KEY_discount = "endirim";

    /**
     * Stays 0 for an object that was not read from the table.
     */
    public int id;
    /**
     * The two miqdar amounts are kept as strings, and the repository reads them with getString,
     * unlike the cem and endirim columns.
     */
    public String musteri_kodu,tipi,item_1,miqdar_1,item_2,miqdar_2;
    /**
     * These are boxed Double values, so they start as null until set. A setter can also store
     * null, and ContentValues then writes SQL NULL for that column.
     */
    public Double cem_1,cem_2,endirim;

    public int getKompaniya_id() {
        return id;
    }
    public void setKompaniya_id(int value) {
        this.id = value;
    }

    public String getKompaniya_musteri_codu() {
        return musteri_kodu;
    }
    public void setKompaniya_musteri_codu(String value) {
        this.musteri_kodu = value;
    }

    public String getKompaniya_tipi() {
        return tipi;
    }
    public void setKompaniya_tipi(String value) {
        this.tipi = value;
    }

    public String getKompaniya_item_1() {
        return item_1;
    }
    public void setKompaniya_item_1(String value) {
        this.item_1 = value;
    }

    public String getKompaniya_miqdar_1() {
        return miqdar_1;
    }
    public void setKompaniya_miqdar_1(String value) {
        this.miqdar_1 = value;
    }

    public String getKompaniya_item_2() {
        return item_2;
    }
    public void setKompaniya_item_2(String value) {
        this.item_2 = value;
    }

    public String getKompaniya_miqdar_2() {
        return miqdar_2;
    }
    public void setKompaniya_miqdar_2(String value) {
        this.miqdar_2 = value;
    }

    public Double getKompaniya_cem_1() {
        return cem_1;
    }
    public void setKompaniya_cem_1(Double value) {
        this.cem_1 = value;
    }

    public Double getKompaniya_cem_2() {
        return cem_2;
    }
    public void setKompaniya_cem_2(Double value) {
        this.cem_2 = value;
    }

    public Double getKompaniya_endirim() {
        return endirim;
    }
    public void setKompaniya_endirim(Double value) {
        this.endirim = value;
    }

    /**
     * Leaves out id, so two rows that hold the same values print the same text.
     */
    @Override
    public String toString() {
        return "[ musteri_kodu=" + musteri_kodu + ", tipi=" + tipi + ", item_1=" + item_1 + ", " +
               "miqdar_1=" + miqdar_1 + ", item_2=" + item_2 + ", miqdar_2=" + miqdar_2 + ", "+
               "cem_1=" + cem_1 + ", cem_2=" + cem_2 + ", endirim=" + endirim + "]";
    }
}
