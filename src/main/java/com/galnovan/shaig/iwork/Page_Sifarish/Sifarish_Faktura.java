/*
 * Screen for creating or editing one order invoice. It has a header with customer, payment type,
 * warehouse, delivery date, project and cost centre, and a swipeable list of the invoice's item
 * rows read from the database. The invoice in play is the static
 * MainFragment_3.SIFARISH_FAKTURA_ID. Zero means a new invoice: onCreate then opens the customer
 * picker, and the items menu action inserts a header before anything else. Long-pressing a
 * non-gift row opens Mal_edit, whose confirm writes the new remainder to stock, prices the row
 * against the sales conditions, refreshes the header totals through CemHesablama and rebuilds the
 * gift rows through MALA_MAL. Swiping deletes a row after its units go back to stock, and each row
 * change rebuilds the adapter from getListData.
 */
package com.galnovan.shaig.iwork.Page_Sifarish;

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
import com.galnovan.shaig.iwork.DB.DBHelper;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_008_Layihe.DB_Layihe_kodu_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.DB_011_Anbar.DB_Warehouse_repo;
import com.galnovan.shaig.iwork.DB_012_M_M_Kodu.DB_Mes_Mer_Kodu_repo;
import com.galnovan.shaig.iwork.DateDialog;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniy_repo;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniya_DB;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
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

/**
 * Keeps its working state in fields because the anonymous listeners built in onCreate and Mal_edit
 * read and write it long after onCreate returns.
 */
public class Sifarish_Faktura extends AppCompatActivity {

    /**
     * Replaced each time a CustomListAdapter is built, so it always mirrors the rows last shown.
     * The long-click and swipe-delete handlers index into it by adapter position.
     */
    private ArrayList<Sifarish_db_Mallar> listData;
    /**
     * Set by the long-click handler just before Mal_edit runs. Mal_edit and its confirm button
     * read this pair to find the row and its stock item.
     */
    int list_mal_id;
    String list_mal_kodu;
    String list_mal_qaliq;
    String faktur_cem;
    double mal_qiymet = 0.0;

    TextView txt_fatura_no;
    TextView txt_fatura_tarixi;
    TextView txt_fatura_musteri;
    TextView txt_fatura_cem;
    TextView txt_fatura_catdirilma_tarixi;
    TextView txt_fatura_anbar;
    TextView txt_fatura_odeme_tipi;
    TextView txt_fatura_mesuliyyet_merkezi;
    TextView txt_fatura_layihe;
    TextView txt_malin_veziyyeti;


    TextView txt_mallar_cem;
    TextView txt_mal_miq_cem;

    /**
     * These codes are static, so a value chosen for one invoice stays set until a load, a picker
     * or a customer result overwrites it. A new invoice clears the warehouse, project and
     * cost-centre codes.
     */
    public static String MUSTERI_KODU;
    public static int MUSTERI_ID;
    public static int ANBAR_ID;
    public static String ANBAR_KODU;
    /**
     * Ten digits of month, day, hour, minute and second taken when the screen opens. Prefixed with
     * the user code, it forms the code of a new invoice.
     */
    private String FAKTURA_NOMRESI;
    public static String MESULIYYET_KODU;
    public static String LAYIHE_KODU;

    /**
     * A list view from an outside library that adds per-row swipe menus. It also carries the
     * header and footer form views as its first and last rows.
     */
    private SwipeMenuListView mListView;
    CustomListAdapter customListAdapter;

    /**
     * Both typefaces are loaded once in onCreate and reused by the adapter for every row it
     * inflates.
     */
    Typeface font;
    Typeface Boldfont;
    String TODAY;
    List<ApplicationInfo> mAppList;

    DBHelper dbHelper;
    SQLiteDatabase sqLiteDatabase;

    /**
     * Field initializers run during construction, so this holds the activity itself. The repos
     * built inside listeners use it instead of an outer-class reference.
     */
    Context context = this;

    int hediyye_id=0;
    /**
     * Request code used for both customer-picker launches. onActivityResult matches on it, so both
     * launches are handled alike.
     */
    private int resulting = 0;
    private int sifarishId =0;
    private int _Plan_anbar=0;


    EditText edit_text_fatura_etrafli;
    TextView txt_fatura_cem_footer, txt_fatura_endirim_footer, txt_fatura_aracem_footer;

    /**
     * Shared by the warehouse, project and cost-centre pickers. Each picker assigns its own dialog
     * here before showing it, so the row handler dismisses the picker that is open.
     */
    AlertDialog dialog;
    /**
     * Used by the adapter to print prices and remainders with at most three decimals and no
     * trailing zeros.
     */
    NumberFormat format;
    double MusteriBorcu;

    int IADE_TIPI = 0;
    int risk_limit=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fonts, the invoice code and the header and footer must be ready before the views below
        // are styled and filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fatura_list);

        font = Typeface.createFromAsset(getAssets(), "Abel-Pro.otf");
        Boldfont = Typeface.createFromAsset(getAssets(), "Abel-Pro-Bold.otf");
        FAKTURA_NOMRESI = new SimpleDateFormat("MMddHHmmss").format(new Date());

        format = new DecimalFormat("0.###");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sifariş Fakturası");

        // Shown as the invoice date. The save step takes a fresh timestamp instead of reusing this
        // one.
        TODAY = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
        View header = getLayoutInflater().inflate(R.layout.satish_fatura_header, null);
        View footer = getLayoutInflater().inflate(R.layout.satish_fatura_footer, null);

        mListView = (SwipeMenuListView) findViewById(R.id.lst);
        // Header and footer become adapter rows at the first and last positions, so item rows
        // start at adapter position 1.
        mListView.addHeaderView(header);
        mListView.addFooterView(footer);

        // A new invoice starts by choosing a customer. The chosen customer arrives later in
        // onActivityResult, after this method has finished.
        if(MainFragment_3.SIFARISH_FAKTURA_ID==0) {
            Intent intent= new Intent(this , MusteriListDialog.class);
            startActivityForResult(intent,resulting);
        }


