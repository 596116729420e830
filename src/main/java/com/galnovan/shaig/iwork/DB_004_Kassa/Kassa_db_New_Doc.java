/*
 * Holds one row of the Kassa table as constant column names plus public fields, one field per
 * column. Kassa_db_New_doc_repo uses the constants to build ContentValues and queries. It writes
 * the fields directly on insert and update, and fills them through the Kas_-prefixed setters in
 * getAll, so fields and setters are two routes into the same state. Each field name equals its
 * column string, for example kas_kassa_id for KEY_kas_kas_id. A new column therefore needs a
 * constant, a field, and matching put and cursor lines in the repository.
 */
package com.galnovan.shaig.iwork.DB_004_Kassa;

public class Kassa_db_New_Doc {
    /**
     * Table name used by every insert, update, delete and query in the repository.
     */
    public  static final String TABLE = "Kassa";
    /**
     * Row key column; the repository never puts it into insert values and uses it only in WHERE
     * clauses, to pick the row for delete and the three update methods and as one of the two match
     * terms in getByIdOrKode.
     */
    public  static final String KEY_ID = "id";
    public  static final String KEY_kas_kas_id = "kas_kassa_id";
    public  static final String KEY_kas_kas_adi = "kas_kassa_adi";
    public  static final String KEY_kas_kas_kodu = "kas_kassa_kodu";
    public  static final String KEY_client_id = "musteri_id";
    public  static final String KEY_client_name = "musteri_adi";
    public  static final String KEY_client_kodu = "musteri_kodu";
    public  static final String KEY_mes_mer_adi = "mes_mer_adi";
    public  static final String KEY_mes_mer_kodu = "mes_mer_kodu";
    public  static final String KEY_pay_date = "odeme_tarixi";
    public  static final String KEY_payment = "odeme_meblegi";
    public  static final String KEY_payment_location = "odeme_noqtesi";
    public  static final String KEY_decription = "etrafli";
    public  static final String KEY_layihe_kodu = "layihe_kodu";
    public  static final String KEY_layihe_adi = "layihe_adi";
    /**
     * The only filter column of getAll, matched as exact text against the caller's date argument;
     * getAll does not select it back, so objects it returns keep f_dates null.
     */
    public  static final String KEY_f_dates = "f_dates";
    public  static final String KEY_f_s = "f_status";
    public  static final String KEY_fakt_kod = "fakt_kod";
    public  static final String KEY_f_create_date = "fakt_create_date";
    /**
     * Written by insert only; update leaves it alone and neither read method copies it, so loaded
     * objects keep musteri_borcu_control at 0.
     */
    public  static final String KEY_m_borcu_control = "musteri_borcu_control";

    /**
     * Row key; 0 until a read fills it. The repository's update methods use it as the WHERE
     * argument, and insert returns the new key without storing it here, so it must be set before
     * an update.
     */
    public int id;
    public int kas_kassa_id;
    public String kas_kassa_adi;
    public String kas_kassa_kodu;
    public int musteri_id;
    public String musteri_adi;
    public String musteri_kodu;
    public String mes_mer_adi;
    public String mes_mer_kodu;
    public String odeme_tarixi;
    /**
     * Kept as a String, so it is stored and read back as text with no numeric check.
     */
    public String odeme_meblegi;
    public String odeme_noqtesi;
    public String etrafli;
    public String layihe_adi;
    public String layihe_kodu;
    public String f_dates;
    public String f_status;
    public String fakt_kod;
    public String fakt_create_date;
    public int musteri_borcu_control;


    /**
     * Returns the row key id, not kas_kassa_id, which has its own getter.
     */
    public int getKas_id() {
        return id;
    }

    public void setKas_id(int id) {
        this.id = id;
    }

    public int getKas_musteri_id() {
        return musteri_id;
    }

    public void setKas_musteri_id(int musteri_id) {
        this.musteri_id = musteri_id;
    }

    public String getKas_musteri_adi() {
        return musteri_adi;
    }

