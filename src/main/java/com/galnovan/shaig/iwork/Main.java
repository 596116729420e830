/*
 * Builds a plain-text receipt for one document from local database rows in onCreate, shows it,
 * then writes it to the first bonded Bluetooth device over an RFCOMM socket on a background
 * thread. The caller chooses the document by setting one of the static ids sat_fa_id, qay_fa_id or
 * kas_fa_id before starting the activity. A sale wins over a return, and a return wins over a cash
 * document. When all three ids are 0 the receipt is empty, but it is still shown and sent.
 */
package com.galnovan.shaig.iwork;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Mallar;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;

import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

/**
 * Print screen: shows the receipt of the sale, cash or return document whose id is set below and
 * prints it to the first paired Bluetooth printer.
 */
public class Main extends Activity {
    /**
     * These statics keep their values between launches. A caller switching to another document
     * type must zero the other ids, or an earlier sale id still wins.
     */
    public static int sat_fa_id, kas_fa_id, qay_fa_id;
    /**
     * The standard Serial Port Profile UUID, which is used to open a raw byte stream to the
     * printer.
     */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The receipt is built before any Bluetooth check, so it is shown even when no printer is
        // paired.
        final String receipt = receipt();
        ((TextView) findViewById(R.id.txt_receipt)).setText(receipt);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // adapter is null on a device without Bluetooth. getBondedDevices is then skipped and the
        // no-printer toast path runs.
        Set<BluetoothDevice> devices = adapter == null ? null : adapter.getBondedDevices();
        if (devices == null || devices.isEmpty()) {
            Toast.makeText(this, "Cütləşdirilmiş printer yoxdur", Toast.LENGTH_LONG).show();
            return;
        }
        // With several bonded devices, whichever one the set's iterator returns first is used.
        final BluetoothDevice printer = devices.iterator().next();
        // connect blocks, so all socket work runs off the main thread. Only the failure toast is
        // posted back through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    // Three newlines are appended after the text. UTF-8 encoding sends Azerbaijani
                    // letters such as ə as two bytes each.
                    out.write((receipt + "\n\n\n").getBytes("UTF-8"));
                    out.flush();
                    socket.close();
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Main.this, "Printerə qoşulmaq olmadı", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Checks sat_fa_id, then qay_fa_id, then kas_fa_id, and builds only the first one that is
     * non-zero. For example, with sat_fa_id 0 and qay_fa_id 7, return 7 is printed even if
     * kas_fa_id is also set.
     */
    private String receipt() {
        StringBuilder sb = new StringBuilder();
        if (sat_fa_id != 0) {
            Satish_db_Basliq basliq = new Satish_db_Basliq_repo(this).getById(sat_fa_id);
            head(sb, "SATIŞ", basliq.fakt_kod, basliq.fakt_create_date, basliq.musteri_adi);
            for (Satish_db_Mallar mal : new Satish_db_Mallar_repo(this).getAll(sat_fa_id)) {
                line(sb, mal.getMal_adi(), mal.getMal_miqdar(), mal.getMal_vahid(), mal.getMal_qiymet(), mal.getMal_cem());
            }
            // Sales and returns share the head, line and foot layout; only the title and the
            // repositories differ.
            foot(sb, basliq.aracem, basliq.endirim, basliq.cem);
        } else if (qay_fa_id != 0) {
            Qaytarma_db_Basliq basliq = new Qaytarma_db_Basliq_repo(this).getByIdOrKode(qay_fa_id, "");
            head(sb, "QAYTARMA", basliq.fakt_kod, basliq.fakt_create_date, basliq.musteri_adi);
            for (Qaytarma_db_Mallar mal : new Qaytarma_db_Mallar_repo(this).getAll(qay_fa_id)) {
                line(sb, mal.getMal_adi(), mal.getMal_miqdar(), mal.getMal_vahid(), mal.getMal_qiymet(), mal.getMal_cem());
            }
            foot(sb, basliq.aracem, basliq.endirim, basliq.cem);
        } else if (kas_fa_id != 0) {
            Kassa_db_New_Doc kassa = new Kassa_db_New_doc_repo(this).getByIdOrKode(kas_fa_id, "");
            // A cash receipt has no goods lines or foot. It uses the payment date odeme_tarixi in
            // the date row and ends with the amount in AZN.
            head(sb, "KASSA", kassa.fakt_kod, kassa.odeme_tarixi, kassa.musteri_adi);
            sb.append("Kassa: ").append(kassa.kas_kassa_adi).append("\n");
            sb.append("Məbləğ: ").append(kassa.odeme_meblegi).append(" AZN\n");
        }
        return sb.toString();
    }

    /**
     * Writes the title with its number, then the date and the client on their own rows, then the
     * dash separator that foot repeats above the totals.
     */
    private void head(StringBuilder sb, String title, String no, String date, String client) {
        sb.append(title).append(" № ").append(no).append("\n");
        sb.append("Tarix: ").append(date).append("\n");
        sb.append("Müştəri: ").append(client).append("\n");
        sb.append("--------------------------------\n");
    }

    /**
     * Each goods line takes two rows: the name, then an indented quantity, unit, price and total.
     * With miqdar 2, vahid qutu, qiymet 3.5 and cem 7.0 this prints "  2 qutu x 3.5 = 7.0".
     */
    private void line(StringBuilder sb, String adi, String miqdar, String vahid, String qiymet, Double cem) {
        sb.append(adi).append("\n  ").append(miqdar).append(" ").append(vahid).append(" x ").append(qiymet)
                .append(" = ").append(cem).append("\n");
    }

    private void foot(StringBuilder sb, String aracem, String endirim, String cem) {
        sb.append("--------------------------------\n");
        sb.append("Ara cəm: ").append(aracem).append("\n");
        sb.append("Endirim: ").append(endirim).append("\n");
        // Only the final total carries the AZN suffix.
        sb.append("Cəm: ").append(cem).append(" AZN\n");
    }
}
