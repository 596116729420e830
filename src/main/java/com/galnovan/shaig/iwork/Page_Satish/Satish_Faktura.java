/*
 * Edits one sales invoice: its header, and the product lines stored for the invoice id in
 * MainFragment_2.SATISH_FAKTURA_ID. When that id is non-zero, onCreate loads the stored header
 * into the views and the static code fields. When it is zero, onCreate opens the customer picker
 * at once. Picker dialogs write their choices into the static MUSTERI_*, ANBAR_*, LAYIHE_KODU and
 * MESULIYYET_KODU fields, which the "mallar" menu action later saves into the header. A long-press
 * on a line opens a quantity editor that writes the stock remainder back, recomputes the line
 * discount from the sales conditions and rebuilds the gift rows through MALA_MAL. A swipe-delete
 * returns a line's units to stock, and the Up button sums the line totals into the header.
 */
package com.galnovan.shaig.iwork.Page_Satish;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.galnovan.shaig.iwork.DB.DBHelper;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_008_Layihe.DB_Layihe_kodu_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.DB_011_Anbar.DB_Warehouse_repo;
import com.galnovan.shaig.iwork.DB_012_M_M_Kodu.DB_Mes_Mer_Kodu_repo;
import com.galnovan.shaig.iwork.DateDialog;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniy_repo;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniya_DB;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Musteri_list.MusteriListDialog;
import com.galnovan.shaig.iwork.R;
import com.galnovan.shaig.iwork.Satish_Sertleri.Satish_Sertleri_DB;
import com.galnovan.shaig.iwork.Satish_Sertleri.Satish_Sertleri_Repo;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Satish_Faktura extends AppCompatActivity {
    Typeface Boldfont;
    /**
     * Shared by the warehouse, project and responsibility-centre pickers. Each picker assigns its
     * own dialog here before showing it, so a row click dismisses the dialog that is currently
     * open.
     */
    AlertDialog dialog;
    TextView txt_fatura_no, txt_fatura_musteri, txt_fatura_tarixi, txt_fatura_catdirilma_tarixi, txt_fatura_odeme_tipi, txt_fatura_anbar,
            txt_fatura_mesuliyyet_merkezi, txt_fatura_layihe, txt_malin_veziyyeti, txt_fatura_cem, txt_fatura_cem_footer, txt_fatura_endirim_footer, txt_fatura_aracem_footer;
    EditText edit_text_fatura_etrafli;
    Menu menu;
    DBHelper dbHelper;
    Typeface font;
    SQLiteDatabase sqLiteDatabase;
    String faktur_cem;
    List<ApplicationInfo> mAppList;
    /**
     * list_mal_id and list_mal_kodu are set by the long-press handler before it calls Mal_edit,
     * which reads them in its confirm handler. The plus button and the typed-quantity path act
     * only while risk_limit is 0. IADE_TIPI is 0 or 1, set by the goods-condition picker.
     */
    int list_mal_id, risk_limit = 0, IADE_TIPI = 0;
    String list_mal_kodu, list_mal_qaliq, TODAY;
    TextView mal_miqdar;
    private SwipeMenuListView lst;
    private String FAKTURA_NOMRESI;
    private ArrayList<Satish_db_Mallar> listData;
    /**
     * resulting (0) is the request code for every customer-picker launch, and onActivityResult
     * accepts a result only when it matches.
     */
    private int resulting = 0, satishId = 0;
    public static int elave_mal = 0;
    Context context = this;
    private static int save = -1;
    /**
     * Receives the row id that the gift-row insert in MALA_MAL returns. Each campaign overwrites
     * it, so it keeps the last one.
     */
    private int hediyye_id = 0;
    CustomListAdapter customListAdapter;
    /**
     * mal_qiymeti is parsed from the long-pressed line's price just before Mal_edit runs.
     */
    double MusteriBorcu, mal_qiymeti = 0;
    /**
     * These static fields carry the chosen customer, warehouse, project and responsibility-centre
     * codes between the pickers, onActivityResult and the save path. MUSTERI_KODU also keys the
     * lookups for sales conditions and campaigns.
     */
    public static int MUSTERI_ID;
    public static String MUSTERI_KODU;
    public static int ANBAR_ID;
    public static String ANBAR_KODU;
    public static String LAYIHE_KODU;
    public static String MESULIYYET_KODU;

    ShowcaseView showcaseView;

    /**
     * Builds the screen in a fixed order. It loads the fonts, makes the provisional invoice
     * number, adds the header and footer to the list, loads the stored header or launches the
     * customer picker, and wires every picker. Only then does it bind the product list and its
     * swipe, long-press and delete handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fatura_list);
        font = Typeface.createFromAsset(getAssets(), "Abel-Pro.otf");
        Boldfont = Typeface.createFromAsset(getAssets(), "Abel-Pro-Bold.otf");
        // Ten digits made of month, day, hour, minute and second, with no year in them. The number
        // is shown and stored with MainPage.USER_CODE in front.
        FAKTURA_NOMRESI = new SimpleDateFormat("MMddHHmmss").format(new Date());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Satış Fakturası");

        // Display format of the invoice date. The save path stamps fakt_create_date in the same
        // pattern.
        TODAY = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
        View header = getLayoutInflater().inflate(R.layout.satish_fatura_header, null);
        View footer = getLayoutInflater().inflate(R.layout.satish_fatura_footer, null);
        lst = (SwipeMenuListView) findViewById(R.id.lst);
        // The header and footer views become list rows: the header is position 0 and the footer
        // follows the last line. They are added before the adapter is set further down, which
        // older Android versions require.
        lst.addHeaderView(header);
        lst.addFooterView(footer);
        // A new invoice needs a customer first, so the picker starts immediately. Its result
        // arrives in onActivityResult, which fills MUSTERI_KODU, MUSTERI_ID and the customer text.
        if (MainFragment_2.SATISH_FAKTURA_ID == 0) {
            Intent intent = new Intent(this, MusteriListDialog.class);
            startActivityForResult(intent, resulting);
        }
        // Static labels use the bold font; the value views below use the regular font.
        TextView textView2d = (TextView) findViewById(R.id.textView2d);
        textView2d.setTypeface(Boldfont);
        TextView textfView2d = (TextView) findViewById(R.id.textfView2d);
        textfView2d.setTypeface(Boldfont);
        TextView textView86 = (TextView) findViewById(R.id.textView86);
        textView86.setTypeface(Boldfont);
        TextView textView79 = (TextView) findViewById(R.id.textView79);
        textView79.setTypeface(Boldfont);
        TextView textView77 = (TextView) findViewById(R.id.textView77);
        textView77.setTypeface(Boldfont);

        TextView textyView79 = (TextView) findViewById(R.id.textyView79);
        textyView79.setTypeface(Boldfont);
        TextView textViyew77 = (TextView) findViewById(R.id.textViyew77);
        textViyew77.setTypeface(Boldfont);

        TextView textVioewr79 = (TextView) findViewById(R.id.textVioewr79);
        textVioewr79.setTypeface(Boldfont);
        TextView textoView7r7 = (TextView) findViewById(R.id.textoView7r7);
        textoView7r7.setTypeface(Boldfont);

        TextView textView88 = (TextView) findViewById(R.id.textView88);
        textView88.setTypeface(Boldfont);
        TextView textView25 = (TextView) findViewById(R.id.textView25);
        textView25.setTypeface(Boldfont);
        TextView textView30 = (TextView) findViewById(R.id.textView30);
        textView30.setTypeface(Boldfont);
        TextView texdtView30 = (TextView) findViewById(R.id.texdtView30);
        texdtView30.setTypeface(Boldfont);

        // These views hold the header values. They are read back as text when the header is saved.
        txt_fatura_no = (TextView) findViewById(R.id.txt_fatura_no);
        txt_fatura_no.setTypeface(font);
        txt_fatura_musteri = (TextView) findViewById(R.id.txt_fatura_musteri);
        txt_fatura_musteri.setTypeface(font);
        txt_fatura_cem = (TextView) findViewById(R.id.txt_fatura_cem);
        txt_fatura_cem.setTypeface(font);
        txt_fatura_tarixi = (TextView) findViewById(R.id.txt_fatura_tarixi);
        txt_fatura_tarixi.setTypeface(font);
        txt_fatura_catdirilma_tarixi = (TextView) findViewById(R.id.txt_fatura_catdirilma_tarixi);
        txt_fatura_catdirilma_tarixi.setTypeface(font);
        txt_fatura_anbar = (TextView) findViewById(R.id.txt_fatura_anbar);
        txt_fatura_anbar.setTypeface(font);
        txt_fatura_odeme_tipi = (TextView) findViewById(R.id.txt_fatura_odeme_tipi);
        txt_fatura_odeme_tipi.setTypeface(font);
        txt_fatura_mesuliyyet_merkezi = (TextView) findViewById(R.id.txt_fatura_mesuliyyet_merkezi);
        txt_fatura_mesuliyyet_merkezi.setTypeface(font);
        txt_fatura_layihe = (TextView) findViewById(R.id.txt_fatura_layihe);
        txt_fatura_layihe.setTypeface(font);
        txt_malin_veziyyeti = (TextView) findViewById(R.id.txt_malin_veziyyeti);
        txt_malin_veziyyeti.setTypeface(font);
        edit_text_fatura_etrafli = (EditText) findViewById(R.id.edit_text_fatura_etrafli);
        edit_text_fatura_etrafli.setTypeface(font);

        txt_fatura_cem_footer = (TextView) findViewById(R.id.txt_fatura_cem_footer);
        txt_fatura_cem_footer.setTypeface(font);

        txt_fatura_endirim_footer = (TextView) findViewById(R.id.txt_fatura_endirim_footer);
        txt_fatura_endirim_footer.setTypeface(font);
        txt_fatura_aracem_footer = (TextView) findViewById(R.id.txt_fatura_aracem_footer);
        txt_fatura_aracem_footer.setTypeface(font);

        // Provisional number for a new invoice. The same USER_CODE plus FAKTURA_NOMRESI becomes
        // fakt_kod on insert, and a loaded header replaces this text.
        txt_fatura_no.setText(MainPage.USER_CODE + FAKTURA_NOMRESI);
        txt_fatura_tarixi.setText(TODAY);

        // Loading an existing header fills both the visible texts and the static codes. Saving
        // again writes back what these fields hold, so both must be filled here.
        if (MainFragment_2.SATISH_FAKTURA_ID != 0) {
            Satish_db_Basliq_repo repo = new Satish_db_Basliq_repo(this);
            Satish_db_Basliq satish_db_basliq = repo.getById(MainFragment_2.SATISH_FAKTURA_ID);

            txt_fatura_no.setText(satish_db_basliq.fakt_kod);
            txt_fatura_musteri.setText(satish_db_basliq.musteri_adi);
            txt_fatura_catdirilma_tarixi.setText(satish_db_basliq.catdirilma_tarixi);
            txt_fatura_odeme_tipi.setText(satish_db_basliq.odeme_tipi);
            txt_fatura_anbar.setText(satish_db_basliq.anbar_adi);
            txt_fatura_layihe.setText(satish_db_basliq.layihe_adi);
            txt_fatura_mesuliyyet_merkezi.setText(satish_db_basliq.mes_mer_adi);
            edit_text_fatura_etrafli.setText(satish_db_basliq.etrafli);
            // The totals get an " AZN" suffix; the discount footer is shown as stored, with no
            // suffix.
            txt_fatura_cem.setText(satish_db_basliq.getSatish_cem() + " AZN");
            txt_fatura_aracem_footer.setText(satish_db_basliq.getSatish_aracem() + " AZN");
            txt_fatura_endirim_footer.setText(satish_db_basliq.getSatish_endirim());
            txt_fatura_cem_footer.setText(satish_db_basliq.getSatish_cem() + " AZN");

            // These fields are static, so their values outlive this activity. A new invoice clears
            // the project and responsibility codes below, so it keeps none from an earlier one.
            MUSTERI_KODU = satish_db_basliq.musteri_codu;
            MUSTERI_ID = satish_db_basliq.musteri_id;
            ANBAR_ID = satish_db_basliq.anbar_id;
            ANBAR_KODU = satish_db_basliq.anbar_codu;
            LAYIHE_KODU = satish_db_basliq.layihe_codu;
            MESULIYYET_KODU = satish_db_basliq.mes_mer_codu;
            faktur_cem = satish_db_basliq.cem;

        } else {
            // The chained assignment sets both codes to null. The save path turns a null code into
            // an empty string.
            LAYIHE_KODU = MESULIYYET_KODU = null;
        }
        // Payment type is a two-option list built from string resources. Only the chosen text is
        // kept, and it is saved as odeme_tipi. The switch has only a default that returns, so no
        // other state changes.
        txt_fatura_odeme_tipi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                List<String> optionList = new ArrayList<String>();
                optionList.add(context.getString(R.string.iw_sat_neqd));
                optionList.add(context.getString(R.string.iw_sat_kredit));
                final CharSequence options[] = optionList.toArray(new String[optionList.size()]);
                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(Satish_Faktura.this);
                dialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        txt_fatura_odeme_tipi.setText(options[item].toString());
                        switch (item) {
                            default:
                                return;
                        }
                    }
                });
                AlertDialog alertDialogObject = dialogBuilder.create();
                alertDialogObject.show();
            }
        });
        // ***********************Anbar seçimi***************************************************************************************************
        txt_fatura_anbar.setOnClickListener(new View.OnClickListener() {

            // The warehouse list is read from the repository on every click. SimpleAdapter copies
            // the anbar_kodu, adi and anbar_id map values into three text views of the listlemeler
            // row, and the row listener reads the choice back from those views rather than from
            // the map.
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Satish_Faktura.this);
                ListView list = new ListView(Satish_Faktura.this);
                DB_Warehouse_repo repo = new DB_Warehouse_repo(Satish_Faktura.this);
                ArrayList<HashMap<String, String>> anbarList = repo.getAnbarList();
                ListAdapter adapter = new SimpleAdapter(Satish_Faktura.this, anbarList, R.layout.listlemeler,
                        new String[]{"anbar_kodu", "adi", "anbar_id"},
                        new int[]{R.id.student_Id, R.id.student_name, R.id.anbar_id});
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog field already holds this picker, because it is assigned below
                        // before show(), and a row click can only come after that.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        String item = ((TextView) view.findViewById(R.id.student_name)).getText().toString();
                        ANBAR_KODU = ((TextView) view.findViewById(R.id.student_Id)).getText().toString();
                        // Integer.parseInt throws NumberFormatException if the row's anbar_id text
                        // is empty or not an integer.
                        ANBAR_ID = Integer.parseInt(((TextView) view.findViewById(R.id.anbar_id)).getText().toString());
                        txt_fatura_anbar.setText(item);

                    }
                });
                builder.setView(list);
                dialog = builder.create();
                dialog.show();
            }
        });
        // ***********************Layihə kodu seçimi***************************************************************************************************
        txt_fatura_layihe.setOnClickListener(new View.OnClickListener() {

            // The project picker puts proje_id into the code view and kodu into the name view. So
            // LAYIHE_KODU receives proje_id, while the screen shows kodu.
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Satish_Faktura.this);
                ListView list = new ListView(Satish_Faktura.this);
                DB_Layihe_kodu_repo repo = new DB_Layihe_kodu_repo(Satish_Faktura.this);
                ArrayList<HashMap<String, String>> layiheList = repo.getLayiheKodList();
                ListAdapter adapter = new SimpleAdapter(Satish_Faktura.this, layiheList, R.layout.listlemeler,
                        new String[]{"proje_id", "kodu"},
                        new int[]{R.id.student_Id, R.id.student_name});
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String item = ((TextView) view.findViewById(R.id.student_name)).getText().toString();
                        LAYIHE_KODU = ((TextView) view.findViewById(R.id.student_Id)).getText().toString();
                        txt_fatura_layihe.setText(item);
                    }
                });
                builder.setView(list);
                dialog = builder.create();
                dialog.show();
            }
        });
        // *********************** Məsuliyyət mərkəzi seçimi***************************************************************************************************
        txt_fatura_mesuliyyet_merkezi.setOnClickListener(new View.OnClickListener() {

            // Same pattern as the project picker: mesuliyyet_id becomes MESULIYYET_KODU, and kodu
            // is the text shown on screen.
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Satish_Faktura.this);
                ListView list = new ListView(Satish_Faktura.this);
                DB_Mes_Mer_Kodu_repo repo = new DB_Mes_Mer_Kodu_repo(Satish_Faktura.this);
                ArrayList<HashMap<String, String>> mesuliyyetList = repo.getMesMerKodList();
                ListAdapter adapter = new SimpleAdapter(Satish_Faktura.this, mesuliyyetList, R.layout.listlemeler,
                        new String[]{"mesuliyyet_id", "kodu"},
                        new int[]{R.id.student_Id, R.id.student_name});
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String item = ((TextView) view.findViewById(R.id.student_name)).getText().toString();
                        MESULIYYET_KODU = ((TextView) view.findViewById(R.id.student_Id)).getText().toString();
                        txt_fatura_mesuliyyet_merkezi.setText(item);
                    }
                });
                builder.setView(list);
                dialog = builder.create();
                dialog.show();
            }
        });
        // *********************** çatatırılma tarixi seçimi***************************************************************************************************
        txt_fatura_catdirilma_tarixi.setOnClickListener(new View.OnClickListener() {
            // The delivery-date picker is a DateDialog fragment, given the clicked view and shown
            // through a fragment transaction.
            public void onClick(View v) {
                DateDialog dialog = new DateDialog(v);
                FragmentTransaction ftr = getFragmentManager().beginTransaction();
                dialog.show(ftr, "DatePicker");
            }
        });
        // ********************** Clıent əlavə edilması***************************************************************************************************
        txt_fatura_musteri.setOnClickListener(new View.OnClickListener() {
            // Choosing another customer uses the same request code, so onActivityResult overwrites
            // the static customer fields and the shown name.
            public void onClick(View v) {
                Intent intent = new Intent(Satish_Faktura.this, MusteriListDialog.class);
                startActivityForResult(intent, resulting);
            }
        });
        // *********************** Malın vəziyyəti seçimi***************************************************************************************************
        txt_malin_veziyyeti.setOnClickListener(new View.OnClickListener() {

            // Picks the goods condition. The first option sets IADE_TIPI to 0 with black text, and
            // the second sets it to 1 with red text.
            public void onClick(View v) {
                List<String> optionList = new ArrayList<String>();
                optionList.add(getString(R.string.iw_qay_yararli));
                optionList.add(getString(R.string.iw_qay_yararsız));
                final CharSequence options[] = optionList.toArray(new String[optionList.size()]);
                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(Satish_Faktura.this);
                dialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        txt_malin_veziyyeti.setText(options[item].toString());
                        switch (item) {
                            case 0:
                                IADE_TIPI = 0;
                                txt_malin_veziyyeti.setTextColor(Color.BLACK);
                                break;
                            case 1:
                                IADE_TIPI = 1;
                                txt_malin_veziyyeti.setTextColor(Color.RED);
                                break;
                        }
                    }
                });
                AlertDialog alertDialogObject = dialogBuilder.create();
                alertDialogObject.show();
            }
        });

        final ImageView fatura_ici = (ImageView) findViewById(R.id.img_fatura_ici_visable);
        final RelativeLayout relativ = (RelativeLayout) findViewById(R.id.relat6);

        // Tapping the image toggles the relat6 block between GONE and VISIBLE.
        fatura_ici.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (relativ.getVisibility() == View.GONE) {
                    relativ.setVisibility(View.VISIBLE);
                } else {
                    relativ.setVisibility(View.GONE);
                }
            }
        });
        // Each new CustomListAdapter overwrites the listData field in its constructor. Rebinding
        // is therefore also how the long-press and delete handlers see fresh rows.
        lst.setAdapter(new CustomListAdapter(this, getListData()));
        // Only view type 0 gets a menu. CustomListAdapter keeps BaseAdapter's single view type, 0,
        // so every line gets the delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                }
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                // A red delete item, 72 dp wide (converted by dp2px), titled "Sil" with a white
                // delete icon.
                item1.setBackground(new ColorDrawable(Color.rgb(0xDE, 0x13,
                        0x2B)));
                item1.setWidth(dp2px(72));
                item1.setTitle("Sil");
                item1.setTitleSize(15);
                item1.setTitleColor(Color.WHITE);
                item1.setIcon(R.drawable.ic_delete_white_36dp);
                menu.addMenuItem(item1);
            }
        };

        lst.setMenuCreator(creator);
        lst.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });
        // The swipe menu closes with a bounce animation.
        lst.setCloseInterpolator(new BounceInterpolator());
        lst.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {

            }
        });

        // A long-press selects a line for Mal_edit by storing its id and code in fields that
        // Mal_edit and its confirm handler read.
        lst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View
                    view, int position, long id) {

                // position is shifted by one because of the list header; the header and footer rows
                // hold no line
                if (position < 1 || position > listData.size()) return false;
                list_mal_id = listData.get(position - 1).getMal_id();
                list_mal_kodu = listData.get(position - 1).getMal_kodu();

                // Gift rows (kompaniya_status "1") are generated by MALA_MAL and are not opened
                // for editing. Other rows first have their price parsed into mal_qiymeti.
                if (!listData.get(position - 1).getMal_kompaniya_status().equals("1")) {
                    mal_qiymeti = Double.parseDouble(listData.get(position - 1).getMal_qiymet());
                    Mal_edit();
                }

                return false;
            }
        });

        // Here position indexes listData directly, with no header shift as in the long-press
        // handler. Index 0 of the menu is the single "Sil" item.
        lst.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int
                    index) {
                Satish_db_Mallar_repo repo = new Satish_db_Mallar_repo(getApplicationContext());

                switch (index) {
                    case 0:
                        DB_Stock_repo db_stock_repo = new DB_Stock_repo(context);
                        // Reads the current stock record for the line's product code. Its
                        // remainder is the base that the line's units are added back to.
                        DB_Stock db_stock = db_stock_repo.getStockByKODE(listData.get(position).getMal_kodu());

                        // Deleting a line first returns its yekun_miqd units to stock. For
                        // example, a stock remainder of 40 plus a row of 12 gives 52. The row must
                        // still exist while it is being read, so the delete comes after this. A
                        // gift row took no stock, so it gives none back.
                        double stockQaliq = Double.parseDouble(db_stock.getMal_qaliq().toString());
                        double miqdarYekun = listData.get(position).getMal_kompaniya_status().equals("1") ? 0 : Double.parseDouble(listData.get(position).getMal_yekun_miqd());
                        double yekun = stockQaliq + miqdarYekun;
                        db_stock.qaliq = yekun;
                        // The code is set again so that updateQaliqByKODE finds the same product
                        // record.
                        db_stock.kodu = listData.get(position).getMal_kodu();
                        db_stock_repo.updateQaliqByKODE(db_stock);

                        // Deletes the line by its mal_id, and only after its units were added back
                        // to stock.
                        repo.delete(listData.get(position).getMal_id());

                        // The rebind reloads the lines, so the deleted row disappears and listData
                        // drops it.
                        lst.setAdapter(new CustomListAdapter(Satish_Faktura.this, getListData()));

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Shows an editor for the selected line, filled from the stored row for list_mal_id. Plus,
     * minus and typed quantities change only the dialog's quantity and remainder texts; confirming
     * writes the stock remainder, recomputes the discounted total, updates the row and rebuilds
     * gift rows. Exceptions while the dialog is built are caught and ignored, but the button
     * listeners run later, outside that try.
     */
    public void Mal_edit() {
        try {
            final Satish_db_Mallar_repo mallar_repo = new Satish_db_Mallar_repo(context);
            Satish_db_Mallar satish_db_mallar = mallar_repo.getStockById(list_mal_id);
            final View mal_list = LayoutInflater.from(this).inflate(R.layout.activity_satish_mallar_list, null);
            final TextView malmiqdar = (TextView) mal_list.findViewById(R.id.txt_mal_miqdari);
            malmiqdar.setTypeface(font);
            final TextView txt_qaliq = (TextView) mal_list.findViewById(R.id.txt_malin_qaligi);
            txt_qaliq.setTypeface(font);
            final TextView txt_eded = (TextView) mal_list.findViewById(R.id.txt_malin_icindeki_say);
            txt_eded.setTypeface(font);
            final TextView txt_mallar_code = (TextView) mal_list.findViewById(R.id.txt_malin_kodu);
            txt_mallar_code.setTypeface(font);
            final TextView txt_mal_qiymet = (TextView) mal_list.findViewById(R.id.txt_malin_qiymeti);
            txt_mal_qiymet.setTypeface(font);
            final TextView txt_mal_adi = (TextView) mal_list.findViewById(R.id.txt_malin_adi);
            txt_mal_adi.setTypeface(font);
            final TextView vahid_adi = (TextView) mal_list.findViewById(R.id.txt_malin_olcu_vahidi);
            vahid_adi.setTypeface(font);
            final ImageButton plus = (ImageButton) mal_list.findViewById(R.id.img_plus);
            final ImageButton minus = (ImageButton) mal_list.findViewById(R.id.img_minus);

            // miqdar is a package count, qaliq the stock remainder in units, and bolen the units
            // per package. Every handler below keeps the rule that one package moves bolen units
            // between the quantity and the remainder.
            malmiqdar.setText(satish_db_mallar.getMal_miqdar());
            vahid_adi.setText(satish_db_mallar.getMal_vahid());
            txt_qaliq.setText(satish_db_mallar.getMal_qaliq());
            txt_mallar_code.setText(satish_db_mallar.getMal_kodu());
            txt_mal_qiymet.setText(satish_db_mallar.getMal_qiymet());
            txt_mal_adi.setText(satish_db_mallar.getMal_adi());
            txt_eded.setText(satish_db_mallar.getMal_bolen());
            plus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Adds one package only if the remainder holds at least one full package. With
                    // qaliq 25, eded 12 and miqdar 2, the texts become 3 and 13; with qaliq 5
                    // nothing changes.
                    if (risk_limit == 0) {

                        // The "0.###" pattern drops zero decimals, and the comma is replaced with
                        // a point. A locale that writes a decimal comma would otherwise produce
                        // text that Double.parseDouble rejects.
                        NumberFormat format = new DecimalFormat("0.###");
                        double a = 0, miqdar = 0, cem = 0;
                        double qaliq = 0, eded = 0;

                        a = 1;
                        miqdar = Double.parseDouble(malmiqdar.getText().toString());
                        qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                        eded = Double.parseDouble(txt_eded.getText().toString());
                        Double.parseDouble(txt_mal_qiymet.getText().toString());
                        if (qaliq >= eded) {
                            cem = qaliq - eded;
                            double result = miqdar + a;
                            malmiqdar.setText(format.format(result).replace(",", "."));
                            txt_qaliq.setText(format.format(cem).replace(",", "."));
                        }
                    }
                }
            });
            // Removing a package is not limited by risk_limit. The package's units go back to the
            // remainder.
            minus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NumberFormat format = new DecimalFormat("0.###");
                    double a = 0, miqdar = 0, cem = 0;
                    double qaliq = 0, eded = 0;

                    a = 1;
                    miqdar = Double.parseDouble(malmiqdar.getText().toString());
                    qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                    eded = Double.parseDouble(txt_eded.getText().toString());
                    Double.parseDouble(txt_mal_qiymet.getText().toString());
                    // The quantity cannot go below one package. From 3 with qaliq 13 and eded 12
                    // it becomes 2 and 25, while 1 or 1.5 stays as it is.
                    if (miqdar > 1.99) {
                        double result = miqdar - a;
                        malmiqdar.setText(format.format(result).replace(",", "."));
                        cem = qaliq + eded;
                        txt_qaliq.setText(format.format(cem).replace(",", "."));
                    }
                }
            });
            // Tapping the quantity opens a number entry prefilled with the current quantity. The
            // typed value replaces the package count if the stock allows it.
            malmiqdar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LayoutInflater li = LayoutInflater.from(Satish_Faktura.this);
                    final View textEntryView = li.inflate(R.layout.alert_edit_text, null);
                    final EditText input2 = (EditText) textEntryView.findViewById(R.id.editText2);

                    input2.setVisibility(View.VISIBLE);
                    // The keyboard allows a sign and decimals, but the regex in the confirm
                    // handler accepts only unsigned digits with an optional point.
                    input2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    final AlertDialog.Builder alert = new AlertDialog.Builder(Satish_Faktura.this)
                            .setView(textEntryView);
                    alert.setMessage(R.string.iw_Mallar_miqdar);
                    input2.setText(malmiqdar.getText().toString());
                    input2.setTextSize(25);
                    alert.setPositiveButton(R.string.iw_btn_tesdiqle,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Only a plain number above zero is taken; an empty field, a
                                    // lone sign or point, zero and negative values are refused.
                                    if (input2.getText().toString().matches("\\d*\\.?\\d+|\\d+\\.") && Double.parseDouble(input2.getText().toString()) > 0) {
                                        if (risk_limit == 0) {

                                            double yekun, miqdar = 0, cem = 0;
                                            double qaliq = 0, eded = 0, el_miqdar = 0;

                                            miqdar = Double.parseDouble(malmiqdar.getText().toString());
                                            eded = Double.parseDouble(txt_eded.getText().toString());
                                            qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                                            // cem is the units available if the current packages
                                            // went back to stock. For example, 2 packages * 12 +
                                            // 25 gives 49. Entering 4 packages then sets the
                                            // remainder to 49 - 4 * 12 = 1 and the quantity text
                                            // to 4, as four taps on plus would.
                                            cem = miqdar * eded + qaliq;
                                            el_miqdar = Double.parseDouble(input2.getText().toString());
                                            yekun = cem - el_miqdar * eded;
                                            // The new units must fit into cem. Otherwise a toast
                                            // says the amount is above the remainder, and both
                                            // texts stay unchanged.
                                            if (el_miqdar * eded <= cem) {
                                                // String.valueOf leaves a trailing ".0", as in
                                                // "1.0". The plus and minus handlers still parse
                                                // that text.
                                                txt_qaliq.setText(String.valueOf(yekun));
                                                // The typed text is stored verbatim, so "4." stays
                                                // "4."; Double.parseDouble accepts that later.
                                                malmiqdar.setText(input2.getText().toString());
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Yazdığınız miqdar qalıqdan artıqdır.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            });

                    alert.show();
                }
            });

            // The editor cannot be dismissed by back or an outside tap, so only confirm or cancel
            // closes it.
            AlertDialog.Builder alert = new AlertDialog.Builder(this)
                    .setView(mal_list);
            alert.setCancelable(false);

            alert.setPositiveButton(R.string.iw_btn_tesdiqle,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // *****************************************Məhsulun stokdan silinməsi ************************************
                            DB_Stock_repo db_stock_repo = new DB_Stock_repo(context);
                            DB_Stock db_stock = new DB_Stock();
                            // Stock receives the dialog's remainder for list_mal_kodu. Every plus,
                            // minus or typed change made in the dialog therefore reaches stock at
                            // this point.
                            db_stock.qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                            db_stock.kodu = list_mal_kodu;
                            db_stock_repo.updateQaliqMallardan(db_stock);

                            NumberFormat format = new DecimalFormat("0.###");
                            /// **********************************Parçanın son şəklinin əldə edilməsi*******************************************
                            double result = 0, qiymet = 0.0;
                            double miqdar = Double.parseDouble(malmiqdar.getText().toString());
                            double eded = Double.parseDouble(txt_eded.getText().toString());
                            qiymet = Double.parseDouble(txt_mal_qiymet.getText().toString());
                            // Total units are packages times units per package; 3 packages of 12
                            // give 36. They are stored as yekun_miqd "36.0", which swipe-delete
                            // later gives back to stock.
                            result = miqdar * eded;
                            Satish_db_Mallar satish_db_mallar = new Satish_db_Mallar();
                            satish_db_mallar.qaliq = txt_qaliq.getText().toString();
                            satish_db_mallar.miqdar = malmiqdar.getText().toString();
                            satish_db_mallar.yekun_miqd = String.valueOf(result);
                            // Without a matching sales condition the percent stays 0, so the line
                            // total equals the gross amount.
                            double endirim_faizi = 0.0;
                            double faiz_cem = 0.0;

                            // Reads the sales conditions for this customer and product. Each one
                            // may carry a group, a customer code or "*", an amount range and a
                            // discount percent.
                            Satish_Sertleri_Repo satish_sertleri_repo = new Satish_Sertleri_Repo(context);
                            ArrayList<Satish_Sertleri_DB> resultsSatShert = new ArrayList<Satish_Sertleri_DB>();
                            resultsSatShert.addAll(satish_sertleri_repo.getAll(MUSTERI_KODU, list_mal_kodu));

                            // faiz_cem is still 0 here, so sadeCem is the gross amount. For
                            // example, 3 packages * 12 * 1.5 gives 54, and this amount is what the
                            // range checks test.
                            double sadeCem = miqdar * eded * qiymet - faiz_cem;
                            if (resultsSatShert.size() > 0) {
                                // Each matching condition overwrites the percent and discount, so
                                // the last match in list order decides. OZEL_1 rows and customer
                                // "*" rows need sadeCem within their range, while rows naming this
                                // exact customer apply without a range check.
                                for (int b = 0; b < resultsSatShert.size(); b++) {
//***********************məhsula şərt uyğun gələn varsa*****************************************************************
                                    if (resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu)) {
                                        //******************************** ( OZEL grupuna aid ozel şərt varsa *******************************************************************************************************
                                        if (resultsSatShert.get(b).getSatish_ozel_qrup().equals("OZEL_1") && resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu)) {
                                            // Both range ends are inclusive. A 5 percent row from
                                            // 50 to 100 matches 54, which gives faiz_cem 2.7.
                                            if ((sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar())) && (sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar()))) {
                                                endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                faiz_cem = (miqdar * eded * qiymet * endirim_faizi / 100);
                                            } else {
                                                // Outside the range, the discount is recomputed with
                                                // whatever percent earlier rows set, which is 0 if
                                                // none did.
                                                faiz_cem = (miqdar * eded * qiymet * endirim_faizi / 100);
                                            }
                                            //******************************** ( OZEL grupuna aid ozel şərt yoxdursa *******************************************************************************************************
                                        } else if (resultsSatShert.get(b).getSatish_musteri_code().equals("*") && resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu)) {
                                            // A row for any customer ("*") is range-checked in the
                                            // same way as an OZEL_1 row.
                                            if ((sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar())) && (sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar()))) {
                                                endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                faiz_cem = (miqdar * eded * qiymet * endirim_faizi / 100);
                                            } else {
                                                faiz_cem = (miqdar * eded * qiymet * endirim_faizi / 100);
                                            }
