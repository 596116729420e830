package com.galnovan.shaig.iwork;

import android.widget.ListView;

import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Satish.Satish_Faktura;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Steps of the sales tests alone: the sales list, seeded invoices and an invoice's goods list. */
public abstract class SalesTestBase extends AppTestBase {
    MainPage page;

    /** MainPage with the reference data loaded; returns the sales list (tile). */
    ListView openSalesList() throws Exception {
        page = loadReferenceData();
        return openTile(page, R.id.img_menu_satishlar);
    }

    int seedInvoice(String client, String status, String date) {
        Satish_db_Basliq head = new Satish_db_Basliq();
        head.musteri_codu = client;
        head.musteri_adi = client;
        head.anbar_codu = "A01";
        head.anbar_id = 1;
        head.fakt_kod = "EXP" + client;
        head.f_dates = date;
        head.fakt_create_date = date;
        head.f_status = status;
        head.cem = head.aracem = head.endirim = "0";
        return new Satish_db_Basliq_repo(app).insert(head);
    }

    /** Opens the invoice the way the list's edit item does, then its goods list (see AppTestBase.openGoods). */
    static SatishMallarList openGoods(int invoiceId, String... codeQty) {
        MainFragment_2.SATISH_FAKTURA_ID = invoiceId;
        return openGoods(Robolectric.setupActivity(Satish_Faktura.class), codeQty);
    }

    /** A today's invoice of the client with goods typed in (code, quantity pairs) and confirmed. */
    int invoiceWith(String client, String... goods) {
        int id = seedInvoice(client, "0", TODAY);
        openGoods(id, goods);
        return id;
    }

    static int positionOf(ListView list, int invoiceId) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(invoiceId)) return i - list.getHeaderViewsCount();
        }
        throw new AssertionError("not listed: " + invoiceId);
    }

    int lineOf(int invoiceId, String code) {
        List<Satish_db_Mallar> lines = new Satish_db_Mallar_repo(app).getAll(invoiceId);
        for (int i = 0; i < lines.size(); i++) if (lines.get(i).getMal_kodu().equals(code)) return i;
        throw new AssertionError("no line " + code);
    }

    static String codes(ListView rows) {
        List<String> codes = new ArrayList<>();
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
            codes.add(text(rows.getAdapter().getView(i, null, rows).findViewById(R.id.txt_malin_kodu)));
        }
        return codes.toString();
    }
}