    public void setKas_musteri_adi(String musteri_adi) {
        this.musteri_adi = musteri_adi;
    }
    public String getKas_musteri_kodu() {
        return musteri_kodu;
    }
    public void setKas_musteri_kodu(String musteri_kodu) {
        this.musteri_kodu = musteri_kodu;
    }
    public String getKas_mes_mer_adi() {
        return mes_mer_adi;
    }
    public void setKas_mes_mer_adi(String mes_mer_adi) {
        this.mes_mer_adi = mes_mer_adi;
    }
    public String getKas_mes_mer_kodu() {
        return mes_mer_kodu;
    }
    public void setKas_mes_mer_kodu(String mes_mer_kodu) {
        this.mes_mer_kodu = mes_mer_kodu;
    }
    public String getKas_odeme_tarixi() {
        return odeme_tarixi;
    }
    public void setKas_odeme_tarixi(String odeme_tarixi) {
        this.odeme_tarixi = odeme_tarixi;
    }
    public String getKas_odeme_meblegi() {
        return odeme_meblegi;
    }
    public void setKas_odeme_meblegi(String odeme_meblegi) {
        this.odeme_meblegi = odeme_meblegi;
    }
    public String getKas_odeme_noqtesi() {
        return odeme_noqtesi;
    }
    public void setKas_odeme_noqtesi(String odeme_noqtesi) {
        this.odeme_noqtesi = odeme_noqtesi;
    }
    public String getKas_etrafli() {
        return etrafli;
    }

    public void setKas_etrafli(String etrafli) {
        this.etrafli = etrafli;
    }
    public String getKas_f_dates() {
        return f_dates;
    }

    public void setKas_f_dates(String f_dates) {
        this.f_dates = f_dates;
    }
    public String getKas_f_status() {
        return f_status;
    }
    public void setKas_f_status(String f_status) {
        this.f_status = f_status;
    }
    public String getKas_fakt_kod() {
        return fakt_kod;
    }
    public void setKas_fakt_kod(String fakt_kod) {
        this.fakt_kod = fakt_kod;
    }
    public String getKas_fakt_create_date() {
        return fakt_create_date;
    }
    public void setKas_fakt_create_date(String fakt_create_date) {
        this.fakt_create_date = fakt_create_date;
    }
    public String getKas_layihe_adi() {
        return layihe_adi;
    }
    /**
     * Writes layihe_adi; the matching getter is getKas_layihe_adi.
     */
    public void setKas_fakt_layihe_adi(String layihe_adi) {
        this.layihe_adi = layihe_adi;
    }
    public String getKas_layihe_kodu() {
        return layihe_kodu;
    }
    public void setKas_fakt_layihe_kodu(String layihe_kodu) {
        this.layihe_kodu = layihe_kodu;
    }
    public int getKas_kassa_id() {
        return kas_kassa_id;
    }
    public void setKas_kassa_id(int kas_kassa_id) {
        this.kas_kassa_id = kas_kassa_id;
    }
    public String getKas_kassa_adi() {
        return kas_kassa_adi;
    }
    public void setKas_kassa_adi(String kas_kassa_adi) {
        this.kas_kassa_adi = kas_kassa_adi;
    }
    public String getKas_kassa_kodu() {
        return kas_kassa_kodu;
    }
    public void setKas_kassa_kodu(String kas_kassa_kodu) {
        this.kas_kassa_kodu = kas_kassa_kodu;
    }
    /**
     * No repository read copies this column back, so this returns 0 for loaded rows unless the
     * field was assigned directly.
     */
    public int getKas_musteri_borcu_control() {
        return musteri_borcu_control;
    }
    public void setKas_kassa_kodu(int musteri_borcu_control) {
        this.musteri_borcu_control = musteri_borcu_control;
    }
    @Override
    public String toString() {
        return "[ musteri_adi=" + musteri_adi + ", musteri_kodu=" + musteri_kodu + ", kas_kassa_adi=" + kas_kassa_adi + ", kas_kassa_kodu=" + kas_kassa_kodu
                + ", mes_mer_adi=" + mes_mer_adi + ", mes_mer_kodu=" + mes_mer_kodu + ", layihe_kodu=" + layihe_kodu + ", layihe_adi=" + layihe_adi
                + ", odeme_tarixi=" + odeme_tarixi +", odeme_meblegi="+ odeme_meblegi +", odeme_noqtesi="+ odeme_noqtesi +", etrafli="+ etrafli +
                ", f_dates="+ f_dates +", f_status="+ f_status +", fakt_kod="+ fakt_kod +", fakt_create_date="+ fakt_create_date +"]";
    }
}
