/*
 * Edits one return invoice. The invoice has a header (customer, warehouse, delivery date, project,
 * responsibility center, goods condition and notes) and item lines stored under
 * MainFragment_5.QAYTARMA_FAKTURA_ID. onCreate reloads a stored header into the views and static
 * fields, or opens the customer picker when that id is 0; the picker dialogs write their choices
 * into the same statics. The goods menu item saves the header, inserting it and adopting the new
 * id when needed, then opens SatishMallarList. Long-pressing a line runs Mal_edit and MALA_MAL;
 * swiping deletes a line; Up writes the summed totals back.
 */
package com.galnovan.shaig.iwork.Page_Qaytarma;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Mallar;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_008_Layihe.DB_Layihe_kodu_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.DB_011_Anbar.DB_Warehouse_repo;
import com.galnovan.shaig.iwork.DB_012_M_M_Kodu.DB_Mes_Mer_Kodu_repo;
import com.galnovan.shaig.iwork.DateDialog;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniy_repo;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniya_DB;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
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
 * Persistent state lives in the database and in static fields here and in MainFragment_5. Instance
 * fields hold views, fonts, the loaded lines and the line picked for editing.
 */
public class Qaytarma_Faktura extends AppCompatActivity
{

    /**
     * Static header values are shared with other screens and outlive this activity. A new invoice
     * clears the project and responsibility codes; the others it needs are picked again before it
     * can be saved.
     */
    public static int ANBAR_ID;
    /**
     * Customer code that filters the sales conditions in Mal_edit and the gift campaigns in
     * MALA_MAL. It is set from a stored header or from MusteriListDialog in onActivityResult.
     */
    public static String MUSTERI_KODU;
    /**
     * Customer id copied into the header on save; it is filled the same two ways as the customer
     * code above.
     */
    public static int MUSTERI_ID;
    /**
     * Project code from the project picker. Null means none was chosen, and the save path stores
     * an empty string for it.
     */
    public static  String LAYIHE_KODU;
    /**
     * Responsibility center code, handled like the project code: a null is saved as an empty
     * string.
     */
    public static  String MESULIYYET_KODU;
    /**
     * Warehouse code read back from the picked row of the warehouse list, always set together with
     * ANBAR_ID.
     */
    public static String ANBAR_KODU;

    /**
     * Goods condition: 0 is usable and 1 is unusable. Only 0 lets plus, minus, a typed quantity
     * and swipe delete change the stock remainder. onCreate sets it only when a stored header
     * carries a type, so otherwise it keeps whatever value the static held before.
     */
    public static int IADE_TIPI=0;

    public static int elave_mal=0;


    Context context=this;
    /**
     * Id returned by the last gift row insert in MALA_MAL.
     */
    int hediyye_id =0;
    Typeface font,Boldfont;
    /**
     * Formats at most three decimals without trailing zeros, so 2.50 shows as 2.5. The adapter
     * uses it for line prices.
     */
    NumberFormat format;
    /**
     * The long-press handler sets list_mal_id and list_mal_kodu before Mal_edit runs, and the
     * confirm button reads them again. faktur_cem receives the stored header total.
     */
    String faktur_cem,TODAY,exp_no,list_mal_kodu,list_mal_qaliq;int list_mal_id;
    double MusteriBorcu;
    /**
     * Request code 0 for the customer picker; onActivityResult does not check it.
     */
    private int resulting=0;
    List<ApplicationInfo> mAppList;

    private SwipeMenuListView mListView;
    /**
     * Lines of the current invoice. Every new CustomListAdapter replaces this list, so the click
     * handlers index the same rows the list view shows.
     */
    private ArrayList<Qaytarma_db_Mallar> listData;
    /**
     * Ten-digit stamp of month, day, hour, minute and second. With MainPage.USER_CODE in front, it
     * forms the code shown and later saved for a new invoice.
     */
    private String FAKTURA_NOMRESI;
    private int _Plan_anbar=0;

    /**
     * Last picker dialog built. Each picker assigns it before show, so that picker's item listener
     * can dismiss it through this field.
     */
    AlertDialog dialog;


    TextView txt_fatura_no, txt_fatura_musteri,txt_fatura_cem,
            txt_fatura_tarixi,txt_fatura_catdirilma_tarixi,txt_fatura_anbar,
            txt_fatura_odeme_tipi,txt_fatura_mesuliyyet_merkezi,txt_fatura_layihe,
            txt_mallar_cem,txt_fatura_cem_footer,txt_fatura_endirim_footer,
            txt_fatura_aracem_footer,txt_malin_veziyyeti,txt_mal_miq_cem;
    EditText edit_text_fatura_etrafli;