//***************************məhsul və müştəri uyğundursa*********************************************************************
                                        } else if (resultsSatShert.get(b).getSatish_musteri_code().equals(MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu)) {
                                            // A row naming this customer applies its percent
                                            // whatever the amount.
                                            endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                            faiz_cem = (miqdar * eded * qiymet * endirim_faizi / 100);
                                        }
                                    }
                                }
                            }
                             /// **********************************Endirimlə birlikdə Parçanın son məbləği ********************************************
                            satish_db_mallar.cem = miqdar * eded * qiymet - faiz_cem;
                            // The percent is stored as text, such as "5.0", and the adapter shows
                            // it with " %".
                            satish_db_mallar.faiz = String.valueOf(endirim_faizi);
                            satish_db_mallar.id = list_mal_id;
                            mallar_repo.update_son(satish_db_mallar);

                            // The rebind shows the updated line before MALA_MAL recalculates the
                            // gift rows. MALA_MAL rebinds again when it finishes.
                            lst.setAdapter(new CustomListAdapter(Satish_Faktura.this, getListData()));
                            // Gift rows depend on total units, so MALA_MAL receives the unit
                            // count, such as "36.0", rather than the package count.
                            MALA_MAL(list_mal_kodu, String.valueOf(result), satish_db_mallar.getMal_kompaniya_status());
                        }
                    });

            // Cancel discards the dialog's edits. Stock and the row stay as they were, since
            // nothing was written before confirm.
            alert.setNegativeButton(R.string.iw_btn_imtina,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Keeps a reference to the menu and inflates the invoice menu, which holds the "mallar" item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.satish_faktura_menu, menu);
        return true;
    }

    /**
     * Handles the Up button and the "mallar" item. Up writes the line totals into the header and
     * leaves. "mallar" saves or inserts the header from the views and static codes, then opens the
     * product list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The superclass result is ignored; this method decides the return value itself.
        super.onOptionsItemSelected(item);

        NumberFormat format = new DecimalFormat("0.###");

        // Up recomputes the header totals from the stored lines before leaving the screen.
        if (item.getItemId() == android.R.id.home) {
            Satish_db_Basliq_repo basliq_repo = new Satish_db_Basliq_repo(context);
            Satish_db_Basliq satish_db_basliq = new Satish_db_Basliq();
            Satish_db_Mallar_repo repo = new Satish_db_Mallar_repo(this);
            ArrayList<Satish_db_Mallar> results = new ArrayList<Satish_db_Mallar>();
            results.addAll(repo.getAll(MainFragment_2.SATISH_FAKTURA_ID));
            double cem = 0, endirim = 0;
            for (int u = 0; u < results.size(); u++) {
                cem += results.get(u).getMal_cem();
                endirim += results.get(u).getMal_endirim();
            }
            // aracem is the amount before discount: line totals 51.3 plus discounts 2.7 give 54.
            // All three values use "0.###" with a point as the decimal separator.
            double aracem = cem + endirim;
            satish_db_basliq.aracem = format.format(aracem).replace(",", ".");
            satish_db_basliq.cem = format.format(cem).replace(",", ".");
            satish_db_basliq.endirim = format.format(endirim).replace(",", ".");
            satish_db_basliq.id = MainFragment_2.SATISH_FAKTURA_ID;
            basliq_repo.updateCem(satish_db_basliq);
            // MainFragment_2's txt_refresh text is set to "1" before the screen closes.
            MainFragment_2.txt_refresh.setText("1");
            // After onBackPressed, execution still reaches the switch below, which returns false
            // for the home item.
            super.onBackPressed();
        }

        switch (item.getItemId()) {
            case R.id.mallar:
                // The save runs only when neither the customer text nor the warehouse text equals
                // the empty string.
                if (!txt_fatura_musteri.getText().equals("") && !txt_fatura_anbar.getText().equals("")) {
                    Satish_db_Basliq_repo repo = new Satish_db_Basliq_repo(context);
                    // The header is loaded for the current id, and every editable field is then
                    // overwritten from the views and the static codes.
                    Satish_db_Basliq satish_db_basliq = repo.getById(MainFragment_2.SATISH_FAKTURA_ID);

                    satish_db_basliq.musteri_adi = txt_fatura_musteri.getText().toString();
                    satish_db_basliq.odeme_tipi = txt_fatura_odeme_tipi.getText().toString();
                    satish_db_basliq.anbar_adi = txt_fatura_anbar.getText().toString();
                    satish_db_basliq.catdirilma_tarixi = txt_fatura_catdirilma_tarixi.getText().toString();
                    satish_db_basliq.layihe_adi = txt_fatura_layihe.getText().toString();
                    satish_db_basliq.mes_mer_adi = txt_fatura_mesuliyyet_merkezi.getText().toString();
                    satish_db_basliq.etrafli = edit_text_fatura_etrafli.getText().toString();

                    satish_db_basliq.musteri_codu = MUSTERI_KODU;
                    satish_db_basliq.musteri_id = MUSTERI_ID;

                    satish_db_basliq.anbar_codu = ANBAR_KODU;
                    satish_db_basliq.anbar_id = ANBAR_ID;

                    // Optional codes default to "" and take the static values only when these are
                    // non-null. A new invoice clears them to null in onCreate.
                    satish_db_basliq.mes_mer_codu = "";
                    satish_db_basliq.layihe_codu = "";
                    if (MESULIYYET_KODU != null) satish_db_basliq.mes_mer_codu = MESULIYYET_KODU;
                    if (LAYIHE_KODU != null) satish_db_basliq.layihe_codu = LAYIHE_KODU;

                    // The creation timestamp is rewritten on every save, not only on insert.
                    satish_db_basliq.fakt_create_date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
                    satish_db_basliq.id = MainFragment_2.SATISH_FAKTURA_ID;
                    // A new invoice is inserted with zero totals, f_status "0" and
                    // musteri_borcu_control 1. The returned id goes into
                    // MainFragment_2.SATISH_FAKTURA_ID, so later line queries and inserts use it.
                    if (MainFragment_2.SATISH_FAKTURA_ID == 0) {
                        satish_db_basliq.f_dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
                        satish_db_basliq.cem = "0";
                        satish_db_basliq.aracem = "0";
                        satish_db_basliq.f_status = "0";
                        satish_db_basliq.aracem = "0";
                        satish_db_basliq.cem = "0";
                        satish_db_basliq.endirim = "0";
                        satish_db_basliq.edv = "0";
                        satish_db_basliq.musteri_borcu_control = 1;
                        satish_db_basliq.fakt_kod = MainPage.USER_CODE + FAKTURA_NOMRESI;
                        MainFragment_2.SATISH_FAKTURA_ID = repo.insert(satish_db_basliq);
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        // finish() only schedules the close. The code below still runs, so the
                        // product list opens in both branches.
                        finish();
                    } else {
                        repo.update(satish_db_basliq);
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        MainFragment_2.txt_refresh.setText("1");
                        finish();
                    }
                    // Products are added in SatishMallarList once the header exists and its id is
                    // set.
                    Intent objIntent = new Intent(getApplicationContext(), SatishMallarList.class);
                    startActivity(objIntent);

                } else {

                    // When the save is refused, only the optional fields' hints turn red.
                    txt_fatura_odeme_tipi.setHintTextColor(Color.RED);
                    txt_fatura_catdirilma_tarixi.setHintTextColor(Color.RED);
                    txt_fatura_mesuliyyet_merkezi.setHintTextColor(Color.RED);
                    txt_fatura_layihe.setHintTextColor(Color.RED);

                }
                // RESULT_OK is set whether or not the save ran, and the item counts as handled.
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                return true;
            default:
                return false;
        }
    }

    /**
     * Recomputes the discounted total of every line in the invoice from the sales conditions for
     * MUSTERI_KODU and writes each result with update_son. The per-line steps match the confirm
     * handler in Mal_edit, except that here an OZEL_1 row is range-checked whatever its customer
     * code, and a "*" row applies without a range.
     */
    private void satSatishSerti() {
        Satish_db_Mallar_repo repo = new Satish_db_Mallar_repo(this);
        Satish_db_Mallar satish_db_mallar = new Satish_db_Mallar();
        ArrayList<Satish_db_Mallar> resultsSat = new ArrayList<Satish_db_Mallar>();
        resultsSat.addAll(repo.getAll(MainFragment_2.SATISH_FAKTURA_ID));
        Satish_Sertleri_Repo satish_sertleri_repo = new Satish_Sertleri_Repo(context);
        // This list is not cleared between lines, so conditions loaded for earlier products stay
        // in it while later lines are processed.
        ArrayList<Satish_Sertleri_DB> resultsSatShert = new ArrayList<Satish_Sertleri_DB>();

        for (int u = 0; u < resultsSat.size(); u++) {
            // The row being written is fetched by product code. Its id is then replaced with the
            // current line's id before the update.
            satish_db_mallar = repo.getStockByKODE(resultsSat.get(u).getMal_kodu());
            resultsSatShert.addAll(satish_sertleri_repo.getAll(MUSTERI_KODU, resultsSat.get(u).getMal_kodu()));

            double endirim_faizi = 0, faiz_cem = 0, result = 0;
            double esasmiqdar = Double.parseDouble(resultsSat.get(u).getMal_miqdar());
            double vahid_ici = Double.parseDouble(resultsSat.get(u).getMal_bolen());
            double qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet().toString());
            Double.parseDouble(resultsSat.get(u).getMal_qaliq().toString());

            // Gross amount: packages times units per package times price. For example, 2 * 12 *
            // 1.5 gives 36.
            double sadeCem = esasmiqdar * vahid_ici * qiymet;

            if (resultsSatShert.size() > 0) {
                for (int b = 0; b < resultsSatShert.size(); b++) {
//***********************məhsula şərt uyğun gələn varsa*****************************************************************
                    if (resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())) {
                        //******************************** ( OZEL grupuna aid ozel şərt varsa *******************************************************************************************************
                        if (resultsSatShert.get(b).ozel_qrup.equals("OZEL_1")) {
                            // Both inner branches apply the same inclusive range test, so an
                            // OZEL_1 row is handled the same whether or not its customer code
                            // matches.
                            if (resultsSatShert.get(b).getSatish_musteri_code().equals(MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())) {
                                if ((sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar())) && (sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar()))) {
                                    endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                    faiz_cem = (esasmiqdar * vahid_ici * qiymet * endirim_faizi / 100);
                                    result = esasmiqdar * vahid_ici * qiymet - faiz_cem;
                                } else {
                                    faiz_cem = (esasmiqdar * vahid_ici * qiymet * endirim_faizi / 100);
                                    result = esasmiqdar * vahid_ici * qiymet - faiz_cem;
                                }
                            } else {
                                if ((sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar())) && (sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar()))) {
                                    endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                    faiz_cem = (esasmiqdar * vahid_ici * qiymet * endirim_faizi / 100);
                                    result = esasmiqdar * vahid_ici * qiymet - faiz_cem;
                                } else {
                                    faiz_cem = (esasmiqdar * vahid_ici * qiymet * endirim_faizi / 100);
                                    result = esasmiqdar * vahid_ici * qiymet - faiz_cem;
                                }
                            }
