/*
 * Checks the goods picker SatishMallarList that sales invoices use. Invoices are seeded through
 * SalesTestBase helpers. The tests cover a campaign gift line, a sales-condition discount,
 * choosing a pack unit, stock checks in base units, the risk dialog, and search and group
 * filtering. Lines are read back through Satish_db_Mallar_repo, header totals through
 * Satish_db_Basliq_repo, and remainders through stock().
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

public class GoodsListTest extends SalesTestBase {

    @Test
    public void campaignAddsGiftLine() throws Exception {
        openSalesList();
        int id = invoiceWith("M001", "S001", "12");
        List<Satish_db_Mallar> lines = new Satish_db_Mallar_repo(app).getAll(id);

        assertEquals(2, lines.size());
        assertEquals(30, lines.get(0).getMal_cem(), 0.001);
        Satish_db_Mallar gift = lines.get(1);
        assertEquals("S003", gift.getMal_kodu());
        assertEquals("1.0", gift.getMal_miqdar());
        assertEquals("1", gift.getMal_kompaniya_status());
        assertEquals(0, gift.getMal_cem(), 0.001);
        assertEquals(88, stock("S001"), 0.001);
        assertEquals("30", new Satish_db_Basliq_repo(app).getById(id).cem);
        assertEquals(1, new Satish_db_Mallar_repo(app).getAll(invoiceWith("M001", "S002", "10")).size());
    }

    @Test
    public void salesConditionSetsLineDiscountAndHeaderTotals() throws Exception {
        openSalesList();
        int id = seedInvoice("M002", "0", TODAY);
        SatishMallarList goods = openGoods(id);
        typeQuantity(goods, "S002", "10");
        ViewGroup row = goodsRow(goods, "S001");
        row.findViewById(R.id.txt_malin_olcu_vahidi).performClick();
        ((ViewGroup) shadowOf(latestDialog()).getView()).getChildAt(1).performClick();
        row.findViewById(R.id.img_plus).performClick();
        goods.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        List<Satish_db_Mallar> lines = new Satish_db_Mallar_repo(app).getAll(id);

        assertEquals(2, lines.size());
        Satish_db_Mallar discounted = lines.get(lineOf(id, "S002"));
        assertEquals("5.0", discounted.getMal_faiz());
        assertEquals(0.85, discounted.getMal_endirim(), 0.001);
        assertEquals(16.15, discounted.getMal_cem(), 0.001);
        Satish_db_Mallar box = lines.get(lineOf(id, "S001"));
        assertEquals("qutu", box.getMal_vahid());
        assertEquals("2", box.getMal_vahid_id());
        assertEquals("12", box.getMal_yekun_miqd());
        assertEquals(27.6, box.getMal_cem(), 0.001);
        Satish_db_Basliq head = new Satish_db_Basliq_repo(app).getById(id);
        assertEquals("43.75", head.cem);
        assertEquals("0.85", head.endirim);
        assertEquals("44.6", head.aracem);
        assertEquals(88, stock("S001"), 0.001);
        assertEquals(40, stock("S002"), 0.001);
    }

    @Test
    public void packCountIsCheckedAgainstStockInBaseUnits() throws Exception {
        openSalesList();
        int id = seedInvoice("M001", "0", TODAY);
        SatishMallarList goods = openGoods(id);
        ViewGroup row = goodsRow(goods, "S001");
        row.findViewById(R.id.txt_malin_olcu_vahidi).performClick();
        ((ViewGroup) shadowOf(latestDialog()).getView()).getChildAt(1).performClick();
        for (String qty : new String[]{"8", "5", "20"}) {
            row.findViewById(R.id.txt_mal_miqdari).performClick();
            AlertDialog dialog = latestDialog();
            ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(qty);
            confirm(dialog);
        }
        assertEquals("5", text(row.findViewById(R.id.txt_mal_miqdari)));
        goods.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        Satish_db_Mallar box = new Satish_db_Mallar_repo(app).getAll(id).get(0);
        assertEquals("5 60", box.getMal_miqdar() + " " + box.getMal_yekun_miqd());
        assertEquals(40, stock("S001"), 0.001);
    }

    @Test
    public void riskCheckReadsTheSalesClient() throws Exception {
        openSalesList();
        // The risk check reads the invoice's client. M003 is the client over its limit, so the
        // warning dialog appears.
        openGoods(seedInvoice("M003", "0", TODAY)).RiskLimitKontrol(0);
        assertEquals("Risk limiti keçdi !", shadowOf(latestDialog()).getTitle());
    }

    @Test
    public void searchAndGroupFilterNarrowTheList() throws Exception {
        openSalesList();
        SatishMallarList goods = openGoods(seedInvoice("M001", "0", TODAY));
        ListView rows = goods.findViewById(R.id.listView);
        goods.findViewById(R.id.action_search).performClick();
        // Searching "Şəkər" leaves only S002.
        SatishMallarList.searchView.setQuery("Şəkər", false);
        assertEquals("[S002]", codes(rows));

        goods.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        // Group item 1, then option 1, gives S002 and S004, a list that includes a code the search
        // had hidden.
        shadowOf(latestDialog()).clickOnItem(1);
        pick(1);
        assertEquals("[S002, S004]", codes(rows));
    }
}
