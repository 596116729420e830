/*
 * Tests the download of reference data from the firm server into the local SQLite tables. A pull
 * on the first fragment's swipe layout starts the download, and the test waits until the spinner
 * stops. It then compares each mapped column against the stub file stubs/server/firm.json that the
 * stub server serves. Other tests check that a failed download, or a refresh from the drawer while
 * any document of today is unsent, leaves the old client row in place.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.SwipeRefreshLayout;

import com.galnovan.shaig.iwork.DB.DBHelper;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients_repo;
import com.galnovan.shaig.iwork.MainFragment_1.MainFragment_1;
import com.galnovan.shaig.iwork.MainFragments.MainPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RefreshTest extends AppTestBase {
    /**
     * Each row maps a local table and column to the server's JSON array and field: {table, column,
     * array, field}.
     */
    static final String[][] TABLES = {{"Clients", "client_id", "MUSTERILER", "CLIENT_ID"}, {"Stock", "kodu", "STOCKLAR", "STOCK_KODU"},
            {"Layihe", "proje_id", "LAYIHELER", "PROJE_CODE"}, {"Mesuliyyet", "mesuliyyet_id", "MESULIYYETLER", "RESPONS_CODE"},
            {"Anbar", "anbar_kodu", "ANBARLAR", "WAREHOUSE_CODE"}, {"Kassalar", "kassa_id", "KASSALAR", "KASSA_ID"},
            {"Kassalar", "kassa_adi", "KASSALAR", "KASSA_ADI"}, {"Kassalar", "kassa_kodu", "KASSALAR", "KASSA_KODU"},
            {"Kompaniyalar", "item_1", "KOMPANIYALAR", "Mal_1"}, {"Satish_sertler", "mal_code", "SATISH_SERTLERI", "Mal_Kodu"},
            {"Clients", "rut", "MUSTERILER", "CLIENT_RUT"}, {"Clients", "barkode", "MUSTERILER", "CLIENT_BARKODE"}};

    /**
     * Seeds one client with code kodu; a successful refresh must replace it, and a blocked or
     * failed one must keep it.
     */
    void addClient(String kodu) {
        DB_Clients client = new DB_Clients();
        client.client_id = 99;
        client.kodu = kodu;
        client.adi = "Old";
        new DB_Clients_repo(app).insert(client);
    }

    /**
     * Sorts the list in place and returns it, so lists are compared regardless of row order.
     */
    static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    /**
     * Reads one column of a table as strings and returns them sorted, to match the sorted server
     * values.
     */
    List<String> column(String table, String column) {
        List<String> values = new ArrayList<>();
        SQLiteDatabase db = new DBHelper(app).getReadableDatabase();
        // The table and column come only from the test's own constants and are joined into the SQL
        // text.
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM " + table, null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return sorted(values);
    }

    @Test
    public void pullToRefreshReplacesReferenceTablesWithTheServersRows() throws Exception {
        addClient("OLD");
        Satish_db_Basliq sale = new Satish_db_Basliq();
        sale.musteri_codu = "M001";
        sale.cem = "30";
        sale.f_dates = TODAY;
        sale.f_status = "2";
        // A debt-control flag of 1 is set on a sale, a return and a cash document; after the
        // refresh each must read "0".
        sale.musteri_borcu_control = 1;
        new Satish_db_Basliq_repo(app).insert(sale);
        Qaytarma_db_Basliq ret = new Qaytarma_db_Basliq();
        ret.musteri_borcu_control = 1;
        new Qaytarma_db_Basliq_repo(app).insert(ret);
        Kassa_db_New_Doc cash = new Kassa_db_New_Doc();
        cash.musteri_borcu_control = 1;
        new Kassa_db_New_doc_repo(app).insert(cash);

        startMainPage();
        // Reads the private listener of SwipeRefreshLayout by reflection, so the refresh runs as
        // if the user had pulled.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(MainFragment_1.sw_refresh, "mListener");
        pull.onRefresh();
        // The download runs asynchronously; the test proceeds only after the spinner has stopped.
        idleUntil(() -> !MainFragment_1.sw_refresh.isRefreshing());

        JSONObject firm = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/firm.json")), "UTF-8"));
        for (String[] t : TABLES) {
            JSONArray rows = firm.getJSONArray(t[2]);
            List<String> expected = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) expected.add(rows.getJSONObject(i).getString(t[3]));
            // The table name is the message, so a failure names the table that differs.
            assertEquals(t[0], sorted(expected), column(t[0], t[1]));
        }
        // The client's debt comes from the server data: 150.5.
        assertEquals(150.5, new DB_Clients_repo(app).searchByClient("Aysel").get(0).borc, 0.001);
        for (String table : new String[]{"Satish_baslq", "Qaytarma_basliq", "Kassa"}) {
            assertEquals(table, Collections.singletonList("0"), column(table, "musteri_borcu_control"));
        }
    }

    @Test
    public void failedDownloadKeepsTheReferenceTables() throws Exception {
        addClient("OLD");
        firmServerDown();
        startMainPage();
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(MainFragment_1.sw_refresh, "mListener");
        pull.onRefresh();
        idleUntil(() -> !MainFragment_1.sw_refresh.isRefreshing());
        // The toast text has two spaces after the colon.
        assertEquals("Bağlantı xətası:  Mərkəz ilə əlaqə yoxdur !", ShadowToast.getTextOfLatestToast());
        // The failed download leaves the seeded OLD client in place.
        assertEquals(Collections.singletonList("OLD"), column("Clients", "kodu"));
    }

    @Test
    public void drawerRefreshIsBlockedByAnyUnsentDocumentOfToday() throws Exception {
        addClient("OLD");
        MainPage page = startMainPage();
        Yerdeyisme_db_Basliq transfer = new Yerdeyisme_db_Basliq();
        transfer.f_dates = TODAY;
        transfer.f_status = "0";
        Qaytarma_db_Basliq ret = new Qaytarma_db_Basliq();
        ret.f_dates = TODAY;
        ret.f_status = "0";
        Kassa_db_New_Doc cash = new Kassa_db_New_Doc();
        cash.f_dates = TODAY;
        cash.f_status = "0";
        Sifarish_db_Basliq order = new Sifarish_db_Basliq();
        order.f_dates = TODAY;
        order.f_status = "0";
        Satish_db_Basliq sale = new Satish_db_Basliq();
        sale.f_dates = TODAY;
        sale.f_status = "0";
        // Inserts run one at a time, and earlier documents stay unsent, so at step i there are i+1
        // unsent documents of different kinds.
        Runnable[] inserts = {() -> new Yerdeyisme_db_Basliq_repo(app).insert(transfer), () -> new Qaytarma_db_Basliq_repo(app).insert(ret),
                () -> new Kassa_db_New_doc_repo(app).insert(cash), () -> new Sifarish_db_Basliq_repo(app).insert(order),
                () -> new Satish_db_Basliq_repo(app).insert(sale)};
        // The expected toast names the kind inserted last, even while every earlier kind is still
        // unsent.
        int[] toasts = {R.string.iw_yer_gonderilmemis_fakt, R.string.iw_qay_gonderilmemis_fakt, R.string.iw_kas_gonderilmemis_fakt,
                R.string.iw_sif_gonderilmemis_fakt, R.string.iw_sat_gonderilmemis_fakt};
        for (int i = 0; i < inserts.length; i++) {
            inserts[i].run();
            page.findViewById(R.id.txt_melumatlari_yenile).performClick();
            // Lets queued main-thread work finish so that the toast is shown before it is read.
            idleMain();
            assertEquals(app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertEquals(Collections.singletonList("OLD"), column("Clients", "kodu"));
        }
    }
}
