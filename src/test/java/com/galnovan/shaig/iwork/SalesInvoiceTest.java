/*
 * Tests sales invoices from the sales list: creating one from the toolbar, editing and deleting
 * lines, deleting invoices, sending, and filtering by date. Each test starts from openSalesList,
 * which sets the inherited page field, then seeds invoices directly or builds them through
 * invoiceWith. Stock checks assume starting amounts of 100 for S001, 50 for S002, 5 for S003 and
 * 30 for S004, as the assertions show. In the swipe menu, action 0 deletes a row and action 2
 * opens it.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Satish.Satish_Faktura;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class SalesInvoiceTest extends SalesTestBase {

    @Test
    public void newInvoiceFromToolbarTakesClientWarehouseAndGoods() throws Exception {
        ListView sales = openSalesList();
        // On the main page's toolbar, the action_settings item starts a new sales invoice.
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.action_settings));
        Satish_Faktura faktura = startedScreen(page, Satish_Faktura.class);
        pickClient(faktura, "M001");
        // Warehouse choice 1 is A02 with id 2, as the header checks below show.
        pick(faktura.findViewById(R.id.txt_fatura_anbar), 1);
        pick(faktura.findViewById(R.id.txt_fatura_layihe), 0);
        pick(faktura.findViewById(R.id.txt_fatura_mesuliyyet_merkezi), 0);
        faktura.findViewById(R.id.txt_fatura_odeme_tipi).performClick();
        shadowOf(latestDialog()).clickOnItem(1);
        SatishMallarList goods = openGoods(faktura, "S004", "3");

        int id = MainFragment_2.SATISH_FAKTURA_ID;
        Satish_db_Basliq head = new Satish_db_Basliq_repo(app).getById(id);
        assertEquals("M001", head.musteri_codu);
        assertEquals(1, head.musteri_id);
        assertEquals("A02", head.anbar_codu);
        assertEquals(2, head.anbar_id);
        assertEquals("P01", head.layihe_codu);
        assertEquals("R01", head.mes_mer_codu);
        assertEquals(app.getString(R.string.iw_sat_kredit), head.odeme_tipi);
        // 3 units of S004 at 3.2 give 9.6.
        assertEquals("9.6", head.cem);
        List<Satish_db_Mallar> lines = new Satish_db_Mallar_repo(app).getAll(id);
        assertEquals(1, lines.size());
        assertEquals("3", lines.get(0).getMal_miqdar());
        assertEquals(27, stock("S004"), 0.001);
        // The new invoice is listed first.
        assertEquals(0, positionOf(sales, id));
        // Confirming the goods closes both the goods list and the invoice screen.
        assertTrue(goods.isFinishing() && faktura.isFinishing());
    }

    @Test
    public void lineEditLineDeleteAndInvoiceDeleteGiveStockBack() throws Exception {
        ListView sales = openSalesList();
        int id = invoiceWith("M001", "S001", "4", "S002", "10");
        // 4 units of S001 and 10 of S002 taken: 100 - 4 = 96 and 50 - 10 = 40.
        assertEquals(96, stock("S001"), 0.001);
        assertEquals(40, stock("S002"), 0.001);

        swipeMenu(sales, positionOf(sales, id), 2);
        Satish_Faktura faktura = startedScreen(page, Satish_Faktura.class);
        ListView lines = faktura.findViewById(R.id.lst);
        // Adds 1 to the line index because of the header row.
        lines.getOnItemLongClickListener().onItemLongClick(lines, null, lineOf(id, "S001") + 1, 0);
        AlertDialog edit = latestDialog();
        shadowOf(edit).getView().findViewById(R.id.txt_mal_miqdari).performClick();
        // Tapping the quantity opens a second dialog on top of the edit dialog; the inner one must
        // be confirmed first.
        AlertDialog qty = latestDialog();
        ((EditText) qty.findViewById(R.id.editText2)).setText("6");
        confirm(qty);
        confirm(edit);
        // Raising S001 from 4 to 6 takes 2 more units (96 to 94), and the line total becomes 6 x
        // 2.5 = 15.
        assertEquals(94, stock("S001"), 0.001);
        assertEquals(15, new Satish_db_Mallar_repo(app).getAll(id).get(lineOf(id, "S001")).getMal_cem(), 0.001);

        // Deleting the S002 line gives all 10 units back (40 to 50).
        swipeMenu(lines, lineOf(id, "S002"), 0);
        assertEquals(50, stock("S002"), 0.001);
        assertEquals(1, new Satish_db_Mallar_repo(app).getAll(id).size());
        // The header total is checked only after leaving the screen with the home button.
        faktura.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("15", new Satish_db_Basliq_repo(app).getById(id).cem);

        swipeMenu(sales, positionOf(sales, id), 0);
        confirm();
        // Deleting the invoice gives the remaining 6 units of S001 back, to 100, and removes its
        // lines and header.
        assertEquals(100, stock("S001"), 0.001);
        assertEquals(0, new Satish_db_Mallar_repo(app).getAll(id).size());
        assertEquals(0, new Satish_db_Basliq_repo(app).getAll(TODAY).size());
        assertEquals("0", text(page.findViewById(R.id.txt_header_f_sayi)));
    }

    @Test
    public void typedBoxCountTakesWholeBoxesAndOnlyPlainPositiveNumbers() throws Exception {
        openSalesList();
        int id = seedInvoice("M002", "0", TODAY);
        SatishMallarList goods = openGoods(id);
        addBoxes(goods, "S001", 2);
        // 2 boxes of 12 take S001 from 100 to 76.
        goods.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        assertEquals(76, stock("S001"), 0.001);

        AlertDialog edit = editLine(openInvoice(id).findViewById(R.id.lst), 1);
        // 9 boxes would be 108 units, more than the stock holds, so the quantity stays 2 and a
        // warning toast is shown.
        assertEquals("2", typeLineQuantity(edit, "9"));
        assertEquals("Yazdığınız miqdar qalıqdan artıqdır.", ShadowToast.getTextOfLatestToast());
        assertEquals("2", typeLineQuantity(edit, "-1"));
        assertEquals("2", typeLineQuantity(edit, "."));
        assertEquals("3", typeLineQuantity(edit, "3"));
        confirm(edit);
        assertEquals(64, stock("S001"), 0.001);
        // 3 boxes of 12 give a total quantity of 36.0, and stock drops to 100 - 36 = 64.
        assertEquals("36.0", new Satish_db_Mallar_repo(app).getAll(id).get(0).getMal_yekun_miqd());
    }

    @Test
    public void headerOrFooterLongPressIsIgnoredAndGiftDeleteLeavesStock() throws Exception {
        openSalesList();
        int id = invoiceWith("M001", "S001", "12");
        ListView lines = openInvoice(id).findViewById(R.id.lst);
        // Positions 0 and 3 are the header and footer around the S001 line and its gift line.
        editLine(lines, 0);
        editLine(lines, 3);
        swipeMenu(lines, lineOf(id, "S003"), 0);
        // Deleting the gift line leaves S003 at 5 and only the S001 line.
        assertEquals(5, stock("S003"), 0.001);
        assertEquals(1, new Satish_db_Mallar_repo(app).getAll(id).size());
    }

    @Test
    public void reconfirmedLineRebuildsOwnGiftsAndInvoiceDeleteGivesNoGiftStockBack() throws Exception {
        ListView sales = openSalesList();
        int first = invoiceWith("M001", "S001", "12");
        int second = invoiceWith("M001", "S001", "12");
        // Reconfirming a line of the second invoice rebuilds its gifts without touching the first
        // invoice's lines.
        confirm(editLine(openInvoice(second).findViewById(R.id.lst), 1));
        assertEquals(2, new Satish_db_Mallar_repo(app).getAll(first).size());
        assertEquals(2, new Satish_db_Mallar_repo(app).getAll(second).size());

        swipeMenu(sales, positionOf(sales, first), 0);
        confirm();
        // Two invoices took 24 units of S001; deleting the first returns 12, leaving 88, and no
        // gift stock.
        assertEquals(88, stock("S001"), 0.001);
        assertEquals(5, stock("S003"), 0.001);
    }

    @Test
    public void newInvoiceTakesNoProjectOrResponsibilityCodeFromAnEarlierOne() throws Exception {
        openSalesList();
        Satish_Faktura first = newInvoice();
        pick(first.findViewById(R.id.txt_fatura_layihe), 0);
        pick(first.findViewById(R.id.txt_fatura_mesuliyyet_merkezi), 0);
        first.onOptionsItemSelected(new RoboMenuItem(R.id.mallar));
        newInvoice().onOptionsItemSelected(new RoboMenuItem(R.id.mallar));
        Satish_db_Basliq head = new Satish_db_Basliq_repo(app).getById(MainFragment_2.SATISH_FAKTURA_ID);
        // Project and responsibility codes are joined without a space, so both empty give "M002 ".
        assertEquals("M002 ", head.musteri_codu + " " + head.layihe_codu + head.mes_mer_codu);
    }

    /**
     * Opens a new invoice from the toolbar with client M002 and warehouse 1.
     */
    Satish_Faktura newInvoice() {
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.action_settings));
        Satish_Faktura faktura = startedScreen(page, Satish_Faktura.class);
        pickClient(faktura, "M002");
        pick(faktura.findViewById(R.id.txt_fatura_anbar), 1);
        return faktura;
    }

    /**
     * The invoice screen opens whichever invoice the static id names, so the id is set before the
     * screen is built.
     */
    static Satish_Faktura openInvoice(int id) {
        MainFragment_2.SATISH_FAKTURA_ID = id;
        return Robolectric.setupActivity(Satish_Faktura.class);
    }

    @Test
    public void sendStoresServerAnswerAsStatus() throws Exception {
        ListView sales = openSalesList();
        int sent = invoiceWith("M001", "S001", "2");
        int empty = seedInvoice("M002", "0", TODAY);
        Satish_db_Basliq_repo repo = new Satish_db_Basliq_repo(app);

        // The server's document count before sending, used as the index of the first document this
        // test sends.
        int documents = server.documents.size();
        sendOffMain(sales, positionOf(sales, sent), () -> !repo.getById(sent).f_status.equals("0"));
        assertEquals("2", repo.getById(sent).f_status);
        assertEquals(app.getString(R.string.iw_message_faktura_tesdiqlenmisdir), ShadowToast.getTextOfLatestToast());
        Map<?, ?> line = (Map<?, ?>) sentRows(documents, "SATISH").get(0);
        assertEquals("S001", line.get("STOCK_CODE"));
        assertEquals("M001", line.get("CLIENT_CODE"));
        // 2 units of S001 at 2.5 give 5.0.
        assertEquals("5.0", line.get("CEM"));

        // An invoice with no lines is refused: status "1" with the error 200 toast.
        send(sales, positionOf(sales, empty), () -> !repo.getById(empty).f_status.equals("0"));
        assertEquals("1", repo.getById(empty).f_status);
        assertEquals(app.getString(R.string.iw_message_faktura_gonderilmedi_xeta_200), ShadowToast.getTextOfLatestToast());

        firmServerDown();
        int offline = seedInvoice("M001", "0", TODAY);
        sales = openTile(page, R.id.img_menu_satishlar);
        // With the firm server down, the status becomes "1" and the toast shows error 800.
        send(sales, positionOf(sales, offline), () -> !repo.getById(offline).f_status.equals("0"));
        assertEquals("1", repo.getById(offline).f_status);
        assertEquals(app.getString(R.string.iw_message_merkezle_elaqe_yoxdur_800), ShadowToast.getTextOfLatestToast());
        // Only the two sends that reached the server were recorded; the offline one added no
        // document.
        assertEquals(documents + 2, server.documents.size());
    }

    @Test
    public void toolbarDateFiltersTheList() throws Exception {
        ListView sales = openSalesList();
        seedInvoice("M001", "0", TODAY);
        int old = seedInvoice("M002", "2", "5.3.2025");
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.action_faktura_date));
        // The picked date is shown as day.month.year without leading zeros: 5.3.2025.
        pickDate(2025, 3, 5);
        assertEquals("5.3.2025", text(page.findViewById(R.id.txt_fakt_dates)));
        assertEquals(1, count(sales));
        assertEquals(0, positionOf(sales, old));
        // The old invoice has status "2", so the sent counter for that day reads 1.
        assertEquals("1", text(page.findViewById(R.id.txt_header_f_gond_sayi)));
    }
}
