/*
 * Checks repositories directly against the Robolectric application context, without any screens.
 * Each test inserts plain row objects and reads them back through a repository query, covering
 * client debt, stock remainders and pending rows, project lists, lookups and renames by key, and
 * sales conditions. Several tests reuse one row object for two inserts after changing a field, and
 * the results show each insert adds a separate row.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients_repo;
import com.galnovan.shaig.iwork.DB_008_Layihe.DB_Layihe_kodu;
import com.galnovan.shaig.iwork.DB_008_Layihe.DB_Layihe_kodu_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.DB_011_Anbar.DB_Warehouse;
import com.galnovan.shaig.iwork.DB_011_Anbar.DB_Warehouse_repo;
import com.galnovan.shaig.iwork.DB_012_M_M_Kodu.DB_Mes_Mer_Kodu;
import com.galnovan.shaig.iwork.DB_012_M_M_Kodu.DB_Mes_Mer_Kodu_repo;
import com.galnovan.shaig.iwork.Satish_Sertleri.Satish_Sertleri_DB;
import com.galnovan.shaig.iwork.Satish_Sertleri.Satish_Sertleri_Repo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Each repository is constructed fresh from this context, so none holds state between calls.
     */
    Context context = RuntimeEnvironment.getApplication();

    /**
     * The returned debt is the stored debt plus sales, minus returns and cash payments, counting
     * only rows with musteri_borcu_control 1. Here 100 + 30 - 10 - 5 = 115, and the 50 sale with
     * control 0 is left out.
     */
    @Test
    public void clientDebtAddsOnlyDocumentsStillCountedAgainstIt() {
        DB_Clients client = new DB_Clients();
        client.client_id = 7;
        client.kodu = "M1";
        client.adi = "Market";
        client.borc = 100;
        new DB_Clients_repo(context).insert(client);

        Satish_db_Basliq sale = new Satish_db_Basliq();
        sale.musteri_codu = "M1";
        sale.cem = "30";
        sale.musteri_borcu_control = 1;
        new Satish_db_Basliq_repo(context).insert(sale);
        // The same object is inserted again as a new row. If the 30 sale had been overwritten, the
        // total would be 85, not 115.
        sale.cem = "50";
        sale.musteri_borcu_control = 0;
        new Satish_db_Basliq_repo(context).insert(sale);

        Qaytarma_db_Basliq ret = new Qaytarma_db_Basliq();
        ret.musteri_codu = "M1";
        ret.cem = "10";
        ret.musteri_borcu_control = 1;
        new Qaytarma_db_Basliq_repo(context).insert(ret);

        Kassa_db_New_Doc cash = new Kassa_db_New_Doc();
        cash.musteri_kodu = "M1";
        cash.odeme_meblegi = "5";
        cash.musteri_borcu_control = 1;
        new Kassa_db_New_doc_repo(context).insert(cash);

        assertEquals(115, new DB_Clients_repo(context).getAll().get(0).borc, 0.001);
        // searchByClient finds "Mark" inside the name "Market" and returns the same derived debt.
        // A name that matches nothing gives an empty list.
        assertEquals(115, new DB_Clients_repo(context).searchByClient("Mark").get(0).borc, 0.001);
        assertEquals(0, new DB_Clients_repo(context).searchByClient("other").size());
    }

    @Test
    public void stockRemainderAndPendingPickerRows() {
        DB_Stock_repo repo = new DB_Stock_repo(context);
        DB_Stock stock = new DB_Stock();
        stock.kodu = "S1";
        stock.adi = "Tea";
        stock.qiymet = 2.5f;
        stock.qaliq = 10;
        repo.insert(stock);
        // S2 is a second row with the same name, price and remainder, so the S1 update below must
        // touch only the row with its code.
        stock.kodu = "S2";
        repo.insert(stock);

        DB_Stock s1 = repo.getStockByKODE("S1");
        s1.qaliq = 7;
        repo.updateQaliq(s1);
        assertEquals(7, repo.getStockByKODE("S1").qaliq, 0.001);
        assertEquals(10, repo.getStockByKODE("S2").qaliq, 0.001);
        assertEquals(2.5f, repo.getStockByKODE("S1").getMal_qiymet(), 0.001);

        // Flags S1 as pending with a quantity of "3". getInsertings(1) returns only rows whose
        // flag is "1".
        s1.inserting = "1";
        s1.insertingMiqdar = "3";
        repo.updateInserting(s1);
        List<DB_Stock> pending = repo.getInsertings(1);
        assertEquals(1, pending.size());
        assertEquals("S1", pending.get(0).getMal_kodu());
        assertEquals("3", pending.get(0).getMal_insertingMiqdar());

        // updateInsertingNUL is given a fresh object with flag "0" and resets every row.
        // Afterwards no row is pending and both rows come back for flag 0.
        DB_Stock reset = new DB_Stock();
        reset.inserting = "0";
        repo.updateInsertingNUL(reset);
        assertEquals(0, repo.getInsertings(1).size());
        assertEquals(2, repo.getInsertings(0).size());
    }

    @Test
    public void projectListHoldsWhatWasLoadedUntilDeleted() {
        DB_Layihe_kodu_repo repo = new DB_Layihe_kodu_repo(context);
        DB_Layihe_kodu layihe = new DB_Layihe_kodu();
        layihe.proje_id = "P1";
        layihe.kodu = "Project one";
        repo.insert(layihe);

        List<HashMap<String, String>> list = repo.getLayiheKodList();
        assertEquals(1, list.size());
        assertEquals("P1", list.get(0).get("proje_id"));
        assertEquals("Project one", list.get(0).get("kodu"));
        repo.delete();
        assertEquals(0, repo.getLayiheKodList().size());
    }

    @Test
    public void lookupsAndRenamesUseTheirOwnColumns() {
        Sifarish_db_Mallar line = new Sifarish_db_Mallar();
        line.stock_id = "17";
        line.adi = "Tea";
        Sifarish_db_Mallar_repo lines = new Sifarish_db_Mallar_repo(context);
        // insert returns the row id, which getById uses to show stock_id round-trips as the string
        // "17".
        assertEquals("17", lines.getById(lines.insert(line)).stock_id);

        // Two warehouses are inserted, the higher id first. Renaming the one fetched by code "A02"
        // must leave "A01" unchanged.
        DB_Warehouse_repo anbarlar = new DB_Warehouse_repo(context);
        DB_Warehouse anbar = new DB_Warehouse();
        anbar.anbar_id = 2;
        anbar.anbar_kodu = "A02";
        anbarlar.insert(anbar);
        anbar.anbar_id = 1;
        anbar.anbar_kodu = "A01";
        anbar.adi = "First";
        anbarlar.insert(anbar);
        DB_Warehouse second = anbarlar.getByKode("A02");
        second.adi = "Second";
        anbarlar.update(second);
        assertEquals("Second", anbarlar.getByKode("A02").adi);
        assertEquals("First", anbarlar.getByKode("A01").adi);

        DB_Mes_Mer_Kodu_repo merkezler = new DB_Mes_Mer_Kodu_repo(context);
        DB_Mes_Mer_Kodu merkez = new DB_Mes_Mer_Kodu();
        merkez.mesuliyyet_id = "R01";
        merkezler.insert(merkez);
        // The row is read back by mesuliyyet_id first, so the update carries the stored row's key.
        merkez = merkezler.getByMesuliyyetId("R01");
        merkez.kodu = "Sales";
        merkezler.update(merkez);
        assertEquals("Sales", merkezler.getByMesuliyyetId("R01").kodu);
    }

    @Test
    public void salesConditionsOfACustomerMatchTheAskedProductOnly() {
        Satish_Sertleri_Repo repo = new Satish_Sertleri_Repo(context);
        Satish_Sertleri_DB row = new Satish_Sertleri_DB();
        row.musteri_code = "M1";
        row.mal_code = "S1";
        row.endirim_faizi = "5";
        repo.insert(row);
        row.mal_code = "S2";
        row.endirim_faizi = "10";
        repo.insert(row);

        assertEquals("5", repo.getById("M1", "S1").endirim_faizi);
        assertEquals("5", repo.getByIdO("M1", "S1").endirim_faizi);
        assertEquals(1, repo.getAll("M1", "S1").size());
    }
}
