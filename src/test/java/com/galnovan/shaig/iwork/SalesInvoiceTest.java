package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Musteri_list.MusteriListDialog;
import com.galnovan.shaig.iwork.Page_Satish.Satish_Faktura;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

public class SalesInvoiceTest extends SalesTestBase {

    @Test
    public void newInvoiceFromToolbarTakesClientWarehouseAndGoods() throws Exception {
        MainPage page = openSalesList();
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.action_settings));
        Satish_Faktura faktura = Robolectric.buildActivity(Satish_Faktura.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();

        ShadowActivity.IntentForResult pick = shadowOf(faktura).getNextStartedActivityForResult();
        MusteriListDialog clients = Robolectric.buildActivity(MusteriListDialog.class, pick.intent).setup().get();
        idle();
        shadowOf((ListView) clients.findViewById(R.id.lst_musteriler)).performItemClick(0);
        shadowOf(faktura).receiveResult(pick.intent, shadowOf(clients).getResultCode(), null);
        pick(faktura, R.id.txt_fatura_anbar, 1);
        pick(faktura, R.id.txt_fatura_layihe, 0);
        pick(faktura, R.id.txt_fatura_mesuliyyet_merkezi, 0);
        faktura.findViewById(R.id.txt_fatura_odeme_tipi).performClick();
        shadowOf(latestDialog()).clickOnItem(1);
        faktura.onOptionsItemSelected(new RoboMenuItem(R.id.mallar));

        SatishMallarList goods = Robolectric.buildActivity(SatishMallarList.class,
                shadowOf(faktura).getNextStartedActivity()).setup().get();
        idle();
        typeQuantity(goods, "S004", "3");
        goods.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        idle();

        int id = MainFragment_2.SATISH_FAKTURA_ID;
        Satish_db_Basliq head = new Satish_db_Basliq_repo(app).getStudentById(id);
        assertEquals("M001", head.musteri_codu);
        assertEquals(1, head.musteri_id);
        assertEquals("A02", head.anbar_codu);
        assertEquals(2, head.anbar_id);
        assertEquals("P01", head.layihe_codu);
        assertEquals("R01", head.mes_mer_codu);
        assertEquals(app.getString(R.string.iw_sat_kredit), head.odeme_tipi);
        assertEquals("9.6", head.cem);
        List<Satish_db_Mallar> lines = new Satish_db_Mallar_repo(app).geetAll(id);
        assertEquals(1, lines.size());
        assertEquals("3", lines.get(0).getMal_miqdar());
        assertEquals(27, new DB_Stock_repo(app).getStockByKODE("S004").qaliq, 0.001);
        ListView sales = page.findViewById(R.id.listView);
        assertEquals(0, positionOf(sales, id));
        assertTrue(goods.isFinishing() && faktura.isFinishing());
    }

    @Test
    public void lineEditLineDeleteAndInvoiceDeleteGiveStockBack() throws Exception {
        MainPage page = openSalesList();
        int id = invoiceWith("M001", "S001", "4", "S002", "10");
        DB_Stock_repo stock = new DB_Stock_repo(app);
        assertEquals(96, stock.getStockByKODE("S001").qaliq, 0.001);
        assertEquals(40, stock.getStockByKODE("S002").qaliq, 0.001);

        ListView sales = page.findViewById(R.id.listView);
        swipeMenuClick(sales, positionOf(sales, id), 2);
        Satish_Faktura faktura = Robolectric.buildActivity(Satish_Faktura.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ListView lines = faktura.findViewById(R.id.lst);
        lines.getOnItemLongClickListener().onItemLongClick(lines, null, lineOf(id, "S001") + 1, 0);
        AlertDialog edit = latestDialog();
        shadowOf(edit).getView().findViewById(R.id.txt_mal_miqdari).performClick();
        AlertDialog qty = latestDialog();
        ((EditText) qty.findViewById(R.id.editText2)).setText("6");
        clickPositive(qty);
        clickPositive(edit);
        assertEquals(94, stock.getStockByKODE("S001").qaliq, 0.001);
        assertEquals(15, new Satish_db_Mallar_repo(app).geetAll(id).get(lineOf(id, "S001")).getMal_cem(), 0.001);

        swipeMenuClick(lines, lineOf(id, "S002"), 0);
        assertEquals(50, stock.getStockByKODE("S002").qaliq, 0.001);
        assertEquals(1, new Satish_db_Mallar_repo(app).geetAll(id).size());
        faktura.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("15", new Satish_db_Basliq_repo(app).getStudentById(id).cem);

        swipeMenuClick(sales, positionOf(sales, id), 0);
        clickPositive(latestDialog());
        assertEquals(100, stock.getStockByKODE("S001").qaliq, 0.001);
        assertEquals(0, new Satish_db_Mallar_repo(app).geetAll(id).size());
        assertEquals(0, new Satish_db_Basliq_repo(app).geetAll(TODAY).size());
    }

    @Test
    public void sendStoresServerAnswerAsStatus() throws Exception {
        MainPage page = openSalesList();
        int sent = invoiceWith("M001", "S001", "2");
        int empty = seedInvoice("M002", "0", TODAY);
        Satish_db_Basliq_repo repo = new Satish_db_Basliq_repo(app);

        int documents = server.documents.size();
        send(page, sent);
        idleUntil(() -> !repo.getStudentById(sent).f_status.equals("0"));
        assertEquals("2", repo.getStudentById(sent).f_status);
        assertEquals(app.getString(R.string.iw_message_faktura_tesdiqlenmisdir), ShadowToast.getTextOfLatestToast());
        Map<?, ?> line = (Map<?, ?>) ((List<?>) ((Map<?, ?>) server.documents.get(documents).json).get("SATISH")).get(0);
        assertEquals("S001", line.get("STOCK_CODE"));
        assertEquals("M001", line.get("CLIENT_CODE"));
        assertEquals("5.0", line.get("CEM"));

        send(page, empty);
        idleUntil(() -> !repo.getStudentById(empty).f_status.equals("0"));
        assertEquals("1", repo.getStudentById(empty).f_status);
        assertEquals(app.getString(R.string.iw_message_faktura_gonderilmedi_xeta_200), ShadowToast.getTextOfLatestToast());

        ServerSocket closed = new ServerSocket(0);
        closed.close();
        MainPage.FIRM_CONNECTION = "http://127.0.0.1:" + closed.getLocalPort();
        int offline = seedInvoice("M001", "0", TODAY);
        page.onBackPressed();
        idle();
        page.findViewById(R.id.img_menu_satishlar).performClick();
        idle();
        send(page, offline);
        idleUntil(() -> !repo.getStudentById(offline).f_status.equals("0"));
        assertEquals("1", repo.getStudentById(offline).f_status);
        assertEquals(app.getString(R.string.iw_message_merkezle_elaqe_yoxdur_800), ShadowToast.getTextOfLatestToast());
        assertEquals(documents + 2, server.documents.size());
    }

    @Test
    public void toolbarDateFiltersTheList() throws Exception {
        MainPage page = openSalesList();
        seedInvoice("M001", "0", TODAY);
        int old = seedInvoice("M002", "2", "5.3.2025");
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.action_faktura_date));
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5.3.2025", ((TextView) page.findViewById(R.id.txt_fakt_dates)).getText().toString());
        ListView sales = page.findViewById(R.id.listView);
        assertEquals(1, sales.getAdapter().getCount() - sales.getHeaderViewsCount());
        assertEquals(0, positionOf(sales, old));
    }

    static void pick(Satish_Faktura faktura, int field, int position) throws Exception {
        faktura.findViewById(field).performClick();
        shadowOf((ListView) shadowOf(latestDialog()).getView()).performItemClick(position);
    }

    void send(MainPage page, int id) throws Exception {
        ListView sales = page.findViewById(R.id.listView);
        swipeMenuClick(sales, positionOf(sales, id), 1);
        clickPositive(latestDialog());
    }
}