        final TextView textView2d  = (TextView) findViewById(R.id.textView2d);
        textView2d.setTypeface(Boldfont);
        final TextView textfView2d  = (TextView) findViewById(R.id.textfView2d);
        textfView2d.setTypeface(Boldfont);
        final TextView textView86  = (TextView) findViewById(R.id.textView86);
        textView86.setTypeface(Boldfont);
        final TextView textView79  = (TextView) findViewById(R.id.textView79);
        textView79.setTypeface(Boldfont);
        final TextView textView77  = (TextView) findViewById(R.id.textView77);
        textView77.setTypeface(Boldfont);
        final TextView textyView79  = (TextView) findViewById(R.id.textyView79);
        textyView79.setTypeface(Boldfont);
        final TextView textViyew77  = (TextView) findViewById(R.id.textViyew77);
        textViyew77.setTypeface(Boldfont);
        final TextView textVioewr79  = (TextView) findViewById(R.id.textVioewr79);
        textVioewr79.setTypeface(Boldfont);
        final TextView textoView7r7  = (TextView) findViewById(R.id.textoView7r7);
        textoView7r7.setTypeface(Boldfont);
        final TextView textView88  = (TextView) findViewById(R.id.textView88);
        textView88.setTypeface(Boldfont);
        final TextView textView25  = (TextView) findViewById(R.id.textView25);
        textView25.setTypeface(Boldfont);
        final TextView textView30  = (TextView) findViewById(R.id.textView30);
        textView30.setTypeface(Boldfont);
        final TextView texdtView30  = (TextView) findViewById(R.id.texdtView30);
        texdtView30.setTypeface(Boldfont);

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



        // Provisional code for a new invoice. When an existing invoice is loaded below, it is
        // overwritten with the stored fakt_kod.
        txt_fatura_no.setText(MainPage.USER_CODE + FAKTURA_NOMRESI);
        txt_fatura_tarixi.setText(TODAY);

        final ImageView fatura_ici = (ImageView) findViewById(R.id.img_fatura_ici_visable);
        final RelativeLayout relativ = (RelativeLayout) findViewById(R.id.relat6);


