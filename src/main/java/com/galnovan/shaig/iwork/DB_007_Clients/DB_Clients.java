/*
 * Holds one client record. It has the Clients table and column names as string constants, public
 * fields named after those column values, and getter and setter pairs over the fields. toString
 * prints a bracketed summary of the main values. Callers can read and write the fields directly or
 * through the accessors, since both reach the same storage.
 */
package com.galnovan.shaig.iwork.DB_007_Clients;

public class DB_Clients {

    public static final String TABLE = "Clients";
    public static final String KEY_ID = "id";
    public static final String KEY_client_id = "client_id";
    public static final String KEY_client_kode = "kodu";
    public static final String KEY_client_name = "adi";
    public static final String KEY_client_debit = "borc";
    public static final String KEY_client_kredit = "alacaq";
    public static final String KEY_risk_limiti = "risk_limiti";
    public static final String KEY_rut = "rut";
    public static final String KEY_barcode = "barkode";
    public static final String KEY_special_stock_price_code = "special_stock_price_code";
    public static final String KEY_location_x = "location_x";
    public static final String KEY_location_y = "location_y";

    /**
     * id and client_id are separate fields, named by the KEY_ID and KEY_client_id columns
     * respectively.
     */
    public int id, client_id,rut,special_stock_price_code;
    public String kodu, adi, barkode;
    public double borc;
    public double risk_limiti;
    /**
     * alacaq is kept as a String while borc is a double, so the two cannot be combined in
     * arithmetic without parsing.
     */
    public String alacaq;
    public double location_x,location_y;


    /**
     * Returns id, the field setClient_id writes, not client_id; getClient_client_id returns
     * client_id.
     */
    public int getClient_id() {
        return this.id;
    }

    public void setClient_id(int id) {
        this.id = id;
    }
    public int getClient_client_id() {
        return this.client_id;
    }

    public void setClient_client_id(int client_id) {
        this.client_id = client_id;
    }

    public String getClient_kodu() {
        return this.kodu;
    }

    public void setClient_kodu(String kodu) {
        this.kodu = kodu;
    }

    public String getClient_adi() {
        return this.adi;
    }

    public void setClient_adi(String adi) {
        this.adi = adi;
    }

    public double getClient_borc() {
        return this.borc;
    }

    public void setClient_borc(double borc) {
        this.borc = borc;
    }

    public double getClient_risk_limit() {
        return this.risk_limiti;
    }

    public void setClient_risk_limit(double risk_limiti) {
        this.risk_limiti = risk_limiti;
    }

    public int getClient_rut() {
        return this.rut;
    }

    public void setClient_rut(int rut) {
        this.rut = rut;
    }

    public String getClient_barkode() {
        return this.barkode;
    }

    public void setClient_barkode(String barkode) {
        this.barkode = barkode;
    }

    public int getClient_special_stock_price_code() {
        return this.special_stock_price_code;
    }

    public void setClient_special_stock_price_code(int special_stock_price_code) {
        this.special_stock_price_code = special_stock_price_code;
    }

    public String getClient_alacaq() {
        return this.alacaq;
    }

    public void setClient_alacaq(String alacaq) {
        this.alacaq = alacaq;
    }

    /**
     * The primitive double is boxed to Double on return, so the result is never null.
     */
    public Double getClient_location_x() {
        return this.location_x;
    }

    /**
     * Assigning to the primitive field unboxes the argument, so passing null throws
     * NullPointerException.
     */
    public void setClient_location_x(Double location_x) {
        this.location_x = location_x;
    }

    public Double getClient_location_y() {
        return this.location_y;
    }

    public void setClient_location_y(Double location_y) {
        this.location_y = location_y;
    }

    @Override
    public String toString() {
        // For kodu K1 and adi A this starts "[kodu=K1 , adi=A, borc=…". id, client_id and
        // special_stock_price_code are not included.
        return "[" + "kodu=" + kodu  + " , "+ "adi=" + adi + ", " +
                "borc=" + borc + ", " + "alacaq=" + alacaq + ", "
                + "risk_limiti=" + risk_limiti + ", "  + "rut=" + rut + ", " + "barkode=" + barkode + ", "+ "location_x=" + location_x + ", "+ "location_y=" + location_y + "]";
    }

}
