/*
 * Builds a form for a Kassa_db_New_Doc record and saves it through Kassa_db_New_doc_repo, either
 * as a new row or as an update. The mode depends on the static MainFragment_4.KASSA_FAKTURA_ID:
 * zero means a new document, which opens MusteriListDialog at once, while any other value loads
 * that record into the views and fields. Three list dialogs fill the kassa, layihe and mesuliyyet
 * fields: each keeps a code in a field and shows a name in a TextView. The menu's confirm item
 * checks the form, copies views and fields into the record, writes it, sets a refresh flag on
 * MainFragment_4 and closes the screen.
 */
package com.galnovan.shaig.iwork.Page_Kassa;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.DB_008_Layihe.DB_Layihe_kodu_repo;
import com.galnovan.shaig.iwork.DB_012_M_M_Kodu.DB_Mes_Mer_Kodu_repo;
import com.galnovan.shaig.iwork.DB_13_Kassalar.DB_Kassalar_repo;
import com.galnovan.shaig.iwork.DateDialog;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Musteri_list.MusteriListDialog;
import com.galnovan.shaig.iwork.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Kassa_Faktura extends AppCompatActivity {
    TextView txt_fatura_no;
    TextView txt_fatura_musteri;
    TextView txt_fatura_mesuliyyet_merkezi;
    TextView txt_fatura_kassa_tarixi;
    TextView txt_fatura_tarixi;
    TextView txt_fatura_layihe;
    TextView txt_fatura_kassa;
    TextView txt_fatura_cem;
    EditText edit_text_fatura_odenish_meblegi;
    /**
     * Request code used for both MusteriListDialog launches; onActivityResult only accepts results
     * whose requestCode matches this value.
     */
    private int resulting =0;
    /**
     * MUSTERI_ID through KASSA_ID hold the keys of the current selections. They are set from the
     * loaded record in edit mode, by the pickers and by onActivityResult, and they are copied into
     * the record on save.
     */
    int MUSTERI_ID;
    String MUSTERI_KODU;
    String MESULIYYET_KODU;
    String LAYIHE_KODU;
    String KASSA_KODU;
    int KASSA_ID;
    Context context = this;
    String TODAY;
    Menu menu;
    String faktur_cem;
    /**
     * Becomes 1 only after an existing record has been loaded. While it stays 0, the kassa date
     * view defaults to TODAY.
     */
    int edit_control=0;
    /**
     * Captured once in onCreate as month, day, hour, minute and second with no year; for example 5
     * March at 14:07:09 gives "0305140709". It is later prefixed with MainPage.USER_CODE to form
     * fakt_kod for a new record.
     */
    private String FAKTURA_NOMRESI;
    /**
     * Shared by all three picker handlers. Each row click dismisses whichever dialog was created
     * last, which is the one showing that row.
     */
    AlertDialog dialog;
    Typeface font;
    Typeface Boldfont;
    public static int IADE_TIPI = 0;
    double MusteriBorcu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kassa_fatura);
        font = Typeface.createFromAsset(getAssets(),  "Abel-Pro.otf");
        Boldfont= Typeface.createFromAsset(getAssets(),  "Abel-Pro-Bold.otf");
        FAKTURA_NOMRESI = new SimpleDateFormat("MMddHHmmss").format(new Date());
        TODAY = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
        getSupportActionBar().setTitle("Kassa");
        getSupportActionBar().setSubtitle("Yeni kassa sənədi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The picker starts before the views below are looked up. Its result arrives through
        // onActivityResult only after onCreate has returned, so txt_fatura_musteri is bound by
        // then.
        if (MainFragment_4.KASSA_FAKTURA_ID == 0) {
            Intent intent = new Intent(this, MusteriListDialog.class);
            startActivityForResult(intent, resulting);
        }

        // Static labels get the bold font; the value views below get the regular font.
        TextView textView2d=(TextView) findViewById(R.id.textView2d);
        textView2d.setTypeface(Boldfont);
        TextView textfView2d=(TextView) findViewById(R.id.textfView2d);
        textfView2d.setTypeface(Boldfont);
        TextView textView29=(TextView) findViewById(R.id.textView29);
        textView29.setTypeface(Boldfont);
        TextView textView86=(TextView) findViewById(R.id.textView86);
        textView86.setTypeface(Boldfont);
        TextView textView79=(TextView) findViewById(R.id.textView79);
        textView79.setTypeface(Boldfont);
        TextView textView77=(TextView) findViewById(R.id.textView77);
        textView77.setTypeface(Boldfont);
        TextView textoView7r7=(TextView) findViewById(R.id.textoView7r7);
        textoView7r7.setTypeface(Boldfont);

        txt_fatura_no=(TextView) findViewById(R.id.txt_fatura_no);
        txt_fatura_no.setTypeface(font);
        txt_fatura_musteri=(TextView) findViewById(R.id.txt_fatura_musteri);
        txt_fatura_musteri.setTypeface(font);
        txt_fatura_mesuliyyet_merkezi=(TextView) findViewById(R.id.txt_fatura_mesuliyyet_merkezi);
        txt_fatura_mesuliyyet_merkezi.setTypeface(font);
        txt_fatura_kassa_tarixi=(TextView) findViewById(R.id.txt_fatura_kassa_tarixi);
        txt_fatura_kassa_tarixi.setTypeface(font);
        txt_fatura_tarixi=(TextView) findViewById(R.id.txt_fatura_tarixi);
        txt_fatura_tarixi.setTypeface(font);
        edit_text_fatura_odenish_meblegi=(EditText) findViewById(R.id.edit_text_fatura_odenish_meblegi);
        edit_text_fatura_odenish_meblegi.setTypeface(font);
        txt_fatura_layihe=(TextView) findViewById(R.id.txt_fatura_layihe);
        txt_fatura_layihe.setTypeface(font);
        txt_fatura_kassa=(TextView) findViewById(R.id.txt_fatura_kassa);
        txt_fatura_kassa.setTypeface(font);
        txt_fatura_cem=(TextView) findViewById(R.id.txt_fatura_cem);
        txt_fatura_cem.setTypeface(font);

        // Shows the current time in both modes. Save never reads this view; fakt_create_date is
        // stamped separately.
        txt_fatura_tarixi.setText(TODAY);
            if(MainFragment_4.KASSA_FAKTURA_ID !=0) {
           Kassa_db_New_doc_repo repo=new Kassa_db_New_doc_repo(this);
            // The lookup passes an empty code, so only the id is used. Copying each value into
            // both the view and the matching field means a save without touching a picker keeps
            // the stored selection.
            Kassa_db_New_Doc kassa_db_new_doc = repo.getByIdOrKode(MainFragment_4.KASSA_FAKTURA_ID,"");

                txt_fatura_kassa.setText(kassa_db_new_doc.kas_kassa_adi);

                txt_fatura_musteri.setText(kassa_db_new_doc.musteri_adi);
                txt_fatura_mesuliyyet_merkezi.setText(kassa_db_new_doc.mes_mer_adi);
                txt_fatura_layihe.setText(kassa_db_new_doc.layihe_adi);
                // The TextWatcher is attached further down, so this setText does not write into
                // txt_fatura_cem.
                edit_text_fatura_odenish_meblegi.setText(kassa_db_new_doc.odeme_meblegi);
                txt_fatura_kassa_tarixi.setText(kassa_db_new_doc.odeme_tarixi);

                MUSTERI_ID=kassa_db_new_doc.musteri_id;
                MUSTERI_KODU=kassa_db_new_doc.musteri_kodu;
                MESULIYYET_KODU=kassa_db_new_doc.mes_mer_kodu;
                LAYIHE_KODU=kassa_db_new_doc.layihe_kodu;
                KASSA_KODU=kassa_db_new_doc.kas_kassa_kodu;
                KASSA_ID=kassa_db_new_doc.kas_kassa_id;
                faktur_cem=kassa_db_new_doc.odeme_meblegi;
                edit_control=1;
            }
        if(edit_control==0){
            txt_fatura_kassa_tarixi.setText(TODAY);
        }

        // Reopens the customer picker with the same request code, so a new choice replaces
        // MUSTERI_ID, MUSTERI_KODU and the shown name.
        txt_fatura_musteri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Kassa_Faktura.this,MusteriListDialog.class);
                startActivityForResult(intent, resulting);
            }
        });

        txt_fatura_kassa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Kassa_Faktura.this);

                ListView list = new ListView(Kassa_Faktura.this);
                DB_Kassalar_repo repo = new DB_Kassalar_repo(Kassa_Faktura.this);
                // Each map row binds kassa_kodu, kassa_adi and kassa_id to three TextViews in the
                // listlemeler row layout. The click handler reads these values back from those
                // views.
                ArrayList<HashMap<String, String>> kassaList = repo.getKassaList();
                ListAdapter adapter = new SimpleAdapter(Kassa_Faktura.this, kassaList, R.layout.listlemeler,
                        new String[]{"kassa_kodu", "kassa_adi", "kassa_id"},
                        new int[]{R.id.student_Id, R.id.student_name, R.id.anbar_id});
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // dialog is assigned below before show(), so it is already set by the time
                        // any row can be clicked.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String item = ((TextView) view.findViewById(R.id.student_name)).getText().toString();


                        KASSA_KODU = ((TextView) view.findViewById(R.id.student_Id)).getText().toString();
                        // Integer.parseInt throws NumberFormatException if the row's kassa_id text
                        // is not a whole number.
                        KASSA_ID = Integer.parseInt(((TextView) view.findViewById(R.id.anbar_id)).getText().toString());
                        txt_fatura_kassa.setText(item);
                    }
                });

                mBuilder.setView(list);
                dialog = mBuilder.create();
                dialog.show();
            }
        });

        txt_fatura_layihe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Kassa_Faktura.this);

                ListView list = new ListView(Kassa_Faktura.this);
                DB_Layihe_kodu_repo repo = new DB_Layihe_kodu_repo(Kassa_Faktura.this);
                ArrayList<HashMap<String, String>> layiheList = repo.getLayiheKodList();
                // proje_id is bound to the student_Id view, so LAYIHE_KODU receives the proje_id
                // value while the screen shows kodu.
                ListAdapter adapter = new SimpleAdapter(Kassa_Faktura.this, layiheList, R.layout.listlemeler,
                        new String[]{"proje_id","kodu"},
                        new int[]{R.id.student_Id, R.id.student_name});
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String item = ((TextView) view.findViewById(R.id.student_name)).getText().toString();

                        LAYIHE_KODU = ((TextView) view.findViewById(R.id.student_Id)).getText().toString();
                        txt_fatura_layihe.setText(item);
                    }
                });

                mBuilder.setView(list);
                dialog = mBuilder.create();
                dialog.show();
            }
        });


        txt_fatura_mesuliyyet_merkezi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Kassa_Faktura.this);

                ListView list = new ListView(Kassa_Faktura.this);
                DB_Mes_Mer_Kodu_repo repo = new DB_Mes_Mer_Kodu_repo(Kassa_Faktura.this);
                ArrayList<HashMap<String, String>> mesuliyyetList = repo.getMesMerKodList();
                // In the same way, MESULIYYET_KODU receives the mesuliyyet_id value and the view
                // shows kodu.
                ListAdapter adapter = new SimpleAdapter(Kassa_Faktura.this, mesuliyyetList, R.layout.listlemeler,
                        new String[]{"mesuliyyet_id","kodu"},
                        new int[]{R.id.student_Id, R.id.student_name});
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String item = ((TextView) view.findViewById(R.id.student_name)).getText().toString();

                        MESULIYYET_KODU = ((TextView) view.findViewById(R.id.student_Id)).getText().toString();
                        txt_fatura_mesuliyyet_merkezi.setText(item);
                    }
                });

                mBuilder.setView(list);
                dialog = mBuilder.create();
                dialog.show();
            }
        });

        edit_text_fatura_odenish_meblegi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the amount as text with an " AZN" suffix, so typing "25.5" shows "25.5
                // AZN"; the "0.0 AZN" set just before is overwritten at once. If the field is
                // cleared, the check fails and the last non-empty total stays on screen.
                if (edit_text_fatura_odenish_meblegi.getText().toString().length() >= 1) {
                    txt_fatura_cem.setText("0.0 AZN");
                    txt_fatura_cem.setText(edit_text_fatura_odenish_meblegi.getText().toString() +" AZN" );
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txt_fatura_kassa_tarixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The date picker gets the tapped view and is shown through a fragment transaction
                // under the "DatePicker" tag.
                DateDialog dialog = new DateDialog(v);
                FragmentTransaction ftr = getFragmentManager().beginTransaction();

                dialog.show(ftr, "DatePicker");

            }


        });


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu=menu;
        getMenuInflater().inflate(R.menu.kassa_menu, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);

        // The up arrow goes back. Its id matches no case in the switch below, so the method then
        // returns false.
        if(item.getItemId() == android.R.id.home) {

            super.onBackPressed();

        }
        switch (item.getItemId()) {
            case R.id.kasa_ok:
                // The object that is filled and written comes from the same id lookup as in
                // onCreate. For an existing record, values not set below, such as the status read
                // at the update branch, keep what is stored.
                Kassa_db_New_doc_repo repo=new Kassa_db_New_doc_repo(context);
                Kassa_db_New_Doc kassa_db_new_doc = repo.getByIdOrKode(MainFragment_4.KASSA_FAKTURA_ID,"");
                // The amount, customer, kassa name and kassa date must be non-empty; layihe and
                // mesuliyyet are optional.
                if (edit_text_fatura_odenish_meblegi.getText().toString().length() >= 1
                        && (!txt_fatura_musteri.getText().toString().equals("")
                        && !txt_fatura_kassa.getText().equals("") && !txt_fatura_kassa_tarixi.getText().equals(""))) {
                    kassa_db_new_doc.kas_kassa_adi = (txt_fatura_kassa.getText().toString());
                    kassa_db_new_doc.musteri_adi = (txt_fatura_musteri.getText().toString());
                    kassa_db_new_doc.layihe_adi = (txt_fatura_layihe.getText().toString());
                    kassa_db_new_doc.mes_mer_adi = (txt_fatura_mesuliyyet_merkezi.getText().toString());
                    kassa_db_new_doc.odeme_tarixi =  txt_fatura_kassa_tarixi.getText().toString();
                    kassa_db_new_doc.odeme_meblegi =  edit_text_fatura_odenish_meblegi.getText().toString();
                    kassa_db_new_doc.fakt_create_date =new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());

                    kassa_db_new_doc.musteri_kodu = MUSTERI_KODU;
                    kassa_db_new_doc.musteri_id = MUSTERI_ID;
                    // Both codes start as "" and are overwritten only when a picker or the loaded
                    // record set them, so null is never written for these two columns.
                    kassa_db_new_doc.mes_mer_kodu = "";
                    kassa_db_new_doc.layihe_kodu = "";
                    if (MESULIYYET_KODU != null) {
                        kassa_db_new_doc.mes_mer_kodu = MESULIYYET_KODU;
                    }
                    if (LAYIHE_KODU != null) {
                        kassa_db_new_doc.layihe_kodu = LAYIHE_KODU;
                    }
                    kassa_db_new_doc.kas_kassa_kodu = KASSA_KODU;
                    kassa_db_new_doc.kas_kassa_id = KASSA_ID;

                    // Stays 0 for a new document, so the insert branch below is taken.
                    kassa_db_new_doc.id = MainFragment_4.KASSA_FAKTURA_ID;

                    if (MainFragment_4.KASSA_FAKTURA_ID == 0) {

                        // For example, a USER_CODE of "U7" with FAKTURA_NOMRESI "0305140709" gives
                        // "U70305140709".
                        kassa_db_new_doc.fakt_kod = MainPage.USER_CODE + FAKTURA_NOMRESI;
                        // d.M.yyyy drops leading zeros from day and month, unlike the dotted
                        // yyyy.MM.dd format used for the other timestamps.
                        kassa_db_new_doc.f_dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
                        kassa_db_new_doc.f_status = "0";
                        kassa_db_new_doc.musteri_borcu_control = 1;
                        // The id returned by insert is stored back in the static, so it is no
                        // longer 0 after this save.
                        MainFragment_4.KASSA_FAKTURA_ID = repo.insert(kassa_db_new_doc);

                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);


                        finish();
                    } else {
                        // When the stored status is "2", the edits are not written and no result
                        // is set; the screen just closes.
                        if (kassa_db_new_doc.getKas_f_status().equals("2")) {
                            finish();
                        } else {
                            repo.update(kassa_db_new_doc);
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);

                            finish();
                            // The toast uses the activity context, so it is created after finish()
                            // has been requested.
                            Toast.makeText(context, "Dəyişdirildi", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // finish() does not end this method, so this block runs in every successful
                    // branch. It signals MainFragment_4 through its txt_refresh view and resets
                    // the picker's static client name and code; any exception is silently dropped.
                    try {
                        MainFragment_4.txt_refresh.setText("1");
                        MusteriListDialog.map_google_client_name="";
                        MusteriListDialog.map_google_client_kode="0";
                    } catch (Exception e) {
                    }
                } else {
                    // Red hints only show on views whose text is empty, so they point out the
                    // missing required values.
                    txt_fatura_musteri.setHintTextColor(Color.RED);
                    txt_fatura_kassa_tarixi.setHintTextColor(Color.RED);
                    edit_text_fatura_odenish_meblegi.setHintTextColor(Color.RED);
                }

                break;

        }
        // Returns false whether or not an item was handled.
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result from the customer picker is used. The selection is read from
        // static fields on MusteriListDialog, not from the returned Intent, so the picker must
        // have set them before it returns.
        if (requestCode == resulting) {
            if(resultCode == RESULT_OK){

                MUSTERI_ID= MusteriListDialog.MUSTERI_ID;
                MUSTERI_KODU= MusteriListDialog.MUSTERI_KODU;
                txt_fatura_musteri.setText(MusteriListDialog.MUSTERI_ADI);

            }
        }
    }


}
