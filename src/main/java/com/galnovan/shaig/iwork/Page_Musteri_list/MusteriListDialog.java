/*
 * Client chooser: onCreate lists every client from DB_Clients_repo and runs the search again on
 * each change of the search text. A tap copies the chosen client's id, code and name into public
 * statics, sets RESULT_OK and finishes. The field clients always holds the list the current
 * adapter was built from, so a tapped position maps to the client shown there. The caller reads
 * the statics once the result comes back.
 */
package com.galnovan.shaig.iwork.Page_Musteri_list;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients_repo;
import com.galnovan.shaig.iwork.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Client picker: lists the clients with their debt, filters them by the search text, and hands
 * the tapped one back through the static fields below.
 */
public class MusteriListDialog extends Activity {
    /**
     * Written only on a tap. Backing out leaves the previous client's values in place and returns
     * RESULT_CANCELED.
     */
    public static int MUSTERI_ID;
    public static String MUSTERI_KODU, MUSTERI_ADI;
    public static String map_google_client_name = "", map_google_client_kode = "0";

    ListView lst_musteriler;
    List<DB_Clients> clients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musteri_list);
        final DB_Clients_repo repo = new DB_Clients_repo(this);
        lst_musteriler = (ListView) findViewById(R.id.lst_musteriler);
        showClients(repo.getAll());

        EditText edit_musteri_axtar = (EditText) findViewById(R.id.edit_musteri_axtar);
        edit_musteri_axtar.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke runs a fresh search on the main thread and rebuilds the adapter,
                // which also replaces clients.
                showClients(repo.searchByClient(s.toString()));
            }

            public void afterTextChanged(Editable s) {
            }
        });

        lst_musteriler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes clients directly; this works because showClients builds
                // exactly one adapter row per client, in the same order.
                DB_Clients client = clients.get(position);
                MUSTERI_ID = client.client_id;
                MUSTERI_KODU = client.kodu;
                MUSTERI_ADI = client.adi;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void showClients(List<DB_Clients> list) {
        clients = list;
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        for (DB_Clients client : list) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("kodu", client.kodu);
            row.put("adi", client.adi);
            // The debt is turned into text with String.valueOf, because SimpleAdapter binds these
            // keys to TextViews.
            row.put("borc", String.valueOf(client.borc));
            rows.add(row);
        }
        // The three keys map in order onto the row layout's three TextViews: code, name and debt.
        // Each call sets a new adapter instead of updating the old one.
        lst_musteriler.setAdapter(new SimpleAdapter(this, rows, R.layout.listlemeler,
                new String[]{"kodu", "adi", "borc"}, new int[]{R.id.student_Id, R.id.student_name, R.id.anbar_id}));
    }
}
