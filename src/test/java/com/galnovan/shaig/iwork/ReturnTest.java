/*
 * Exercises return documents: creating one from the toolbar, sending it, printing it, and how
 * stock follows the return type. startReturn opens the returns tile, adds a return, picks client
 * M001, a goods-condition type and warehouse 0, and newReturn then adds one good and reloads the
 * saved header by the id held in MainFragment_5. Type 0 returns add their quantity back to stock;
 * type 1 returns leave stock alone. Sends are judged by the header status: "2" confirmed, "1"
 * refused or unreachable.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Qaytarma.Qaytarma_Faktura;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

public class ReturnTest extends AppTestBase {
    /**
     * Set by each test from loadReferenceData and used by startReturn.
     */
    MainPage page;

    @Test
    public void usableReturnRaisesStockIsConfirmedAndPrinted() throws Exception {
        page = loadReferenceData();
        Qaytarma_db_Basliq head = newReturn(0, "S002", "3");
        assertEquals("M001 1 A01 1 0", head.musteri_codu + " " + head.musteri_id + " " + head.anbar_codu
                + " " + head.anbar_id + " " + head.iade_tipi);
        // 3 units of S002 at 1.8 give 5.4, with no discount.
        assertEquals("5.4 0 5.4", head.cem + " " + head.endirim + " " + head.aracem);
        // A usable return raises S002 from 50 to 53.
        assertEquals(53, stock("S002"), 0.001);

        ListView list = page.findViewById(R.id.listView);
        assertEquals(1, count(list));
        sendOffMain(list, 0, () -> "2".equals(status(head.id)));
        assertEquals("Faktura təsdiqlənmişdir", ShadowToast.getTextOfLatestToast());
        StubServer.Document sent = server.documents.get(server.documents.size() - 1);
        assertEquals("YENI_QAYTARMA", sent.method);
        Map<?, ?> row = (Map<?, ?>) sentRows(server.documents.size() - 1, "QAYTARMA").get(0);
        // The sent row carries return type 0 and warehouse A01 as its receiving warehouse.
        assertEquals("M001 S002 3.0 0 A01", row.get("CLIENT_CODE") + " " + row.get("STOCK_CODE") + " " + row.get("QTY")
                + " " + row.get("IADE_TIPI") + " " + row.get("GIR_DEPO_NO"));

        // Swipe-menu action 3 prints; the print screen's intent carries the receipt.
        swipeMenu(list, 0, 3);
        Intent print = shadowOf(page).getNextStartedActivity();
        assertEquals(Main.class.getName(), print.getComponent().getClassName());
        String receipt = receipt(print);
        assertTrue(receipt, receipt.startsWith("QAYTARMA № " + head.fakt_kod));
        assertTrue(receipt, receipt.contains("Şəkər 1 kq"));
    }

    @Test
    public void stockFollowsReturnTypeOnEntryAndDeleteAndFailedSendsMarkItUnsent() throws Exception {
        page = loadReferenceData();
        Qaytarma_db_Basliq unusable = newReturn(1, "S002", "3");
        // Type 1 keeps the same total, 5.4, but the assertion at S002 below shows it adds nothing
        // to stock.
        assertEquals("1 5.4", unusable.iade_tipi + " " + unusable.cem);
        newReturn(0, "S004", "2");
        assertEquals(50, stock("S002"), 0.001);
        // S002 stays at 50 from the type 1 return, while the usable S004 return adds 2 to 30,
        // giving 32.
        assertEquals(32, stock("S004"), 0.001);

        Qaytarma_db_Basliq empty = new Qaytarma_db_Basliq();
        empty.musteri_codu = "M002";
        empty.cem = "0";
        empty.f_status = "0";
        empty.f_dates = TODAY;
        // An empty return inserted directly, with no lines, so the server refuses it.
        int emptyId = new Qaytarma_db_Basliq_repo(app).insert(empty);
        MainFragment_5.txt_refresh.setText("1");
        ListView list = page.findViewById(R.id.listView);
        // The list now shows the returns oldest first, and position 2 is the empty one.
        send(list, 2, () -> "1".equals(status(emptyId)));
        assertEquals("Faktura göndərilmədi (xəta 200)", ShadowToast.getTextOfLatestToast());

        // Deleting position 1, the S004 return, takes its 2 units back out of stock (32 to 30).
        swipeMenu(list, 1, 0);
        confirm();
        assertEquals(30, stock("S004"), 0.001);
        // Two returns remain for today; the 2020 date shows none.
        assertEquals("2", text(page.findViewById(R.id.txt_header_f_sayi)));
        ((TextView) page.findViewById(R.id.txt_fakt_dates)).setText("1.1.2020");
        assertEquals("0", text(page.findViewById(R.id.txt_header_f_sayi)));

        firmServerDown();
        list = openTile(page, R.id.img_menu_qaytarmalar);
        send(list, 0, () -> "1".equals(status(unusable.id)));
        assertEquals("Mərkəzlə əlaqə yoxdur (xəta 800)", ShadowToast.getTextOfLatestToast());
        // Deleting the unusable return leaves S002 at 50, since it never added stock, and removes
        // the row, so its status reads null.
        swipeMenu(list, 0, 0);
        confirm();
        assertEquals(50, stock("S002"), 0.001);
        assertNull(status(unusable.id));
    }

    @Test
    public void typedBagCountOfUsableReturnAddsWholeBagsAndOnlyPlainPositiveNumbers() throws Exception {
        page = loadReferenceData();
        SatishMallarList goods = openGoods(startReturn(0));
        // One bag of S002 holds 10 units, so 2 bags raise stock from 50 to 70.
        addBoxes(goods, "S002", 2);
        goods.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        assertEquals(70, stock("S002"), 0.001);

        AlertDialog edit = editLine(Robolectric.setupActivity(Qaytarma_Faktura.class).findViewById(R.id.lst), 1);
        assertEquals("2", typeLineQuantity(edit, "-1"));
        assertEquals("2", typeLineQuantity(edit, "."));
        // Negative input and a bare dot are rejected; only the plain 3 is taken.
        assertEquals("3", typeLineQuantity(edit, "3"));
        confirm(edit);
        // Three bags are 30 units: 50 + 30 = 80.
        assertEquals(80, stock("S002"), 0.001);
    }

    @Test
    public void giftDeleteAndRecycledPromoRowsLeaveStockAndLooks() throws Exception {
        page = loadReferenceData();
        newReturn(0, "S001", "12");
        // Returning 12 of S001 also adds a gift S003 line.
        ListView lines = Robolectric.setupActivity(Qaytarma_Faktura.class).findViewById(R.id.lst);
        // Position 2 is the gift line below the header and the S001 line.
        View promo = lines.getAdapter().getView(2, null, lines);
        assertEquals(0xFFFDF0F2, tint(promo));
        // Reusing the promo view for an ordinary line must clear the tint.
        assertEquals(0, tint(lines.getAdapter().getView(1, promo, lines)));

        // Deleting the gift line at index 1 leaves S003 at 5 and S001 at 112 (100 + 12).
        swipeMenu(lines, 1, 0);
        assertEquals(5, stock("S003"), 0.001);
        assertEquals(112, stock("S001"), 0.001);

        newReturn(0, "S001", "12");
        // The second return raised S001 to 124; deleting it from the list at position 1 brings it
        // back to 112, with no change to the gift stock.
        swipeMenu(openTile(page, R.id.img_menu_qaytarmalar), 1, 0);
        confirm();
        assertEquals(112, stock("S001"), 0.001);
        assertEquals(5, stock("S003"), 0.001);
    }

    @Test
    public void newReturnTakesNoProjectOrResponsibilityCodeFromAnEarlierOne() throws Exception {
        page = loadReferenceData();
        Qaytarma_Faktura first = startReturn(0);
        pick(first.findViewById(R.id.txt_fatura_layihe), 0);
        pick(first.findViewById(R.id.txt_fatura_mesuliyyet_merkezi), 0);
        openGoods(first);
        openGoods(startReturn(0));
        Qaytarma_db_Basliq head = new Qaytarma_db_Basliq_repo(app).getByIdOrKode(MainFragment_5.QAYTARMA_FAKTURA_ID, "");
        // Project and responsibility codes are joined without a space, so both empty give "M001 ".
        assertEquals("M001 ", head.musteri_codu + " " + head.layihe_codu + head.mes_mer_codu);
    }

    /**
     * Creates a return of one good and reads back its header through the static current-return id.
     */
    Qaytarma_db_Basliq newReturn(int type, String code, String qty) throws Exception {
        openGoods(startReturn(type), code, qty);
        return new Qaytarma_db_Basliq_repo(app).getByIdOrKode(MainFragment_5.QAYTARMA_FAKTURA_ID, "");
    }

    /** A new return from the toolbar with client M001, the goods condition type and the first warehouse. */
    Qaytarma_Faktura startReturn(int type) {
        openTile(page, R.id.img_menu_qaytarmalar);
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.qaytarma_add));
        // Builds the screen from the intent that the toolbar action started.
        Qaytarma_Faktura doc = Robolectric.buildActivity(Qaytarma_Faktura.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        pickClient(doc, "M001");
        doc.findViewById(R.id.txt_malin_veziyyeti).performClick();
        // The item index is the return type: 0 usable, 1 unusable.
        shadowOf(latestDialog()).clickOnItem(type);
        pick(doc.findViewById(R.id.txt_fatura_anbar), 0);
        return doc;
    }

    /**
     * Reads the return's status fresh each time, so the send helpers can poll it.
     */
    String status(int id) {
        return new Qaytarma_db_Basliq_repo(app).getByIdOrKode(id, "").f_status;
    }
}
