/*
 * Checks the main page's drawer totals, module tiles, language choice, calculator shortcut and the
 * location service. Documents are seeded through the repositories before the page starts. The
 * toggles MainPage.MOD_* and the shared MainPage.menu are static, so each test sets what it needs.
 * Calls that reach the network are checked on the test server's recorded tokens, languages and
 * locations after idling until they arrive.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq_repo;
import com.galnovan.shaig.iwork.MainFragment_1.MainFragment_1;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.MainFragments.MainPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class MainPageTest extends AppTestBase {

    @Test
    public void drawerSumsTodaysDocumentsAndStartsTokenAndLocation() throws Exception {
        Satish_db_Basliq sale = new Satish_db_Basliq();
        sale.f_dates = TODAY;
        sale.f_status = "2";
        sale.cem = "12.5";
        new Satish_db_Basliq_repo(app).insert(sale);
        sale.f_dates = "1.1.2000";
        new Satish_db_Basliq_repo(app).insert(sale);
        Sifarish_db_Basliq order = new Sifarish_db_Basliq();
        order.f_dates = TODAY;
        order.cem = "4";
        new Sifarish_db_Basliq_repo(app).insert(order);
        new Sifarish_db_Basliq_repo(app).insert(order);
        Qaytarma_db_Basliq ret = new Qaytarma_db_Basliq();
        ret.f_dates = TODAY;
        ret.cem = "3.25";
        new Qaytarma_db_Basliq_repo(app).insert(ret);
        Yerdeyisme_db_Basliq transfer = new Yerdeyisme_db_Basliq();
        transfer.f_dates = TODAY;
        transfer.cem = "7";
        new Yerdeyisme_db_Basliq_repo(app).insert(transfer);

        MainPage page = startMainPage();
        assertEquals("1 12.5 AZN", text(page.findViewById(R.id.txt_sat_say)) + " " + text(page.findViewById(R.id.txt_sat_cem)));
        assertEquals("0 0 AZN", text(page.findViewById(R.id.txt_kas_say)) + " " + text(page.findViewById(R.id.txt_kas_cem)));
        assertEquals("2 8 AZN", text(page.findViewById(R.id.txt_sif_say)) + " " + text(page.findViewById(R.id.txt_sif_cem)));
        assertEquals("1 3.25 AZN", text(page.findViewById(R.id.txt_qay_say)) + " " + text(page.findViewById(R.id.txt_qay_cem)));
        assertEquals("1 7 AZN", text(page.findViewById(R.id.txt_yer_say)) + " " + text(page.findViewById(R.id.txt_yer_cem)));
        assertEquals("Test Ekspeditor", text(page.findViewById(R.id.txt_username)));
        assertTrue(page.getFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment_1);

        // Starting the page also starts LocationExpService. It sends a token carrying EXP_ID "1",
        // which the server records asynchronously.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationExpService.class.getName(), service.getComponent().getClassName());
        idleUntil(() -> !server.tokens.isEmpty());
        assertEquals("1", server.tokens.get(0).get("EXP_ID"));
    }

    @Test
    public void moduleTilesOpenTheirListOnlyWhenTheModuleIsOn() throws Exception {
        int[] tiles = {R.id.img_menu_satishlar, R.id.img_menu_sifarishler, R.id.img_menu_kassalar, R.id.img_menu_qaytarmalar, R.id.img_menu_yerdeyishmeler};
        Class<?>[] lists = {MainFragment_2.class, MainFragment_3.class, MainFragment_4.class, MainFragment_5.class, MainFragment_6.class};
        int[][] items = {{R.id.action_settings, R.id.action_faktura_date}, {R.id.sifarish_faktura_add, R.id.action_faktura_date},
                {R.id.kassa_add, R.id.kassa_date}, {R.id.qaytarma_add, R.id.qaytarma_date}, {R.id.anbar_add, R.id.anbar_date}};
        String[] toasts = {"Satış", "Sifariş", "Kassalar", "Qaytarma", "Yerdəyişmə"};
        MainPage page = startMainPage();
        // The flags are set after the page starts and are read at click time. With every module
        // off, each tile only toasts and leaves MainFragment_1 in place.
        MainPage.MOD_SATISH = MainPage.MOD_SIFARISH = MainPage.MOD_KASSA = MainPage.MOD_QAYTARMA = MainPage.MOD_YERDEYISME = 0;
        for (int i = 0; i < tiles.length; i++) {
            page.findViewById(tiles[i]).performClick();
            idleMain();
            assertEquals(toasts[i] + " modulu bağlıdır.", ShadowToast.getTextOfLatestToast());
            assertTrue(page.getFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment_1);
        }
        MainPage.MOD_SATISH = MainPage.MOD_SIFARISH = MainPage.MOD_KASSA = MainPage.MOD_QAYTARMA = MainPage.MOD_YERDEYISME = 1;
        for (int i = 0; i < tiles.length; i++) {
            page.findViewById(tiles[i]).performClick();
            idleMain();
            assertEquals(lists[i], page.getFragmentManager().findFragmentById(R.id.content_frame).getClass());
            for (int id : items[i]) assertTrue(MainPage.menu.findItem(id).isVisible());
            // Going back to the main page must hide every menu item the list showed.
            page.findViewById(R.id.txt_esas_sehife).performClick();
            idleMain();
            for (int id : items[i]) assertFalse(MainPage.menu.findItem(id).isVisible());
        }
        // Exactly 5 toasts, one per disabled tile, means the enabled tiles showed none.
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void languageChoiceIsStoredAndClosesTheMainPage() throws Exception {
        MainPage page = startMainPage();
        page.findViewById(R.id.txt_dil_secimi).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // List item 3 chooses "en". The choice is sent to the server under the device id
        // "111111111111111", and the page finishes.
        shadowOf(items).performItemClick(3);
        idleUntil(page::isFinishing);
        assertEquals("en", server.languages.get("111111111111111"));
        assertEquals("Dil dəyişdirildi.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calculatorOpensTheSystemCalculator() throws Exception {
        MainPage page = startMainPage();
        page.findViewById(R.id.txt_calculator).performClick();
        assertEquals("com.android.calculator2", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void locationServiceSendsEachFix() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startMainPage();
        Robolectric.buildService(LocationExpService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4093);
        fix.setLongitude(49.8671);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idleUntil(() -> !server.locations.isEmpty());
        Map<String, String> sent = server.locations.get(0);
        assertEquals("1", sent.get("EXP_ID"));
        assertEquals("40.4093", sent.get("LOCATION_X"));
        assertEquals("49.8671", sent.get("LOCATION_Y"));
    }
}
