/*
 * Covers two side features of sales invoices: printing a receipt over Bluetooth and filling the
 * goods search from a barcode scan. The print test bonds a printer in the Robolectric Bluetooth
 * shadows, seeds one unsent and one sent invoice, and prints both from the sales list's swipe
 * menu. It then compares the receipt text handed to the print screen with the bytes written to the
 * printer socket. The scan test starts the scanner from the goods list's search dialog and hands
 * it a result by hand.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.galnovan.shaig.iwork.BarcodeScanner.BarcodeScanner;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Collections;

import me.dm7.barcodescanner.zbar.Result;

public class PrintAndScanTest extends SalesTestBase {

    @Test
    public void confirmedInvoicePrintsItsReceiptToBondedPrinter() throws Exception {
        // Without this permission the app cannot reach bonded devices.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // Status "0" is unsent and "2" is sent; only a sent invoice may be printed.
        int unsent = seedInvoice("M002", "0", TODAY);
        int sent = seedInvoice("M001", "2", TODAY);
        Satish_db_Mallar line = new Satish_db_Mallar();
        line.fa_id = sent;
        line.adi = "Çay 100 q";
        line.miqdar = "10";
        line.vahid = "ədəd";
        line.qiymet = "2.5";
        line.cem = 25.0;
        new Satish_db_Mallar_repo(app).insert(line);
        MainPage page = startMainPage();
        ListView sales = openTile(page, R.id.img_menu_satishlar);

        // Swipe-menu action 3 is print; for the unsent invoice it is refused with a toast.
        swipeMenu(sales, positionOf(sales, unsent), 3);
        assertEquals(app.getString(R.string.iw_message_faktura_gondermeden_cap_edilmez), ShadowToast.getTextOfLatestToast());
        swipeMenu(sales, positionOf(sales, sent), 3);
        // The receipt is taken from the intent that starts the print screen.
        String receipt = receipt(shadowOf(page).getNextStartedActivity());
        assertTrue(receipt, receipt.startsWith("SATIŞ № EXPM001\n") && receipt.contains("10 ədəd x 2.5 = 25.0"));

        // Reads what was written to the shadow RFCOMM socket for the serial-port UUID.
        InputStream printed = shadowOf(printer.createRfcommSocketToServiceRecord(Main.SPP_UUID)).getOutputStreamSink();
        // The buffer is sized in UTF-8 bytes, not characters, because letters such as Ş and ə take
        // two bytes each.
        byte[] bytes = new byte[receipt.getBytes("UTF-8").length];
        assertEquals(bytes.length, printed.read(bytes));
        assertEquals(receipt, new String(bytes, "UTF-8"));
    }

    @Test
    public void scannedCodeBecomesGoodsSearchQuery() throws Exception {
        openSalesList();
        SatishMallarList goods = openGoods(seedInvoice("M001", "0", TODAY));
        goods.findViewById(R.id.action_search).performClick();
        // Item 0 of the search dialog starts the barcode scanner.
        shadowOf(latestDialog()).clickOnItem(0);
        Intent intent = shadowOf(goods).getNextStartedActivity();
        assertEquals(BarcodeScanner.class.getName(), intent.getComponent().getClassName());

        BarcodeScanner scanner = Robolectric.buildActivity(BarcodeScanner.class, intent).get();
        Result result = new Result();
        result.setContents("S003");
        // Feeds the scan result straight to the handler without a camera.
        scanner.handleResult(result);
        assertEquals("S003", SatishMallarList.searchView.getQuery().toString());
        // The query filters the goods list down to the one scanned code.
        assertEquals("[S003]", codes((ListView) goods.findViewById(R.id.listView)));
        // The scanner closes itself after a single result.
        assertTrue(scanner.isFinishing());
    }
}
