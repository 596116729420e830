/*
 * Holds one row of the Satish_mallar table. The static constants name the table and its columns,
 * and each instance carries one column value per public field, with a getMal_/setMal_ pair around
 * each field. Satish_db_Mallar_repo builds ContentValues from these fields under the constant
 * names and fills instances back from cursors, sometimes through the setters and sometimes by
 * assigning the public fields directly. Most fields are Strings even where they hold numbers;
 * endirim and cem are boxed Doubles, and id and fa_id are ints, so a fresh instance has 0 in the
 * ints and null everywhere else.
 */
package com.galnovan.shaig.iwork.DB_001_Satish;

public class Satish_db_Mallar {

   /**
    * These three column names are used by the repository exactly like those in the block below,
    * both as ContentValues keys and inside raw SQL, so each must match the table's real column
    * name.
    */
   public static final String KEY_fact_id="fa_id",KEY_stock_percent="faiz",KEY_stock_Yek_miqdar="yekun_miqd";
   public static String KEY_fakt_date;




    /**
     * TABLE is concatenated straight into the repository's SQL strings and also used as a column
     * qualifier there, so it must stay a plain identifier.
     */
    public static final String TABLE = "Satish_mallar";
    /**
     * The repository's insert never writes this column, so the database supplies it; update,
     * updateMiqdar, update_son, delete and getStockById all pick their row by it.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_stock_kode = "kodu";
    public static final String KEY_stock_name = "adi";
    public static final String KEY_stock_id = "stock_id";
    public static final String KEY_stock_price = "qiymet";
    public static final String KEY_stock_amount = "miqdar";
    public static final String KEY_stock_qaliq = "qaliq";
    public static final String KEY_stock_endirim = "endirim";
    public static final String KEY_stock_total = "cem";
    public static final String KEY_vahid = "vahid";
    public static final String KEY_vahid_id = "vahid_id";

    public static final String KEY_bolen = "bolen";
    public static final String KEY_kompaniya_status = "kompaniya_status";

    /**
     * Accessor names carry a Mal_ prefix and do not always match the field, e.g. getMal_fakt_id
     * returns fa_id; the repository's getAll goes through these setters while its other readers
     * assign the fields directly.
     */
    public int getMal_fakt_id() {
        return fa_id;
    }

    public void setMal_fakt_id(int fa_id) {
        this.fa_id = fa_id;
    }

    /**
     * Groups rows: getAll, getCemSum and deleteFakt select every row with a given value of this
     * field.
     */
    public int fa_id;
    public int getMal_id() {
        return id;
    }

    public void setMal_id(int id) {
        this.id = id;
    }

    /**
     * Stays 0 on an instance that was never filled, which is also what getStockById and both kodu
     * lookups return when no row matches.
     */
    public int id;


    public String getMal_stock_id() {
        return stock_id;
    }

    public void setMal_stock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public String stock_id;

    public String getMal_kodu() {
        return kodu;
    }

    public void setMal_kodu(String kodu) {
        this.kodu = kodu;
    }

    public String kodu;



    public String getMal_adi() {
        return adi;
    }

    public void setMal_adi(String adi) {
        this.adi = adi;
    }

    public String adi;


    public String getMal_qiymet() {
        return qiymet;
    }

    public void setMal_qiymet(String qiymet) {
        this.qiymet = qiymet;
    }

    public String qiymet;

    public String getMal_miqdar() {
        return miqdar;
    }

    public void setMal_miqdar(String miqdar) {
        this.miqdar = miqdar;
    }

    public String miqdar;

    public String getMal_qaliq() {
        return qaliq;
    }

    public void setMal_qaliq(String qaliq) {
        this.qaliq = qaliq;
    }

    public String qaliq;



    public String getMal_faiz() {
        return faiz;
    }

    public void setMal_faiz(String faiz) {
        this.faiz = faiz;
    }

    public String faiz;


    public Double getMal_endirim() {
        return endirim;
    }

    public void setMal_endirim(Double endirim) {
        this.endirim = endirim;
    }

    /**
     * Boxed, so it can be null; insert then stores NULL in the column rather than 0.
     */
    public Double endirim;


    public Double getMal_cem() {
        return cem;
    }

    public void setMal_cem(Double cem) {
        this.cem = cem;
    }

    /**
     * Filled with the summed column by getCemSum, which sets no other field.
     */
    public Double cem;

    public String getMal_yekun_miqd() {
        return yekun_miqd;
    }

    public void setMal_yekun_miqd(String yekun_miqd) {
        this.yekun_miqd = yekun_miqd;
    }

    public String yekun_miqd;

    public String getMal_vahid() {
        return vahid;
    }

    public void setMal_vahid(String vahid) {
        this.vahid = vahid;
    }

    public String vahid;

    public String getMal_vahid_id() {
        return vahid_id;
    }

    public void setMal_vahid_id(String vahid_id) {
        this.vahid_id = vahid_id;
    }

    public String vahid_id;

    public String getMal_bolen() {
        return bolen;
    }

    public void setMal_bolen(String bolen) {
        this.bolen = bolen;
    }

    public String bolen;



    public String getMal_kompaniya_status() {
        return kompaniya_status;
    }

    public void setMal_kompaniya_status(String kompaniya_status) {
        this.kompaniya_status = kompaniya_status;
    }

    public String kompaniya_status;




    /**
     * Lists every field, printing the text null for any unset String or Double.
     */
    @Override
    public String toString() {
        return "[ stock_id="+stock_id+", bolen="+bolen+", kompaniya_status="+kompaniya_status+", kodu="+kodu+", vahid="+vahid+", vahid_id="+vahid_id+", yekun_miqd="+yekun_miqd+", adi=" + adi + ", qiymet=" + qiymet + ", miqdar=" + miqdar + ", qaliq=" + qaliq + ", faiz=" + faiz + ", endirim=" + endirim + ", cem=" + cem +", fa_id=" + fa_id + "]";
    }
}
