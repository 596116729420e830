/*
 * Holds one row of the Mesuliyyet table. DB_Mes_Mer_Kodu_repo uses the column-name constants and
 * sets and reads the public fields directly.
 */
package com.galnovan.shaig.iwork.DB_012_M_M_Kodu;

public class DB_Mes_Mer_Kodu {
    public static final String TABLE = "Mesuliyyet";

    public static final String KEY_ID = "id";
    public static final String KEY_mesuliyyet_id = "mesuliyyet_id";
    public static final String KEY_mesuliyyet_kodu = "kodu";
    public int id;
    /**
     * Unlike id, mesuliyyet_id is text, and it is the value the repository matches on in update
     * and getByMesuliyyetId.
     */
    public String mesuliyyet_id, kodu;

    public int getMes_id() {
        return id;
    }

    public void setMes_id(int id) {
        this.id = id;
    }

    public String getMes_idi() {
        return mesuliyyet_id;
    }
    public void setMes_idi(String lid) {

        this.mesuliyyet_id = lid;
    }

    public String getMes_kodu() {
        return kodu;
    }

    public void setMes_kodu(String lname) {
        this.kodu = lname;
    }

    @Override
    public String toString() {
        return "[ mesuliyyet_id=" + mesuliyyet_id + ", kodu=" + kodu + "]";
    }

}
