/*
 * Holds one line of a return as plain public fields, with getMal_ accessor pairs over those fields
 * and the column-name constants of table Qaytarma_mal that the repository uses for its SQL,
 * ContentValues and cursor lookups. Price, amount, remainder, percent and final amount are kept as
 * strings, endirim and cem as boxed Doubles that may be null, and id and fa_id as ints that
 * default to 0.
 */
package com.galnovan.shaig.iwork.DB_003_Qaytarma;

public class Qaytarma_db_Mallar {
    /**
     * Row key read back from the table. insert never writes it, and update and update_son use it
     * to pick the row, so it must hold the stored id before either is called.
     */
    public int id;
    public String stock_id;
    public String kodu;
    public String adi;
    public String qiymet;
    public String miqdar;
    public String qaliq;
    public String faiz;
    /**
     * Boxed, so a fresh object carries null here and in cem until one is set, and insert then
     * stores that null as is.
     */
    public Double endirim;
    public Double cem;
    public String yekun_miqd;
    public String vahid;
    public String vahid_id;
    /**
     * Stays 0 on objects from getById, which does not read this column. getStockById,
     * getStockByKODE and getAll do fill it.
     */
    public int fa_id;
    public String bolen;
    public String kompaniya_status;


    /**
     * Accessor names do not follow the field names: this pair reaches fa_id, and each other
     * getMal_ or setMal_ pair reaches the field named after the prefix.
     */
    public int getMal_fakt_id() {
        return fa_id;
    }

    public void setMal_fakt_id(int fa_id) {
        this.fa_id = fa_id;
    }

    public int getMal_id() {
        return id;
    }

    public void setMal_id(int id) {
        this.id = id;
    }

    public String getMal_stock_id() {
        return stock_id;
    }

    public void setMal_stock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public String getMal_kodu() {
        return kodu;
    }

    public void setMal_kodu(String kodu) {
        this.kodu = kodu;
    }

    public String getMal_adi() {
        return adi;
    }

    public void setMal_adi(String adi) {
        this.adi = adi;
    }

    public String getMal_qiymet() {
        return qiymet;
    }

    public void setMal_qiymet(String qiymet) {
        this.qiymet = qiymet;
    }

    public String getMal_miqdar() {
        return miqdar;
    }

    public void setMal_miqdar(String miqdar) {
        this.miqdar = miqdar;
    }

    public String getMal_qaliq() {
        return qaliq;
    }

    public void setMal_qaliq(String qaliq) {
        this.qaliq = qaliq;
    }

    public String getMal_faiz() {
        return faiz;
    }

    public void setMal_faiz(String faiz) {
        this.faiz = faiz;
    }

    public Double getMal_endirim() {
        return endirim;
    }

    public void setMal_endirim(Double endirim) {
        this.endirim = endirim;
    }

    public Double getMal_cem() {
        return cem;
    }

    public void setMal_cem(Double cem) {
        this.cem = cem;
    }

    public String getMal_yekun_miqd() {
        return yekun_miqd;
    }

    public void setMal_yekun_miqd(String yekun_miqd) {
        this.yekun_miqd = yekun_miqd;
    }

    public String getMal_vahid() {
        return vahid;
    }

    public void setMal_vahid(String vahid) {
        this.vahid = vahid;
    }

    public String getMal_vahid_id() {
        return vahid_id;
    }

    public void setMal_vahid_id(String vahid_id) {
        this.vahid_id = vahid_id;
    }

    public String getMal_bolen() {
        return bolen;
    }

    public void setMal_bolen(String bolen) {
        this.bolen = bolen;
    }

    public String getMal_kompaniya_status() {
        return kompaniya_status;
    }

    public void setMal_kompaniya_status(String kompaniya_status) {
        this.kompaniya_status = kompaniya_status;
    }
    /**
     * The repository finds cursor columns by these names through getColumnIndex, so a constant
     * that differs from the real column makes that lookup return -1 and the read throw.
     */
    public static final String TABLE = "Qaytarma_mal";
    public static final String KEY_ID = "id";
    public static final String KEY_stock_id = "stock_id";
    public static final String KEY_stock_kode = "kodu";
    public static final String KEY_stock_name = "adi";
    public static final String KEY_stock_price = "qiymet";
    public static final String KEY_stock_amount = "miqdar";
    public static final String KEY_stock_qaliq = "qaliq";
    public static final String KEY_stock_percent = "faiz";
    public static final String KEY_stock_endirim = "endirim";
    public static final String KEY_stock_total = "cem";
    /**
     * Groups lines under one parent record. getAll and deleteFakt select by this column.
     */
    public static final String KEY_fact_id = "fa_id";
    public static final String KEY_vahid = "vahid";
    public static final String KEY_vahid_id = "vahid_id";
    public static final String KEY_bolen = "bolen";
    public static final String KEY_stock_Yek_miqdar = "yekun_miqd";
    public static final String KEY_kompaniya_status = "kompaniya_status";


    @Override
    public String toString() {
        // Prints every field except id, so two lines that differ only in row id print alike.
        return "["  +" stock_id=" + stock_id +
                ", bolen=" + bolen +
                ", kompaniya_status="+kompaniya_status+
                ", kodu=" + kodu +
                ", vahid=" + vahid +
                ", vahid_id=" + vahid_id +
                ", yekun_miqd=" + yekun_miqd +
                ", adi=" + adi +
                ", qiymet=" + qiymet +
                ", miqdar=" + miqdar +
                ", qaliq=" + qaliq +
                ", faiz=" + faiz +
                ", endirim=" + endirim +
                ", cem=" + cem +
                ", fa_id="+ fa_id +"]";
    }
}
