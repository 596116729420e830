/*
 * Holds one header row of the Qaytarma_basliq table as public mutable fields, each paired with a
 * constant that gives its column name. Qaytarma_db_Basliq_repo uses the constants to build
 * ContentValues and SQL, and fills or reads the fields either directly or through the
 * getQaytarma_/setQaytarma_ accessors. A field and its constant therefore have to be renamed or
 * retyped together. The accessors only store and return values, with no checks or conversion.
 */
package com.galnovan.shaig.iwork.DB_003_Qaytarma;

public class Qaytarma_db_Basliq {

	/**
	 * Every statement in Qaytarma_db_Basliq_repo names this table through this constant, so
	 * changing it here moves all of them at once.
	 */
	public static final String TABLE = "Qaytarma_basliq";
	public static final String KEY_ID = "id";
	/**
	 * insert never writes this field, and every update method in the repo finds its row by this
	 * value alone. A model still holding the default 0 therefore changes only a row whose id is 0.
	 */
	public int id;
	/**
	 * The constant names use English words while the column strings do not, so always go through
	 * the constant rather than guessing the column from the constant name.
	 */
	public static final String KEY_client_id = "musteri_id";
	public int musteri_id;
	/**
	 * getByIdOrKode matches on this column as well as on id.
	 */
	public static final String KEY_client_code = "musteri_codu";
	public String musteri_codu;
	public static final String KEY_iade_tipi = "iade_tipi";
	public String iade_tipi;
	public static final String KEY_client_name = "musteri_adi";
	public String musteri_adi;
	public static final String KEY_payment_type = "odeme_tipi";
	public String odeme_tipi;
	public static final String KEY_whouse_id = "anbar_id";
	public int anbar_id;
	public static final String KEY_whouse_code = "anbar_codu";
	public String anbar_codu;
	public static final String KEY_whouse_adi = "anbar_adi";
	public String anbar_adi;
	public static final String KEY_ship_date = "catdirilma_tarixi";
	public String catdirilma_tarixi;
	public static final String KEY_proje_code = "layihe_codu";
	public String layihe_codu;
	public static final String KEY_proje_adi = "layihe_adi";
	public String layihe_adi;
	public static final String KEY_mes_mer_code = "mes_mer_codu";
	public String mes_mer_codu;
	public static final String KEY_mes_mer_adi = "mes_mer_adi";
	public String mes_mer_adi;
	public static final String KEY_etrafli = "etrafli";
	public String etrafli;
	/**
	 * These amounts are kept as text, and the repo stores and returns them unparsed. updateCem
	 * rewrites aracem, endirim and cem but never edv.
	 */
	public static final String KEY_ara_cem = "aracem";
	public String aracem;
	public static final String KEY_endirim = "endirim";
	public String endirim;
	/**
	 * insert writes edv and getAll reads it back. getByIdOrKode skips it, so a model from
	 * getByIdOrKode has edv null.
	 */
	public static final String KEY_edv = "edv";
	public String edv;
	public static final String KEY_cem = "cem";
	public String cem;
	/**
	 * updateStatus writes only this column.
	 */
	public static final String KEY_f_s = "f_status";
	public String f_status;
	/**
	 * getAll selects rows by this column. Neither read method copies it back into the model.
	 */
	public static final String KEY_f_dates = "f_dates";
	public String f_dates;
	/**
	 * updateFaktKod writes only this column.
	 */
	public static final String KEY_fakt_kod = "fakt_kod";
	public String fakt_kod;
    public static final String KEY_f_create_date = "fakt_create_date";
	/**
	 * Only insert writes this column, so update leaves it as it was first stored.
	 */
	public String fakt_create_date;
	/**
	 * insert writes this column, but neither read method selects or loads it. Models from getAll
	 * or getByIdOrKode therefore hold 0 here whatever the row contains.
	 */
	public static final String KEY_m_borcu_control = "musteri_borcu_control";
	public int musteri_borcu_control;



	public int getQaytarma_id() {
		return this.id;
	}

	public void setQaytarma_id(int id) {
		this.id = id;
	}

	public int getQaytarma_musteri_id() {
		return this.musteri_id;
	}

	public void setQaytarma_musteri_id(int musteri_id) {
		this.musteri_id = musteri_id;
	}

	public String getQaytarma_musteri_codu() {
		return musteri_codu;
	}

	public void setQaytarma_musteri_codu(String musteri_codu) {
		this.musteri_codu = musteri_codu;
	}

	public String getQaytarma_musteri_adi() {
		return musteri_adi;
	}

	public void setQaytarma_musteri_adi(String musteri_adi) {
		this.musteri_adi = musteri_adi;
	}

	public String getQaytarma_odeme_tipi() {
		return odeme_tipi;
	}

	public void setQaytarma_odeme_tipi(String odeme_tipi) {
		this.odeme_tipi = odeme_tipi;
	}