        // Tapping the icon shows or hides the relat6 block. Its state is not saved, so the block
        // starts as the layout defines it each time.
        fatura_ici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (relativ.getVisibility() == View.GONE)
                    relativ.setVisibility(View.VISIBLE);
                else
                    relativ.setVisibility(View.GONE);
            }
        });


        // Restores the stored header, both into the views and into the static codes. A later save
        // then writes back the same codes even if the user changes nothing.
        if (MainFragment_3.SIFARISH_FAKTURA_ID!=0){
            Sifarish_db_Basliq_repo repo_new = new Sifarish_db_Basliq_repo(this);
            Sifarish_db_Basliq basliq = repo_new.getById(MainFragment_3.SIFARISH_FAKTURA_ID);

            txt_fatura_no.setText(basliq.fakt_kod);
            txt_fatura_musteri.setText(basliq.musteri_adi);
            txt_fatura_catdirilma_tarixi.setText(basliq.catdirilma_tarixi);
            txt_fatura_odeme_tipi.setText(basliq.odeme_tipi);
            txt_fatura_anbar.setText(basliq.anbar_adi);
            txt_fatura_layihe.setText(basliq.layihe_adi);
            txt_fatura_mesuliyyet_merkezi.setText(basliq.mes_mer_adi);
            edit_text_fatura_etrafli.setText(basliq.etrafli);

            // Totals are shown from the stored header strings. cem appears in both header and
            // footer, and the discount is shown with no unit suffix.
            txt_fatura_cem.setText(basliq.getSifarish_cem() + " AZN");
            txt_fatura_aracem_footer.setText(basliq.getSifarish_aracem() + " AZN");
            txt_fatura_endirim_footer.setText(basliq.getSifarish_endirim());
            txt_fatura_cem_footer.setText(basliq.getSifarish_cem() + " AZN");


            // These statics are what the save step and the discount and gift lookups read, so they
            // must match the loaded invoice.
            MUSTERI_KODU = basliq.musteri_codu;
            MUSTERI_ID = basliq.musteri_id;
            ANBAR_KODU = basliq.anbar_codu;
            ANBAR_ID = basliq.anbar_id;
            LAYIHE_KODU = basliq.layihe_codu;
            MESULIYYET_KODU = basliq.mes_mer_codu;
            faktur_cem = basliq.cem;
        } else {
            // The chained assignment nulls all three codes. On save, null project and cost-centre
            // codes become empty strings, while a null warehouse code is stored as is.
            ANBAR_KODU = LAYIHE_KODU = MESULIYYET_KODU = null;
            ANBAR_ID = 0;
        }


        // Payment type picker with two localized options. The chosen label text itself is what
        // later gets saved as odeme_tipi.
        txt_fatura_odeme_tipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> optionList = new ArrayList<String>();
                optionList.add(getString(R.string.iw_sat_neqd));
                optionList.add(getString(R.string.iw_sat_kredit));


                // AlertDialog.setItems takes a CharSequence array, so the list is copied into one.
                // The click position indexes the same array.
                final CharSequence[] options = optionList.toArray(new String[optionList.size()]);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Sifarish_Faktura.this);
                dialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        txt_fatura_odeme_tipi.setText(options[item].toString());

                        switch (item) {
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                            case 4:
                                break;
                        }
                    }
                });
                android.app.AlertDialog alertDialogObject = dialogBuilder.create();
                alertDialogObject.show();
            }

        });

        // A view keeps only one click listener, so the date-picker listener set further down
        // replaces this one.
        txt_fatura_catdirilma_tarixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Warehouse picker built from the warehouse repo's rows, shown in a plain list inside an
        // AlertDialog.
        txt_fatura_anbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Sifarish_Faktura.this);
                ListView list = new ListView(Sifarish_Faktura.this);

                DB_Warehouse_repo repo = new DB_Warehouse_repo(Sifarish_Faktura.this);
                // Each row is a map. SimpleAdapter copies the code, name and id values into three
                // TextViews of listlemeler, and the click handler reads them back from those
                // TextViews, not from the map.
                ArrayList<HashMap<String, String>> anbarList = repo.getAnbarList();
                ListAdapter adapter = new SimpleAdapter(Sifarish_Faktura.this,
                        anbarList, R.layout.listlemeler,
                        new String[]{"anbar_kodu", "adi", "anbar_id"},
                        new int[]{R.id.student_Id, R.id.student_name, R.id.anbar_id});
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The isShowing check avoids dismissing a dialog that is already closed
                        // before the fields are copied.
                        if (dialog.isShowing())
                            dialog.dismiss();
                        String item = ((TextView) view.findViewById(R.id.student_name)).getText().toString();
                        ANBAR_KODU = ((TextView) view.findViewById(R.id.student_Id)).getText().toString();
                        // The id comes back as text and is parsed with Integer.parseInt. Text that
                        // is not an integer, such as an empty cell, throws NumberFormatException
                        // here.
                        ANBAR_ID = Integer.parseInt(((TextView) view.findViewById(R.id.anbar_id)).getText().toString());
                        txt_fatura_anbar.setText(item);
                    }
                });
                builder.setView(list);
                dialog = builder.create();
                dialog.show();
            }
        });

        txt_fatura_layihe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder( Sifarish_Faktura.this);
                ListView list = new ListView( Sifarish_Faktura.this);

                DB_Layihe_kodu_repo repo= new DB_Layihe_kodu_repo( Sifarish_Faktura.this);
                ArrayList<HashMap<String, String>> layiheList =  repo.getLayiheKodList();
                // Project picker. The value bound from the "proje_id" key becomes the stored code,
                // and the "kodu" value is the text shown in the field.
                ListAdapter adapter = new SimpleAdapter(Sifarish_Faktura.this,
                        layiheList, R.layout.listlemeler,
                        new String[]{"proje_id", "kodu"},
                        new int[]{R.id.student_Id, R.id.student_name});
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        if(dialog.isShowing())
                            dialog.dismiss();
                        String item=((TextView)view.findViewById(R.id.student_name)).getText().toString();
                        // LAYIHE_KODU receives the text bound from the "proje_id" key, not the
                        // displayed name.
                        LAYIHE_KODU=((TextView)view.findViewById(R.id.student_Id)).getText().toString();
                        txt_fatura_layihe.setText(item);
                    }
                });
                builder.setView(list);
                dialog=builder.create();
                dialog.show();
            }
        });

        txt_fatura_mesuliyyet_merkezi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder( Sifarish_Faktura.this);
                ListView list = new ListView( Sifarish_Faktura.this);

                DB_Mes_Mer_Kodu_repo repo= new DB_Mes_Mer_Kodu_repo( Sifarish_Faktura.this);
                ArrayList<HashMap<String, String>> mesuliyyetList =  repo.getMesMerKodList();
                // Cost-centre picker. As with projects, the "mesuliyyet_id" value becomes the
                // stored code and the "kodu" value is shown.
                ListAdapter adapter = new SimpleAdapter(Sifarish_Faktura.this,
                        mesuliyyetList, R.layout.listlemeler,
                        new String[]{"mesuliyyet_id", "kodu"},
                        new int[]{R.id.student_Id, R.id.student_name});
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        if(dialog.isShowing())
                            dialog.dismiss();
                        String item=((TextView)view.findViewById(R.id.student_name)).getText().toString();
                        // MESULIYYET_KODU stays set across later picker openings until another row
                        // is chosen or a new invoice clears it.
                        MESULIYYET_KODU=((TextView)view.findViewById(R.id.student_Id)).getText().toString();
                        txt_fatura_mesuliyyet_merkezi.setText(item);
                    }
                });
                builder.setView(list);
                dialog=builder.create();
                dialog.show();
            }
        });

        // The tapped TextView is handed to DateDialog, which is shown through the framework
        // fragment manager under the tag "DatePicker". The save step reads the delivery date back
        // from this TextView's text.
        txt_fatura_catdirilma_tarixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog dialog = new DateDialog(v);
                FragmentTransaction ftr = getFragmentManager().beginTransaction();
                dialog.show(ftr, "DatePicker");
            }
        });
        // Lets the customer be changed at any time. The result comes back through the same request
        // code as the first launch.
        txt_fatura_musteri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(Sifarish_Faktura.this , MusteriListDialog.class);
                startActivityForResult(intent,resulting);
            }
        });





        // Shows the rows of the invoice in play. For a new invoice this queries id 0.
        mListView.setAdapter(new CustomListAdapter(this, getListData()));

        // CustomListAdapter doesn't override getItemViewType, so BaseAdapter reports type 0 for
        // each row and every row gets the delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                int viewType = menu.getViewType();

                switch (viewType) {
                    case 0:
                        createMenu1(menu);
                        break;
                    default:
                        break;
                }
            }

            private void createMenu1(SwipeMenu menu) {

                SwipeMenuItem item1 = new SwipeMenuItem(
                        getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.rgb(0xDE, 0x13, 0x2B)));
                // The width is given in dp and converted by dp2px, so the button keeps the same
                // physical size on every screen density.
                item1.setWidth(dp2px(72));
                item1.setTitle("Sil");
                item1.setTitleSize(15);
                item1.setTitleColor(Color.WHITE);
                item1.setIcon(R.drawable.ic_delete_white_36dp);
                menu.addMenuItem(item1);
            }


        };
        mListView.setMenuCreator(creator);
        // BounceInterpolator animates the swipe menu as it slides shut.
        mListView.setCloseInterpolator(new BounceInterpolator());
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        mListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                // Menu open
            }

            @Override
            public void onMenuClose(int position) {
                // Menu close
            }
        });


        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


                // Adapter positions count the header row added in onCreate, so the matching
                // listData element is at position - 1. The header and footer rows hold no line.
                if (position < 1 || position > listData.size()) return false;
                // Mal_edit and its confirm button read these two fields, so they are set before it
                // is called.
                list_mal_id = listData.get(position - 1).getMal_id();
                list_mal_kodu = listData.get(position - 1).getMal_kodu();

                // Kompaniya ile emel olunan mal donus etdirilmir
                if (!listData.get(position - 1).getMal_kompaniya_status().equals("1")) {
                    Mal_edit();
                }
                // Returning false leaves the press unconsumed, so the empty item-click handler
                // below may also run afterwards.
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Index 0 is the only menu item, the delete button. Any other index does nothing.
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                Sifarish_db_Mallar_repo repo = new Sifarish_db_Mallar_repo(getApplicationContext());
                switch (index) {
                    case 0:

                        // Before the row is deleted, its total units are returned to stock. For
                        // example, remainder 40 plus a row of 12 units gives 52. A gift row took
                        // no stock, so it gives none back.
                        DB_Stock_repo db_stock_repo = new DB_Stock_repo(context);
                        // The stock row is found by the item code of the swiped row. Its remainder
                        // is text and must parse as a number.
                        DB_Stock db_stock = db_stock_repo.getStockByKODE(listData.get(position).getMal_kodu());

                        double stockQaliq = Double.parseDouble(db_stock.getMal_qaliq().toString());
                        double miqdarYekun = listData.get(position).getMal_kompaniya_status().equals("1") ? 0 : Double.parseDouble(listData.get(position).getMal_yekun_miqd());
                        double yekun = stockQaliq + miqdarYekun;
                        db_stock.qaliq = yekun;
                        db_stock.kodu = listData.get(position).getMal_kodu();
                        // The stock table is updated by item code with the summed remainder from
                        // above.
                        db_stock_repo.updateQaliqByKODE(db_stock);

                        Toast.makeText(getApplicationContext(), "Mal silindi", Toast.LENGTH_SHORT).show();
                        // The row is deleted only after the stock update succeeded. An exception
                        // in the stock steps leaves the row in place.
                        repo.delete(listData.get(position).getMal_id());

                        // A new adapter is built so that listData matches the database again after
                        // the delete.
                        mListView.setAdapter(new CustomListAdapter(Sifarish_Faktura.this, getListData()));

                        // The header totals are recomputed from the rows that remain.
                        CemHesablama(null);

                        break;

                }
                return false;
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps a reference to the inflated menu in the menu field.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.satish_faktura_menu, menu);
        return true;
    }

    Menu menu;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass is called first, and its result is ignored. This method always returns
        // false.
        super.onOptionsItemSelected(item);

        // Up navigation saves the header totals before leaving. It sums the stored cem and endirim
        // of each row, and aracem is their sum.
        if (item.getItemId() == android.R.id.home) {
            NumberFormat format = new DecimalFormat("0.###");
            Sifarish_db_Basliq_repo basliq_repo = new Sifarish_db_Basliq_repo(context);
            Sifarish_db_Basliq sifarish_db_basliq = new Sifarish_db_Basliq();

            Sifarish_db_Mallar_repo repo = new Sifarish_db_Mallar_repo( this);
            ArrayList<Sifarish_db_Mallar> results =  new ArrayList<Sifarish_db_Mallar>();
            results.addAll( repo.getAll(MainFragment_3.SIFARISH_FAKTURA_ID));

            double cem = 0;
            double endirim = 0;
            double aracem=0;

            for (int u = 0; u < results.size(); u++) {
                cem += results.get(u).getMal_cem();
                endirim += (results.get(u).getMal_endirim());
            }
            aracem=cem+endirim;
            // DecimalFormat follows the device locale and may print a comma as the decimal
            // separator. Replacing it keeps a dot: 12.3456 becomes "12.346" rather than "12,346".
            sifarish_db_basliq.aracem = format.format(aracem).replace(",", ".");
            sifarish_db_basliq.endirim = format.format(endirim).replace(",", ".");
            sifarish_db_basliq.cem = format.format(cem).replace(",", ".");
            sifarish_db_basliq.id = MainFragment_3.SIFARISH_FAKTURA_ID;

            // updateCem receives a fresh header object holding only the id and the three totals.
            basliq_repo.updateCem(sifarish_db_basliq);
            // Sets MainFragment_3's shared refresh TextView to "1" before this screen closes.
            MainFragment_3.txt_refresh.setText("1");

            MainFragment_3.txt_refresh.setText("1");
            // After Up, the switch below matches no case, and false is returned.
            super.onBackPressed();
        }


        switch (item.getItemId()) {
            case R.id.mallar: {

                // Without a customer nothing is saved. Only the hint colours turn red, and hints
                // show only in fields that are still empty.
                if(txt_fatura_musteri.getText().equals("")){
                    txt_fatura_odeme_tipi.setHintTextColor(Color.RED);
                    txt_fatura_anbar.setHintTextColor(Color.RED);
                    txt_fatura_catdirilma_tarixi.setHintTextColor(Color.RED);
                    txt_fatura_layihe.setHintTextColor(Color.RED);
                    txt_fatura_mesuliyyet_merkezi.setHintTextColor(Color.RED);
                }
                else
                {

                    // The stored header is loaded and its fields are then overwritten from the
                    // views and the static codes.
                    Sifarish_db_Basliq_repo repo= new Sifarish_db_Basliq_repo(context);
                    Sifarish_db_Basliq basliq=repo.getById(MainFragment_3.SIFARISH_FAKTURA_ID);

                    basliq.musteri_adi = txt_fatura_musteri.getText().toString();
                    basliq.odeme_tipi = txt_fatura_odeme_tipi.getText().toString();
                    basliq.anbar_adi = txt_fatura_anbar.getText().toString();
                    basliq.catdirilma_tarixi = txt_fatura_catdirilma_tarixi.getText().toString();
                    basliq.layihe_adi = txt_fatura_layihe.getText().toString();
                    basliq.mes_mer_adi = txt_fatura_mesuliyyet_merkezi.getText().toString();
                    basliq.etrafli = edit_text_fatura_etrafli.getText().toString();
                    basliq.musteri_codu = MUSTERI_KODU;
                    basliq.musteri_id = MUSTERI_ID;
                    basliq.anbar_codu = ANBAR_KODU;
                    basliq.anbar_id = ANBAR_ID;
                    // Both codes default to empty strings and are replaced only when a picker or a
                    // loaded invoice has set them.
                    basliq.mes_mer_codu = "";
                    basliq.layihe_codu = "";
                    if(MESULIYYET_KODU!=null)
                        basliq.mes_mer_codu = MESULIYYET_KODU;
                    if(LAYIHE_KODU!=null)
                        basliq.layihe_codu = LAYIHE_KODU;

                    // The create date is reset on every save, for new invoices and edits alike.
                    basliq.fakt_create_date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());

                    basliq.id = MainFragment_3.SIFARISH_FAKTURA_ID;
                    // A new invoice gets status "0", a short date, zero totals and its generated
                    // code. The id returned by insert becomes the global invoice id, so later item
                    // queries and total updates use it.
                    if(MainFragment_3.SIFARISH_FAKTURA_ID==0)
                    {
                        basliq.f_status = "0";
                        basliq.f_dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
                        basliq.cem = "0";
                        basliq.aracem = "0";
                        basliq.endirim = "0";
                        basliq.edv = "0";
                        basliq.fakt_kod = MainPage.USER_CODE+FAKTURA_NOMRESI;
                        MainFragment_3.SIFARISH_FAKTURA_ID= repo.insert(basliq);

                        Intent sifarish = new Intent();
                        // The caller receives RESULT_OK with an empty intent.
                        setResult(RESULT_OK, sifarish);
                        finish();
                    }
                    else
                    {
                        // An existing invoice is rewritten in place, and the shared refresh field
                        // is set to "1".
                        repo.update(basliq);
                        MainFragment_3.txt_refresh.setText("1");
                        finish();
                    }


                    // finish() doesn't stop this method, so the item-list screen is started on
                    // both paths after this one is marked to close.
                    Intent objIntent = new Intent(getApplicationContext(), SatishMallarList.class);
                    startActivity(objIntent);
                }
                break;
            }
        }
        return false;
    }

    /**
     * Opens a dialog that cannot be dismissed by back press or an outside tap, for editing the
     * quantity of the row picked by long-press. The plus, minus and typed-quantity controls change
     * only the dialog's fields. Stock and the row itself are written only when confirm is pressed.
     */
    public void Mal_edit() {
        Sifarish_db_Mallar_repo mallar_repo = new Sifarish_db_Mallar_repo(context);
        // The row is read by its row id through the order-items repo, not from listData.
        Sifarish_db_Mallar sifarish_db_mallar = mallar_repo.getStockById(list_mal_id);

        View mal_list = LayoutInflater.from(this).inflate(R.layout.activity_satish_mallar_list, null);
        TextView malmiqdar = (TextView) mal_list.findViewById(R.id.txt_mal_miqdari);
        final TextView txt_qaliq = (TextView) mal_list.findViewById(R.id.txt_malin_qaligi);
        final TextView txt_eded = (TextView) mal_list.findViewById(R.id.txt_malin_icindeki_say);
        final TextView txt_mallar_code = (TextView) mal_list.findViewById(R.id.txt_malin_kodu);
        final TextView txt_mal_qiymet = (TextView) mal_list.findViewById(R.id.txt_malin_qiymeti);
        TextView txt_mal_adi = (TextView) mal_list.findViewById(R.id.txt_malin_adi);
        TextView vahid_adi = (TextView) mal_list.findViewById(R.id.txt_malin_olcu_vahidi);
        ImageButton plus = (ImageButton) mal_list.findViewById(R.id.img_plus);
        ImageButton minus = (ImageButton) mal_list.findViewById(R.id.img_minus);

        // All values are shown as the stored strings. The handlers below parse quantity,
        // remainder, units per pack and price as doubles, so they must be numeric text.
        malmiqdar.setText(sifarish_db_mallar.getMal_miqdar());
        vahid_adi.setText(sifarish_db_mallar.getMal_vahid());
        txt_qaliq.setText(sifarish_db_mallar.getMal_qaliq());
        txt_mallar_code.setText(sifarish_db_mallar.getMal_kodu());
        txt_mal_qiymet.setText(sifarish_db_mallar.getMal_qiymet());
        txt_mal_adi.setText(sifarish_db_mallar.getMal_adi());
        txt_eded.setText(sifarish_db_mallar.getMal_bolen());


        // Adds one pack and takes one pack's units from the remainder. For example, quantity 2,
        // remainder 30 and 12 per pack become quantity 3 and remainder 18.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberFormat format = new DecimalFormat("0.###");
                double miqdar = Double.parseDouble(malmiqdar.getText().toString());
                double qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                double eded = Double.parseDouble(txt_eded.getText().toString());
                double m_qiymet = Double.parseDouble(txt_mal_qiymet.getText().toString());

                // Nothing stops the remainder going below zero: 5 minus 12 units is shown as -7.
                double cem = qaliq - eded;
                miqdar = miqdar + 1;
                malmiqdar.setText(format.format(miqdar).replace(",", "."));
                txt_qaliq.setText(format.format(cem).replace(",", "."));

            }

        });
        // Removes one pack and gives its units back to the remainder, but only while the quantity
        // is above 1.99. Quantity 2 becomes 1, while 1 or 1.5 stays unchanged.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberFormat format = new DecimalFormat("0.###");
                double miqdar = Double.parseDouble(malmiqdar.getText().toString());
                double qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                double eded = Double.parseDouble(txt_eded.getText().toString());
                double m_qiymet = Double.parseDouble(txt_mal_qiymet.getText().toString());


                if (miqdar > 1.99) {
                    miqdar = miqdar - 1;
                    malmiqdar.setText(format.format(miqdar).replace(",", "."));
                    double cem = qaliq + eded;
                    txt_qaliq.setText(format.format(cem).replace(",", "."));
                }
            }
        });
        // Tapping the quantity opens a second dialog for typing it directly.
        malmiqdar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View textEntryView = LayoutInflater.from(Sifarish_Faktura.this).inflate(R.layout.alert_edit_text, null);
                final EditText input2 = (EditText) textEntryView.findViewById(R.id.editText2);
                input2.setVisibility(View.VISIBLE);
                // The keyboard allows a sign and a decimal point, but the check on confirm accepts
                // only unsigned numbers.
                input2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                AlertDialog.Builder alert = new AlertDialog.Builder(Sifarish_Faktura.this).setView(textEntryView);
                alert.setMessage(R.string.iw_Mallar_miqdar);
                input2.setText(malmiqdar.getText().toString());
                input2.setTextSize(25);

                alert.setPositiveButton(R.string.iw_btn_tesdiqle, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {

                        // Only a plain number above zero is taken. Empty input, a lone sign or
                        // point, zero and negative values are ignored, leaving both fields
                        // unchanged.
                        if (input2.getText().toString().matches("\\d*\\.?\\d+|\\d+\\.") && Double.parseDouble(input2.getText().toString()) > 0) {
                            double miqdar = Double.parseDouble(malmiqdar.getText().toString());
                            double eded = Double.parseDouble(txt_eded.getText().toString());
                            double qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                            // The current quantity is first given back to the remainder in units,
                            // and then the typed packs are taken in units, as plus does. For
                            // example, 2 packs × 12 + 30 = 54, and typing 3 leaves 54 - 36 = 18,
                            // shown unformatted as "18.0".
                            double cem = miqdar * eded + qaliq;
                            double el_miqdar = Double.parseDouble(input2.getText().toString());
                            double yekun = cem - el_miqdar * eded;
                            txt_qaliq.setText(String.valueOf(yekun));
                            malmiqdar.setText(input2.getText().toString());
                        }
                    }
                });
                alert.show();
            }

        });

        // Confirm and cancel are the only ways out of this dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(Sifarish_Faktura.this).setView(mal_list);
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.iw_btn_tesdiqle, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {

                DB_Stock_repo db_stock_repo = new DB_Stock_repo(context);
                DB_Stock db_stock = new DB_Stock();
                // The remainder shown in the dialog is written to stock, keyed by the row's item
                // code.
                db_stock.qaliq = Double.parseDouble(txt_qaliq.getText().toString());    // Stockta qalan qaligi yenilnir
                db_stock.kodu = list_mal_kodu;
                db_stock_repo.updateQaliqMallardan(db_stock);


                NumberFormat format = new DecimalFormat("0.###");
                double miqdar = Double.parseDouble(malmiqdar.getText().toString());
                double eded = Double.parseDouble(txt_eded.getText().toString());
                double qiymet = Double.parseDouble(txt_mal_qiymet.getText().toString());


                double endirim_faizi = 0, faiz_cem=0;

                Satish_Sertleri_Repo satish_sertleri_repo = new Satish_Sertleri_Repo(context);
                ArrayList<Satish_Sertleri_DB> resultsSatShert = new ArrayList<Satish_Sertleri_DB>();

                // Loads the sales-condition rows for this customer and item.
                resultsSatShert.addAll(satish_sertleri_repo.getAll(MUSTERI_KODU, list_mal_kodu));
                // faiz_cem is still 0 at this point, so this is the gross amount. For example, 5
                // packs × 12 × 2.0 = 120.
                double sadeCem=  miqdar * eded * qiymet  - faiz_cem;
                // Conditions are checked in list order, and a later matching row overwrites the
                // percent set by an earlier one.
                if (resultsSatShert.size() > 0) {
                    for (int b = 0; b < resultsSatShert.size(); b++) {
                        if (resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu)) {
                            // OZEL_1 rows apply their percent only when the gross lies within
                            // their start and end amounts, both ends included. For example, 120
                            // falls inside 100 to 500.
                            if (resultsSatShert.get(b).getSatish_ozel_qrup().equals("OZEL_1")) {
                                if (resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu)) {


                                    if (sadeCem>= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar())  && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())) {
                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                        faiz_cem= miqdar *eded * qiymet *endirim_faizi/100;
                                    } else {
                                        // Outside the range, the discount is recomputed with
                                        // whatever percent earlier rows left, or 0 if none
                                        // matched.
                                        faiz_cem= miqdar *eded * qiymet *endirim_faizi/100;
                                    }
                                }
                            } else if (resultsSatShert.get(b).getSatish_musteri_code().equals("*") && resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu)) {

                                // Rows for every customer, marked "*", follow the same inclusive
                                // range rule.
                                if (sadeCem>= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar())  && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())) {
                                    endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                    faiz_cem= miqdar *eded * qiymet *endirim_faizi/100;
                                } else {
                                    faiz_cem= miqdar *eded * qiymet *endirim_faizi/100;
                                }
                            } else if (resultsSatShert.get(b).getSatish_musteri_code().equals(MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu)) {

                                // A row for this exact customer sets its percent with no range
                                // check.
                                endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                faiz_cem= miqdar *eded * qiymet *endirim_faizi/100;

                            }
                        }

                    }
                }
                // Total units are packs times units per pack. String.valueOf stores them as text
                // such as "60.0".
                double result = miqdar * eded;
                Sifarish_db_Mallar sifarish_db_mallar = new Sifarish_db_Mallar();
                sifarish_db_mallar.qaliq = txt_qaliq.getText().toString();
                sifarish_db_mallar.miqdar = malmiqdar.getText().toString();
                sifarish_db_mallar.yekun_miqd = String.valueOf(result);
                // Net amount is gross minus discount. For example, 120 at 10% gives 120 − 12 =
                // 108.
                sifarish_db_mallar.cem = miqdar * eded * qiymet  - faiz_cem;
                sifarish_db_mallar.faiz = String.valueOf( endirim_faizi);
                sifarish_db_mallar.id = list_mal_id;
                // update_son receives only these fields and the row id.
                mallar_repo.update_son(sifarish_db_mallar);

                mListView.setAdapter(new CustomListAdapter(Sifarish_Faktura.this, getListData()));

                // Gift rows carry cem 0 and faiz "0", so computing the totals before MALA_MAL
                // inserts them gives the same sums.
                CemHesablama(null);
                // Gift rows are rebuilt from the new total units of this item.
                MALA_MAL(list_mal_kodu, String.valueOf(result));
            }
        });
        // Cancel writes nothing, so all plus, minus and typed changes are dropped and stock is
        // left as it was.
        alert.setNegativeButton(R.string.iw_btn_imtina, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.show();
    }

    /**
     * Reprices every row of the current invoice from the sales conditions, then saves each row's
     * net amount and percent.
     */
    private void satSatishSerti() {
        Sifarish_db_Mallar_repo repo = new Sifarish_db_Mallar_repo(this);

        ArrayList<Sifarish_db_Mallar> resultsSat = new ArrayList<Sifarish_db_Mallar>();
        resultsSat.addAll(repo.getAll(MainFragment_3.SIFARISH_FAKTURA_ID));
        Satish_Sertleri_Repo satish_sertleri_repo = new Satish_Sertleri_Repo(context);
        ArrayList<Satish_Sertleri_DB> resultsSatShert = new ArrayList<Satish_Sertleri_DB>();

        for (int u = 0; u < resultsSat.size(); u++) {
            // The object written back is fetched by item code. Its cem, faiz and id are set below
            // before update_son.
            Sifarish_db_Mallar sifarish_db_mallar = repo.getStockByKODE(resultsSat.get(u).getMal_kodu());

            // Conditions are appended and the list is never cleared, so it builds up the rows of
            // every item seen so far. The item-code checks below keep other items' rows from
            // setting the percent.
            resultsSatShert.addAll(satish_sertleri_repo.getAll(MUSTERI_KODU, resultsSat.get(u).getMal_kodu()));

            double endirim_faizi = 0, vahid_ici = 0, faiz_cem=0, qiymet=0, sadeCem = 0, result=0;
            double esasmiqdar = Double.parseDouble(resultsSat.get(u).getMal_miqdar());
            vahid_ici = Double.parseDouble(resultsSat.get(u).getMal_bolen());
            qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet().toString());
            double qaliq = Double.parseDouble(resultsSat.get(u).getMal_qaliq().toString());
             // Gross amount: packs × units per pack × price.
             sadeCem=  esasmiqdar * vahid_ici * qiymet  ;

            if (resultsSatShert.size() > 0) {
                for (int b = 0; b < resultsSatShert.size(); b++) {
                    if (resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())) {
                        // For OZEL_1 rows, both branches apply the same inclusive range rule,
                        // whether or not the customer code matches.
                        if(resultsSatShert.get(b).ozel_qrup.equals("OZEL_1")){

                            if(resultsSatShert.get(b).getSatish_musteri_code().equals(MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){
                                if (sadeCem>= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar())  && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())) {
                                    endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                    faiz_cem= esasmiqdar * vahid_ici * qiymet *endirim_faizi/100;
                                    result= esasmiqdar * vahid_ici * qiymet  - faiz_cem;
                                } else {
                                    faiz_cem= esasmiqdar * vahid_ici * qiymet *endirim_faizi/100;
                                    result= esasmiqdar * vahid_ici * qiymet  - faiz_cem;
                                }
                            }
                            else{
                                if (sadeCem>= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar())  && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())) {
                                    endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                    faiz_cem= esasmiqdar * vahid_ici * qiymet *endirim_faizi/100;
                                    result= esasmiqdar * vahid_ici * qiymet  - faiz_cem;
                                } else {
                                    faiz_cem= esasmiqdar * vahid_ici * qiymet *endirim_faizi/100;
                                    result= esasmiqdar * vahid_ici * qiymet  - faiz_cem;
                                }
                            }

                        }
                        else if (resultsSatShert.get(b).getSatish_musteri_code().equals(MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())) {
                            // A non-OZEL row for this exact customer applies its percent with no
                            // range check.
                            endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                            faiz_cem= esasmiqdar * vahid_ici * qiymet *endirim_faizi/100;
                            result= esasmiqdar * vahid_ici * qiymet  - faiz_cem;
                        }
                        else if (resultsSatShert.get(b).getSatish_musteri_code().equals("*") && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())) {
                            // Here a "*" row also applies without a range check. Mal_edit checks
                            // the range for such rows.
                            endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                            faiz_cem= esasmiqdar * vahid_ici * qiymet *endirim_faizi/100;
                            result= esasmiqdar * vahid_ici * qiymet  - faiz_cem;
                        }
                        else
                        {
                            // Rows that don't set a percent still recompute the result with the
                            // current percent, so the outcome is unchanged.
                            faiz_cem= esasmiqdar * vahid_ici * qiymet *endirim_faizi/100;
                            result= esasmiqdar * vahid_ici * qiymet  - faiz_cem;
                        }
                    }
                    else
                    {
                        faiz_cem= esasmiqdar * vahid_ici * qiymet *endirim_faizi/100;
                        result= esasmiqdar * vahid_ici * qiymet  - faiz_cem;
                    }
                }
            }
            else {
                // With no conditions the percent stays 0, and the result equals the gross amount.
                faiz_cem= esasmiqdar * vahid_ici * qiymet *endirim_faizi/100;
                result= esasmiqdar * vahid_ici * qiymet  - faiz_cem;
            }

            sifarish_db_mallar.cem = result;
            sifarish_db_mallar.faiz = String.valueOf(endirim_faizi);
            sifarish_db_mallar.id = resultsSat.get(u).getMal_id();
            repo.update_son(sifarish_db_mallar);
            // Totals are recomputed after each row, and the last call sees every updated row.
            CemHesablama(null);
        }
    }


    /**
     * Rebuilds the header totals from every row of the current invoice and saves them with
     * updateCem. The view argument is not read, and callers pass null.
     */
    public void CemHesablama(View view)
    {
        NumberFormat format = new DecimalFormat("0.###");
        Sifarish_db_Mallar_repo repo = new Sifarish_db_Mallar_repo( this);
        ArrayList<Sifarish_db_Mallar> results =  new ArrayList<Sifarish_db_Mallar>();
        results.addAll( repo.getAll(MainFragment_3.SIFARISH_FAKTURA_ID));

        double cem = 0;
        double endirim = 0;
        double miq= 0;

        for (int u = 0; u < results.size(); u++) {

            cem += results.get(u).getMal_cem();
            // Gross for the row is total units × price. The discount is derived from the stored
            // percent. For example, 60 units × 2.0 = 120 at 10% gives 12.
            double sadeCem = Double.parseDouble(results.get(u).getMal_yekun_miqd())*Double.parseDouble(results.get(u).getMal_qiymet());
            endirim += (Double.parseDouble(results.get(u).getMal_faiz())*sadeCem)/100;
            miq++;
        }

        // The subtotal is net plus discount, which returns the gross. In the example, 108 + 12 =
        // 120.
        double aracem=cem+endirim;

        Sifarish_db_Basliq_repo basliq_repo = new Sifarish_db_Basliq_repo(context);
        Sifarish_db_Basliq sifarish_db_basliq = new Sifarish_db_Basliq();

        sifarish_db_basliq.aracem = format.format(aracem).replace(",", ".");
        sifarish_db_basliq.endirim = format.format(endirim).replace(",", ".");
        sifarish_db_basliq.cem = format.format(cem).replace(",", ".");
        sifarish_db_basliq.id = MainFragment_3.SIFARISH_FAKTURA_ID;

        // Only the three totals are written, keyed by the current invoice id.
        basliq_repo.updateCem(sifarish_db_basliq);
    }

    /**
     * Rebuilds the gift rows that campaigns of type "MALA_MAL" give for buying a number of units
     * of stock_kode. miqdar is the total units as text, for example "60.0".
     */
    public void MALA_MAL(String stock_kode  , String miqdar)
    {
        String KOMPANIYA_TIPI="MALA_MAL";

        Kompaniy_repo kompaniy_repo = new Kompaniy_repo(this);
        ArrayList<Kompaniya_DB>  komp_results = new ArrayList<Kompaniya_DB>();
        // Campaigns are filtered by type, current customer and the bought item.
        komp_results.addAll(kompaniy_repo.getAll(KOMPANIYA_TIPI, MUSTERI_KODU , stock_kode));

        int count=1;
        double movcud_miqdar = 0;
        double hediyyeli_miqdar  =0;
        double yazilmis_miqdar=  Double.parseDouble(miqdar);

        Sifarish_db_Mallar_repo sifarish_db_mallar_repo = new Sifarish_db_Mallar_repo(this);
        Sifarish_db_Mallar sifarish_db_mallar = new Sifarish_db_Mallar();

        for(int k=0; k<komp_results.size(); k++){
            // Existing gift rows of the gift item in this invoice are deleted first, so running
            // this again replaces them instead of adding duplicates.
            sifarish_db_mallar_repo.deleteByKodeKompany(komp_results.get(k).getKompaniya_item_2(),"1",MainFragment_3.SIFARISH_FAKTURA_ID);

            movcud_miqdar = Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_1());
            hediyyeli_miqdar= Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_2());

            // The number of full thresholds reached. intValue truncates, so 50 units against a
            // threshold of 24 gives 2.
            count=Double.valueOf(yazilmis_miqdar/movcud_miqdar).intValue();
            if(count>0){

                DB_Stock_repo db_stock_repo= new DB_Stock_repo(this);
                DB_Stock db_stock=db_stock_repo.getStockByKODE(stock_kode);

                // Gift quantity scales with the count, and the used units are taken away so the
                // next campaign sees only the rest. For example, 2 × 1 gives 2 gifts, and 50 − 48
                // leaves 2 units.
                hediyyeli_miqdar= count*hediyyeli_miqdar;
                yazilmis_miqdar=yazilmis_miqdar-(count*movcud_miqdar);
                DB_Stock dbStock = db_stock_repo.getStockByKODE(komp_results.get(k).getKompaniya_item_2());
                sifarish_db_mallar.kodu = dbStock.getMal_kodu().toString();
                sifarish_db_mallar.adi = dbStock.getMal_adi().toString();
                // Price "0.0", total units "1", cem 0 and faiz "0" keep gift rows from adding to
                // CemHesablama's totals.
                sifarish_db_mallar.qiymet = "0.0";
                sifarish_db_mallar.miqdar = String.valueOf(hediyyeli_miqdar);
                sifarish_db_mallar.yekun_miqd = "1";
                sifarish_db_mallar.qaliq = dbStock.getMal_qaliq().toString();
                sifarish_db_mallar.cem = 0.0;
                sifarish_db_mallar.faiz = "0";
                sifarish_db_mallar.endirim = 0.0;
                sifarish_db_mallar.vahid = dbStock.getMal_vahid_adi().toString();
                sifarish_db_mallar.vahid_id = dbStock.getMal_insertedvahid_id();
                sifarish_db_mallar.bolen = dbStock.getMal_vahid1_1().toString();
                // Status "1" marks a gift row. The adapter tints it, long-press editing skips it,
                // and deleting it returns no stock.
                sifarish_db_mallar.kompaniya_status = "1";
                sifarish_db_mallar.fa_id = MainFragment_3.SIFARISH_FAKTURA_ID;
                // One object is reused for every insert, with all its fields set again each time.
                // hediyye_id keeps the id of the last row inserted.
                hediyye_id = sifarish_db_mallar_repo.insert(sifarish_db_mallar);
            }
        }

        // The list is rebuilt whether or not any gift row was inserted.
        mListView.setAdapter(new CustomListAdapter(Sifarish_Faktura.this  , getListData()));
    }
    /**
     * Returns a new list of the current invoice's rows on each call. Building an adapter with it
     * also replaces listData.
     */
    private ArrayList<Sifarish_db_Mallar> getListData() {

        Sifarish_db_Mallar_repo repo = new Sifarish_db_Mallar_repo( this);
        ArrayList<Sifarish_db_Mallar> results =  new ArrayList<Sifarish_db_Mallar>();

        results.addAll( repo.getAll(MainFragment_3.SIFARISH_FAKTURA_ID));
        return results;
    }
    /**
     * Converts dp to pixels using the display density and truncates the result. For example, 72 dp
     * at density 2.0 is 144 px, and at 1.33 it is 95.76, giving 95.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                        .getDisplayMetrics());
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both customer-picker launches use request code 0. A cancelled picker leaves the customer
        // fields unchanged.
        if(requestCode == resulting ){
            if(resultCode == RESULT_OK){
                // The chosen customer is read from MusteriListDialog's static fields, not from the
                // result intent.
                MUSTERI_KODU = MusteriListDialog.MUSTERI_KODU;
                MUSTERI_ID = (MusteriListDialog.MUSTERI_ID);
                txt_fatura_musteri.setText(MusteriListDialog.MUSTERI_ADI);
            }
        }
    }

    public static int elave_mal=0;

    /**
     * Binds the invoice's rows to list items, using the activity's fonts and number format.
     */
    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context aContext, ArrayList<Sifarish_db_Mallar> listData) {
            // The constructor replaces the activity's listData, so the row handlers index whatever
            // list the latest adapter received.
            Sifarish_Faktura.this.listData = listData;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's mal id rather than the row object.
            return listData.get(position).getMal_id();
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are inflated only when none can be recycled. The lookups are then cached in a
            // holder stored as the view's tag.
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
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt_malin_kodu.setText(listData.get(position).getMal_kodu());
            holder.txt_malin_adi.setText(listData.get(position).getMal_adi());
            // Prices go through "0.###", so a stored "2.50" is shown as "2.5 AZN". A non-numeric
            // price throws NumberFormatException here.
            holder.txt_malin_qiymeti.setText((format.format(Double.parseDouble(listData.get(position).getMal_qiymet()))) + " AZN");
            // The net amount is shown unformatted, as the Double's own text, for example "108.0".
            holder.txt_malin_cemi.setText(listData.get(position).getMal_cem().toString());
            holder.txt_malin_endirim.setText(listData.get(position).getMal_faiz() + " %");
            holder.txt_malin_qaligi.setText(format.format(Double.parseDouble(listData.get(position).getMal_qaliq())));
            holder.txt_malin_miqdari.setText(listData.get(position).getMal_miqdar());
            holder.txt_malin_vahid_adi.setText(listData.get(position).getMal_vahid());
            holder.txt_malin_icindeki_say.setText(listData.get(position).getMal_bolen());
            // Kompaniya ile emel olunan mal donus etdirilmir
            if (listData.get(position).getMal_kompaniya_status().equals("1")) {
                // Gift rows get a tinted background, and their price is replaced with " - PROMO -
                // ".
                holder.kohne_relat.setBackgroundColor(Color.parseColor("#FFFDF0F2"));
                holder.txt_malin_qiymeti.setText(" - PROMO - ");
            } else {
                // The background is reset explicitly because a recycled view may still carry a
                // gift row's tint.
                holder.kohne_relat.setBackgroundColor(Color.TRANSPARENT);
            }

            return convertView;
        }

        /**
         * Holds each row view's child lookups so that findViewById runs only once per inflated
         * view.
         */
        class ViewHolder {
            TextView textView62;
            TextView textView84;
            TextView textVence;
            TextView textVce;
            TextView textView71;
            TextView textView70;

            TextView txt_malin_kodu;
            TextView txt_malin_adi;
            TextView txt_malin_qiymeti;
            TextView txt_malin_cemi;
            TextView txt_malin_endirim;
            TextView txt_malin_qaligi;

            TextView txt_malin_miqdari;
            TextView txt_malin_vahid_adi;
            TextView txt_malin_icindeki_say;

            ImageView imgPromo;

            RelativeLayout kohne_relat;
        }
    }

}
