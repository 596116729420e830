/*
 * Holds one row of the Satish_sertler table. The constants name the table and its columns for SQL
 * built elsewhere, and the public fields carry a row's values, reached directly or through the
 * getter and setter pairs. Every value except id is kept as a String, including the discount and
 * the two amount columns, so any numeric reading is left to callers.
 */
package com.galnovan.shaig.iwork.Satish_Sertleri;

public class Satish_Sertleri_DB {
    /**
     * Must match the table name written literally in the repository's raw queries; renaming one
     * without the other breaks those lookups.
     */
    public static final String TABLE = "Satish_sertler";
    public static final String KEY_ID = "id";
    /**
     * Although the Java name says client, the column is musteri_code, and the repository writes
     * the musteri_code field under this key.
     */
    public static final String KEY_client_code = "musteri_code";
    public static final String KEY_mal_code = "mal_code";
    public static final String KEY_endirim_faizi = "endirim_faizi";
    public static final String KEY_malin_esas_qrupu = "malin_esas_qrupu";
    public static final String KEY_ozel_qrup = "ozel_qrup";
    public static final String KEY_baslangic_tutar = "baslangic_tutar";
    public static final String KEY_bitis_tutar = "bitis_tutar";

    /**
     * Filled from the id column when a row is read back; the repository's insert never writes it.
     */
    public int id;
    public String musteri_code,mal_code,endirim_faizi,malin_esas_qrupu,ozel_qrup,baslangic_tutar,bitis_tutar;

    public int getSatish_id() {
        return id;
    }
    public void setSatish_id(int id) {
        this.id = id;
    }

    public String getSatish_musteri_code() {
        return musteri_code;
    }
    public void setSatish_musteri_code(String musteri_code) {
        this.musteri_code = musteri_code;
    }

    public String getSatish_mal_code() {
        return mal_code;
    }
    public void setSatish_mal_code(String   mal_code) {
        this.mal_code = mal_code;
    }

    public String getSatish_endirim_faizi() {
        return endirim_faizi;
    }
    public void setSatish_endirim_faizi(String   endirim_faizi) {
        this.endirim_faizi = endirim_faizi;
    }

    public String getSatish_malin_esas_qrupu() {
        return malin_esas_qrupu;
    }
    public void setSatish_malin_esas_qrupu(String   malin_esas_qrupu) {
        this.malin_esas_qrupu = malin_esas_qrupu;
    }

    public String getSatish_ozel_qrup() {
        return ozel_qrup;
    }
    public void setSatish_ozel_qrup(String   ozel_qrup) {
        this.ozel_qrup = ozel_qrup;
    }

    public String getSatish_baslangic_tutar() {
        return baslangic_tutar;
    }
    public void setSatish_baslangic_tutar(String   baslangic_tutar) {
        this.baslangic_tutar = baslangic_tutar;
    }

    public String getSatish_bitis_tutar() {
        return bitis_tutar;
    }
    public void setSatish_bitis_tutar(String   bitis_tutar) {
        this.bitis_tutar = bitis_tutar;
    }

    /**
     * Shows only the customer code, item code and discount; id and the other four fields are left
     * out.
     */
    @Override
    public String toString() {
        return "[ musteri_code=" + musteri_code +
                ", mal_code=" + mal_code + "" +
                ", endirim_faizi=" + endirim_faizi +
                "]";
    }
}
