/*
 * Holds one row of the SQLite table named by TABLE, with an int id, an id, code and name for each
 * of two warehouses (gir and cix), and string columns for date, status, fakt_kod, cem and two
 * further date fields. The KEY_ constants hold the column names that Yerdeyisme_db_Basliq_repo
 * uses to write and read these fields. Instances are plain mutable holders: the repo fills them
 * either directly through the public fields or through the setters, and writes them back by id.
 */
package com.galnovan.shaig.iwork.DB_005_Yerdeyisme;

public class Yerdeyisme_db_Basliq {
    /**
     * Each constant is a column name, and its value matches the Java field name, not the
     * constant's own name, so KEY_date is "tarix" and backs field tarix, and KEY_f_s is
     * "f_status".
     */
    public static final String KEY_ID = "id";
    public static final String KEY_cem = "cem";
    public static final String KEY_gir_whouse_id = "gir_anbar_id";
    public static final String KEY_gir_whouse_code = "gir_anbar_codu";
    public static final String KEY_gir_whouse_adi = "gir_anbar_adi";
    public static final String KEY_cix_whouse_id = "cix_anbar_id";
    public static final String KEY_cix_whouse_code = "cix_anbar_codu";
    public static final String KEY_cix_whouse_adi = "cix_anbar_adi";
    public static final String KEY_date = "tarix";
    public static final String KEY_f_s = "f_status";
    public static final String KEY_f_dates = "f_dates";
    public static final String KEY_fakt_kod = "fakt_kod";
    public static final String KEY_f_create_date = "fakt_create_date";

    // Table Name
    public static final String TABLE = "Yerdeyisme";
    /**
     * Row key matched by every update, delete and getById in the repo, and it stays 0 on a new
     * instance until it is read back from a row.
     */
    public int id;
    /**
     * Written only by the repo's updateCem, never by insert or update.
     */
    public String cem;
    /**
     * getAll selects rows by an exact string match on this column, not on tarix.
     */
    public String f_dates;
    /**
     * Entry-side warehouse triple (id, code, name), written together by both insert and update.
     */
    public int gir_anbar_id;
    public String gir_anbar_codu;
    public String gir_anbar_adi;
    /**
     * Exit-side warehouse triple, handled the same way as the gir fields.
     */
    public int cix_anbar_id;
    public String cix_anbar_codu;
    public String cix_anbar_adi;
    public String tarix;
    /**
     * Besides insert, only updateFaktKod rewrites this column on an existing row.
     */
    public String fakt_kod;
    /**
     * Besides insert, only updateStatus rewrites this column on an existing row.
     */
    public String f_status;
    public String fakt_create_date;


    /**
     * The getAll cursor loop fills rows through these setters while getById assigns the fields
     * directly, so accessors must stay plain field copies or the two reads would differ.
     */
    public int getYerDey_id() {
        return id;
    }

    public void setYerDey_id(int id) {
        this.id = id;
    }

    public int getYerDey_girAnb_id() {
        return gir_anbar_id;
    }

    public void setYerDey_girAnb_id(int gir_anbar_id) {
        this.gir_anbar_id = gir_anbar_id;
    }

    public String getYerDey_girAnb_codu() {
        return gir_anbar_codu;
    }

    public void setYerDey_girAnb_codu(String gir_anbar_codu) {
        this.gir_anbar_codu = gir_anbar_codu;
    }

    public String getYerDey_gir_anbar_adi() {
        return gir_anbar_adi;
    }

    public void setYerDey_gir_anbar_adi(String gir_anbar_adi) {
        this.gir_anbar_adi = gir_anbar_adi;
    }

    public int getYerDey_cix_anbar_id() {
        return cix_anbar_id;
    }

    public void setYerDey_cix_anbar_id(int cix_anbar_id) {
        this.cix_anbar_id = cix_anbar_id;
    }

    public String getYerDey_cix_anbar_codu() {
        return cix_anbar_codu;
    }

    public void setYerDey_cix_anbar_codu(String cix_anbar_codu) {
        this.cix_anbar_codu = cix_anbar_codu;
    }

    public String getYerDey_cix_anbar_adi() {
        return cix_anbar_adi;
    }

    public void setYerDey_cix_anbar_adi(String cix_anbar_adi) {
        this.cix_anbar_adi = cix_anbar_adi;
    }

    public String getYerDey_tarix() {
        return tarix;
    }

    public void setYerDey_tarix(String tarix) {
        this.tarix = tarix;
    }

    public String getYerDey_cem() {
        return cem;
    }

    public void setYerDey_cem(String cem) {
        this.cem = cem;
    }

    public String getYerDey_f_dates() {
        return f_dates;
    }

    public void setYerDey_f_dates(String f_dates) {
        this.f_dates = f_dates;
    }

    public String getYerDey_f_status() {
        return f_status;
    }

    public void setYerDey_f_status(String f_status) {
        this.f_status = f_status;
    }

    public String getYerDey_fakt_kod() {
        return fakt_kod;
    }

    public void setYerDey_fakt_kod(String fakt_kod) {
        this.fakt_kod = fakt_kod;
    }

    public String getYerDey_fakt_create_date() {
        return fakt_create_date;
    }

    public void setYerDey_fakt_create_date(String fakt_create_date) {
        this.fakt_create_date = fakt_create_date;
    }

    /**
     * The text leaves out id, both warehouse ids and fakt_create_date.
     */
    @Override
    public String toString() {
        return "[ gir_anbar_codu=" +gir_anbar_codu +", gir_anbar_adi=" +gir_anbar_adi +", cix_anbar_codu=" +cix_anbar_codu +", cix_anbar_adi=" +cix_anbar_adi +", tarix=" +tarix +", f_dates=" +f_dates +", f_status=" +f_status +", cem=" +cem +", fakt_kod=" +fakt_kod +"]";
    }
}
