/*
 * Holds one row of the table named by TABLE. The string constants are the column names that
 * Satish_db_Basliq_repo uses to build ContentValues and SELECT lists, and the public fields carry
 * each column's value. Each KEY_ constant pairs with one field; for example, KEY_client_id pairs
 * with musteri_id and KEY_f_s with f_status. The repository sometimes reads and writes the fields
 * directly and sometimes goes through the get/set pairs, so both paths reach the same state. No
 * method here checks or converts a value.
 */
package com.galnovan.shaig.iwork.DB_001_Satish;

public class Satish_db_Basliq {

    /**
     * Every insert, update, delete and select in the repository uses this name, so it must match
     * the table the database actually holds.
     */
    public static final String TABLE = "Satish_baslq";

    /**
     * update, updateStatus, updateCem, updateFaktKod, delete and getById match rows on this
     * column. insert never puts it, so a row's id comes from the database and not from the object.
     */
    public static final String KEY_ID = "id";
    /**
     * Adding a column takes a constant here, a field below, a put in insert, and an entry in each
     * SELECT list that should return it.
     */
    public static final String KEY_client_id = "musteri_id";
    public static final String KEY_client_code = "musteri_codu";
    public static final String KEY_client_name = "musteri_adi";
    public static final String KEY_payment_type = "odeme_tipi";
    public static final String KEY_whouse_id = "anbar_id";
    public static final String KEY_whouse_code = "anbar_codu";
    public static final String KEY_whouse_adi = "anbar_adi";
    public static final String KEY_ship_date = "catdirilma_tarixi";
    public static final String KEY_proje_code = "layihe_codu";
    public static final String KEY_proje_adi = "layihe_adi";
    public static final String KEY_mes_mer_code = "mes_mer_codu";
    public static final String KEY_mes_mer_adi = "mes_mer_adi";
    public static final String KEY_etrafli = "etrafli";
    /**
     * These amount columns hold text: the repository stores and returns the strings unchanged.
     * updateCem rewrites aracem, endirim and cem together, while edv is written only by insert.
     */
    public static final String KEY_ara_cem = "aracem";
    public static final String KEY_endirim = "endirim";
    public static final String KEY_edv = "edv";
    public static final String KEY_cem = "cem";
    /**
     * getAll selects rows by exact string equality on this column. Values must be written in the
     * same text form the caller later queries with, or the rows are never found.
     */
    public static final String KEY_f_dates = "f_dates";
    /**
     * Only insert and updateStatus write this column.
     */
    public static final String KEY_f_s = "f_status";
    public static final String KEY_fakt_kod = "fakt_kod";
    public static final String KEY_f_create_date = "fakt_create_date";
    /**
     * Written by insert and read back only by getMus_borc_control.
     */
    public static final String KEY_m_borcu_control = "musteri_borcu_control";

    /**
     * Stays 0 on a new object. getById returns an object with id 0 when no row matches, so 0 here
     * can mean "not found".
     */
    public int id;

    /**
     * The int fields default to 0 rather than null, so insert writes 0 for any int field the
     * caller left unset.
     */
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
    /**
     * Kept as String, so any arithmetic on aracem, endirim, edv or cem has to parse these values
     * first; null passes through to the database as is.
     */
    public String aracem;
    public String endirim;
    public String edv;
    public String cem;
    public String f_dates;
    public String f_status;
    public String fakt_kod;
    public String fakt_create_date;
    public int musteri_borcu_control;





    /**
     * The accessors add no logic. getAll fills objects through the setters, but getById and insert
     * touch the fields directly, so logic added to an accessor would run on only some paths.
     */
    public int getSatish_id() {
        return id;
    }



    public void setSatish_id(int id) {
        this.id = id;
    }

    public int getSatish_musteri_id() {
        return musteri_id;
    }



    public void setSatish_musteri_id(int musteri_id) {
        this.musteri_id = musteri_id;
    }


    public String getSatish_musteri_codu() {
        return musteri_codu;
    }



    public void setSatish_musteri_codu(String musteri_codu) {
        this.musteri_codu = musteri_codu;
    }

    public String getSatish_musteri_adi() {
        return musteri_adi;
    }



    public void setSatish_musteri_adi(String musteri_adi) {
        this.musteri_adi = musteri_adi;
    }

    public String getSatish_odeme_tipi() {
        return odeme_tipi;
    }



