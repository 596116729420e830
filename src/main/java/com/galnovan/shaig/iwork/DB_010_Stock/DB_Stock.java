/*
 * Holds one stock item in public fields: text columns as String, the prices qiymet and qiymet_2
 * and the value qaliq_2 as float, and the remaining quantity qaliq as double. Each getMal_/setMal_
 * pair only reads or writes its own field, so code that uses the accessors and code that uses the
 * fields see the same value. valyuta, inserting and qaliq_2 have a setter but no getter.
 * stok_anagrup and the three barcode fields have no accessor at all and are reached only as
 * fields.
 */
package com.galnovan.shaig.iwork.DB_010_Stock;

/**
 * One row of the Stock table; each public field has the name of its column.
 */
public class DB_Stock {

    /**
     * The only int field. getMal_id and setMal_id work on this field, not on stock_id.
     */
    public int id;
    /**
     * Quantities such as miqdar and insertingMiqdar are stored as text, so any arithmetic needs
     * parsing first. A field that is never set stays null.
     */
    public String stock_id, kodu, adi, miqdar, faiz, valyuta, stok_anagrup, vahid1_id, vahid1, vahid2_id, vahid2, vahid3_id, vahid3, vahid1_1, vahid2_2, vahid3_3, inserting, insertingMiqdar, insertYekVahid, vahid_adi, insertedvahid_id, kg_barkode, qutu_barkode, eded_barkode;
    /**
     * A float defaults to 0, so an unset price reads as 0.0 rather than null.
     */
    public float qiymet, qiymet_2, qaliq_2;
    /**
     * qaliq is a double while qaliq_2 is a float, so the same amount can differ in precision: 0.1
     * stored as a float widens to 0.10000000149011612.
     */
    public double qaliq;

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

    public String getMal_miqdar() {
        return miqdar;
    }

    public void setMal_miqdar(String miqdar) {
        this.miqdar = miqdar;
    }

    public String getMal_faiz() {
        return faiz;
    }

    public void setMal_faiz(String faiz) {
        this.faiz = faiz;
    }

    /**
     * There is no getter, so valyuta is read only through the field.
     */
    public void setMal_valyuta(String valyuta) {
        this.valyuta = valyuta;
    }

    public String getMal_vahid1_id() {
        return vahid1_id;
    }

    public void setMal_vahid1_id(String vahid1_id) {
        this.vahid1_id = vahid1_id;
    }

    public String getMal_vahid1() {
        return vahid1;
    }

    public void setMal_vahid1(String vahid1) {
        this.vahid1 = vahid1;
    }

    public String getMal_vahid2_id() {
        return vahid2_id;
    }

    public void setMal_vahid2_id(String vahid2_id) {
        this.vahid2_id = vahid2_id;
    }

    public String getMal_vahid2() {
        return vahid2;
    }

    public void setMal_vahid2(String vahid2) {
        this.vahid2 = vahid2;
    }

    public String getMal_vahid3_id() {
        return vahid3_id;
    }

    public void setMal_vahid3_id(String vahid3_id) {
        this.vahid3_id = vahid3_id;
    }

    public String getMal_vahid3() {
        return vahid3;
    }

    public void setMal_vahid3(String vahid3) {
        this.vahid3 = vahid3;
    }

    public String getMal_vahid1_1() {
        return vahid1_1;
    }

    public void setMal_vahid1_1(String vahid1_1) {
        this.vahid1_1 = vahid1_1;
    }

    public String getMal_vahid2_2() {
        return vahid2_2;
    }

    public void setMal_vahid2_2(String vahid2_2) {
        this.vahid2_2 = vahid2_2;
    }

    public String getMal_vahid3_3() {
        return vahid3_3;
    }

    public void setMal_vahid3_3(String vahid3_3) {
        this.vahid3_3 = vahid3_3;
    }

    /**
     * Writes the inserting field. The method name drops the "ing", and there is no matching
     * getter.
     */
    public void setMal_insert(String inserting) {
        this.inserting = inserting;
    }

    public String getMal_insertingMiqdar() {
        return insertingMiqdar;
    }

    public void setMal_insertingMiqdar(String insertingMiqdar) {
        this.insertingMiqdar = insertingMiqdar;
    }

    public String getMal_insertYekVahid() {
        return insertYekVahid;
    }

    public void setMal_insertYekVahid(String insertYekVahid) {
        this.insertYekVahid = insertYekVahid;
    }

    public String getMal_vahid_adi() {
        return vahid_adi;
    }

    public void setMal_vahid_adi(String vahid_adi) {
        this.vahid_adi = vahid_adi;
    }

    public String getMal_insertedvahid_id() {
        return insertedvahid_id;
    }

    public void setMal_insertedvahid_id(String insertedvahid_id) {
        this.insertedvahid_id = insertedvahid_id;
    }

    /**
     * Boxes the primitive into a Float, so the result is never null; an unset price gives 0.0.
     */
    public Float getMal_qiymet() {
        return qiymet;
    }

    public void setMal_qiymet(float qiymet) {
        this.qiymet = qiymet;
    }

    /**
     * Boxes qiymet_2 the same way as getMal_qiymet.
     */
    public Float getMal_qiymet_2() {
        return qiymet_2;
    }

    public void setMal_qiymet_2(float qiymet_2) {
        this.qiymet_2 = qiymet_2;
    }

    public void setMal_qaliq_2(float qaliq_2) {
        this.qaliq_2 = qaliq_2;
    }

    /**
     * Boxes qaliq into a Double, so an unset stock reads as 0.0, never null.
     */
    public Double getMal_qaliq() {
        return qaliq;
    }

    public void setMal_qaliq(double qaliq) {
        this.qaliq = qaliq;
    }

}