    /**
     * Toolbar menu kept from onCreateOptionsMenu.
     */
    Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fatura_list);


        // Fonts are loaded once here and reused by the header, the footer and every row the
        // adapter inflates.
        font = Typeface.createFromAsset(getAssets(), "Abel-Pro.otf");
        Boldfont = Typeface.createFromAsset(getAssets(), "Abel-Pro-Bold.otf");
        FAKTURA_NOMRESI=new SimpleDateFormat("MMddHHmmss").format(new Date());



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Qaytarma Fakturası");

        format=new DecimalFormat("0.###");

        // The header and footer become extra list rows, so adapter row i sits at list position i +
        // 1. The long-press handler depends on this offset.
        View header = getLayoutInflater().inflate(R.layout.satish_fatura_header, null);
        View footer = getLayoutInflater().inflate(R.layout.satish_fatura_footer, null);

        mListView = (SwipeMenuListView) findViewById(R.id.lst);
        mListView.addHeaderView(header);
        mListView.addFooterView(footer);

        // A new invoice starts with choosing a customer. The result arrives in onActivityResult,
        // which fills MUSTERI_ID, MUSTERI_KODU and the customer view.
        if(MainFragment_5.QAYTARMA_FAKTURA_ID ==0)
        {
            Intent intent = new Intent(this, MusteriListDialog.class);
            startActivityForResult(intent, resulting);
        }

        // Current date and time shown as the invoice date; the saved creation date is taken again
        // at save time.
        TODAY=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());


        //HEADERDEKI TEXTVIEWLERIN FONTLARI------------------------------------

        TextView textView2d = (TextView) findViewById(R.id.textView2d);
        // Label views get the bold font; the value views further down get the regular font.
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



        //HEADERDEN ASILI OLAN SEKLIN FONTLARI-----------------------------------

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



        //FOOTERDE ASILI OLAN SEKLIN FONTLARI-----------------------------------

        txt_fatura_cem_footer= (TextView) findViewById(R.id.txt_fatura_cem_footer);
        txt_fatura_cem_footer.setTypeface(font);

        txt_fatura_endirim_footer= (TextView) findViewById(R.id.txt_fatura_endirim_footer);
        txt_fatura_endirim_footer.setTypeface(font);

        txt_fatura_aracem_footer= (TextView) findViewById(R.id.txt_fatura_aracem_footer);
        txt_fatura_aracem_footer.setTypeface(font);


        // Provisional number for a new invoice; a stored invoice overwrites it with its own code
        // below.
        txt_fatura_no.setText(MainPage.USER_CODE+FAKTURA_NOMRESI);
        txt_fatura_tarixi.setText(TODAY);



        //----------------------------------------------------------AYRIYA ILEN SEKLIN GOSTER GIZLET-
        ImageView fatura_ici = (ImageView) findViewById(R.id.img_fatura_ici_visable);
        // Tapping the icon toggles the extra section. GONE becomes VISIBLE, and any other state,
        // INVISIBLE included, becomes GONE.
        final RelativeLayout relativ=(RelativeLayout) findViewById(R.id.relat6);
        fatura_ici.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if( relativ.getVisibility()== View.GONE)
                    relativ.setVisibility(View.VISIBLE);

                else relativ.setVisibility(View.GONE);
            }
        });



        //-----------------------------------------------------------KOHNE FAKTURIN BAZADAN CANLANMASI
        if(MainFragment_5.QAYTARMA_FAKTURA_ID !=0)
        {
            // A non-zero id means an existing invoice. Its header fills the views and the static
            // fields, so a later save writes the same codes back unless a picker changes them.
            Qaytarma_db_Basliq_repo repo=new Qaytarma_db_Basliq_repo(this);

            Qaytarma_db_Basliq qaytarma_db_basliq=repo.getByIdOrKode(MainFragment_5.QAYTARMA_FAKTURA_ID,"");

            //------------------------------------BUTUN FAKTURANIN MELUMATLARIN TEXTVIEW LERE GONDERIR
            txt_fatura_no.setText(qaytarma_db_basliq.fakt_kod);
            txt_fatura_musteri.setText(qaytarma_db_basliq.musteri_adi);
            txt_fatura_catdirilma_tarixi.setText(qaytarma_db_basliq.catdirilma_tarixi);
            txt_fatura_anbar.setText(qaytarma_db_basliq.anbar_adi);
            txt_fatura_layihe.setText(qaytarma_db_basliq.layihe_adi);
            txt_fatura_mesuliyyet_merkezi.setText(qaytarma_db_basliq.mes_mer_adi);
            edit_text_fatura_etrafli.setText(qaytarma_db_basliq.etrafli);
            // Totals come from the stored header as text; the discount is shown without the
            // currency suffix.
            txt_fatura_cem.setText(qaytarma_db_basliq.getQaytarma_cem()+" AZN");
            txt_fatura_aracem_footer.setText(qaytarma_db_basliq.getQaytarma_aracem()+" AZN");
            txt_fatura_endirim_footer.setText(qaytarma_db_basliq.getQaytarma_endirim());
            txt_fatura_cem_footer.setText(qaytarma_db_basliq.getQaytarma_cem()+" AZN");


            // A null type leaves IADE_TIPI as it was. A value of 1 shows the unusable label and
            // any other number the usable label. The label color is not set here, unlike in the
            // condition picker.
            if(qaytarma_db_basliq.iade_tipi!=null)
            {
                IADE_TIPI=Integer.parseInt(qaytarma_db_basliq.iade_tipi);
                if(IADE_TIPI==1) txt_malin_veziyyeti.setText(R.string.iw_qay_yararsız);
                else txt_malin_veziyyeti.setText(R.string.iw_qay_yararli);
            }

            // Codes and ids go into the statics because the save path reads these values from the
            // statics, not from the views.
            MUSTERI_ID =qaytarma_db_basliq.musteri_id;
            MUSTERI_KODU =qaytarma_db_basliq.musteri_codu;
            ANBAR_ID =qaytarma_db_basliq.anbar_id;
            ANBAR_KODU =qaytarma_db_basliq.anbar_codu;
            LAYIHE_KODU =qaytarma_db_basliq.layihe_codu;
            MESULIYYET_KODU =qaytarma_db_basliq.mes_mer_codu;
            faktur_cem=qaytarma_db_basliq.cem;

        }
        else
        {
            // With these nulls, a new invoice saves empty project and responsibility codes unless
            // the pickers are used.
            LAYIHE_KODU = MESULIYYET_KODU = null;
        }


        //--------------------------------------------------------MALIN VEZIYYETININ SECILMESI (YARARLI / YARARSIZ)
        txt_malin_veziyyeti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Option index 0 is usable and 1 is unusable, the same values the switch assigns
                // to IADE_TIPI. The unusable choice is also colored red.
                List<String> optionList = new ArrayList<>();

                optionList.add(getString(R.string.iw_qay_yararli));
                optionList.add(getString(R.string.iw_qay_yararsız));

                final CharSequence[] options = optionList.toArray(new String[optionList.size()]);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Qaytarma_Faktura.this);
                dialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        txt_malin_veziyyeti.setText(options[item].toString());

                        switch (item)
                        {

                            case 0:
                                IADE_TIPI=0;
                                txt_malin_veziyyeti.setTextColor(Color.BLACK);
                                break;
                            case 1:
                                IADE_TIPI=1;
                                txt_malin_veziyyeti.setTextColor(Color.RED);
                                break;

                        }

                    }
                });


                AlertDialog alertDialogObject = dialogBuilder.create();
                alertDialogObject.show();
            }
        });


        // Warehouse picker. Each map from getAnbarList fills three TextViews of the row layout
        // through the anbar_kodu, adi and anbar_id keys. The click handler reads the values back
        // from those views, not from the map.
        txt_fatura_anbar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Qaytarma_Faktura.this);
                ListView list = new ListView(Qaytarma_Faktura.this);

                //XUSUSIYYETLERI//
                DB_Warehouse_repo repo = new DB_Warehouse_repo(Qaytarma_Faktura.this);
                ArrayList<HashMap<String, String>> anbarList = repo.getAnbarList();

                //XUSUSIYYETLERI//
                ListAdapter adapter = new SimpleAdapter(Qaytarma_Faktura.this, anbarList,
                        R.layout.listlemeler, new String[]{"anbar_kodu", "adi","anbar_id"},
                        new int[]{R.id.student_Id, R.id.student_name,R.id.anbar_id});
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // The dialog is dismissed first; the tapped row view is still readable
                        // after that.
                        if (dialog.isShowing()) dialog.dismiss();
                        final String item = ((TextView)view.findViewById(R.id.student_name)).getText().toString();
                        ANBAR_KODU= ((TextView)view.findViewById(R.id.student_Id)).getText().toString();
                        // The anbar_id text must be an integer string, or parseInt throws
                        // NumberFormatException.
                        ANBAR_ID= Integer.parseInt( ((TextView)view.findViewById(R.id.anbar_id)).getText().toString());
                        txt_fatura_anbar.setText(item);

                    }
                });
                builder.setView(list);
                // Stored in the field before show because the item listener above dismisses
                // through it.
                dialog = builder.create();
                dialog.show();
            }
        });

        // Project picker. The proje_id value shown in the row becomes LAYIHE_KODU, and the kodu
        // value becomes the displayed text.
        txt_fatura_layihe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Qaytarma_Faktura.this);
                ListView list = new ListView(Qaytarma_Faktura.this);

                //XUSUSIYYETLERI//
                DB_Layihe_kodu_repo repo = new DB_Layihe_kodu_repo(Qaytarma_Faktura.this);
                ArrayList<HashMap<String, String>> layiheList = repo.getLayiheKodList();

                //XUSUSIYYETLERI//
                ListAdapter adapter = new SimpleAdapter(Qaytarma_Faktura.this, layiheList,
                        R.layout.listlemeler, new String[]{"proje_id", "kodu"},
                        new int[]{R.id.student_Id, R.id.student_name});
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        if (dialog.isShowing()) dialog.dismiss();
                        final String item = ((TextView)view.findViewById(R.id.student_name)).getText().toString();
                        LAYIHE_KODU= ((TextView)view.findViewById(R.id.student_Id)).getText().toString();
                        txt_fatura_layihe.setText(item);

                    }
                });
                builder.setView(list);
                dialog = builder.create();
                dialog.show();
            }
        });

        // Responsibility picker. The mesuliyyet_id value becomes MESULIYYET_KODU, and the kodu
        // value becomes the displayed text.
        txt_fatura_mesuliyyet_merkezi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Qaytarma_Faktura.this);
                ListView list = new ListView(Qaytarma_Faktura.this);

                //XUSUSIYYETLERI//
                DB_Mes_Mer_Kodu_repo repo = new DB_Mes_Mer_Kodu_repo(Qaytarma_Faktura.this);
                ArrayList<HashMap<String, String>> mesuliyyetList = repo.getMesMerKodList();

                //XUSUSIYYETLERI//
                ListAdapter adapter = new SimpleAdapter(Qaytarma_Faktura.this, mesuliyyetList,
                        R.layout.listlemeler, new String[]{"mesuliyyet_id", "kodu"},
                        new int[]{R.id.student_Id, R.id.student_name});
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        if (dialog.isShowing()) dialog.dismiss();
                        final String item = ((TextView)view.findViewById(R.id.student_name)).getText().toString();
                        MESULIYYET_KODU= ((TextView)view.findViewById(R.id.student_Id)).getText().toString();
                        txt_fatura_mesuliyyet_merkezi.setText(item);

                    }
                });
                builder.setView(list);
                dialog = builder.create();
                dialog.show();
            }
        });


        txt_fatura_catdirilma_tarixi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // DateDialog receives the tapped view and is shown through the framework fragment
                // manager under the tag DatePicker.
                DateDialog dialog=new DateDialog(v);
                FragmentTransaction ftr= getFragmentManager().beginTransaction();
                dialog.show(ftr,"DatePicker");

            }
        });



        //-----------------------------------------------------MUSTERININ SECILDIYI PENCERE
        txt_fatura_musteri.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Choosing another customer reuses the same picker and the same onActivityResult
                // path as a new invoice.
                Intent intent = new Intent(Qaytarma_Faktura.this,MusteriListDialog.class);
                startActivityForResult(intent,resulting);
            }
        });



        //---------------------------------LISTVIEW DOLDURULMASI //--LIST_VIEW--

        mListView.setAdapter(new CustomListAdapter(this, getListData()));
            //SwipeMenuCreator yaradiriq
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu)
            {
                // Create different menus depending on the view type
                switch (menu.getViewType()) {
                    // BaseAdapter reports view type 0 for every row unless overridden, and
                    // CustomListAdapter does not override it, so each row gets this delete menu.
                    case 0:
                        createMenu1(menu);
                        break;
                 }
            }



            // Builds the single delete action. Being the only item, it arrives as index 0 in the
            // menu click listener. Its width of 72 dp becomes pixels through dp2px.
            private void createMenu1(SwipeMenu menu) {
                // SwipeMenu yaradiriq
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getApplicationContext());


                // Set item background
                item1.setBackground(new ColorDrawable(Color.rgb(0xDE, 0x13,
                        0x2B)));

                // Set item width
                item1.setWidth(dp2px(72));

                // Set item title
                item1.setTitle("Sil");

                // Set item title font size
                item1.setTitleSize(15);

                // Set item title font color
                item1.setTitleColor(Color.WHITE);

                // Set item icon
                item1.setIcon(R.drawable.ic_delete_white_36dp);

                // Add to menu
                menu.addMenuItem(item1);
            }

        };


            // menulari listview set edirik

            mListView.setMenuCreator(creator);


            // opened  ve closed olma zamani
            mListView.setCloseInterpolator(new BounceInterpolator());
            mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

                @Override
                public void onSwipeStart(int position) {

                }

                @Override
                public void onSwipeEnd(int position) {

                }
            });


        //--------------------------------------------------------MALLARIN SECILMESI---
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // A long press opens the line editor for ordinary lines only. The header, the footer
            // and gift rows (status 1) are ignored. With three lines, positions 1 to 3 are lines
            // and position 4 is the footer.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // position 0 listin basligidir, ona gore mal position - 1 ile goturulur
                if (position < 1 || position > listData.size() || listData.get(position - 1).getMal_kompaniya_status().equals("1"))
                {
                }
                else {

                    // Saved into fields because Mal_edit and its confirm button read them instead
                    // of taking parameters.
                    list_mal_id = listData.get(position - 1).getMal_id();
                    list_mal_kodu = listData.get(position - 1).getMal_kodu();

                    Mal_edit();

                }

                // Returning false leaves the long press unconsumed; the item click listener below
                // has an empty body.
                return false;
            }



        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }

        });


        // open ve close olma
        mListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }

        });

        // sectiyimiz menyunun itemlerinin clicklari----------------------SILME
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // Swipe delete. The position is used directly as the listData index, and index 0 is
            // the only menu item, the delete action.
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
            {

                final Qaytarma_db_Mallar_repo repo=new Qaytarma_db_Mallar_repo(getApplicationContext());

                    switch (index)
                    {
                        case 0:
                            if (IADE_TIPI == 0 && !listData.get(position).getMal_kompaniya_status().equals("1"))
                            {
                                DB_Stock_repo db_stock_repo = new DB_Stock_repo(context);
                                // Removing a usable return (type 0) takes its total quantity back
                                // off the stock remainder. Example: remainder 50, line total 6,
                                // new remainder 44. Unusable returns (type 1) and gift rows never
                                // changed stock, so they are deleted without it.
                                DB_Stock db_stock = db_stock_repo.getStockByKODE(listData.get(position).getMal_kodu());


                                // Both values are stored as text and parsed here; a non-numeric
                                // value throws NumberFormatException.
                                double stockQaliq = Double.parseDouble(db_stock.getMal_qaliq().toString());
                                double miqdarYekun = Double.parseDouble(listData.get(position).getMal_yekun_miqd());

                                double yekun = stockQaliq - miqdarYekun;

                                db_stock.qaliq = yekun;
                                db_stock.kodu = listData.get(position).getMal_kodu();
                                db_stock_repo.updateQaliqByKODE(db_stock);
                            }
                            // The row is deleted for every type; only the stock adjustment above
                            // depends on the condition and the gift status.
                            repo.delete(listData.get(position).getMal_id());

                            // A new adapter reloads the lines from the database and replaces
                            // listData, keeping the indexes in step with the view.
                            mListView.setAdapter(new CustomListAdapter(Qaytarma_Faktura.this, getListData()));
                            // Delete
                            break;


                    }

                // false: Menu-un ustunde closed hal yaradir. Yazilan zaman da menu jse de normal kimi geri donur.
                return false;
            }

        });

    }

    // toolbar-da menu resursunun yaradilmasi

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Keeps the menu reference and inflates the shared invoice menu; returning true makes it
        // shown.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.satish_faktura_menu, menu);

        return true;

    }



    // sectiyimiz menyunun itemlerinin clicklari---------------------------MALLAR EKLE
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        super.onOptionsItemSelected(item);
        // Up arrow. Totals are recomputed from all stored lines and written to the header before
        // leaving, so leaving by Up brings the header totals in line with the lines.
        if(item.getItemId()==android.R.id.home)
        {
            NumberFormat format=new DecimalFormat("0.###");
            Qaytarma_db_Basliq_repo basliq_repo=new Qaytarma_db_Basliq_repo(context);
            Qaytarma_db_Basliq qaytarma_db_basliq=new Qaytarma_db_Basliq();


            //---------------------------------------------------FAKTURANIN CEMLERI MALLARDAN HESABLANIB YENILENIR
            Qaytarma_db_Mallar_repo repo=new Qaytarma_db_Mallar_repo(this);
            ArrayList<Qaytarma_db_Mallar> results = new ArrayList<Qaytarma_db_Mallar >();
            // Loads every line of the current invoice, gift rows included. Gift rows carry a cem
            // and endirim of 0, so they add nothing to the sums.
            results.addAll(repo.getAll(MainFragment_5.QAYTARMA_FAKTURA_ID));

            double cem=0,endirim=0,aracem;
            // aracem is cem plus endirim. Example: lines with cem 90 and 45 and endirim 10 and 5
            // give cem 135, endirim 15 and aracem 150.
            for(int u=0;u<results.size();u++)
            {
                cem=cem+results.get(u).getMal_cem();
                endirim=endirim+results.get(u).getMal_endirim();
            }
            aracem=cem+endirim;

            // DecimalFormat follows the default locale, so a comma separator is turned into a dot;
            // 12,5 becomes 12.5.
            qaytarma_db_basliq.aracem=format.format(aracem).replace(",",".");
            qaytarma_db_basliq.endirim=format.format(endirim).replace(",",".");
            qaytarma_db_basliq.cem=format.format(cem).replace(",",".");
            // The header object is new, so updateCem receives only the totals and the id.
            qaytarma_db_basliq.id= MainFragment_5.QAYTARMA_FAKTURA_ID;
            basliq_repo.updateCem(qaytarma_db_basliq);

            // Writes 1 into the static refresh view of MainFragment_5, then closes as Back would.
            MainFragment_5.txt_refresh.setText("1");
            super.onBackPressed();
        }

        // This switch also runs after the Up branch; the Up id matches no case here.
        switch (item.getItemId()) {


            case R.id.mallar:

                // Saving needs text in the customer, warehouse and condition views. Otherwise the
                // else branch only recolors hints.
                if (!txt_fatura_musteri.getText().equals("") && !txt_fatura_anbar.getText().equals("") && !txt_malin_veziyyeti.getText().equals("")) {

                    Qaytarma_db_Basliq_repo repo = new Qaytarma_db_Basliq_repo(context);

                    // Loads the current header and overwrites its fields from the views and
                    // statics, so insert and update both start from the same object.
                    Qaytarma_db_Basliq qaytarma_db_basliq = repo.getByIdOrKode(MainFragment_5.QAYTARMA_FAKTURA_ID, "");


                    qaytarma_db_basliq.musteri_adi = txt_fatura_musteri.getText().toString();
                    qaytarma_db_basliq.anbar_adi = txt_fatura_anbar.getText().toString();
                    qaytarma_db_basliq.catdirilma_tarixi = txt_fatura_catdirilma_tarixi.getText().toString();
                    qaytarma_db_basliq.layihe_adi=txt_fatura_layihe.getText().toString();
                    qaytarma_db_basliq.mes_mer_adi=txt_fatura_mesuliyyet_merkezi.getText().toString();
                    qaytarma_db_basliq.etrafli=edit_text_fatura_etrafli.getText().toString();
                    // IADE_TIPI is stored as its decimal string, 0 or 1, which onCreate parses
                    // back.
                    qaytarma_db_basliq.iade_tipi=String.valueOf(IADE_TIPI);

                    qaytarma_db_basliq.musteri_codu = MUSTERI_KODU;
                    qaytarma_db_basliq.musteri_id = MUSTERI_ID;
                    qaytarma_db_basliq.anbar_id = ANBAR_ID;
                    qaytarma_db_basliq.anbar_codu = ANBAR_KODU;

                    // Codes default to empty strings and take the static value only when a picker
                    // or a stored header has set one.
                    qaytarma_db_basliq.mes_mer_codu="";
                    qaytarma_db_basliq.layihe_codu="";

                    if(MESULIYYET_KODU!=null){qaytarma_db_basliq.mes_mer_codu=MESULIYYET_KODU;}
                    if(LAYIHE_KODU!=null){qaytarma_db_basliq.layihe_codu=LAYIHE_KODU;}

                    // The creation date is refreshed on every save, not only on insert.
                    qaytarma_db_basliq.fakt_create_date=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
                    qaytarma_db_basliq.id = MainFragment_5.QAYTARMA_FAKTURA_ID;

                    //---------------------------------------------------FAKTURA YARADILIR VE UPDATINA
                if (MainFragment_5.QAYTARMA_FAKTURA_ID == 0)
                    {

                        // New invoice. The code repeats the number shown in onCreate, and the
                        // short date is day.month.year without leading zeros. Status and all
                        // totals start at 0. The inserted id becomes the current invoice id for
                        // the goods list and for later saves.
                        qaytarma_db_basliq.fakt_kod = MainPage.USER_CODE + FAKTURA_NOMRESI;
                        qaytarma_db_basliq.f_dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
                        qaytarma_db_basliq.f_status = "0";
                        qaytarma_db_basliq.aracem = "0";
                        qaytarma_db_basliq.cem = "0";
                        qaytarma_db_basliq.endirim = "0";
                        qaytarma_db_basliq.edv = "0";
                        qaytarma_db_basliq.musteri_borcu_control = 1;

                        MainFragment_5.QAYTARMA_FAKTURA_ID = repo.insert(qaytarma_db_basliq);

                        // finish() only schedules the closing; the code after the if/else still
                        // runs and opens the goods list.
                        finish();

                    } else {
                        // Existing invoice: the header is rewritten and MainFragment_5 is flagged
                        // for refresh.
                        repo.update(qaytarma_db_basliq);
                        MainFragment_5.txt_refresh.setText("1");

                        finish();

                    }

                    // The goods list gets the invoice id under the extra qayFaktId; for a new
                    // invoice this is the id just returned by insert.
                    Intent objIntent = new Intent(getApplicationContext(), SatishMallarList.class);
                    objIntent.putExtra("qayFaktId", MainFragment_5.QAYTARMA_FAKTURA_ID);
                    startActivity(objIntent);

                } else
                    {
                    // Turns the hints of the delivery date, project and responsibility views red;
                    // nothing is saved.
                    txt_fatura_catdirilma_tarixi.setHintTextColor(Color.RED);
                    txt_fatura_layihe.setHintTextColor(Color.RED);
                    txt_fatura_mesuliyyet_merkezi.setHintTextColor(Color.RED);
                    }

                break;



        }
        // false is returned for every item, handled ones included.
        return false;
    }





    /**
     * Line editor dialog for the row in list_mal_id. Plus, minus and a typed quantity change the
     * quantity and, for usable returns, the remainder shown. Only the confirm button writes the
     * remainder to stock, recomputes the line total and discount, saves the line and rebuilds gift
     * rows. Cancel drops all of it.
     */
    public  void Mal_edit()
    {
        //Xususiyyetleri
        final Qaytarma_db_Mallar_repo mallar_repo = new Qaytarma_db_Mallar_repo(context);
        // The line is read again from the database by id, so the dialog starts from stored values,
        // not from listData.
        Qaytarma_db_Mallar qaytarma_db_mallar = mallar_repo.getStockById(list_mal_id);
        //Xususiyyetleri
        LayoutInflater li = LayoutInflater.from(Qaytarma_Faktura.this);
        final View mal_list = li.inflate(R.layout.activity_satish_mallar_list, null);

        final TextView malmiqdar = (TextView) mal_list.findViewById(R.id.txt_mal_miqdari);
        final TextView txt_qaliq = (TextView) mal_list.findViewById(R.id.txt_malin_qaligi);
        final TextView txt_eded = (TextView) mal_list.findViewById(R.id.txt_malin_icindeki_say);
        final TextView txt_mallar_code = (TextView) mal_list.findViewById(R.id.txt_malin_kodu);
        final TextView txt_mal_qiymet = (TextView) mal_list.findViewById(R.id.txt_malin_qiymeti);
        final TextView txt_mal_adi = (TextView) mal_list.findViewById(R.id.txt_malin_adi);
        final TextView vahid_adi = (TextView) mal_list.findViewById(R.id.txt_malin_olcu_vahidi);



        final ImageButton plus    = (ImageButton) mal_list.findViewById(R.id.img_plus);
        final ImageButton minus    = (ImageButton) mal_list.findViewById(R.id.img_minus);


        // The getters return text. Every handler below parses its numbers from these views, so the
        // views hold the working state of the dialog.
        malmiqdar.setText(qaytarma_db_mallar.getMal_miqdar());
        vahid_adi.setText(qaytarma_db_mallar.getMal_vahid());
        txt_qaliq.setText(qaytarma_db_mallar.getMal_qaliq());
        txt_mallar_code.setText(qaytarma_db_mallar.getMal_kodu());
        txt_mal_qiymet.setText(qaytarma_db_mallar.getMal_qiymet());
        txt_mal_adi.setText(qaytarma_db_mallar.getMal_adi());
        txt_eded.setText(qaytarma_db_mallar.getMal_bolen());

        // Plus
        plus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NumberFormat format=new DecimalFormat("0.###");

                // Plus adds one to the quantity and, for usable returns, adds the per-unit count
                // to the remainder. Example: quantity 3, remainder 40 and count 12 give 4 and 52.
                double miqdar=Double.parseDouble(malmiqdar.getText().toString());//miqdar
                double qaliq=Double.parseDouble(txt_qaliq.getText().toString());//qaliq
                double eded=Double.parseDouble(txt_eded.getText().toString());//eded
                double qiymet=Double.parseDouble(txt_mal_qiymet.getText().toString());
                double result;

                        if(IADE_TIPI==0)
                        {
                            double cem = qaliq + eded;
                            // Locale commas are replaced by dots so that the next
                            // Double.parseDouble of this view succeeds.
                            txt_qaliq.setText(format.format(cem).replace(",", "."));
                        }
                        result = miqdar + 1;
                        malmiqdar.setText(format.format(result).replace(",", "."));

            }
        });

        // Minus
        minus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NumberFormat format=new DecimalFormat("0.###");

                double miqdar=Double.parseDouble(malmiqdar.getText().toString());//miqdar
                double qaliq=Double.parseDouble(txt_qaliq.getText().toString());//qaliq
                double eded=Double.parseDouble(txt_eded.getText().toString());//eded
                double qiymet=Double.parseDouble(txt_mal_qiymet.getText().toString());
                double result;

                // Minus stops at 1: only quantities above 1.99 drop by one, so 2 becomes 1 but 1.5
                // stays. For usable returns the remainder falls by the count, 52 back to 40 with
                // count 12.
                if(miqdar > 1.99){
                    result = miqdar - 1;
                    malmiqdar.setText(format.format(result).replace(",","."));
                    if(IADE_TIPI==0)
                    {
                        double cem=qaliq-eded;
                        txt_qaliq.setText(format.format(cem).replace(",","."));
                    }
                }

            }
        });
        //*--------------------------------------------------------------------*
        malmiqdar.setOnClickListener(new View.OnClickListener()
        {
            @Override

            public void onClick(View v)
            {
                // Typed quantity dialog. The input accepts signed decimals, so the check in the
                // confirm handler has to reject signs itself.
                final View textEntryView = LayoutInflater.from(Qaytarma_Faktura.this).inflate(R.layout.alert_edit_text, null);

                final EditText input2 = (EditText) textEntryView
                        .findViewById(R.id.editText2);
                input2.setVisibility(View.VISIBLE);
                input2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                final AlertDialog.Builder alert = new AlertDialog.Builder(Qaytarma_Faktura.this).setView(textEntryView);

                alert.setMessage(R.string.iw_Mallar_miqdar);

                input2.setText(malmiqdar.getText().toString());
                input2.setTextSize(25);

                alert.setPositiveButton(R.string.iw_btn_tesdiqle, new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int whichButton)
                    {

                        // An empty entry, a lone sign or point, zero and negative values leave
                        // both fields unchanged. Only a plain number above zero goes on.
                        if(input2.getText().toString().equals(""))
                        {}

                        else{
                            // The pattern accepts digits with an optional point, such as 5, .5,
                            // 5.5 and 5.; a leading minus fails it.
                            if(input2.getText().toString().matches("\\d*\\.?\\d+|\\d+\\.") && Double.parseDouble(input2.getText().toString()) > 0)
                            {


                                double miqdar=Double.parseDouble(malmiqdar.getText().toString());//miqdar
                                double eded=Double.parseDouble(txt_eded.getText().toString());//eded
                                double qaliq=Double.parseDouble(txt_qaliq.getText().toString());//qaliq

                                // Old quantity in units. Quantity 3 with count 12 gives 36.
                                double cem=miqdar*eded;
                                double el_miqdar=Double.parseDouble(input2.getText().toString());

                                // The remainder is rebuilt from the old pack total, the typed
                                // packs in units, as plus adds them, and the old remainder.
                                // Example: 3 packs of 12 with remainder 40 and 5 typed gives
                                // 5 × 12 − 36 + 40 = 64. It is written only for usable returns.
                                double yekun=(el_miqdar*eded-cem)+qaliq;



                                if(IADE_TIPI==0)
                                {
                                    // String.valueOf writes Java double text such as 64.0, unlike
                                    // the three-decimal format that plus and minus use.
                                    txt_qaliq.setText(String.valueOf(yekun));
                                }

                                // The typed text is kept as entered, so 5. stays 5.;
                                // Double.parseDouble still reads it later.
                                malmiqdar.setText(input2.getText().toString());


                            }}

                    }
                });
                alert.show();

                //------------------------------------------------------------
            }
        });

        // The outer dialog cannot be dismissed by Back or by an outside tap, only by confirm or
        // cancel.
        AlertDialog.Builder alert = new AlertDialog.Builder(this).setView(mal_list);

        alert.setCancelable(false);
        alert.setPositiveButton(R.string.iw_btn_tesdiqle, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {

                DB_Stock_repo db_stock_repo=new DB_Stock_repo(context);
                DB_Stock db_stock=new DB_Stock();

                // The remainder shown is written to stock for list_mal_kodu. For unusable returns
                // it is still the unchanged value loaded from the line.
                db_stock.qaliq=Double.parseDouble((txt_qaliq.getText().toString()));
                db_stock.kodu=list_mal_kodu;
                db_stock_repo.updateQaliqMallardan(db_stock);


                //---------------------------------------------------------------------------

                NumberFormat format = new DecimalFormat("0.###");


                double miqdar=Double.parseDouble(malmiqdar.getText().toString());
                double eded=Double.parseDouble(txt_eded.getText().toString());
                double qiymet=Double.parseDouble(txt_mal_qiymet.getText().toString());
                double endirim_faizi=0,faiz_cem=0;


                Satish_Sertleri_Repo satish_sertleri_repo=new Satish_Sertleri_Repo(context);
                ArrayList<Satish_Sertleri_DB> resultsSatShert = new ArrayList<Satish_Sertleri_DB>();
                resultsSatShert.addAll(satish_sertleri_repo.getAll(MUSTERI_KODU,list_mal_kodu));

                // faiz_cem is still 0 here, so sadeCem is the gross amount quantity × count ×
                // price. Example: 10 × 12 × 2.5 = 300.
                double sadeCem = miqdar*eded*qiymet-faiz_cem;

                if(resultsSatShert.size()>0)
                {
                    // Each matching condition row may overwrite the rate, so the last match in
                    // repository order wins. OZEL_1 group rows and rows for all customers (*)
                    // apply their rate only when the gross lies within start and end inclusive.
                    // Outside that range they reuse the rate found so far, initially 0. Rows for
                    // this exact customer apply with no range check.
                    for(int b=0;b<resultsSatShert.size();b++)
                    {
                        if (resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu))
                        {
                        if(resultsSatShert.get(b).getSatish_ozel_qrup().equals("OZEL_1")&& resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu))
                        {
                            // Example: a gross of 300 inside a 200–500 range with rate 5 gives
                            // faiz_cem 15.
                            if(sadeCem>=Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar()) && sadeCem<=Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar()))
                            {
                                endirim_faizi=Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                faiz_cem=miqdar*eded*qiymet*endirim_faizi/100;
                            }
                                else faiz_cem=miqdar*eded*qiymet*endirim_faizi/100;

                        }
                        else if(resultsSatShert.get(b).getSatish_musteri_code().equals("*")&& resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu))
                        {
                            if(sadeCem>=Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar()) && sadeCem<=Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar()))
                            {
                                endirim_faizi=Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                faiz_cem=miqdar*eded*qiymet*endirim_faizi/100;
                            }
                            else faiz_cem=miqdar*eded*qiymet*endirim_faizi/100;

                        }
                        else if(resultsSatShert.get(b).getSatish_musteri_code().equals(MUSTERI_KODU)&& resultsSatShert.get(b).getSatish_mal_code().equals(list_mal_kodu))
                        {
                            endirim_faizi=Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                            faiz_cem=miqdar*eded*qiymet*endirim_faizi/100;

                        }

                }}}


                // Total units, so 10 packs of 12 gives 120.0. It is saved as yekun_miqd and passed
                // to MALA_MAL.
                double result=miqdar*eded;


                Qaytarma_db_Mallar qaytarma_db_mallar=new Qaytarma_db_Mallar();

                qaytarma_db_mallar.qaliq=txt_qaliq.getText().toString();
                qaytarma_db_mallar.miqdar=malmiqdar.getText().toString();
                qaytarma_db_mallar.yekun_miqd=String.valueOf(result);
                // The line total is net of the discount, 300 − 15 = 285. The rate is saved as text
                // in faiz.
                qaytarma_db_mallar.cem=(miqdar*eded*qiymet)-faiz_cem;
                qaytarma_db_mallar.faiz=String.valueOf(endirim_faizi);
                qaytarma_db_mallar.id=list_mal_id;



              // The line is saved before the list reload so the new values show; MALA_MAL then
              // replaces the gift rows for the new total.
              mallar_repo.update_son(qaytarma_db_mallar);
              mListView.setAdapter(new CustomListAdapter(Qaytarma_Faktura.this, getListData()));

              MALA_MAL(list_mal_kodu, String.valueOf(result));



            }
        });

        // Cancel leaves the stock and the line as stored; the changes made in the dialog are
        // dropped.
        alert.setNegativeButton(R.string.iw_btn_imtina, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {}
        });

        alert.show();
    }







    /**
     * Rebuilds gift rows for one item. For each MALA_MAL campaign of the customer and item, it
     * clears that campaign's earlier gift rows on this invoice. It then adds one gift row whose
     * quantity is the gift quantity times the number of whole thresholds the total covers.
     */
    public void MALA_MAL(String stock_kode,String miqdar)
    {

        String KOMPANIYA_TIPI = "MALA_MAL";
        Kompaniy_repo kompaniy_repo=new Kompaniy_repo(this);
        ArrayList<Kompaniya_DB> komp_results = new ArrayList<Kompaniya_DB>();
        komp_results.addAll(kompaniy_repo.getAll(KOMPANIYA_TIPI,MUSTERI_KODU,stock_kode));

        double yazilmis_miqdar;

        // miqdar is decimal text such as 120.0; a non-numeric value throws NumberFormatException.
        yazilmis_miqdar=Double.parseDouble(miqdar);
        int count;

        double movcud_miqdar;

        double hediyyeli_miqdar;

        Qaytarma_db_Mallar_repo qaytarma_db_mallar_repo = new Qaytarma_db_Mallar_repo(this);
        // One object is reused for every insert; each insert stores the fields set in that
        // iteration.
        Qaytarma_db_Mallar qaytarma_db_mallar = new Qaytarma_db_Mallar();

        //----------------------------------------------------------------
        for(int k=0; k<komp_results.size();k++ )
        {

            // Called with the gift item's code, status 1 and the invoice id, this clears earlier
            // gifts so that repeated edits do not stack them. When count comes out 0, the campaign
            // ends with no gift row.
            qaytarma_db_mallar_repo.deleteByKodeKompany(komp_results.get(k).getKompaniya_item_2(), "1", MainFragment_5.QAYTARMA_FAKTURA_ID);

            movcud_miqdar=Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_1());
            hediyyeli_miqdar=Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_2());

                // Whole thresholds covered, with intValue truncating. Example: 120 units with
                // threshold 24 give 5, and a gift quantity of 2 per threshold gives 10.
                count = Double.valueOf(yazilmis_miqdar / movcud_miqdar).intValue();

                if(count>0)
                {

                    DB_Stock_repo db_stock_repo = new DB_Stock_repo(this);
                    DB_Stock db_stock = db_stock_repo.getStockByKODE(stock_kode);

                        hediyyeli_miqdar=hediyyeli_miqdar*count;

                        // The units used by this campaign are taken off, so a later campaign sees
                        // only the rest: 130 with threshold 24 leaves 10.
                        yazilmis_miqdar=yazilmis_miqdar-(count*movcud_miqdar);


                        // The gift row's details come from the stock record of the gift item, not
                        // of the returned item.
                        DB_Stock dbStock= db_stock_repo.getStockByKODE(komp_results.get(k).getKompaniya_item_2());


                    qaytarma_db_mallar.kodu=dbStock.getMal_kodu().toString();
                    qaytarma_db_mallar.adi=dbStock.getMal_adi().toString();
                    // Price, total, rate and discount are zero for gifts, and yekun_miqd is fixed
                    // at 1.
                    qaytarma_db_mallar.qiymet="0.0";
                    qaytarma_db_mallar.miqdar=String.valueOf(hediyyeli_miqdar);
                    qaytarma_db_mallar.yekun_miqd="1";
                    qaytarma_db_mallar.qaliq=dbStock.getMal_qaliq().toString();
                    qaytarma_db_mallar.cem=0.0;
                    qaytarma_db_mallar.faiz="0";
                    qaytarma_db_mallar.endirim=0.0;
                    qaytarma_db_mallar.vahid=dbStock.getMal_vahid_adi().toString();
                    qaytarma_db_mallar.vahid_id=dbStock.getMal_insertedvahid_id();
                    qaytarma_db_mallar.bolen=dbStock.getMal_vahid1_1().toString();
                    // Status 1 marks a gift. The long press ignores it, swipe delete skips the
                    // stock change, and the adapter shows it pink with PROMO.
                    qaytarma_db_mallar.kompaniya_status="1";
                    qaytarma_db_mallar.fa_id= MainFragment_5.QAYTARMA_FAKTURA_ID;

                    hediyye_id =qaytarma_db_mallar_repo.insert(qaytarma_db_mallar);

                    }
            }

        // Reloads the list so the new gift rows appear and listData matches the view.
        mListView.setAdapter(new CustomListAdapter(this, getListData()));

        }



        //--------------------------------------------LISTVIEW---
        private ArrayList<Qaytarma_db_Mallar> getListData()
        {

            // Reads all lines of the current invoice into a new list; the adapter constructor
            // adopts it as listData.
            Qaytarma_db_Mallar_repo repo=new Qaytarma_db_Mallar_repo(this);

            ArrayList<Qaytarma_db_Mallar> results = new ArrayList<Qaytarma_db_Mallar >();
            results.addAll(repo.getAll(MainFragment_5.QAYTARMA_FAKTURA_ID));

            return results;

        }


        private int dp2px(int dp) {
            // Converts dp to pixels with the display density and truncates the result; 72 dp at
            // density 2.0 gives 144.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                    .getDisplayMetrics());
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            // Any request code is accepted. Only RESULT_OK copies the customer from the picker's
            // static fields, so a cancelled picker keeps the previous customer.
            super.onActivityResult(requestCode, resultCode, data);

            if(resultCode==RESULT_OK)
            {
                MUSTERI_ID= MusteriListDialog.MUSTERI_ID;
                MUSTERI_KODU = MusteriListDialog.MUSTERI_KODU;
                txt_fatura_musteri.setText(MusteriListDialog.MUSTERI_ADI);
            }

        }


        /**
         * Adapter over listData. Building one replaces the activity's list, which keeps the swipe
         * and long-press indexes in step with the rows shown.
         */
        class CustomListAdapter extends BaseAdapter
        {
            private LayoutInflater layoutInflater;

            public CustomListAdapter(Context context, ArrayList <Qaytarma_db_Mallar> listData)
            {
                // The constructor writes straight into the activity field, so the click handlers
                // see the same list this adapter draws.
                Qaytarma_Faktura.this.listData = listData;
                this.layoutInflater = LayoutInflater.from(context);
            }

            @Override
            public int getCount() {
                return listData.size();
            }

            @Override
            public Object getItem(int position) {
                // getItem returns the line's database id, not the row object.
                return listData.get(position).getMal_id();
            }

            @Override
            public long getItemId(int position) {
                // Item ids are positions, not database ids.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {

                ViewHolder holder;
                // Row views are inflated and given fonts only when no recycled view is passed;
                // their references are cached in the tag.
                if (convertView == null)
                {
                    convertView = layoutInflater.inflate(R.layout.activity_satish_tab2, null);
                    holder = new ViewHolder();


                    //--------------------------------------------CEMI----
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

                    holder.kohne_relat=(RelativeLayout) convertView.findViewById(R.id.kohne_relat);

                    convertView.setTag(holder);

                }
                else
                {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.txt_malin_kodu.setText(listData.get(position).getMal_kodu());
                holder.txt_malin_adi.setText(listData.get(position).getMal_adi());
                // The price is parsed and reformatted to at most three decimals, 2.50 → 2.5 AZN.
                // Gift rows overwrite it with PROMO below.
                holder.txt_malin_qiymeti.setText(format.format(Double.parseDouble(listData.get(position).getMal_qiymet())) + " AZN");
                holder.txt_malin_cemi.setText(listData.get(position).getMal_cem().toString());
                holder.txt_malin_endirim.setText(listData.get(position).getMal_faiz() + " %");
                holder.txt_malin_qaligi.setText(listData.get(position).getMal_qaliq());
                holder.txt_malin_miqdari.setText(listData.get(position).getMal_miqdar());
                holder.txt_malin_vahid_adi.setText(listData.get(position).getMal_vahid());
                holder.txt_malin_icindeki_say.setText(listData.get(position).getMal_bolen());

                // Both branches set the background because a recycled view may still carry the
                // pink gift color from another row.
                if ((listData.get(position).getMal_kompaniya_status()).equals("1")) {


                    holder.kohne_relat.setBackgroundColor(0xFFFDF0F2);
                    holder.txt_malin_qiymeti.setText(" - PROMO - ");
                }
                else holder.kohne_relat.setBackgroundColor(Color.TRANSPARENT);

                return convertView;
            }

            /**
             * Holds a row's views so that getView looks them up only once per inflated row.
             */
            class ViewHolder
            {
                ImageView imgPromo;
                RelativeLayout kohne_relat;
                TextView textView62,textView84,textVce,textVence,textView71,textView70;
                TextView txt_malin_kodu, txt_malin_adi,txt_malin_qiymeti,txt_malin_cemi,
                        txt_malin_endirim,txt_malin_qaligi,txt_malin_miqdari,txt_malin_icindeki_say,
                        txt_malin_vahid_adi;
            }



        }}