	public int getQaytarma_anbar_id() {
		return this.anbar_id;
	}

	public void setQaytarma_anbar_id(int anbar_id) {
		this.anbar_id = anbar_id;
	}

	public String getQaytarma_anbar_codu() {
		return anbar_codu;
	}

	public void setQaytarma_anbar_codu(String anbar_codu) {
		this.anbar_codu = anbar_codu;
	}

	public String getQaytarma_anbar_adi() {
		return anbar_adi;
	}

	public void setQaytarma_anbar_adi(String anbar_adi) {
		this.anbar_adi = anbar_adi;
	}

	public String getQaytarma_catdirilma_tarixi() {
		return catdirilma_tarixi;
	}

	public void setQaytarma_catdirilma_tarixi(String catdirilma_tarixi) {
		this.catdirilma_tarixi = catdirilma_tarixi;
	}

	public String getQaytarma_layihe_codu() {
		return layihe_codu;
	}

	public void setQaytarma_layihe_codu(String layihe_codu) {
		this.layihe_codu = layihe_codu;
	}

	public String getQaytarma_layihe_adi() {
		return layihe_adi;
	}

	public void setQaytarma_layihe_adi(String layihe_adi) {
		this.layihe_adi = layihe_adi;
	}

	public String getQaytarma_mes_mer_codu() {
		return mes_mer_codu;
	}

	public void setQaytarma_mes_mer_codu(String mes_mer_codu) {
		this.mes_mer_codu = mes_mer_codu;
	}
	public String getQaytarma_mes_mer_adi() {
		return mes_mer_adi;
	}

	public void setQaytarma_mes_mer_adi(String mes_mer_adi) {
		this.mes_mer_adi = mes_mer_adi;
	}

	public String getQaytarma_etrafli() {
		return etrafli;
	}

	public void setQaytarma_etrafli(String etrafli) {
		this.etrafli = etrafli;
	}

	public String getQaytarma_aracem() {
		return aracem;
	}

	public void setQaytarma_aracem(String aracem) {
		this.aracem = aracem;
	}

	public String getQaytarma_endirim() {
		return endirim;
	}

	public void setQaytarma_endirim(String endirim) {
		this.endirim = endirim;
	}

	public String getQaytarma_edv() {
		return edv;
	}

	public void setQaytarma_edv(String edv) {
		this.edv = edv;
	}

	public String getQaytarma_cem() {
		return cem;
	}

	public void setQaytarma_cem(String cem) {
		this.cem = cem;
	}

	public String getQaytarma_f_dates() {
		return f_dates;
	}

	public void setQaytarma_f_dates(String f_dates) {
		this.f_dates = f_dates;
	}

	public String getQaytarma_f_status() {
		return f_status;
	}

	public void setQaytarma_f_status(String f_status) {
		this.f_status = f_status;
	}
	public String getQaytarma_fakt_kod() {
		return fakt_kod;
	}

	public void setQaytarma_fakt_kod(String fakt_kod) {
		this.fakt_kod = fakt_kod;
	}
	public String getQaytarma_fakt_create_date() {
		return fakt_create_date;
	}

	public void setQaytarma_fakt_create_date(String fakt_create_date) {
		this.fakt_create_date = fakt_create_date;
	}

	public String getQaytarma_iade_tipi() {
		return iade_tipi;
	}

	public void setQaytarma_iade_tipi(String iade_tipi) {
		this.iade_tipi = iade_tipi;
	}
	public int getQaytarma_musteri_borcu_control() {
		return musteri_borcu_control;
	}

	/**
	 * The argument is stored in musteri_borcu_control, not in iade_tipi.
	 */
	public void setQaytarma_musteri_borcu_control(int iade_tipi) {
		this.musteri_borcu_control = iade_tipi;
	}


	/**
	 * Leaves out id, musteri_id, anbar_id and musteri_borcu_control, so two headers that differ
	 * only in those print the same. A null String field prints as null.
	 */
	@Override
	public String toString() {
		return "[ musteri_codu=" + musteri_codu + ", iade_tipi=" + iade_tipi + ", musteri_adi=" + musteri_adi
				+ ", odeme_tipi=" + odeme_tipi + ", anbar_codu=" + anbar_codu  + ", anbar_adi=" + anbar_adi + ", catdirilma_tarixi=" + catdirilma_tarixi
				+ ", layihe_codu=" + layihe_codu + ", layihe_adi=" + layihe_adi + ", mes_mer_codu=" + mes_mer_codu + ", mes_mer_adi=" + mes_mer_adi + ", etrafli=" + etrafli
				+ ", aracem=" + aracem + ", endirim=" + endirim + ", edv=" + edv + ", cem=" + cem + ", f_dates=" + f_dates + ", f_status=" + f_status + ", fakt_kod=" + fakt_kod + ", fakt_create_date=" + fakt_create_date+"]";
	}

}
