/*
 * Holds one row of the Anbar table. DB_Warehouse_repo uses the column-name constants and reads and
 * writes the public fields directly, while the getter and setter pairs expose the same fields to
 * other callers.
 */
package com.galnovan.shaig.iwork.DB_011_Anbar;

public class DB_Warehouse {
    public static final String TABLE = "Anbar";

    // Table column names
    public static final String KEY_ID = "id";
    public static final String KEY_whouse_id = "anbar_id";
    public static final String KEY_whouse_kode = "anbar_kodu";
    public static final String KEY_whouse_name = "adi";
    /**
     * id is filled only when a row is read back; insert leaves it to the table. anbar_id is the
     * value that update matches rows on.
     */
    public int id, anbar_id;
    public String anbar_kodu, adi;

    public int getAnb_id() {
        return id;
    }

    public void setAnb_id(int id) {
        this.id = id;
    }

    public int getAnbar_id() {
        return anbar_id;
    }
    public void setAnbar_id(int lid) {

        this.anbar_id = lid;
    }

    public String getAnb_anbar_kode() {
        return anbar_kodu;
    }

    public void setAnb_anbar_kode(String lname) {
        this.anbar_kodu = lname;
    }

    public String getAnb_adi() {
        return adi;
    }

    public void setAnb_adi(String adi) {
        this.adi = adi;
    }

    @Override
    public String toString() {
        // Prints only the code and name, so rows with different ids can print alike.
        return "[ anbar_kodu=" + anbar_kodu + ", adi=" + adi + "]";
    }
}
