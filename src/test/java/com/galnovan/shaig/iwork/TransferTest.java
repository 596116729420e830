/*
 * Robolectric tests of warehouse transfers: the anbar_add menu item opens Yerdeyishme_Faktura,
 * both warehouses are picked, goods are added in SatishMallarList, and action_ok stores the header
 * and lines. The helpers chain: firstTransfer sets the shared page and list fields and calls
 * createTransfer, which calls startTransfer. The tests then check the stored rows, stock, list
 * texts and counters, edits through swipe menus and dialogs, and sends to the stub server that are
 * confirmed, refused or fail.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Mallar;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Mallar_repo;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Yerdeyishme.Yerdeyishme_Faktura;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class TransferTest extends AppTestBase {
    /**
     * startTransfer reads MainPage.menu, so page must already be loaded by firstTransfer or by the
     * test.
     */
    MainPage page;
    ListView list;

    /** Reference data, the transfer list, and a first transfer created with the list shown; returns its id. */
    int firstTransfer() throws Exception {
        page = loadReferenceData();
        list = openTile(page, R.id.img_menu_yerdeyishmeler);
        return createTransfer();
    }

    /** anbar_add, both warehouses, then 3 x S001 and 1 x S002 through the goods list; returns the id. */
    int createTransfer() {
        // Three plus clicks on S001 and one on S002 give line quantities 3 and 1.
        SatishMallarList goods = openGoods(startTransfer());
        View s001 = goodsRow(goods, "S001");
        for (int i = 0; i < 3; i++) s001.findViewById(R.id.img_plus).performClick();
        goodsRow(goods, "S002").findViewById(R.id.img_plus).performClick();
        goods.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        // The id is read from the static MainFragment_6.YERDESISHME_FAKTURA_ID after confirming,
        // not returned by the screen.
        return MainFragment_6.YERDESISHME_FAKTURA_ID;
    }

    /** anbar_add with both warehouses picked. */
    Yerdeyishme_Faktura startTransfer() {
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.anbar_add));
        // The screen is built from the intent that MainPage just started, so it gets that intent's
        // extras.
        Yerdeyishme_Faktura screen = Robolectric.buildActivity(Yerdeyishme_Faktura.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Choice 0 fills the entry warehouse (A01, Əsas anbar) and choice 1 the exit one (id 2,
        // Maşın anbarı), as the tests assert.
        pick(screen.findViewById(R.id.txt_fatura_girish_anbar), 0);
        pick(screen.findViewById(R.id.txt_fatura_cixish_anbar), 1);
        return screen;
    }

    Yerdeyisme_db_Basliq header(int id) {
        return new Yerdeyisme_db_Basliq_repo(app).getById(id);
    }

    List<Yerdeyisme_db_Mallar> lines(int id) {
        return new Yerdeyisme_db_Mallar_repo(app).getAll(id);
    }

    @Test
    public void toolbarCreatesTransferWithGoodsLinesStockAndTotal() throws Exception {
        int id = firstTransfer();

        Yerdeyisme_db_Basliq head = header(id);
        assertEquals("Əsas anbar", head.gir_anbar_adi);
        assertEquals("A01", head.gir_anbar_codu);
        assertEquals(2, head.cix_anbar_id);
        // 9.3 is 7.5 for 3 of S001 (2.5 each) plus 1.8 for the single S002.
        assertEquals("9.3", head.cem);
        List<Yerdeyisme_db_Mallar> lines = lines(id);
        assertEquals(2, lines.size());
        assertEquals("3", lines.get(0).getMal_miqdar());
        assertEquals(7.5, lines.get(0).getMal_cem(), 0.001);
        assertEquals("1", lines.get(0).getMal_vahid_id());
        // Stock starts at 100 and 50, as the delete test shows, so it drops by the quantities: 100
        // - 3 = 97 and 50 - 1 = 49.
        assertEquals(97, stock("S001"), 0.001);
        assertEquals(49, stock("S002"), 0.001);
        assertEquals(1, count(list));
        assertEquals("9.3 AZN", rowText(list, 1, R.id.txt_fakt_cem));
        assertEquals("1", text(page.findViewById(R.id.txt_header_f_sayi)));
        ((TextView) page.findViewById(R.id.txt_fakt_dates)).setText("1.1.2020");
        assertEquals("0", text(page.findViewById(R.id.txt_header_f_sayi)));
    }

    @Test
    public void editDeletesAndChangesLinesThenRewritesHeaderTotal() throws Exception {
        int id = firstTransfer();
        // Swipe-menu item 2 opens the transfer for editing.
        swipeMenu(list, 0, 2);
        Yerdeyishme_Faktura screen = startedScreen(page, Yerdeyishme_Faktura.class);
        assertEquals("Maşın anbarı", text(screen.findViewById(R.id.txt_fatura_cixish_anbar)));
        ListView rows = screen.findViewById(R.id.lst);

        // Item 0 on the S002 row deletes that line: its stock goes back from 49 to 50 and 2 lines
        // become 1.
        swipeMenu(rows, 1, 0);
        assertEquals(50, stock("S002"), 0.001);
        assertEquals(1, lines(id).size());

        // A long press opens the quantity dialog for the S001 line; one minus click turns 3 into
        // 2.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
        shadowOf(latestDialog()).getView().findViewById(R.id.img_minus).performClick();
        confirm();
        Yerdeyisme_db_Mallar line = lines(id).get(0);
        assertEquals("2", line.getMal_miqdar());
        // 2 × 2.5 = 5, and one unit goes back to stock: 97 + 1 = 98.
        assertEquals(5, line.getMal_cem(), 0.001);
        assertEquals(98, stock("S001"), 0.001);

        // Going back home rewrites the header total from the remaining line, 9.3 → 5.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("5", header(id).cem);
    }

    @Test
    public void headerLongPressIsIgnoredAndTypedBoxCountTakesWholeBoxesOnly() throws Exception {
        page = loadReferenceData();
        list = openTile(page, R.id.img_menu_yerdeyishmeler);
        SatishMallarList goods = openGoods(startTransfer());
        addBoxes(goods, "S001", 2);
        goods.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        // Two boxes took 24 units (100 - 76), so a box is 12 here.
        assertEquals(76, stock("S001"), 0.001);

        swipeMenu(list, 0, 2);
        ListView rows = startedScreen(page, Yerdeyishme_Faktura.class).findViewById(R.id.lst);
        editLine(rows, 0);
        AlertDialog edit = editLine(rows, 1);
        // Typing 9, -1 or "." leaves the count at 2; only 3 is taken.
        assertEquals("2", typeLineQuantity(edit, "9"));
        assertEquals("2", typeLineQuantity(edit, "-1"));
        assertEquals("2", typeLineQuantity(edit, "."));
        assertEquals("3", typeLineQuantity(edit, "3"));
        confirm(edit);
        // Three boxes are 36 units: 100 - 36 = 64, and the line's total quantity reads 36.0.
        assertEquals(64, stock("S001"), 0.001);
        assertEquals("36.0", lines(MainFragment_6.YERDESISHME_FAKTURA_ID).get(0).getMal_yekun_miqd());
    }

    @Test
    public void deleteReturnsStockAndSendConfirmsRefusesOrFails() throws Exception {
        int deleted = firstTransfer();
        swipeMenu(list, 0, 0);
        confirm();
        assertEquals(100, stock("S001"), 0.001);
        assertEquals(50, stock("S002"), 0.001);
        assertEquals(0, lines(deleted).size());
        // After the delete, getById finds no record and returns an object whose id is 0.
        assertEquals(0, header(deleted).id);

        int sent = createTransfer();
        // The header of a saved transfer is inserted twice with cem "0", giving two more transfers
        // with no lines; these are the refused and down cases.
        Yerdeyisme_db_Basliq empty = header(sent);
        empty.cem = "0";
        int refused = new Yerdeyisme_db_Basliq_repo(app).insert(empty);
        int down = new Yerdeyisme_db_Basliq_repo(app).insert(empty);
        list = openTile(page, R.id.img_menu_yerdeyishmeler);
        int before = server.documents.size();
        // Row 0 is sent off the main thread until its status becomes "2"; the sent counter then
        // shows 1.
        sendOffMain(list, 0, () -> "2".equals(header(sent).f_status));
        assertEquals("1", text(page.findViewById(R.id.txt_header_f_gond_sayi)));
        assertEquals(app.getString(R.string.iw_message_faktura_tesdiqlenmisdir), ShadowToast.getTextOfLatestToast());
        List<?> rows = sentRows(before, "YERDEYISHME");
        // One sent row per goods line; the exit warehouse goes out as A02, and S001's quantity
        // goes out as 3.0.
        assertEquals(2, rows.size());
        assertEquals("A02", ((Map<?, ?>) rows.get(0)).get("CIX_DEPO_NO"));
        assertEquals("3.0", ((Map<?, ?>) rows.get(0)).get("QTY"));
        assertEquals("1", ((Map<?, ?>) rows.get(0)).get("VAHID_ID"));
        // Deleting a sent transfer is refused with a toast.
        swipeMenu(list, 0, 0);
        assertEquals(app.getString(R.string.iw_message_gonderilmis_mal_silinmez), ShadowToast.getTextOfLatestToast());

        // Row 1 ends with status "1" and the error-200 toast.
        send(list, 1, () -> "1".equals(header(refused).f_status));
        assertEquals(app.getString(R.string.iw_message_faktura_gonderilmedi_xeta_200), ShadowToast.getTextOfLatestToast());

        // With the firm's server down, row 2 stays at "1" and shows the error-800 toast.
        firmServerDown();
        send(openTile(page, R.id.img_menu_yerdeyishmeler), 2, () -> "1".equals(header(down).f_status));
        assertEquals(app.getString(R.string.iw_message_merkezle_elaqe_yoxdur_800), ShadowToast.getTextOfLatestToast());
        // Across the three sends, the server's document count grows by two.
        assertEquals(before + 2, server.documents.size());
    }
}
