package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.MainFragment_1.MainFragment_1;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Login.LoginPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Musteri_list.MusteriListDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Runs begin behind the licence check: the stub server serves on a free port, the device is one
 * the users server does not know, and MainPage's statics hold what a licensed start sets.
 * Below: the UI steps the screen tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String TODAY = new SimpleDateFormat("d.M.yyyy").format(new Date());
    static StubServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void licensedStart() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("111111111111111");
        LoginPage.DEVICE_IMEI = "111111111111111";
        LoginPage.iWORK_CONNECTION = "http://127.0.0.1:" + server.port() + "/api/";
        MainPage.FIRM_CONNECTION = "http://127.0.0.1:" + server.port();
        MainPage.USER_ID = 1;
        MainPage.USER_CODE = "EXP001";
        MainPage.USER_NAME = "Test Ekspeditor";
        MainPage.MOD_SATISH = MainPage.MOD_SIFARISH = MainPage.MOD_KASSA = 1;
        MainPage.MOD_QAYTARMA = MainPage.MOD_YERDEYISME = 1;
        MainPage.menu = null;
        MainFragment_2.SATISH_FAKTURA_ID = 0;
    }

    /** Lets background tasks finish and the main looper run what they posted, until done holds. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800; i++) {
            idleMain();
            if (done.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static void idle() throws Exception {
        Thread.sleep(300);
        idleMain();
    }

    static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    MainPage startMainPage() throws Exception {
        MainPage page = Robolectric.setupActivity(MainPage.class);
        idleUntil(() -> MainPage.menu != null);
        return page;
    }

    /** Fills the reference tables the way the app does: the refresh from the firm's server. */
    MainPage loadReferenceData() throws Exception {
        MainPage page = startMainPage();
        MainFragment_1.updateUi(app);
        idleUntil(() -> !new DB_Stock_repo(app).getAll().isEmpty() && !MainFragment_1.sw_refresh.isRefreshing());
        return page;
    }

    double stock(String code) {
        return new DB_Stock_repo(app).getStockByKODE(code).qaliq;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list).findViewById(id));
    }

    static int count(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** Points the firm's server at a port nobody listens on. */
    static void firmServerDown() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            MainPage.FIRM_CONNECTION = "http://127.0.0.1:" + closed.getLocalPort();
        }
    }

    /** The root array of a document the firm's server took. */
    static List<?> sentRows(int index, String root) {
        return (List<?>) ((Map<?, ?>) server.documents.get(index).json).get(root);
    }

    /** The screen the activity started for a result. */
    static <T extends Activity> T startedScreen(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The receipt `Main` shows for a print intent. */
    static String receipt(Intent print) {
        return text(Robolectric.buildActivity(Main.class, print).setup().get().findViewById(R.id.txt_receipt));
    }

    /** Goes to the tiles through the drawer, opens a tile's list fragment and returns its list. */
    static ListView openTile(MainPage page, int tile) {
        page.findViewById(R.id.txt_esas_sehife).performClick();
        idleMain();
        page.findViewById(tile).performClick();
        idleMain();
        return page.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.listView);
    }

    /** Swipes a data row of a swipe list to the left and taps its menu item at index. */
    static void swipeMenu(ListView list, int row, int index) {
        ViewGroup view = (ViewGroup) list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 10, 0));
        ViewGroup menu = (ViewGroup) view.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(index).performClick();
    }

    /** Sends a listed document (swipe item 1, confirm) and waits until done holds. */
    static void send(ListView list, int row, Callable<Boolean> done) throws Exception {
        swipeMenu(list, row, 1);
        confirm();
        idleUntil(done);
    }

    /** Sends like send, but the main looper runs only the confirm until the firm's server has the document. */
    static void sendOffMain(ListView list, int row, Callable<Boolean> done) throws Exception {
        int before = server.documents.size();
        swipeMenu(list, row, 1);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        for (int i = 0; i < 400 && server.documents.size() == before; i++) Thread.sleep(25);
        assertEquals("sent with the main thread held", before + 1, server.documents.size());
        idleUntil(done);
    }

    static AlertDialog latestDialog() {
        idleMain();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMain();
    }

    static void confirm() {
        confirm(latestDialog());
    }

    /** Taps a row of the list in the latest picker dialog (the one the field shows, where one is named). */
    static void pick(int row) {
        ListView list = (ListView) shadowOf(latestDialog()).getView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    static void pick(View field, int row) {
        field.performClick();
        pick(row);
    }

    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) latestDialog();
        dialog.updateDate(year, month - 1, day);
        confirm(dialog);
    }

    /** Picks the first client the search finds in the picker the screen started, and hands the result back. */
    static void pickClient(Activity screen, String search) {
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        MusteriListDialog dialog = Robolectric.buildActivity(MusteriListDialog.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.edit_musteri_axtar)).setText(search);
        ListView list = dialog.findViewById(R.id.lst_musteriler);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(screen).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
    }

    /** Opens the document's goods list (its `mallar` item); code, quantity pairs are typed in and OK taps. */
    static SatishMallarList openGoods(Activity doc, String... codeQty) {
        shadowOf(doc).clickMenuItem(R.id.mallar);
        SatishMallarList goods = Robolectric.buildActivity(SatishMallarList.class, shadowOf(doc).getNextStartedActivity()).setup().get();
        idleMain();
        for (int i = 0; i < codeQty.length; i += 2) typeQuantity(goods, codeQty[i], codeQty[i + 1]);
        if (codeQty.length > 0) {
            shadowOf(goods).clickMenuItem(R.id.action_ok);
            idleMain();
        }
        return goods;
    }

    static ViewGroup goodsRow(SatishMallarList goods, String code) {
        ListView rows = goods.findViewById(R.id.listView);
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getAdapter().getView(i, null, rows);
            if (text(row.findViewById(R.id.txt_malin_kodu)).equals(code)) return row;
        }
        throw new AssertionError("no row " + code);
    }

    /** Picks the row's second unit (a box of several) and taps plus boxes times. */
    static void addBoxes(SatishMallarList goods, String code, int boxes) {
        ViewGroup row = goodsRow(goods, code);
        row.findViewById(R.id.txt_malin_olcu_vahidi).performClick();
        ((ViewGroup) shadowOf(latestDialog()).getView()).getChildAt(1).performClick();
        for (int i = 0; i < boxes; i++) row.findViewById(R.id.img_plus).performClick();
    }

    /** Long-presses a position of a document screen's lines; returns the latest dialog. */
    static AlertDialog editLine(ListView lines, int position) {
        lines.getOnItemLongClickListener().onItemLongClick(lines, null, position, position);
        return latestDialog();
    }

    /** Types qty into the line edit dialog's quantity box and confirms it; returns the quantity shown. */
    static String typeLineQuantity(AlertDialog edit, String qty) {
        TextView shown = shadowOf(edit).getView().findViewById(R.id.txt_mal_miqdari);
        shown.performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.editText2)).setText(qty);
        confirm(dialog);
        return text(shown);
    }

    /** The tint of a document line row's view, 0 for none. */
    static int tint(View row) {
        Drawable background = row.findViewById(R.id.kohne_relat).getBackground();
        return background == null ? 0 : ((ColorDrawable) background).getColor();
    }

    static void typeQuantity(SatishMallarList goods, String code, String qty) {
        goodsRow(goods, code).findViewById(R.id.txt_mal_miqdari).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(qty);
        confirm(dialog);
    }
}
