package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Kassa.Kassa_Faktura;
import com.galnovan.shaig.iwork.Page_Musteri_list.MusteriListDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CashTest extends AppTestBase {
    static final String TODAY = new SimpleDateFormat("d.M.yyyy").format(new Date());

    /** Goes to the tiles through the drawer, opens a tile's list fragment and returns its list. */
    static ListView openTile(MainPage page, int tile) {
        page.findViewById(R.id.txt_esas_sehife).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.listView);
    }

    /** Swipes a data row of a swipe list to the left and taps its menu item at index. */
    static void swipeAndTap(ListView list, int row, int index) {
        ViewGroup view = (ViewGroup) list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 10, 0));
        ViewGroup menu = (ViewGroup) view.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(index).performClick();
    }

    /** Taps a row of the list shown in the latest picker dialog. */
    static void pick(int row) {
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickDate(int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a client in the picker the screen started, and hands the result back to it. */
    static void pickClient(Activity screen, String search) {
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        MusteriListDialog dialog = Robolectric.buildActivity(MusteriListDialog.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.edit_musteri_axtar)).setText(search);
        ListView list = dialog.findViewById(R.id.lst_musteriler);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(screen).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
    }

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
        doc.id = new Kassa_db_New_doc_repo(app).insert(doc);
        return doc;
    }

    Kassa_db_New_Doc stored(int id) {
        return new Kassa_db_New_doc_repo(app).getStudentById(id, "");
    }

    @Test
    public void toolbarCreatesCashDocumentListedByDate() throws Exception {
        MainPage page = loadReferenceData();
        ListView list = openTile(page, R.id.img_menu_kassalar);
        cash("M002", "7", "0", "3.1.2024");
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.kassa_add));
        Kassa_Faktura screen = Robolectric.buildActivity(Kassa_Faktura.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        pickClient(screen, "Aysel");
        assertEquals("Aysel Market", ((TextView) screen.findViewById(R.id.txt_fatura_musteri)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_text_fatura_odenish_meblegi)).setText("40");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.kasa_ok));
        assertEquals(0, MainFragment_4.KASSA_FAKTURA_ID);
        screen.findViewById(R.id.txt_fatura_kassa).performClick();
        pick(1);
        assertEquals("40 AZN", ((TextView) screen.findViewById(R.id.txt_fatura_cem)).getText().toString());
        screen.findViewById(R.id.txt_fatura_kassa_tarixi).performClick();
        pickDate(2024, 3, 5);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.kasa_ok));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Kassa_db_New_Doc doc = stored(MainFragment_4.KASSA_FAKTURA_ID);
        assertEquals(1, doc.musteri_id);
        assertEquals("M001", doc.musteri_kodu);
        assertEquals(2, doc.kas_kassa_id);
        assertEquals("40", doc.odeme_meblegi);
        assertEquals("5.3.2024", doc.odeme_tarixi);
        assertEquals("0", doc.f_status);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("1", ((TextView) page.findViewById(R.id.txt_header_f_sayi)).getText().toString());

        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.kassa_date));
        pickDate(2024, 1, 3);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("7 AZN", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.txt_kas_fatura_cem)).getText().toString());
    }

    @Test
    public void editKeepsPaymentDateAndWritesNewClientAndCashDesk() throws Exception {
        MainPage page = loadReferenceData();
        Kassa_db_New_Doc doc = cash("M001", "20", "0", TODAY);
        ListView list = openTile(page, R.id.img_menu_kassalar);
        swipeAndTap(list, 0, 2);
        Kassa_Faktura screen = Robolectric.buildActivity(Kassa_Faktura.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("1.2.2024", ((TextView) screen.findViewById(R.id.txt_fatura_kassa_tarixi)).getText().toString());
        screen.findViewById(R.id.txt_fatura_musteri).performClick();
        pickClient(screen, "Nərgiz");
        screen.findViewById(R.id.txt_fatura_kassa).performClick();
        pick(1);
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
        Kassa_db_New_Doc allowed = cash("M001", "100", "0", TODAY);
        Kassa_db_New_Doc overLimit = cash("M003", "50", "1", TODAY);
        Kassa_db_New_Doc sent = cash("M002", "10", "2", TODAY);
        ListView list = openTile(page, R.id.img_menu_kassalar);

        swipeAndTap(list, 1, 0);
        assertEquals("Bu kassa əməliyyatını sildiyiniz halda müştəri borcu risk limiti keçir!", ShadowToast.getTextOfLatestToast());
        swipeAndTap(list, 2, 0);
        assertEquals("Göndərilmiş faktura silinməz!", ShadowToast.getTextOfLatestToast());
        swipeAndTap(list, 0, 0);
        confirm();
        assertEquals(0, stored(allowed.id).id);
        assertEquals(overLimit.id, stored(overLimit.id).id);
        assertEquals(sent.id, stored(sent.id).id);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void sendConfirmsRefusesOrFailsAndPrintsConfirmed() throws Exception {
        MainPage page = loadReferenceData();
        Kassa_db_New_Doc doc = cash("M001", "25", "0", TODAY);
        ListView list = openTile(page, R.id.img_menu_kassalar);
        int sent = server.documents.size();
        swipeAndTap(list, 0, 1);
        confirm();
        idleUntil(() -> "2".equals(stored(doc.id).f_status));
        assertEquals(app.getString(R.string.iw_message_faktura_tesdiqlenmisdir), ShadowToast.getTextOfLatestToast());
        Map<?, ?> row = (Map<?, ?>) ((List<?>) ((Map<?, ?>) server.documents.get(sent).json).get("KASSA")).get(0);
        assertEquals("M001", row.get("CLIENT_CODE"));
        assertEquals("25", row.get("CEM"));
        assertEquals("1", row.get("KASSA_ID"));
        swipeAndTap(list, 0, 1);
        assertEquals(app.getString(R.string.iw_message_fakt_artiq_gonderilib), ShadowToast.getTextOfLatestToast());

        swipeAndTap(list, 0, 3);
        Intent print = shadowOf(page).getNextStartedActivity();
        Main main = Robolectric.buildActivity(Main.class, print).setup().get();
        String receipt = ((TextView) main.findViewById(R.id.txt_receipt)).getText().toString();
        assertTrue(receipt, receipt.contains("KASSA № EXP001M001") && receipt.contains("25 AZN"));

        Kassa_db_New_Doc refused = cash("M002", "5", "0", TODAY);
        MainPage.FIRM_CONNECTION = "http://127.0.0.1:" + server.port() + "/iWORK_DEMO/SIFARISH_ADD.asmx?";
        list = openTile(page, R.id.img_menu_kassalar);
        swipeAndTap(list, 1, 1);
        confirm();
        idleUntil(() -> "1".equals(stored(refused.id).f_status));
        assertEquals(app.getString(R.string.iw_message_faktura_gonderilmedi_xeta_200), ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.documents.get(sent + 1).result);

        Kassa_db_New_Doc down = cash("M003", "5", "0", TODAY);
        try (ServerSocket closed = new ServerSocket(0)) {
            MainPage.FIRM_CONNECTION = "http://127.0.0.1:" + closed.getLocalPort();
        }
        list = openTile(page, R.id.img_menu_kassalar);
        swipeAndTap(list, 2, 1);
        confirm();
        idleUntil(() -> "1".equals(stored(down.id).f_status));
        assertEquals(app.getString(R.string.iw_message_merkezle_elaqe_yoxdur_800), ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 2, server.documents.size());
    }
}
