package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Musteri_list.MusteriListDialog;
import com.galnovan.shaig.iwork.Page_Sifarish.Sifarish_Faktura;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.StubServer;

public class OrderTest extends AppTestBase {
    MainPage page;

    @Test
    public void newOrderFromToolbarGetsGiftLineLowersStockAndIsConfirmed() throws Exception {
        Sifarish_Faktura doc = startOrder("M001");
        pickFromList(doc.findViewById(R.id.txt_fatura_anbar), 1);
        doc.findViewById(R.id.txt_fatura_odeme_tipi).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pickFromList(doc.findViewById(R.id.txt_fatura_layihe), 0);
        pickFromList(doc.findViewById(R.id.txt_fatura_mesuliyyet_merkezi), 0);
        shadowOf(doc).clickMenuItem(R.id.mallar);
        pickGoods(doc, "S001", "12");

        Sifarish_db_Basliq head = new Sifarish_db_Basliq_repo(app).getStudentById(MainFragment_3.SIFARISH_FAKTURA_ID);
        assertEquals("M001 1 A02 2 Kredit P01 R01", head.musteri_codu + " " + head.musteri_id + " " + head.anbar_codu
                + " " + head.anbar_id + " " + head.odeme_tipi + " " + head.layihe_codu + " " + head.mes_mer_codu);
        assertEquals("30 0 30", head.cem + " " + head.endirim + " " + head.aracem);
        List<Sifarish_db_Mallar> lines = new Sifarish_db_Mallar_repo(app).geetAll(head.id);
        assertEquals(2, lines.size());
        assertEquals("S003 1.0 1", lines.get(1).getMal_kodu() + " " + lines.get(1).getMal_miqdar() + " " + lines.get(1).getMal_kompaniya_status());
        assertEquals(88, qaliq("S001"), 0.001);
        assertEquals(5, qaliq("S003"), 0.001);

        ListView list = page.findViewById(R.id.listView);
        assertEquals(1, list.getCount() - list.getHeaderViewsCount());
        swipeMenu(list, 0, "Göndər");
        confirm();
        idleUntil(() -> "2".equals(status(head.id)));
        assertEquals("Faktura təsdiqlənmişdir", ShadowToast.getTextOfLatestToast());
        StubServer.Document sent = server.documents.get(server.documents.size() - 1);
        assertEquals("YENI_SIFARISH", sent.method);
        List<?> rows = (List<?>) ((Map<?, ?>) sent.json).get("SIFARISH");
        assertEquals(2, rows.size());
        assertEquals("M001", ((Map<?, ?>) rows.get(0)).get("CLIENT_CODE"));
        assertEquals("12.0", ((Map<?, ?>) rows.get(0)).get("QTY"));
    }