//***************************məhsul və müştəri uyğundursa*********************************************************************
                        } else if (resultsSatShert.get(b).getSatish_musteri_code().equals(MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())) {
                            // A row naming this customer applies its percent without a range
                            // check.
                            endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                            faiz_cem = (esasmiqdar * vahid_ici * qiymet * endirim_faizi / 100);
                            result = esasmiqdar * vahid_ici * qiymet - faiz_cem;
                        } else if (resultsSatShert.get(b).getSatish_musteri_code().equals("*") && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())) {
                            // A "*" row also applies without a range check here, unlike in the
                            // Mal_edit confirm handler.
                            endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                            faiz_cem = (esasmiqdar * vahid_ici * qiymet * endirim_faizi / 100);
                            result = esasmiqdar * vahid_ici * qiymet - faiz_cem;
                        } else {
                            // Rows for other products, or with no matching customer, recompute
                            // with the percent set so far. That is 0 unless an earlier row set
                            // one.
                            faiz_cem = (esasmiqdar * vahid_ici * qiymet * endirim_faizi / 100);
                            result = esasmiqdar * vahid_ici * qiymet - faiz_cem;
                        }
                    } else {
                        faiz_cem = (esasmiqdar * vahid_ici * qiymet * endirim_faizi / 100);
                        result = esasmiqdar * vahid_ici * qiymet - faiz_cem;
                    }
                }
            } else {
                // With no conditions loaded, the percent stays 0 and the result equals the gross
                // amount.
                faiz_cem = (esasmiqdar * vahid_ici * qiymet * endirim_faizi / 100);
                result = esasmiqdar * vahid_ici * qiymet - faiz_cem;
            }

            // The last row processed decides the stored total and percent for this line.
            satish_db_mallar.cem = result;
            satish_db_mallar.faiz = String.valueOf(endirim_faizi);
            satish_db_mallar.id = resultsSat.get(u).getMal_id();
            repo.update_son(satish_db_mallar);

        }
    }

    /**
     * Rebuilds the "MALA_MAL" gift rows for one sold product of the current customer. For each
     * campaign it deletes the invoice's existing gift rows of the gift product. If whole blocks
     * fit into the remaining units, it inserts one gift row sized to those blocks. Units used by
     * one campaign are subtracted before the next, so 36 units against blocks of 10 and then 5
     * give counts 3 and 1.
     */
    public void MALA_MAL(String stock_kode, String miqdar, String komp_satatus) {


        String KOMPANIYA_TIPI = "MALA_MAL";
        Kompaniy_repo kompaniy_repo = new Kompaniy_repo(this);
        ArrayList<Kompaniya_DB> komp_results = new ArrayList<Kompaniya_DB>();
        // Reads the campaigns of type "MALA_MAL" for this customer and product. Item 2 is the gift
        // product, miqdar 1 the block size and miqdar 2 the gift amount per block.
        komp_results.addAll(kompaniy_repo.getAll(KOMPANIYA_TIPI, MUSTERI_KODU, stock_kode));
        double movcud_miqdar, hediyyeli_miqdar, yazilmis_miqdar = 0;
        // miqdar arrives as a unit total in text form, such as "36.0".
        yazilmis_miqdar = Double.parseDouble(miqdar);
        Satish_db_Mallar_repo satish_db_mallar_repo = new Satish_db_Mallar_repo(this);
        // One object is reused for every insert; its fields are overwritten before each one.
        Satish_db_Mallar satish_db_mallar = new Satish_db_Mallar();
        for (int k = 0; k < komp_results.size(); k++) {
            // The old gift rows are removed even when no block fits, so lowering the quantity
            // below the block size removes the gift.
            satish_db_mallar_repo.deleteByKodeKompany(komp_results.get(k).getKompaniya_item_2(), "1", MainFragment_2.SATISH_FAKTURA_ID);
            movcud_miqdar = Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_1());
            hediyyeli_miqdar = Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_2());
            // count is how many whole campaign blocks fit into the ordered units. For example, 36
            // units with miqdar_1 of 10 gives count 3. A miqdar_1 of 0 gives Infinity, and
            // intValue turns that into Integer.MAX_VALUE; 0 / 0 gives NaN, which becomes 0.
            int count = (Double.valueOf(yazilmis_miqdar / movcud_miqdar)).intValue();
            if (count > 0) {
                DB_Stock_repo db_stock_repo = new DB_Stock_repo(this);
                //*************Hansi məhsuldan neçə dənə yazırsa ona doğru sayda hədiyyə  paketi gələcək**********************************
                DB_Stock db_stock = db_stock_repo.getStockByKODE(stock_kode);
                // The gift amount is per block, so miqdar_2 of 2 with count 3 inserts a gift row
                // of 6.
                hediyyeli_miqdar = hediyyeli_miqdar * count;
                // Leftover units carry to the next campaign: 36 - 3 * 10 leaves 6.
                yazilmis_miqdar = yazilmis_miqdar - (count * movcud_miqdar);
                DB_Stock dbStock = db_stock_repo.getStockByKODE(komp_results.get(k).getKompaniya_item_2());
                // The gift row copies the code, name, unit, per-package count and remainder from
                // the gift product's stock record.
                satish_db_mallar.kodu = dbStock.getMal_kodu().toString();
                satish_db_mallar.adi = dbStock.getMal_adi().toString();
                satish_db_mallar.qiymet = "0.0";
                satish_db_mallar.miqdar = String.valueOf(hediyyeli_miqdar);
                // The gift row has price "0.0" and total 0. Its yekun_miqd is "1", while its
                // miqdar holds the gift amount.
                satish_db_mallar.yekun_miqd = "1";
                satish_db_mallar.qaliq = dbStock.getMal_qaliq().toString();

                satish_db_mallar.cem = 0.0;
                satish_db_mallar.faiz = "0";
                satish_db_mallar.endirim = 0.0;
                satish_db_mallar.vahid = dbStock.getMal_vahid_adi().toString();
                satish_db_mallar.vahid_id = dbStock.getMal_insertedvahid_id();
                satish_db_mallar.bolen = dbStock.getMal_vahid1_1().toString();
                // Status "1" marks a gift row: the adapter shows it as PROMO, long-press skips it,
                // swipe-delete returns no stock for it, and the next MALA_MAL deletes it.
                satish_db_mallar.kompaniya_status = "1";
                satish_db_mallar.fa_id = MainFragment_2.SATISH_FAKTURA_ID;
                hediyye_id = satish_db_mallar_repo.insert(satish_db_mallar);
            }
        }

        // The rebind shows the rebuilt gift rows and refreshes listData.
        lst.setAdapter(new CustomListAdapter(this, getListData()));

    }

    /**
     * Reads the lines for the current invoice id from the repository into a new list, which the
     * next CustomListAdapter makes the activity's listData.
     */
    private ArrayList<Satish_db_Mallar> getListData() {
        Satish_db_Mallar_repo repo = new Satish_db_Mallar_repo(this);
        ArrayList<Satish_db_Mallar> results = new ArrayList<Satish_db_Mallar>();
        results.addAll(repo.getAll(MainFragment_2.SATISH_FAKTURA_ID));
        return results;
    }

    /**
     * Shows the invoice lines. It shares listData with the activity, because its constructor
     * writes the list into the activity's field that the long-press and delete handlers read.
     */
    class CustomListAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context context, ArrayList<Satish_db_Mallar> listData) {
            Satish_Faktura.this.listData = listData;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return listData.size();
        }


        @Override
        public Object getItem(int position) {
            // Returns the row's mal_id rather than the row object.
            return listData.get(position).getMal_id();
        }

        @Override
        public long getItemId(int position) {
            // The id is the row's position within listData.
            return position;
        }

        /**
         * Inflates a row layout only when no recycled view is given, and keeps its text views in a
         * ViewHolder stored as the view's tag. Every call sets each row field again, because a
         * recycled view still shows another line's values.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.activity_satish_tab2, null);
                holder = new ViewHolder();

                holder.textView62 = (TextView) convertView.findViewById(R.id.textView62);
                holder.textView62.setTypeface(Boldfont);
                holder.textView84 = (TextView) convertView.findViewById(R.id.textView84);
                holder.textView84.setTypeface(Boldfont);

                holder.textVce = (TextView) convertView.findViewById(R.id.textVce);
                holder.textVce.setTypeface(Boldfont);
                holder.textVence = (TextView) convertView.findViewById(R.id.textVence);
                holder.textVence.setTypeface(Boldfont);

                holder.textView71 = (TextView) convertView.findViewById(R.id.textView71);
                holder.textView71.setTypeface(Boldfont);
                holder.textView70 = (TextView) convertView.findViewById(R.id.textView70);
                holder.textView70.setTypeface(Boldfont);

                holder.txt_malin_kodu = (TextView) convertView.findViewById(R.id.txt_malin_kodu);
                holder.txt_malin_kodu.setTypeface(font);
                holder.txt_malin_adi = (TextView) convertView.findViewById(R.id.txt_malin_adi);
                holder.txt_malin_adi.setTypeface(font);
                holder.txt_malin_qiymeti = (TextView) convertView.findViewById(R.id.txt_malin_qiymeti);
                holder.txt_malin_qiymeti.setTypeface(font);

                holder.txt_malin_cemi = (TextView) convertView.findViewById(R.id.txt_malin_cemi);
                holder.txt_malin_cemi.setTypeface(font);
                holder.txt_malin_endirim = (TextView) convertView.findViewById(R.id.txt_malin_endirim);
                holder.txt_malin_endirim.setTypeface(font);
                holder.txt_malin_qaligi = (TextView) convertView.findViewById(R.id.txt_malin_qaligi);
                holder.txt_malin_qaligi.setTypeface(font);

                holder.txt_malin_vahid_adi = (TextView) convertView.findViewById(R.id.txt_malin_vahid_adi);
                holder.txt_malin_vahid_adi.setTypeface(Boldfont);
                holder.txt_malin_miqdari = (TextView) convertView.findViewById(R.id.txt_malin_miqdari);
                holder.txt_malin_miqdari.setTypeface(font);
                holder.txt_malin_icindeki_say = (TextView) convertView.findViewById(R.id.txt_malin_icindeki_say);
                holder.txt_malin_icindeki_say.setTypeface(font);

                holder.kohne_relat = (RelativeLayout) convertView.findViewById(R.id.kohne_relat);


                convertView.setTag(holder);
            } else {
                // A recycled row reuses the holder that was stored when the view was first
                // inflated.
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_malin_kodu.setText(listData.get(position).getMal_kodu());
            holder.txt_malin_adi.setText(listData.get(position).getMal_adi());
            holder.txt_malin_qiymeti.setText(listData.get(position).getMal_qiymet() + " AZN");

            holder.txt_malin_cemi.setText(listData.get(position).getMal_cem().toString());
            holder.txt_malin_endirim.setText(listData.get(position).getMal_faiz().toString() + " %");
            holder.txt_malin_qaligi.setText(listData.get(position).getMal_qaliq());

            holder.txt_malin_miqdari.setText(listData.get(position).getMal_miqdar());
            holder.txt_malin_vahid_adi.setText(listData.get(position).getMal_vahid());
            holder.txt_malin_icindeki_say.setText(listData.get(position).getMal_bolen());

            // Gift rows get a pink background, and "- PROMO -" replaces the price set just above.
            if (listData.get(position).getMal_kompaniya_status().equals("1")) {
                holder.kohne_relat.setBackgroundColor(Color.parseColor("#FFFDF0F2"));
                holder.txt_malin_qiymeti.setText(" - PROMO - ");
            } else {
                // The background is reset, because a recycled view may still carry a gift row's
                // pink background.
                holder.kohne_relat.setBackgroundColor(Color.TRANSPARENT);
            }


            return convertView;
        }

        /**
         * Holds a row's views between getView calls so they are looked up only once per inflated
         * view.
         */
        class ViewHolder {
            ImageButton plus;
            TextView txt_malin_qaligi, txt_malin_miqdari, txt_malin_kodu, txt_malin_adi, txt_malin_qiymeti, txt_malin_cemi, txt_malin_endirim, txt_malin_vahid_adi, txt_malin_icindeki_say;
            TextView textView62, textView84, textVce, textVence, textView71, textView70;
            ImageView imgPromo;
            RelativeLayout kohne_relat;
        }
    }

    /**
     * Converts density-independent pixels to pixels for this screen. At density 2.0, 72 dp gives
     * 144 px, and the cast truncates any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Takes the customer picked in MusteriListDialog from its static fields, but only for the
     * picker's request code with RESULT_OK. A cancelled pick leaves the earlier customer and text
     * unchanged.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == resulting) && (resultCode == RESULT_OK)) {
            MUSTERI_KODU = MusteriListDialog.MUSTERI_KODU;
            MUSTERI_ID = MusteriListDialog.MUSTERI_ID;

            txt_fatura_musteri.setText(MusteriListDialog.MUSTERI_ADI);
        }

    }
}
