/*
 * Holds one item line of the SQLite table named by TABLE, with column-name constants and a getter
 * and setter for each field except adi's code twin kodu pairs. Quantities, price, remainder,
 * percent and unit data are kept as Strings, while id and fa_id are ints and cem is a boxed
 * Double, so callers must parse the strings before doing any arithmetic. The object carries no
 * logic of its own beyond toString, which prints the fields for display.
 */
package com.galnovan.shaig.iwork.DB_005_Yerdeyisme;

public class Yerdeyisme_db_Mallar {
    /**
     * The column strings differ from several constant names: KEY_stock_kode is "kodu",
     * KEY_stock_total is "cem" and KEY_stock_Yek_miqdar is "yekun_miqd"; each value matches the
     * Java field name.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_fact_id = "fa_id";
    public static final String KEY_stock_id = "stock_id";
    public static final String KEY_stock_kode = "kodu";
    public static final String KEY_stock_name = "adi";
    public static final String KEY_stock_price = "qiymet";
    public static final String KEY_stock_amount = "miqdar";
    public static final String KEY_stock_qaliq = "qaliq";
    public static final String KEY_stock_percent = "faiz";
    public static final String KEY_stock_total = "cem";
    public static final String KEY_stock_Yek_miqdar = "yekun_miqd";
    public static final String KEY_bolen = "bolen";
    public static final String KEY_vahid_id = "vahid_id";
    public static final String KEY_vahid_adi = "vahid_adi";
    public static final String KEY_vahid = "vahid";

    // Table Name
    public static final String TABLE = "Yerdeyishme_mallar";
    public int id;
    /**
     * Stored under column "fa_id" (KEY_fact_id) and read and written through getMal_fakt_id and
     * setMal_fakt_id.
     */
    public int fa_id;
    public String stock_id;
    /**
     * Numeric-looking values are kept as text, so "2.5" in miqdar has to be parsed before use, and
     * a blank or non-numeric string reaches the caller unchanged.
     */
    public String qiymet;
    public String miqdar;
    public String qaliq;
    public String faiz;
    public String adi;
    public String kodu;

    public String yekun_miqd;
    public String bolen;
    public String vahid_id;
    public String vahid_adi;
    public String vahid;
    /**
     * A boxed Double that is null on a new instance, and getMal_cem returns it unboxed-ready;
     * assigning that to a double before it is set throws NullPointerException.
     */
    public Double cem;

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

    /**
     * Setter parameter names differ from the fields, but each setter still assigns its own field
     * directly.
     */
    public void setMal_stock_id(String mal_stock_id) {
        this.stock_id = mal_stock_id;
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

    public void setMal_adi(String mal_adi) {
        this.adi = mal_adi;
    }

    public String getMal_qiymet() {
        return qiymet;
    }

    public void setMal_qiymet(String mal_qiymet) {
        this.qiymet = mal_qiymet;
    }

    public String getMal_miqdar() {
        return miqdar;
    }

    public void setMal_miqdar(String mal_miqdar) {
        this.miqdar = mal_miqdar;
    }

    public String getMal_qaliq() {
        return qaliq;
    }

    public void setMal_qaliq(String mal_qaliq) {
        this.qaliq = mal_qaliq;
    }

    public String getMal_faiz() {
        return faiz;
    }

    public void setMal_faiz(String faiz) {
        this.faiz = faiz;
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

    public String getMal_bolen() {
        return bolen;
    }

    public void setMal_bolen(String bolen) {
        this.bolen = bolen;
    }

    public String getMal_vahid_adi() {
        return vahid_adi;
    }

    public void setMal_vahid_adi(String vahid_adi) {
        this.vahid_adi = vahid_adi;
    }

    public String getMal_vahid_id() {
        return vahid_id;
    }

    public void setMal_vahid_id(String vahid_id) {
        this.vahid_id = vahid_id;
    }


    /**
     * The text includes fa_id but leaves out id, so two lines that differ only in id print the
     * same.
     */
    @Override
    public String toString() {

        return "[ stock_id=" +stock_id +", kodu=" +kodu +", bolen=" +bolen +", vahid_adi=" +vahid_adi +", vahid=" +vahid +", vahid_id=" +vahid_id +", yekun_miqd=" +yekun_miqd +", adi=" +adi +", qiymet=" +qiymet +", miqdar=" +miqdar +", qaliq=" +qaliq +", faiz=" +faiz +", cem=" +cem +", fa_id=" +fa_id +"]";
    }

}
