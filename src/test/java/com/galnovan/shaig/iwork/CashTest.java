/*
 * Exercises the cash document flow end to end under Robolectric: creating one from the toolbar,
 * editing, deleting under the debt and sent rules, sending to the test server, and printing.
 * Documents are seeded straight through Kassa_db_New_doc_repo by the cash helper. The screens
 * MainPage and Kassa_Faktura are then driven through menu items, swipe menus and pickers. Results
 * are checked against rows read back with stored, against toasts, list and header counts, and
 * against what the test server recorded. Several checks go through static state shared with the
 * app: MainFragment_4.KASSA_FAKTURA_ID, MainPage.menu and MainPage.FIRM_CONNECTION.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Kassa.Kassa_Faktura;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class CashTest extends AppTestBase {

    /**
     * Seeds one cash document for a client and uses the client code as both its code and its name.
     * The invoice code is "EXP001" followed by the client code, so cash("M001", ...) gets
     * "EXP001M001", which the receipt check at the end searches for. The helper also fixes cash
     * desk 1, payment date "1.2.2024" and musteri_borcu_control 1, so the document counts against
     * the client's debt.
     */
    Kassa_db_New_Doc cash(String client, String amount, String status, String date) {
        Kassa_db_New_Doc doc = new Kassa_db_New_Doc();
        doc.musteri_kodu = client;
        doc.musteri_adi = client;
        doc.odeme_meblegi = amount;
        doc.f_status = status;
        doc.f_dates = date;
        doc.fakt_kod = "EXP001" + client;
        doc.kas_kassa_id = 1;
        doc.odeme_tarixi = "1.2.2024";
        doc.musteri_borcu_control = 1;
        // insert returns the new row id, and writing it back onto doc lets the tests later call
        // stored(doc.id) for this exact row.
        doc.id = new Kassa_db_New_doc_repo(app).insert(doc);
        return doc;
    }

    /**
     * Reads a document back by id with an empty code. The delete test relies on a removed row
     * coming back with id 0 instead of failing.
     */
    Kassa_db_New_Doc stored(int id) {
        return new Kassa_db_New_doc_repo(app).getByIdOrKode(id, "");
    }

    @Test
    public void toolbarCreatesCashDocumentListedByDate() throws Exception {
        MainPage page = loadReferenceData();
        ListView list = openTile(page, R.id.img_menu_kassalar);
        // After the new document is saved the list shows only one row, so this 3.1.2024 row is not
        // counted until the date filter below selects its day.
        cash("M002", "7", "0", "3.1.2024");
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.kassa_add));
        Kassa_Faktura screen = startedScreen(page, Kassa_Faktura.class);
        pickClient(screen, "Aysel");
        assertEquals("Aysel Market", text(screen.findViewById(R.id.txt_fatura_musteri)));
        ((EditText) screen.findViewById(R.id.edit_text_fatura_odenish_meblegi)).setText("40");
        // Pressing OK before a cash desk is picked must not save anything, and KASSA_FAKTURA_ID
        // staying 0 proves it.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.kasa_ok));
        assertEquals(0, MainFragment_4.KASSA_FAKTURA_ID);
        // Picking list position 1 gives the stored kas_kassa_id 2 checked below.
        pick(screen.findViewById(R.id.txt_fatura_kassa), 1);
        assertEquals("40 AZN", text(screen.findViewById(R.id.txt_fatura_cem)));
        screen.findViewById(R.id.txt_fatura_kassa_tarixi).performClick();
        // The screen stores the picked date as day.month.year without zero padding, so year 2024,
        // month 3, day 5 becomes "5.3.2024".
        pickDate(2024, 3, 5);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.kasa_ok));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Kassa_db_New_Doc doc = stored(MainFragment_4.KASSA_FAKTURA_ID);
        // The client found by searching "Aysel" resolves to id 1 and code M001 in the reference
        // data.
        assertEquals(1, doc.musteri_id);
        assertEquals("M001", doc.musteri_kodu);
        assertEquals(2, doc.kas_kassa_id);
        assertEquals("40", doc.odeme_meblegi);
        assertEquals("5.3.2024", doc.odeme_tarixi);
        assertEquals("0", doc.f_status);
        assertEquals(1, count(list));
        assertEquals("1", text(page.findViewById(R.id.txt_header_f_sayi)));

        // Filtering the list to 3.1.2024 swaps the visible row for the seeded 7 AZN document. The
        // row text carries the currency, while the header total at txt_header_f_cemi shows the
        // bare "7".
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.kassa_date));
        pickDate(2024, 1, 3);
        assertEquals(1, count(list));
        assertEquals("7 AZN", rowText(list, 1, R.id.txt_kas_fatura_cem));
        assertEquals("7", text(page.findViewById(R.id.txt_header_f_cemi)));
    }

    @Test
    public void editKeepsPaymentDateAndWritesNewClientAndCashDesk() throws Exception {
        MainPage page = loadReferenceData();
        Kassa_db_New_Doc doc = cash("M001", "20", "0", TODAY);
        // Row 0, swipe menu item 2, opens the existing document in the edit screen.
        swipeMenu(openTile(page, R.id.img_menu_kassalar), 0, 2);
        Kassa_Faktura screen = startedScreen(page, Kassa_Faktura.class);
        // The edit screen loads the stored payment date instead of a fresh one, and the later
        // read-back confirms the date survives the save.
        assertEquals("1.2.2024", text(screen.findViewById(R.id.txt_fatura_kassa_tarixi)));
        screen.findViewById(R.id.txt_fatura_musteri).performClick();
        pickClient(screen, "Nərgiz");
        pick(screen.findViewById(R.id.txt_fatura_kassa), 1);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.kasa_ok));

        Kassa_db_New_Doc saved = stored(doc.id);
        assertEquals("1.2.2024", saved.odeme_tarixi);
        assertEquals(2, saved.musteri_id);
        assertEquals("M002", saved.musteri_kodu);
        assertEquals("Nərgiz Ərzaq", saved.musteri_adi);
        assertEquals(2, saved.kas_kassa_id);
        assertEquals("Dəyişdirildi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteKeepsClientDebtUnderRiskLimitAndSentDocuments() throws Exception {
        MainPage page = loadReferenceData();
        // The three documents differ in client and status. The toasts below show that rows 0, 1
        // and 2 list them in insertion order.
        Kassa_db_New_Doc allowed = cash("M001", "100", "0", TODAY);
        Kassa_db_New_Doc overLimit = cash("M003", "50", "1", TODAY);
        Kassa_db_New_Doc sent = cash("M002", "10", "2", TODAY);
        ListView list = openTile(page, R.id.img_menu_kassalar);

        // Deleting the M003 row is refused with the risk-limit toast, and the "2" status row is
        // refused as already sent. Neither refusal asks for confirmation.
        swipeMenu(list, 1, 0);
        assertEquals("Bu kassa əməliyyatını sildiyiniz halda müştəri borcu risk limiti keçir!", ShadowToast.getTextOfLatestToast());
        swipeMenu(list, 2, 0);
        assertEquals("Göndərilmiş faktura silinməz!", ShadowToast.getTextOfLatestToast());
        swipeMenu(list, 0, 0);
        // Only the allowed row reaches the confirmation dialog, and it is removed only once that
        // dialog is accepted.
        confirm();
        assertEquals(0, stored(allowed.id).id);
        assertEquals(overLimit.id, stored(overLimit.id).id);
        assertEquals(sent.id, stored(sent.id).id);
        assertEquals(2, count(list));
        assertEquals("2", text(page.findViewById(R.id.txt_header_f_sayi)));
    }

    @Test
    public void listOpensOnDeviceWithoutDeviceId() throws Exception {
        MainPage page = startMainPage();
        // The device id is cleared after the main page has started, so the list must open without
        // one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        cash("M001", "20", "0", TODAY);
        assertEquals(1, count(openTile(page, R.id.img_menu_kassalar)));
    }

    @Test
    public void sendConfirmsRefusesOrFailsAndPrintsConfirmed() throws Exception {
        MainPage page = loadReferenceData();
        Kassa_db_New_Doc doc = cash("M001", "25", "0", TODAY);
        ListView list = openTile(page, R.id.img_menu_kassalar);
        // Snapshot of how many documents the server held, so later indexes point at rows sent by
        // this test.
        int sent = server.documents.size();
        // Swipe item 1 sends row 0. The helper waits until the stored status turns "2", the same
        // status the delete test treats as sent.
        sendOffMain(list, 0, () -> "2".equals(stored(doc.id).f_status));
        assertEquals(app.getString(R.string.iw_message_faktura_tesdiqlenmisdir), ShadowToast.getTextOfLatestToast());
        Map<?, ?> row = (Map<?, ?>) sentRows(sent, "KASSA").get(0);
        assertEquals("M001", row.get("CLIENT_CODE"));
        assertEquals("25", row.get("CEM"));
        assertEquals("1", row.get("KASSA_ID"));
        // Sending an already confirmed document again is refused with a toast.
        swipeMenu(list, 0, 1);
        assertEquals(app.getString(R.string.iw_message_fakt_artiq_gonderilib), ShadowToast.getTextOfLatestToast());

        // Swipe item 3 prints. The receipt text is taken from the activity it starts and must
        // contain the invoice code and the amount.
        swipeMenu(list, 0, 3);
        String receipt = receipt(shadowOf(page).getNextStartedActivity());
        assertTrue(receipt, receipt.contains("KASSA № EXP001M001") && receipt.contains("25 AZN"));

        Kassa_db_New_Doc refused = cash("M002", "5", "0", TODAY);
        // Re-points the app at the test server under this path. There the second document is
        // recorded with result "0", the app leaves it at status "1", and shows the error 200
        // toast.
        MainPage.FIRM_CONNECTION = "http://127.0.0.1:" + server.port() + "/iWORK_DEMO/SIFARISH_ADD.asmx?";
        send(openTile(page, R.id.img_menu_kassalar), 1, () -> "1".equals(stored(refused.id).f_status));
        assertEquals(app.getString(R.string.iw_message_faktura_gonderilmedi_xeta_200), ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.documents.get(sent + 1).result);

        Kassa_db_New_Doc down = cash("M003", "5", "0", TODAY);
        // With the firm server down, the document again ends at status "1" with the 800 toast, and
        // the server count grows by only the refused send.
        firmServerDown();
        send(openTile(page, R.id.img_menu_kassalar), 2, () -> "1".equals(stored(down.id).f_status));
        assertEquals(app.getString(R.string.iw_message_merkezle_elaqe_yoxdur_800), ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 2, server.documents.size());
    }
}
