/*
 * Holds one row of the Sifarish_basliq table in memory: the constants name the table and its
 * columns, and the public fields carry the column values. Sifarish_db_Basliq_repo uses the
 * constants to build its ContentValues and SQL. It copies these fields into a row on insert and
 * update, and fills a new instance from a Cursor in getById and getAll. Each column constant's
 * value is the same text as the name of the field it maps to, so renaming a column means changing
 * the constant and the repository's reads together. Amounts and dates are kept as Strings exactly
 * as stored, with no parsing or checks.
 */
package com.galnovan.shaig.iwork.DB_002_Sifarish;

public class Sifarish_db_Basliq {

    /** Sifariş başlıqları üçün verilənlər məlumatları */
    public static final String TABLE = "Sifarish_basliq";
    /**
     * Key column. delete, update, updateStatus, updateCem, updateFaktKod and getById all pick
     * their row with a WHERE on this column, and getById and getAll read it back into id.
     */
    public static final String KEY_ID="id";
    public static final String KEY_client_id="musteri_id";
    public static final String KEY_client_code="musteri_codu";
    public static final String KEY_client_name="musteri_adi";
    public static final String KEY_payment_type="odeme_tipi";
    public static final String KEY_whouse_id="anbar_id";
    public static final String KEY_whouse_code="anbar_codu";
    public static final String KEY_whouse_adi="anbar_adi";
    public static final String KEY_ship_date="catdirilma_tarixi";
    public static final String KEY_proje_code="layihe_codu";
    public static final String KEY_proje_adi="layihe_adi";
    public static final String KEY_mes_mer_code="mes_mer_codu";
    public static final String KEY_mes_mer_adi="mes_mer_adi";
    public static final String KEY_etrafli="etrafli";
    /**
     * The four amount columns aracem, endirim, edv and cem are stored as text. updateCem rewrites
     * aracem, endirim and cem but not edv, and update leaves all four alone.
     */
    public static final String KEY_ara_cem="aracem";
    public static final String KEY_endirim="endirim";
    public static final String KEY_edv="edv";
    public static final String KEY_cem="cem";
    /**
     * getAll filters on f_dates with an exact text match. Values must be stored in the same
     * format that callers pass to it.
     */
    public static final String KEY_f_dates="f_dates";
    public static final String KEY_fakt_kod="fakt_kod";
    /**
     * f_status is written by insert and by updateStatus, which changes only this column.
     */
    public static final String KEY_f_s="f_status";
    public static final String KEY_f_create_date="fakt_create_date";


    /**
     * Stays 0 on a new object. insert does not write it; it returns the new SQLite row ID without
     * storing it here. Set id from that return value, or load the object with getById or getAll,
     * before passing it to update, updateStatus, updateCem or updateFaktKod.
     */
    public int id;
    public int musteri_id;
    public String musteri_codu;
    public String musteri_adi;
    public String odeme_tipi;
    public int anbar_id;
    public String anbar_codu;
    public String anbar_adi;
    public String catdirilma_tarixi;
    public String layihe_codu;
    public String layihe_adi;
    public String mes_mer_codu;
    public String mes_mer_adi;
    public String etrafli;
    public String aracem;
    public String endirim;
    /**
     * getAll fills this field but getById does not, so it stays null on an object from getById.
     */
    public String edv;
    public String cem;
    /**
     * Neither getById nor getAll reads this column back, so loaded objects carry null here even
     * though getAll selects rows by it.
     */
    public String f_dates;
    public String fakt_kod;
    public String f_status;
    public String fakt_create_date;

    /**
     * Every int field starts at 0 and every String at null; the repository sets them one by one.
     */
    public Sifarish_db_Basliq() { }

    public int getSifarish_id() {
        return id;
    }

    public void setSifarish_id(int id) {
        this.id = id;
    }

    public int getSifarish_musteri_id() {
        return musteri_id;
    }

    public void setSifarish_musteri_id(int musteri_id) {
        this.musteri_id = musteri_id;
    }

    public String getSifarish_musteri_codu() {
        return musteri_codu;
    }

    public void setSifarish_musteri_codu(String musteri_codu) {
        this.musteri_codu = musteri_codu;
    }

    public String getSifarish_musteri_adi() {
        return musteri_adi;
    }

    public void setSifarish_musteri_adi(String musteri_adi) {
        this.musteri_adi = musteri_adi;
    }

    public String getSifarish_odeme_tipi() {
        return odeme_tipi;
    }

