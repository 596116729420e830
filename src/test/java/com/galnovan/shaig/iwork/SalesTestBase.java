package com.galnovan.shaig.iwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Satish.Satish_Faktura;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Helpers of the sales tests: the sales list, seeded invoices, the goods list, dialogs and swipe menus. */
public abstract class SalesTestBase extends AppTestBase {
    static final String TODAY = new SimpleDateFormat("d.M.yyyy").format(new Date());

    /** MainPage with the reference data loaded and the sales list (tile) shown. */
    MainPage openSalesList() throws Exception {
        return showSalesList(loadReferenceData());
    }

    static MainPage showSalesList(MainPage page) throws Exception {
        MainFragment_2.SATISH_FAKTURA_ID = 0;
        page.findViewById(R.id.img_menu_satishlar).performClick();
        idle();
        return page;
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

    /** Opens the invoice the way the list's edit item does, then its goods list through `mallar`. */
    static SatishMallarList openGoods(int invoiceId) throws Exception {
        MainFragment_2.SATISH_FAKTURA_ID = invoiceId;
        Satish_Faktura faktura = Robolectric.setupActivity(Satish_Faktura.class);
        faktura.onOptionsItemSelected(new RoboMenuItem(R.id.mallar));
        SatishMallarList list = Robolectric.buildActivity(SatishMallarList.class,
                shadowOf(faktura).getNextStartedActivity()).setup().get();
        idle();
        return list;
    }

    /** A today's invoice of the client with goods typed in (code, quantity pairs) and confirmed. */
    int invoiceWith(String client, String... goods) throws Exception {
        int id = seedInvoice(client, "0", TODAY);
        SatishMallarList list = openGoods(id);
        for (int i = 0; i < goods.length; i += 2) typeQuantity(list, goods[i], goods[i + 1]);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        return id;
    }

    static ViewGroup goodsRow(SatishMallarList list, String code) {
        ListView rows = list.findViewById(R.id.listView);
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getAdapter().getView(i, null, rows);
            if (((TextView) row.findViewById(R.id.txt_malin_kodu)).getText().toString().equals(code)) return row;
        }
        throw new AssertionError("no row " + code);
    }

    static void typeQuantity(SatishMallarList list, String code, String qty) throws Exception {
        goodsRow(list, code).findViewById(R.id.txt_mal_miqdari).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(qty);
        clickPositive(dialog);
    }

    static AlertDialog latestDialog() throws Exception {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void clickPositive(AlertDialog dialog) throws Exception {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A left swipe on the row of the data position, then a tap on the menu item. */
    static void swipeMenuClick(ListView list, int position, int index) throws Exception {
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 10, 0));
        ((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
    }

    static int positionOf(ListView list, int invoiceId) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(invoiceId)) return i - list.getHeaderViewsCount();
        }
        throw new AssertionError("not listed: " + invoiceId);
    }

    int lineOf(int invoiceId, String code) {
        List<Satish_db_Mallar> lines = new Satish_db_Mallar_repo(app).geetAll(invoiceId);
        for (int i = 0; i < lines.size(); i++) if (lines.get(i).getMal_kodu().equals(code)) return i;
        throw new AssertionError("no line " + code);
    }

    static String codes(ListView rows) {
        List<String> codes = new ArrayList<>();
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
            codes.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.txt_malin_kodu)).getText().toString());
        }
        return codes.toString();
    }
}