    public void setSatish_odeme_tipi(String odeme_tipi) {
        this.odeme_tipi = odeme_tipi;
    }

    public int getSatish_anbar_id() {
        return anbar_id;
    }



    public void setSatish_anbar_id(int anbar_id) {
        this.anbar_id = anbar_id;
    }


    public String getSatish_anbar_codu() {
        return anbar_codu;
    }



    public void setSatish_anbar_codu(String anbar_codu) {
        this.anbar_codu = anbar_codu;
    }

    public String getSatish_anbar_adi() {
        return anbar_adi;
    }



    public void setSatish_anbar_adi(String anbar_adi) {
        this.anbar_adi = anbar_adi;
    }


    public String getSatish_catdirilma_tarixi() {
        return catdirilma_tarixi;
    }



    public void setSatish_catdirilma_tarixi(String catdirilma_tarixi) {
        this.catdirilma_tarixi = catdirilma_tarixi;
    }


    public String getSatish_layihe_codu() {
        return layihe_codu;
    }



    public void setSatish_layihe_codu(String layihe_codu) {
        this.layihe_codu = layihe_codu;
    }


    public String getSatish_layihe_adi() {
        return layihe_adi;
    }



    public void setSatish_layihe_adi(String layihe_adi) {
        this.layihe_adi = layihe_adi;
    }

    public String getSatish_mes_mer_codu() {
        return mes_mer_codu;
    }



    public void setSatish_mes_mer_codu(String mes_mer_codu) {
        this.mes_mer_codu = mes_mer_codu;
    }

    public String getSatish_mes_mer_adi() {
        return mes_mer_adi;
    }



    public void setSatish_mes_mer_adi(String mes_mer_adi) {
        this.mes_mer_adi = mes_mer_adi;
    }

    public String getSatish_etrafli() {
        return etrafli;
    }



    public void setSatish_etrafli(String etrafli) {
        this.etrafli = etrafli;
    }

    public String getSatish_aracem() {
        return aracem;
    }



    public void setSatish_aracem(String aracem) {
        this.aracem = aracem;
    }


    public String getSatish_endirim() {
        return endirim;
    }



    public void setSatish_endirim(String endirim) {
        this.endirim = endirim;
    }

    public String getSatish_edv() {
        return edv;
    }



    public void setSatish_edv(String edv) {
        this.edv = edv;
    }

    public String getSatish_cem() {
        return cem;
    }



    public void setSatish_cem(String cem) {
        this.cem = cem;
    }

    public String getSatish_fakt_kod() {
        return fakt_kod;
    }



    public void setSatish_fakt_kod(String fakt_kod) { this.fakt_kod = fakt_kod; }

    public String getSatish_f_dates() {
        return f_dates;
    }



    public void setSatish_f_dates(String f_dates) { this.f_dates = f_dates; }

    public String getSatish_f_status() {
        return f_status;
    }



    public void setSatish_f_status(String f_status) { this.f_status = f_status; }

    public String getSatish_fakt_create_date() {
        return fakt_create_date;
    }



    public void setSatish_fakt_create_date(String fakt_create_date) { this.fakt_create_date = fakt_create_date; }

    public int getSatish_musteri_borcu_control() {
        return musteri_borcu_control;
    }



    public void setSatish_musteri_borcu_control(int musteri_borcu_control) {
        this.musteri_borcu_control = musteri_borcu_control;
    }


    /**
     * Lists all nineteen String fields and none of the int fields (id, musteri_id, anbar_id,
     * musteri_borcu_control); string concatenation prints an unset field as "null".
     */
    @Override
    public String toString() {
        return "["+" musteri_codu="+musteri_codu+", musteri_adi="+musteri_adi+", odeme_tipi="+odeme_tipi+", anbar_codu="+anbar_codu+", anbar_adi="+anbar_adi+", catdirilma_tarixi="+catdirilma_tarixi+", layihe_codu="+layihe_codu+", layihe_adi="+layihe_adi+", mes_mer_codu="+mes_mer_codu+", mes_mer_adi="+mes_mer_adi+", etrafli="+etrafli+", aracem="+aracem+", endirim="+endirim+", edv="+edv+", cem="+cem+", f_dates="+f_dates+", f_status="+f_status+", fakt_kod="+fakt_kod+", fakt_create_date="+fakt_create_date+"]";
    }
}