    public void setSifarish_odeme_tipi(String odeme_tipi) {
        this.odeme_tipi = odeme_tipi;
    }

    public int getSifarish_anbar_id() {
        return anbar_id;
    }

    public void setSifarish_anbar_id(int anbar_id) {
        this.anbar_id = anbar_id;
    }

    public String getSifarish_anbar_codu() {
        return anbar_codu;
    }

    public void setSifarish_anbar_codu(String anbar_codu) {
        this.anbar_codu = anbar_codu;
    }

    /**
     * Returns anbar_adi; its matching setter is setSifarish_anbar_adi.
     */
    public String getSatish_anbar_adi() {
        return anbar_adi;
    }

    public void setSifarish_anbar_adi(String anbar_adi) {
        this.anbar_adi = anbar_adi;
    }

    public String getSifarish_catdirilma_tarixi() {
        return catdirilma_tarixi;
    }

    public void setSifarish_catdirilma_tarixi(String catdirilma_tarixi) {
        this.catdirilma_tarixi = catdirilma_tarixi;
    }

    public String getSifarish_layihe_codu() {
        return layihe_codu;
    }

    public void setSifarish_layihe_codu(String layihe_codu) {
        this.layihe_codu = layihe_codu;
    }

    public String getSifarish_layihe_adi() {
        return layihe_adi;
    }

    public void setSifarish_layihe_adi(String layihe_adi) {
        this.layihe_adi = layihe_adi;
    }

    public String getSifarish_mes_mer_codu() {
        return mes_mer_codu;
    }

    public void setSifarish_mes_mer_codu(String mes_mer_codu) {
        this.mes_mer_codu = mes_mer_codu;
    }

    public String getSifarish_mes_mer_adi() {
        return mes_mer_adi;
    }

    public void setSifarish_mes_mer_adi(String mes_mer_adi) {
        this.mes_mer_adi = mes_mer_adi;
    }

    public String getSifarish_etrafli() {
        return etrafli;
    }

    public void setSifarish_etrafli(String etrafli) {
        this.etrafli = etrafli;
    }

    public String getSifarish_aracem() {
        return aracem;
    }

    public void setSifarish_aracem(String aracem) {
        this.aracem = aracem;
    }

    public String getSifarish_endirim() {
        return endirim;
    }

    public void setSifarish_endirim(String endirim) {
        this.endirim = endirim;
    }

    public String getSifarish_edv() {
        return edv;
    }

    public void setSifarish_edv(String edv) {
        this.edv = edv;
    }

    public String getSifarish_cem() {
        return cem;
    }

    public void setSifarish_cem(String cem) {
        this.cem = cem;
    }

    public String getSifarish_fakt_kod() {
        return fakt_kod;
    }

    public void setSifarish_fakt_kod(String fakt_kod) {
        this.fakt_kod = fakt_kod;
    }

    public String getSifarish_f_dates() {
        return f_dates;
    }

    public void setSifarish_f_dates(String f_dates) {
        this.f_dates = f_dates;
    }

    public String getSifarish_f_status() {
        return f_status;
    }

    public void setSifarish_f_status(String f_status) {
        this.f_status = f_status;
    }

    public String getSifarish_fakt_create_date() {
        return fakt_create_date;
    }

    public void setSifarish_fakt_create_date(String fakt_create_date) {
        this.fakt_create_date = fakt_create_date;
    }

    @Override

    public String toString() {

        // Leaves out id, musteri_id and anbar_id, so two headers that differ only in those print
        // the same; null fields print as the text null.
        return "[ musteri_codu=" +musteri_codu+ ", musteri_adi=" +musteri_adi+ ", odeme_tipi=" +odeme_tipi+
                ", anbar_codu=" +anbar_codu+ ", anbar_adi=" +anbar_adi+ ", catdirilma_tarixi=" +catdirilma_tarixi+
                ", layihe_codu=" +layihe_codu+ ", layihe_adi=" +layihe_adi+ ", mes_mer_codu=" +mes_mer_codu+
                ", mes_mer_adi=" +mes_mer_adi+ ", etrafli=" +etrafli+ ", aracem=" +aracem+ ", endirim=" +endirim+
                ", edv=" +edv+ ", cem=" +cem+ ", f_dates=" +f_dates+ ", f_status=" +f_status+
                ", fakt_kod=" +fakt_kod+ ", fakt_create_date=" +fakt_create_date+ "]";
    }
}