    @Test
    public void bandDiscountLineEditLineDeleteAndOrderDeleteMoveStockAndTotals() throws Exception {
        Sifarish_Faktura doc = startOrder("M003");
        shadowOf(doc).clickMenuItem(R.id.mallar);
        pickGoods(doc, "S002", "2", "S004", "5");
        int id = MainFragment_3.SIFARISH_FAKTURA_ID;
        assertEquals("18 1.6 19.6", totals(id));
        Sifarish_db_Mallar line = new Sifarish_db_Mallar_repo(app).getStockByKODE("S004");
        assertEquals("10.0 14.4 1.6", line.faiz + " " + line.cem + " " + line.endirim);
        assertEquals(25, qaliq("S004"), 0.001);
        assertEquals(48, qaliq("S002"), 0.001);

        ListView orders = page.findViewById(R.id.listView);
        swipeMenu(orders, 0, "Dəyişdir");
        Sifarish_Faktura edit = Robolectric.buildActivity(Sifarish_Faktura.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ListView lines = edit.findViewById(R.id.lst);
        int s004 = codes(id).indexOf("S004");
        lines.getOnItemLongClickListener().onItemLongClick(lines, null, s004 + 1, s004 + 1);
        View body = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        body.findViewById(R.id.img_minus).performClick();
        body.findViewById(R.id.img_minus).performClick();
        confirm();
        line = new Sifarish_db_Mallar_repo(app).getStockByKODE("S004");
        assertEquals("3 0.0", line.miqdar + " " + line.faiz);
        assertEquals(9.6, line.cem, 0.001);
        assertEquals(27, qaliq("S004"), 0.001);
        assertEquals("13.2", new Sifarish_db_Basliq_repo(app).getStudentById(id).cem);

        swipeMenu(lines, codes(id).indexOf("S002"), "Sil");
        assertEquals(50, qaliq("S002"), 0.001);
        assertEquals("[S004]", codes(id).toString());
        assertEquals("9.6", new Sifarish_db_Basliq_repo(app).getStudentById(id).cem);

        swipeMenu(orders, 0, "Sil");
        confirm();
        assertEquals(30, qaliq("S004"), 0.001);
        assertEquals(0, new Sifarish_db_Basliq_repo(app).getStudentById(id).id);
        assertEquals(0, codes(id).size());
    }

    @Test
    public void refusedAndUnreachableSendsMarkOrderUnsentAndListFollowsPickedDate() throws Exception {
        page = loadReferenceData();
        int empty = insertOrder(new SimpleDateFormat("d.M.yyyy").format(new Date()), "E1");
        int old = insertOrder("1.1.2020", "OLD");
        page.findViewById(R.id.img_menu_sifarishler).performClick();
        idle();
        ListView list = page.findViewById(R.id.listView);
        assertEquals(1, list.getCount() - list.getHeaderViewsCount());
        swipeMenu(list, 0, "Göndər");
        confirm();
        idleUntil(() -> "1".equals(status(empty)));
        assertEquals("Faktura göndərilmədi (xəta 200)", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.documents.get(server.documents.size() - 1).result);

        try (ServerSocket closed = new ServerSocket(0)) {
            MainPage.FIRM_CONNECTION = "http://127.0.0.1:" + closed.getLocalPort();
        }
        page.onBackPressed();
        idle();
        page.findViewById(R.id.img_menu_sifarishler).performClick();
        idle();
        list = page.findViewById(R.id.listView);
        ((TextView) page.findViewById(R.id.txt_fakt_dates)).setText("1.1.2020");
        assertEquals(1, list.getCount() - list.getHeaderViewsCount());
        assertEquals("OLD", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_fakt_no)).getText().toString());
        swipeMenu(list, 0, "Göndər");
        confirm();
        idleUntil(() -> "1".equals(status(old)));
        assertEquals("Mərkəzlə əlaqə yoxdur (xəta 800)", ShadowToast.getTextOfLatestToast());
    }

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

    String totals(int id) {
        Sifarish_db_Basliq head = new Sifarish_db_Basliq_repo(app).getStudentById(id);
        return head.cem + " " + head.endirim + " " + head.aracem;
    }

    List<String> codes(int id) {
        List<String> codes = new ArrayList<>();
        for (Sifarish_db_Mallar line : new Sifarish_db_Mallar_repo(app).geetAll(id)) codes.add(line.getMal_kodu());
        return codes;
    }

    Sifarish_Faktura startOrder(String client) throws Exception {
        page = loadReferenceData();
        page.findViewById(R.id.img_menu_sifarishler).performClick();
        idle();
        page.onOptionsItemSelected(MainPage.menu.findItem(R.id.sifarish_faktura_add));
        Sifarish_Faktura doc = Robolectric.buildActivity(Sifarish_Faktura.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        pickClient(doc, client);
        return doc;
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    double qaliq(String code) {
        return new DB_Stock_repo(app).getStockByKODE(code).getMal_qaliq();
    }

    String status(int id) {
        return new Sifarish_db_Basliq_repo(app).getStudentById(id).f_status;
    }

    static void pickClient(Activity doc, String code) {
        Intent picker = shadowOf(doc).getNextStartedActivityForResult().intent;
        MusteriListDialog dialog = Robolectric.buildActivity(MusteriListDialog.class, picker).setup().get();
        ListView list = dialog.findViewById(R.id.lst_musteriler);
        for (int i = 0; i < list.getCount(); i++) {
            if (code.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("kodu"))) list.performItemClick(null, i, i);
        }
        shadowOf(doc).receiveResult(picker, shadowOf(dialog).getResultCode(), null);
    }

    static void pickFromList(View field, int row) {
        field.performClick();
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Opens the goods list the document started and enters a quantity per code: code, qty, code, qty... */
    static void pickGoods(Activity doc, String... codeQty) throws Exception {
        SatishMallarList goods = Robolectric.buildActivity(SatishMallarList.class,
                shadowOf(doc).getNextStartedActivity()).setup().get();
        ListView list = goods.findViewById(R.id.listView);
        for (int c = 0; c < codeQty.length; c += 2) {
            for (int p = list.getHeaderViewsCount(); p < list.getCount(); p++) {
                View row = list.getAdapter().getView(p, null, list);
                if (codeQty[c].equals(((TextView) row.findViewById(R.id.txt_malin_kodu)).getText().toString())) {
                    row.findViewById(R.id.txt_mal_miqdari).performClick();
                    ((EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0)).setText(codeQty[c + 1]);
                    confirm();
                }
            }
        }
        shadowOf(goods).clickMenuItem(R.id.action_ok);
        idle();
    }

    static void swipeMenu(ListView list, int position, String item) {
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 10, 0));
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (item.equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
    }
}
