package com.galnovan.shaig.iwork;

import static com.galnovan.shaig.iwork.OrderTest.confirm;
import static com.galnovan.shaig.iwork.OrderTest.pickClient;
import static com.galnovan.shaig.iwork.OrderTest.pickFromList;
import static com.galnovan.shaig.iwork.OrderTest.pickGoods;
import static com.galnovan.shaig.iwork.OrderTest.swipeMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Qaytarma.Qaytarma_Faktura;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.StubServer;

public class ReturnTest extends AppTestBase {
    MainPage page;

    @Test
    public void usableReturnRaisesStockIsConfirmedAndPrinted() throws Exception {
        page = loadReferenceData();
        Qaytarma_db_Basliq head = newReturn(0, "S002", "3");
        assertEquals("M001 1 A01 1 0", head.musteri_codu + " " + head.musteri_id + " " + head.anbar_codu
                + " " + head.anbar_id + " " + head.iade_tipi);
        assertEquals("5.4 0 5.4", head.cem + " " + head.endirim + " " + head.aracem);
        assertEquals(53, qaliq("S002"), 0.001);

        ListView list = page.findViewById(R.id.listView);
        assertEquals(1, list.getCount() - list.getHeaderViewsCount());
        swipeMenu(list, 0, "Göndər");
        confirm();
        idleUntil(() -> "2".equals(status(head.id)));
        assertEquals("Faktura təsdiqlənmişdir", ShadowToast.getTextOfLatestToast());
        StubServer.Document sent = server.documents.get(server.documents.size() - 1);
        assertEquals("YENI_QAYTARMA", sent.method);
        Map<?, ?> row = (Map<?, ?>) ((List<?>) ((Map<?, ?>) sent.json).get("QAYTARMA")).get(0);
        assertEquals("M001 S002 3.0 0 A01", row.get("CLIENT_CODE") + " " + row.get("STOCK_CODE") + " " + row.get("QTY")
                + " " + row.get("IADE_TIPI") + " " + row.get("GIR_DEPO_NO"));

        swipeMenu(list, 0, "Çap");
        Intent print = shadowOf(page).getNextStartedActivity();
        assertEquals(Main.class.getName(), print.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, print).setup().get();
        String receipt = ((TextView) main.findViewById(R.id.txt_receipt)).getText().toString();
        assertTrue(receipt, receipt.startsWith("QAYTARMA № " + head.fakt_kod));
        assertTrue(receipt, receipt.contains("Şəkər 1 kq"));
    }

    @Test
    public void stockFollowsReturnTypeOnEntryAndDeleteAndFailedSendsMarkItUnsent() throws Exception {
        page = loadReferenceData();
        Qaytarma_db_Basliq unusable = newReturn(1, "S002", "3");
        assertEquals("1 5.4", unusable.iade_tipi + " " + unusable.cem);
        newReturn(0, "S004", "2");
        assertEquals(50, qaliq("S002"), 0.001);
        assertEquals(32, qaliq("S004"), 0.001);

        Qaytarma_db_Basliq empty = new Qaytarma_db_Basliq();
        empty.musteri_codu = "M002";
        empty.cem = "0";
        empty.f_status = "0";
        empty.f_dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
        int emptyId = new Qaytarma_db_Basliq_repo(app).insert(empty);
        MainFragment_5.txt_refresh.setText("1");
        ListView list = page.findViewById(R.id.listView);
        swipeMenu(list, 2, "Göndər");
        confirm();
        idleUntil(() -> "1".equals(status(emptyId)));
        assertEquals("Faktura göndərilmədi (xəta 200)", ShadowToast.getTextOfLatestToast());

        swipeMenu(list, 1, "Sil");
        confirm();
        assertEquals(30, qaliq("S004"), 0.001);

        try (ServerSocket closed = new ServerSocket(0)) {
            MainPage.FIRM_CONNECTION = "http://127.0.0.1:" + closed.getLocalPort();
        }
        openReturns();
        list = page.findViewById(R.id.listView);
        swipeMenu(list, 0, "Göndər");
        confirm();
        idleUntil(() -> "1".equals(status(unusable.id)));
        assertEquals("Mərkəzlə əlaqə yoxdur (xəta 800)", ShadowToast.getTextOfLatestToast());
        swipeMenu(list, 0, "Sil");
        confirm();
        assertEquals(50, qaliq("S002"), 0.001);
        assertNull(status(unusable.id));
    }

    Qaytarma_db_Basliq newReturn(int type, String code, String qty) throws Exception {
        openReturns();
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.qaytarma_add));
        Qaytarma_Faktura doc = Robolectric.buildActivity(Qaytarma_Faktura.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        pickClient(doc, "M001");
        doc.findViewById(R.id.txt_malin_veziyyeti).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        pickFromList(doc.findViewById(R.id.txt_fatura_anbar), 0);
        shadowOf(doc).clickMenuItem(R.id.mallar);
        pickGoods(doc, code, qty);
        return new Qaytarma_db_Basliq_repo(app).getStudentById(MainFragment_5.QAYTARMA_FAKTURA_ID, "");
    }

    void openReturns() throws Exception {
        page.onBackPressed();
        idle();
        page.findViewById(R.id.img_menu_qaytarmalar).performClick();
        idle();
    }

    double qaliq(String code) {
        return new DB_Stock_repo(app).getStockByKODE(code).getMal_qaliq();
    }

    String status(int id) {
        return new Qaytarma_db_Basliq_repo(app).getStudentById(id, "").f_status;
    }
}
