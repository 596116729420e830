/*
 * Holds one row of the Kassalar table. DB_Kassalar_repo uses the column-name constants and reads
 * and writes the public fields directly, while the getter and setter pairs expose the same fields
 * to other callers.
 */
package com.galnovan.shaig.iwork.DB_13_Kassalar;

public class DB_Kassalar {
    public static final String TABLE = "Kassalar";

    // Table column names
    public static final String KEY_ID = "id";
    public static final String KEY_kassa_id = "kassa_id";
    public static final String KEY_kassa_kodu = "kassa_kodu";
    public static final String KEY_kassa_adi = "kassa_adi";
    /**
     * id is the table's own key, filled only on reads. kassa_id is stored as given by insert.
     * Neither is used to find rows, since the repository matches on kassa_kodu.
     */
    public int id, kassa_id;
    public String kassa_adi, kassa_kodu;

    public int getKassalar_id() {
        return id;
    }

    public void setKassalar_id(int id) {
        this.id = id;
    }

    public int getKassa_id() {
        return kassa_id;
    }

    public void setKassa_id(int lid) {

        this.kassa_id = lid;
    }

    public String getKassalar_kassa_kodu() {
        return kassa_kodu;
    }

    public void setKassalar_kassa_kodu(String kodu) {
        this.kassa_kodu = kodu;
    }

    public String getKassalar_kassa_adi() {
        return kassa_adi;
    }

    public void setKassalar_kassa_adi(String adi) {
        this.kassa_adi = adi;
    }

    @Override
    public String toString() {
        // Prints only the code and name, so both ids are left out.
        return "[ kassa_kodu=" + kassa_kodu + ", kassa_adi=" + kassa_adi + "]";
    }
}
