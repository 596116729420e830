/*
 * Drives the order screens end to end under Robolectric and checks the saved header and lines,
 * warehouse stock and the rows the stub server received. Each test starts an order through
 * startOrder, which loads reference data, opens the orders tile, adds a new order from the toolbar
 * and picks a client. startOrder fills the page and orders fields, and openOrder and the
 * swipe-menu steps depend on them, so it must run first. In the swipe menu, action 0 deletes a row
 * and action 2 opens it. Status strings follow the assertions: "0" unsent, "1" refused or
 * unreachable, "2" confirmed.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar_repo;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Sifarish.Sifarish_Faktura;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

public class OrderTest extends AppTestBase {
    /**
     * Main page started by startOrder, or directly by the tests that seed orders themselves.
     */
    MainPage page;
    /**
     * Orders list from the orders tile; openOrder always edits its row 0.
     */
    ListView orders;

    @Test
    public void newOrderFromToolbarGetsGiftLineLowersStockAndIsConfirmed() throws Exception {
        Sifarish_Faktura doc = startOrder("M001");
        // Warehouse choice 1 is the one the header check below expects as code A02, id 2.
        pick(doc.findViewById(R.id.txt_fatura_anbar), 1);
        doc.findViewById(R.id.txt_fatura_odeme_tipi).performClick();
        // Payment-type item 1 is stored as "Kredit" in the header check below.
        shadowOf(latestDialog()).clickOnItem(1);
        pick(doc.findViewById(R.id.txt_fatura_layihe), 0);
        pick(doc.findViewById(R.id.txt_fatura_mesuliyyet_merkezi), 0);
        openGoods(doc, "S001", "12");

        Sifarish_db_Basliq head = new Sifarish_db_Basliq_repo(app).getById(MainFragment_3.SIFARISH_FAKTURA_ID);
        // Joins the header fields into one string so that a single assertion shows every mismatch
        // at once.
        assertEquals("M001 1 A02 2 Kredit P01 R01", head.musteri_codu + " " + head.musteri_id + " " + head.anbar_codu
                + " " + head.anbar_id + " " + head.odeme_tipi + " " + head.layihe_codu + " " + head.mes_mer_codu);
        // 12 units of S001 at 2.5 each give 30, with no discount, so the sum before discount is
        // also 30.
        assertEquals("30 0 30", head.cem + " " + head.endirim + " " + head.aracem);
        List<Sifarish_db_Mallar> lines = new Sifarish_db_Mallar_repo(app).getAll(head.id);
        // Two lines: the ordered S001 and a gift S003 line that the app adds for 12 units.
        assertEquals(2, lines.size());
        // The gift line has quantity 1.0 and campaign status 1.
        assertEquals("S003 1.0 1", lines.get(1).getMal_kodu() + " " + lines.get(1).getMal_miqdar() + " " + lines.get(1).getMal_kompaniya_status());
        // S001 falls from 100 to 88 by the 12 ordered, while the gift leaves S003 at 5.
        assertEquals(88, stock("S001"), 0.001);
        assertEquals(5, stock("S003"), 0.001);

        assertEquals(1, count(orders));
        // Sends row 0 and waits until the header status becomes "2" (confirmed).
        sendOffMain(orders, 0, () -> "2".equals(status(head.id)));
        // After the send, the header counters show one sent order totalling 30.
        assertEquals("1 30", text(page.findViewById(R.id.txt_header_f_gond_sayi)) + " " + text(page.findViewById(R.id.txt_header_f_gond_cemi)));
        assertEquals("Faktura təsdiqlənmişdir", ShadowToast.getTextOfLatestToast());
        StubServer.Document sent = server.documents.get(server.documents.size() - 1);
        assertEquals("YENI_SIFARISH", sent.method);
        List<?> rows = sentRows(server.documents.size() - 1, "SIFARISH");
        // The gift line is sent along with the goods line.
        assertEquals(2, rows.size());
        assertEquals("M001", ((Map<?, ?>) rows.get(0)).get("CLIENT_CODE"));
        assertEquals("12.0", ((Map<?, ?>) rows.get(0)).get("QTY"));
    }

    @Test
    public void orderDeleteGivesNoGiftStockBack() throws Exception {
        openGoods(startOrder("M001"), "S001", "12");
        swipeMenu(orders, 0, 0);
        confirm();
        assertEquals(100, stock("S001"), 0.001);
        assertEquals(5, stock("S003"), 0.001);
    }

    @Test
    public void bandDiscountLineEditLineDeleteAndOrderDeleteMoveStockAndTotals() throws Exception {
        Sifarish_Faktura doc = startOrder("M003");
        openGoods(doc, "S002", "2", "S004", "5");
        int id = MainFragment_3.SIFARISH_FAKTURA_ID;
        // S002 gives 2 x 1.8 = 3.6 and S004 gives 5 x 3.2 = 16 less a 10% band discount of 1.6 =
        // 14.4, so cem is 18, endirim 1.6 and aracem 19.6.
        assertEquals("18 1.6 19.6", totals(id));
        Sifarish_db_Mallar line = new Sifarish_db_Mallar_repo(app).getStockByKODE("S004");
        assertEquals("10.0 14.4 1.6", line.faiz + " " + line.cem + " " + line.endirim);
        assertEquals(25, stock("S004"), 0.001);
        assertEquals(48, stock("S002"), 0.001);

        // Action 2 reopens the order for editing.
        swipeMenu(orders, 0, 2);
        Sifarish_Faktura edit = startedScreen(page, Sifarish_Faktura.class);
        ListView lines = edit.findViewById(R.id.lst);
        int s004 = codes(id).indexOf("S004");
        // Adds 1 to the line index because the list has a header row at position 0.
        lines.getOnItemLongClickListener().onItemLongClick(lines, null, s004 + 1, s004 + 1);
        View body = shadowOf(latestDialog()).getView();
        // Two minus clicks lower S004 from 5 to 3.
        body.findViewById(R.id.img_minus).performClick();
        body.findViewById(R.id.img_minus).performClick();
        confirm();
        line = new Sifarish_db_Mallar_repo(app).getStockByKODE("S004");
        // At 3 units the band discount drops to 0%, so the line is 3 x 3.2 = 9.6 and two units go
        // back to stock (25 to 27).
        assertEquals("3 0.0", line.miqdar + " " + line.faiz);
        assertEquals(9.6, line.cem, 0.001);
        assertEquals(27, stock("S004"), 0.001);
        // 9.6 plus S002's 3.6 gives the new header total of 13.2.
        assertEquals("13.2", new Sifarish_db_Basliq_repo(app).getById(id).cem);

        // Deleting a single line needs no confirm and gives its 2 units of S002 back (48 to 50).
        swipeMenu(lines, codes(id).indexOf("S002"), 0);
        assertEquals(50, stock("S002"), 0.001);
        assertEquals("[S004]", codes(id).toString());
        assertEquals("9.6", new Sifarish_db_Basliq_repo(app).getById(id).cem);

        // Deleting the whole order returns the 3 remaining S004 units (27 to 30) and removes the
        // header, so getById gives an object with id 0, along with every line.
        swipeMenu(orders, 0, 0);
        confirm();
        assertEquals(30, stock("S004"), 0.001);
        assertEquals(0, new Sifarish_db_Basliq_repo(app).getById(id).id);
        assertEquals(0, codes(id).size());
    }

    @Test
    public void typedBoxCountTakesWholeBoxesAndOnlyPlainPositiveNumbers() throws Exception {
        SatishMallarList goods = openGoods(startOrder("M002"));
        // One box of S001 holds 12 units, so 2 boxes take S001 from 100 to 76.
        addBoxes(goods, "S001", 2);
        goods.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        assertEquals(76, stock("S001"), 0.001);

        // Position 1 is the first line, just below the header.
        AlertDialog edit = editLine(openOrder().findViewById(R.id.lst), 1);
        // Negative input and a bare dot are rejected and the quantity stays 2; a plain 3 is
        // accepted.
        assertEquals("2", typeLineQuantity(edit, "-1"));
        assertEquals("2", typeLineQuantity(edit, "."));
        assertEquals("3", typeLineQuantity(edit, "3"));
        confirm(edit);
        // Three boxes hold 36 units: 100 - 36 = 64.
        assertEquals(64, stock("S001"), 0.001);
    }

    @Test
    public void headerOrFooterLongPressIsIgnoredAndRecycledRowsLosePromoTint() throws Exception {
        openGoods(startOrder("M001"), "S001", "12");
        ListView lines = openOrder().findViewById(R.id.lst);
        // Positions 0 and 3 are the header and footer around the two lines; a long press there
        // must not open an edit dialog.
        editLine(lines, 0);
        editLine(lines, 3);
        // Position 2 is the gift line, which gets the promo tint.
        View promo = lines.getAdapter().getView(2, null, lines);
        assertEquals(0xFFFDF0F2, tint(promo));
        // Passing the promo view as convertView for the ordinary line checks that the adapter
        // resets the tint on reuse.
        assertEquals(0, tint(lines.getAdapter().getView(1, promo, lines)));
    }

    @Test
    public void newOrderTakesNoWarehouseProjectOrResponsibilityCodeFromAnEarlierOne() throws Exception {
        Sifarish_Faktura first = startOrder("M001");
        pick(first.findViewById(R.id.txt_fatura_anbar), 1);
        pick(first.findViewById(R.id.txt_fatura_layihe), 0);
        pick(first.findViewById(R.id.txt_fatura_mesuliyyet_merkezi), 0);
        // Leaving for the goods list saves the first order with all three choices set.
        first.onOptionsItemSelected(new RoboMenuItem(R.id.mallar));
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.sifarish_faktura_add));
        Sifarish_Faktura second = startedScreen(page, Sifarish_Faktura.class);
        pickClient(second, "M002");
        second.onOptionsItemSelected(new RoboMenuItem(R.id.mallar));
        Sifarish_db_Basliq head = new Sifarish_db_Basliq_repo(app).getById(MainFragment_3.SIFARISH_FAKTURA_ID);
        // The second order keeps only its own client: no warehouse code (null), warehouse id 0,
        // and empty project and responsibility codes, hence the two trailing spaces.
        assertEquals("M002 null 0  ", head.musteri_codu + " " + head.anbar_codu + " " + head.anbar_id
                + " " + head.layihe_codu + " " + head.mes_mer_codu);
    }

    /**
     * Opens order row 0 for editing; needs the orders list that startOrder sets up.
     */
    Sifarish_Faktura openOrder() {
        swipeMenu(orders, 0, 2);
        return startedScreen(page, Sifarish_Faktura.class);
    }

    @Test
    public void refusedAndUnreachableSendsMarkOrderUnsentAndListFollowsPickedDate() throws Exception {
        page = loadReferenceData();
        int empty = insertOrder(TODAY, "E1");
        int old = insertOrder("1.1.2020", "OLD");
        // Only the order dated today is listed; the 2020 one is hidden by the date filter.
        ListView list = openTile(page, R.id.img_menu_sifarishler);
        assertEquals(1, count(list));
        // The empty order is refused: status becomes "1", the toast shows error 200 and the server
        // records result "0".
        send(list, 0, () -> "1".equals(status(empty)));
        assertEquals("Faktura göndərilmədi (xəta 200)", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.documents.get(server.documents.size() - 1).result);

        firmServerDown();
        list = openTile(page, R.id.img_menu_sifarishler);
        ((TextView) page.findViewById(R.id.txt_fakt_dates)).setText("1.1.2020");
        assertEquals(1, count(list));
        assertEquals("OLD", rowText(list, 1, R.id.txt_fakt_no));
        send(list, 0, () -> "1".equals(status(old)));
        // With the firm server down, the send ends with status "1" and the error 800 toast.
        assertEquals("Mərkəzlə əlaqə yoxdur (xəta 800)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerCountFollowsDeleteAndPickedDate() throws Exception {
        page = startMainPage();
        insertOrder(TODAY, "T1");
        insertOrder(TODAY, "T2");
        insertOrder(TODAY, "T3");
        insertOrder("1.1.2020", "OLD");
        ListView list = openTile(page, R.id.img_menu_sifarishler);
        // The header counts only today's three orders, not the 2020 one.
        assertEquals("3", text(page.findViewById(R.id.txt_header_f_sayi)));
        swipeMenu(list, 0, 0);
        confirm();
        assertEquals("2", text(page.findViewById(R.id.txt_header_f_sayi)));
        ((TextView) page.findViewById(R.id.txt_fakt_dates)).setText("1.1.2020");
        assertEquals("1", text(page.findViewById(R.id.txt_header_f_sayi)));
    }

    /**
     * Writes an order header straight into the database with zero totals and status "0", and
     * returns the new row id.
     */
    int insertOrder(String date, String no) {
        Sifarish_db_Basliq head = new Sifarish_db_Basliq();
        head.musteri_codu = "M001";
        head.musteri_adi = "Aysel Market";
        head.cem = head.aracem = head.endirim = "0";
        head.f_status = "0";
        head.f_dates = date;
        head.fakt_kod = no;
        return new Sifarish_db_Basliq_repo(app).insert(head);
    }

    /**
     * Returns cem, endirim and aracem as one space-separated string, for single-string assertions.
     */
    String totals(int id) {
        Sifarish_db_Basliq head = new Sifarish_db_Basliq_repo(app).getById(id);
        return head.cem + " " + head.endirim + " " + head.aracem;
    }

    /**
     * Lists the goods codes of the order's lines, in the order the repository returns them.
     */
    List<String> codes(int id) {
        List<String> codes = new ArrayList<>();
        for (Sifarish_db_Mallar line : new Sifarish_db_Mallar_repo(app).getAll(id)) codes.add(line.getMal_kodu());
        return codes;
    }

    Sifarish_Faktura startOrder(String client) throws Exception {
        page = loadReferenceData();
        // The orders tile must be open so that the toolbar's add item starts an order screen.
        orders = openTile(page, R.id.img_menu_sifarishler);
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.sifarish_faktura_add));
        Sifarish_Faktura doc = startedScreen(page, Sifarish_Faktura.class);
        pickClient(doc, client);
        return doc;
    }

    /**
     * Reads the order's f_status fresh from the database on each call, so it can be polled.
     */
    String status(int id) {
        return new Sifarish_db_Basliq_repo(app).getById(id).f_status;
    }
}
