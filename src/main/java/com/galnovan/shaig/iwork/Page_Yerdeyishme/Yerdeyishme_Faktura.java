/*
 * Shows and edits one warehouse transfer invoice: a header with the incoming and outgoing
 * warehouse and a total, plus its goods lines, all read through repositories keyed by the shared
 * MainFragment_6.YERDESISHME_FAKTURA_ID. onCreate loads the header, wires the two warehouse
 * pickers, fills the list through CustomListAdapter and adds a swipe delete that puts a line's
 * units back into stock before removing it. A long press opens Mal_edit, where plus, minus and a
 * typed amount move units between the line quantity and the shown remainder, and only its confirm
 * button writes stock and line. The home button sums line totals into the header, and the goods
 * menu item saves or inserts the header and opens the goods list. The field listData is shared:
 * each new CustomListAdapter replaces it, and the click handlers index into it.
 */
package com.galnovan.shaig.iwork.Page_Yerdeyishme;

import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Mallar;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.DB_011_Anbar.DB_Warehouse_repo;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Yerdeyishme_Faktura extends AppCompatActivity {
    List<ApplicationInfo> mAppList;
    /**
     * Set by the long-press handler just before Mal_edit runs; Mal_edit loads the line by this id
     * and its confirm button writes the stock remainder under this code.
     */
    int list_mal_id;
    String list_mal_kodu;
    private SwipeMenuListView mListView;
    private ArrayList<Yerdeyisme_db_Mallar> listData;
    Menu menu;
    Context context = this;
    /**
     * These start from the saved header and are overwritten when a picker row is chosen; the goods
     * menu item writes them back to the header.
     */
    int gir_anbar_id, cix_anbar_id;
    TextView txt_gir_anbar, txt_cix_anbar, txt_anbar_cem;
    String gir_anbar_kodu, cix_anbar_kodu;
    /**
     * Holds the most recently built picker dialog; both pickers share it, so a row click dismisses
     * whichever picker is open.
     */
    AlertDialog dialog;
    private String FAKTURA_NOMRESI;
    Typeface font, Boldfont;
    String TODAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fatura_list);
        font = Typeface.createFromAsset(getAssets(), "Abel-Pro.otf");
        Boldfont = Typeface.createFromAsset(getAssets(), "Abel-Pro-Bold.otf");
        // Ten digits taken from month, day, hour, minute and second when the screen opens; it is
        // appended to the user code only when a new header is inserted.
        FAKTURA_NOMRESI = new SimpleDateFormat("MMddHHmmss").format(new Date());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Yerdəyişmə Fakturası");
        TODAY = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());

        // The header is added before any adapter is set, because older ListView versions accept
        // header views only before setAdapter. It also shifts every list position up by one.
        View header = getLayoutInflater().inflate(R.layout.yerdeyishme_fatura_header, null);
        mListView = (SwipeMenuListView) findViewById(R.id.lst);
        mListView.addHeaderView(header);

        TextView textView2d = (TextView) findViewById(R.id.textView2d);
        textView2d.setTypeface(Boldfont);

        TextView textView12 = (TextView) findViewById(R.id.textView12);
        textView12.setTypeface(Boldfont);

        TextView textView13 = (TextView) findViewById(R.id.textView13);
        textView13.setTypeface(Boldfont);

        TextView textView86 = (TextView) findViewById(R.id.textView86);
        textView86.setTypeface(Boldfont);

        txt_gir_anbar = (TextView) findViewById(R.id.txt_fatura_girish_anbar);
        txt_gir_anbar.setTypeface(font);

        txt_cix_anbar = (TextView) findViewById(R.id.txt_fatura_cixish_anbar);
        txt_cix_anbar.setTypeface(font);

        txt_anbar_cem = (TextView) findViewById(R.id.txt_fatura_cem);
        txt_anbar_cem.setTypeface(font);

// Anbar adini bazadan cek
        Yerdeyisme_db_Basliq_repo repo = new Yerdeyisme_db_Basliq_repo(context);
        // The header record is used without a check, so getById must return a record for the
        // current id or the lines below throw.
        Yerdeyisme_db_Basliq yerdeyisme_db_basliq = repo.getById(MainFragment_6.YERDESISHME_FAKTURA_ID);
        txt_gir_anbar.setText(yerdeyisme_db_basliq.gir_anbar_adi);
        txt_cix_anbar.setText(yerdeyisme_db_basliq.cix_anbar_adi);
        txt_anbar_cem.setText(yerdeyisme_db_basliq.getYerDey_cem());
        gir_anbar_kodu = yerdeyisme_db_basliq.gir_anbar_codu;
        gir_anbar_id = yerdeyisme_db_basliq.gir_anbar_id;
        cix_anbar_kodu = yerdeyisme_db_basliq.cix_anbar_codu;
        cix_anbar_id = yerdeyisme_db_basliq.cix_anbar_id;

        // Each tap reloads the full warehouse list and maps anbar_kodu, adi and anbar_id onto
        // three TextViews of the row layout, in that order.
        txt_gir_anbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Yerdeyishme_Faktura.this);
                ListView list = new ListView(Yerdeyishme_Faktura.this);
                DB_Warehouse_repo repo = new DB_Warehouse_repo(Yerdeyishme_Faktura.this);
                ArrayList<HashMap<String, String>> anbarList = repo.getAnbarList();
                ListAdapter adapter = new SimpleAdapter(Yerdeyishme_Faktura.this, anbarList, R.layout.listlemeler,
                        new String[]{"anbar_kodu", "adi", "anbar_id"}, new int[]{R.id.student_Id, R.id.student_name, R.id.anbar_id});
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // dialog is assigned below before show, so by the time a row can be
                        // clicked it points to this picker.
                        if (dialog.isShowing())
                            dialog.dismiss();
                        // Values are read back from the clicked row's TextViews, not from
                        // anbarList, so the id is parsed from its shown text; text that is not an
                        // integer throws NumberFormatException.
                        String anbar = ((TextView) view.findViewById(R.id.student_name)).getText().toString();
                        gir_anbar_kodu = ((TextView) view.findViewById(R.id.student_Id)).getText().toString();
                        gir_anbar_id = Integer.parseInt(((TextView) view.findViewById(R.id.anbar_id)).getText().toString());
                        txt_gir_anbar.setText(anbar);
                    }
                });
                builder.setView(list);
                dialog = builder.create();
                dialog.show();
            }
        });
        // Same picker as above, but the choice goes into the outgoing warehouse fields and
        // TextView.
        txt_cix_anbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Yerdeyishme_Faktura.this);
                ListView list = new ListView(Yerdeyishme_Faktura.this);
                DB_Warehouse_repo repo = new DB_Warehouse_repo(Yerdeyishme_Faktura.this);
                ArrayList<HashMap<String, String>> anbarList = repo.getAnbarList();
                ListAdapter adapter = new SimpleAdapter(Yerdeyishme_Faktura.this, anbarList, R.layout.listlemeler,
                        new String[]{"anbar_kodu", "adi", "anbar_id"}, new int[]{R.id.student_Id, R.id.student_name, R.id.anbar_id});
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        String anbar = ((TextView) view.findViewById(R.id.student_name)).getText().toString();
                        cix_anbar_kodu = ((TextView) view.findViewById(R.id.student_Id)).getText().toString();
                        cix_anbar_id = Integer.parseInt(((TextView) view.findViewById(R.id.anbar_id)).getText().toString());
                        txt_cix_anbar.setText(anbar);
                    }
                });
                builder.setView(list);
                dialog = builder.create();
                dialog.show();
            }
        });

        // The adapter constructor assigns listData, so this line is what first fills the shared
        // list.
        mListView.setAdapter(new CustomListAdapter(this, getListData()));


// step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // CustomListAdapter keeps BaseAdapter's single view type 0, so every row gets the
                // delete item built below.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                }
            }

            private void createMenu1(SwipeMenu menu) {

                SwipeMenuItem item1 = new SwipeMenuItem(
                        getApplicationContext());
                // A red background, with the width given in dp and turned into pixels by dp2px.
                item1.setBackground(new ColorDrawable(Color.rgb(0xDE, 0x13,
                        0x2B)));
                // set item width
                item1.setWidth(dp2px(72));

                // set item title
                item1.setTitle("Sil");
                item1.setTitleSize(15);
                item1.setTitleColor(Color.WHITE);
                item1.setIcon(R.drawable.ic_delete_white_36dp);
                // add to menu
                menu.addMenuItem(item1);
            }
        };

        // set creator
        mListView.setMenuCreator(creator);
        // Returns false, so the long press is not marked as consumed.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts 1 to skip the header row, which holds no line. Position 1 is listData[0].
                if (position < 1) return false;
                list_mal_id = listData.get(position - 1).getMal_id();
                list_mal_kodu = listData.get(position - 1).getMal_kodu();
                Mal_edit();
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the swipe item's place in the menu; only item 0, the delete item, is
                // handled.
                Yerdeyisme_db_Mallar_repo repo = new Yerdeyisme_db_Mallar_repo(getApplicationContext());
                switch (index) {
                    case 0:
                        DB_Stock_repo db_stock_repo = new DB_Stock_repo(context);
                        // Undoing the line's effect on stock: the stock row is found by goods code
                        // and the line's total units are added back. Example: remainder 10 and
                        // yekun_miqd 8 give 18, written with updateQaliqByKODE.
                        DB_Stock db_stock = db_stock_repo.getStockByKODE(listData.get(position).getMal_kodu());
                        double stockQaliq = Double.parseDouble(db_stock.getMal_qaliq().toString());
                        double miqdarYekun = Double.parseDouble(listData.get(position).getMal_yekun_miqd());
                        double yekun = stockQaliq + miqdarYekun;
                        db_stock.qaliq = yekun;
                        db_stock.kodu = listData.get(position).getMal_kodu();
                        db_stock_repo.updateQaliqByKODE(db_stock);
                        Toast.makeText(getApplicationContext(), "Mal silindi", Toast.LENGTH_SHORT).show();
                        // The line is deleted only after stock is updated; a new adapter then
                        // reloads listData from the repository so later positions match the rows.
                        repo.delete(listData.get(position).getMal_id());
                        mListView.setAdapter(new CustomListAdapter(Yerdeyishme_Faktura.this, getListData()));
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Opens a non-cancelable dialog for the line list_mal_id. The dialog's TextViews hold the
     * working state: miqdar, remainder qaliq and eded, the units moved per step of miqdar. Nothing
     * is saved until confirm.
     */
    public void Mal_edit() {
        final Yerdeyisme_db_Mallar_repo mallar_repo = new Yerdeyisme_db_Mallar_repo(context);
        Yerdeyisme_db_Mallar yerdeyisme_db_mallar = mallar_repo.getStockById(list_mal_id);
        View mal_list = LayoutInflater.from(this).inflate(R.layout.activity_satish_mallar_list, null);
        final TextView malmiqdar = (TextView) mal_list.findViewById(R.id.txt_mal_miqdari);
        final TextView txt_qaliq = (TextView) mal_list.findViewById(R.id.txt_malin_qaligi);
        final TextView txt_eded = (TextView) mal_list.findViewById(R.id.txt_malin_icindeki_say);
        final TextView txt_mallar_code = (TextView) mal_list.findViewById(R.id.txt_malin_kodu);
        final TextView txt_mal_qiymet = (TextView) mal_list.findViewById(R.id.txt_malin_qiymeti);
        TextView txt_mal_adi = (TextView) mal_list.findViewById(R.id.txt_malin_adi);
        TextView vahid_adi = (TextView) mal_list.findViewById(R.id.txt_malin_olcu_vahidi);
        ImageButton plus = (ImageButton) mal_list.findViewById(R.id.img_plus);
        ImageButton minus = (ImageButton) mal_list.findViewById(R.id.img_minus);
        // Every later calculation parses these texts back with Double.parseDouble, so they must
        // hold plain numbers with "." as the decimal point.
        malmiqdar.setText(yerdeyisme_db_mallar.getMal_miqdar());
        vahid_adi.setText(yerdeyisme_db_mallar.getMal_vahid());
        txt_qaliq.setText(yerdeyisme_db_mallar.getMal_qaliq());
        txt_mallar_code.setText(yerdeyisme_db_mallar.getMal_kodu());
        txt_mal_qiymet.setText(yerdeyisme_db_mallar.getMal_qiymet());
        txt_mal_adi.setText(yerdeyisme_db_mallar.getMal_adi());
        txt_eded.setText(yerdeyisme_db_mallar.getMal_bolen());
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one step only when the remainder can cover eded units. Example: miqdar 2,
                // eded 6, qaliq 10 gives miqdar 3, qaliq 4; with qaliq 5 nothing changes.
                NumberFormat format = new DecimalFormat("0.###");
                double miqdar = Double.parseDouble(malmiqdar.getText().toString());
                double qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                double eded = Double.parseDouble(txt_eded.getText().toString());
                double qiymet = Double.parseDouble(txt_mal_qiymet.getText().toString());
                if (qaliq >= eded) {
                    double cem = qaliq - eded;
                    double result = miqdar + 1;
                    // DecimalFormat uses the default locale's separator; replacing "," keeps the
                    // text readable by parseDouble.
                    malmiqdar.setText(format.format(result).replace(",", "."));
                    txt_qaliq.setText(format.format(cem).replace(",", "."));
                }
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberFormat format = new DecimalFormat("0.###");
                double miqdar = Double.parseDouble(malmiqdar.getText().toString());
                double qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                double eded = Double.parseDouble(txt_eded.getText().toString());
                double qiymet = Double.parseDouble(txt_mal_qiymet.getText().toString());
                // Keeps miqdar from dropping below one step: 3 becomes 2 and returns eded units to
                // qaliq, e.g. eded 6 and qaliq 4 give 10, while 1 or 1.5 stays as it is.
                if (miqdar > 1.99) {
                    double result = miqdar - 1;
                    malmiqdar.setText(format.format(result).replace(",", "."));
                    double cem = qaliq + eded;
                    txt_qaliq.setText(format.format(cem).replace(",", "."));
                }
            }
        });

        malmiqdar.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Lets the quantity be typed instead of stepped; the text starts as the current
                // miqdar.
                View textEntryView = LayoutInflater.from(Yerdeyishme_Faktura.this).inflate(
                        R.layout.alert_edit_text, null);
                final EditText input2 = (EditText) textEntryView.findViewById(R.id.editText2);
                input2.setVisibility(View.VISIBLE);
                // The keyboard allows a sign and a decimal point, but the check on confirm rejects
                // any sign.
                input2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                AlertDialog.Builder alert = new AlertDialog.Builder(Yerdeyishme_Faktura.this)
                        .setView(textEntryView);
                alert.setMessage(R.string.iw_Mallar_miqdar);
                input2.setText(malmiqdar.getText().toString());
                input2.setTextSize(25);
                alert.setPositiveButton(R.string.iw_btn_tesdiqle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Only a plain number above zero goes on. An empty string, a lone
                                // sign or point, zero and negative values are turned away.
                                if (input2.getText().toString().matches("\\d*\\.?\\d+|\\d+\\.") && Double.parseDouble(input2.getText().toString()) > 0) {
                                    double miqdar = Double.parseDouble(malmiqdar.getText().toString());
                                    double eded = Double.parseDouble(txt_eded.getText().toString());
                                    double qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                                    //yekun miqdar
                                    double cem = (miqdar * eded) + qaliq;
                                    //el ile yazilan miqdar
                                    double el_miqdar = Double.parseDouble(input2.getText().toString());

                                    // The typed packages are taken from that total in units, as
                                    // plus takes them, eded per package. Typing 4 with eded 4
                                    // against 18 leaves qaliq 2.
                                    double yekun = cem - el_miqdar * eded;
                                    // Equal is allowed, which leaves a remainder of 0; above the
                                    // pool only a toast is shown and both fields stay unchanged.
                                    if (el_miqdar * eded <= cem) {
                                        // This uses String.valueOf, not the 0.### format, so the
                                        // value can show as "2.0".
                                        txt_qaliq.setText(String.valueOf(yekun));
                                        // The typed text is stored as entered, so "4." passes the
                                        // pattern, parses to 4 and shows with its trailing point.
                                        malmiqdar.setText(input2.getText().toString());
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Yazdığınız miqdar qalıqdan artıqdır.", Toast.LENGTH_SHORT).show();
                                    }
                                }


                            }

                        });
                alert.show();

            }

        });

        AlertDialog.Builder alert = new AlertDialog.Builder(this)
                .setView(mal_list);
        // Back and outside taps do not close this dialog; only the confirm and cancel buttons do.
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.iw_btn_tesdiqle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Confirm first writes the shown remainder to stock through
                        // updateQaliqMallardan, using a new DB_Stock that carries only qaliq and
                        // the code saved by the long press.
                        DB_Stock_repo db_stock_repo = new DB_Stock_repo(context);
                        DB_Stock db_stock = new DB_Stock();
                        db_stock.qaliq = Double.parseDouble(txt_qaliq.getText().toString());
                        db_stock.kodu = list_mal_kodu;
                        db_stock_repo.updateQaliqMallardan(db_stock);

                        DecimalFormat format = new DecimalFormat("0.###");
                        double miqdar = Double.parseDouble(malmiqdar.getText().toString());
                        double eded = Double.parseDouble(txt_eded.getText().toString());
                        double qiymet = Double.parseDouble(txt_mal_qiymet.getText().toString());
                        // The line's total units and sum come from the final texts. Example:
                        // miqdar 3, eded 4, qiymet 2.5 gives yekun_miqd "12.0" through
                        // String.valueOf and cem 30.0.
                        double result = miqdar * eded;
                        Yerdeyisme_db_Mallar yerdeyisme_db_mallar = new Yerdeyisme_db_Mallar();
                        yerdeyisme_db_mallar.qaliq = (txt_qaliq.getText().toString());
                        yerdeyisme_db_mallar.miqdar = (malmiqdar.getText().toString());
                        yerdeyisme_db_mallar.yekun_miqd = String.valueOf(result);
                        yerdeyisme_db_mallar.cem = miqdar * eded * qiymet;
                        yerdeyisme_db_mallar.id = list_mal_id;
                        // update_son is keyed only by id; the list is then rebuilt so the row
                        // shows the new values.
                        mallar_repo.update_son(yerdeyisme_db_mallar);
                        mListView.setAdapter(new CustomListAdapter(Yerdeyishme_Faktura.this, getListData()));
                    }
                });

        // Cancel writes nothing, so any plus, minus or typed change made in the dialog is dropped.
        alert.setNegativeButton(R.string.iw_btn_imtina,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.satish_faktura_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home branch does not return, so control then reaches the switch, where the home id
        // matches no case and false is returned.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            // Leaving recomputes the header total from all lines of this invoice, e.g. 12.5 and
            // 7.25 give "19.75", formatted with "." and stored by updateCem before going back.
            NumberFormat format = new DecimalFormat("0.###");
            Yerdeyisme_db_Basliq_repo basliq_repo = new Yerdeyisme_db_Basliq_repo(context);
            Yerdeyisme_db_Basliq yerdeyisme_db_basliq = new Yerdeyisme_db_Basliq();
            Yerdeyisme_db_Mallar_repo repo = new Yerdeyisme_db_Mallar_repo(this);
            ArrayList<Yerdeyisme_db_Mallar> results = new ArrayList<>();
            results.addAll(repo.getAll(MainFragment_6.YERDESISHME_FAKTURA_ID));
            double mal_cem = 0, cem = 0;
            for (int u = 0; u < results.size(); u++) {

                mal_cem = results.get(u).getMal_cem();
                cem = cem + mal_cem;
            }
            yerdeyisme_db_basliq.cem = format.format(cem).replace(",", ".");
            yerdeyisme_db_basliq.id = MainFragment_6.YERDESISHME_FAKTURA_ID;
            basliq_repo.updateCem(yerdeyisme_db_basliq);
            // Sets the text of the static txt_refresh in MainFragment_6 to "1" before leaving.
            MainFragment_6.txt_refresh.setText("1");
            super.onBackPressed();
        }
        switch (item.getItemId()) {
            case R.id.mallar:
                // Goes on only when both warehouse TextViews hold text; otherwise their hint color
                // turns red and no write happens.
                if (!txt_gir_anbar.getText().equals("") && !txt_cix_anbar.getText().equals("")) {
                    Yerdeyisme_db_Basliq_repo repo = new Yerdeyisme_db_Basliq_repo(context);
                    Yerdeyisme_db_Basliq yerdeyisme_db_basliq = new Yerdeyisme_db_Basliq();
                    yerdeyisme_db_basliq.gir_anbar_adi = txt_gir_anbar.getText().toString();
                    yerdeyisme_db_basliq.gir_anbar_codu = gir_anbar_kodu;
                    yerdeyisme_db_basliq.gir_anbar_id = gir_anbar_id;

                    yerdeyisme_db_basliq.cix_anbar_adi = txt_cix_anbar.getText().toString();
                    yerdeyisme_db_basliq.cix_anbar_codu = cix_anbar_kodu;
                    yerdeyisme_db_basliq.cix_anbar_id = cix_anbar_id;
                    // tarix and fakt_create_date get the current time on every save, not only on
                    // the first.
                    yerdeyisme_db_basliq.tarix = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
                    yerdeyisme_db_basliq.fakt_create_date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
                    yerdeyisme_db_basliq.id = MainFragment_6.YERDESISHME_FAKTURA_ID;
                    // Id 0 means no header has been saved yet: it is inserted with code USER_CODE
                    // plus FAKTURA_NOMRESI, status "0" and total "0", and the returned id is
                    // stored in the shared static field so later reads in this screen use it.
                    if (MainFragment_6.YERDESISHME_FAKTURA_ID == 0) {
                        yerdeyisme_db_basliq.fakt_kod = MainPage.USER_CODE + FAKTURA_NOMRESI;
                        yerdeyisme_db_basliq.f_dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
                        yerdeyisme_db_basliq.f_status = "0";
                        yerdeyisme_db_basliq.cem = "0";
                        MainFragment_6.YERDESISHME_FAKTURA_ID = repo.insert(yerdeyisme_db_basliq);
                        // finish does not end this method, so both branches still fall through to
                        // starting SatishMallarList below.
                        finish();
                    } else {
                        repo.update(yerdeyisme_db_basliq);
                        MainFragment_6.txt_refresh.setText("1");
                        finish();
                    }
                    // The goods list is started after this screen finishes.
                    Intent objIntent = new Intent(getApplicationContext(), SatishMallarList.class);
                    startActivity(objIntent);

                } else {
                    txt_gir_anbar.setHintTextColor(Color.RED);
                    txt_cix_anbar.setHintTextColor(Color.RED);
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * Binds listData rows to the activity_satish_tab2 layout. Creating a new instance is how the
     * list is refreshed, since the constructor replaces the activity's listData. getItem returns
     * the line's mal id, and getItemId returns the position.
     */
    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context aContext, ArrayList<Yerdeyisme_db_Mallar> listData) {
            Yerdeyishme_Faktura.this.listData = listData;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position).getMal_id();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated and given its fonts once, with its views kept in a ViewHolder
            // tag; a recycled row only gets its text rebound below.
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
                // The tag is what lets a recycled convertView find its views without further
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt_malin_kodu.setText(listData.get(position).getMal_kodu());
            holder.txt_malin_adi.setText(listData.get(position).getMal_adi());
            // The price is shown with an " AZN" suffix; the other values are shown as stored.
            holder.txt_malin_qiymeti.setText(listData.get(position).getMal_qiymet()+" AZN");
            // getMal_cem returns an object, shown through toString, e.g. 30.0; it must not be
            // null.
            holder.txt_malin_cemi.setText(listData.get(position).getMal_cem().toString());
            holder.txt_malin_qaligi.setText(listData.get(position).getMal_qaliq());
            holder.txt_malin_miqdari.setText(listData.get(position).getMal_miqdar());
            holder.txt_malin_vahid_adi.setText(listData.get(position).getMal_vahid());
            return convertView;
        }

        class ViewHolder {
            TextView txt_malin_kodu;
            TextView txt_malin_adi;
            TextView txt_malin_qiymeti;
            TextView txt_malin_cemi;
            TextView txt_malin_endirim;
            TextView txt_malin_qaligi;
            TextView txt_malin_vahid_adi;
            TextView txt_malin_miqdari;
            TextView txt_malin_icindeki_say;
            TextView textView62;
            TextView textView84;
            TextView textVce;
            TextView textVence;
            TextView textView71;
            TextView textView70;
        }
    }

    /**
     * Returns a new list holding every line of the current invoice id, read fresh from the
     * repository on each call.
     */
    private ArrayList<Yerdeyisme_db_Mallar> getListData() {
        Yerdeyisme_db_Mallar_repo repo = new Yerdeyisme_db_Mallar_repo(this);
        ArrayList<Yerdeyisme_db_Mallar> results = new ArrayList<>();
        results.addAll(repo.getAll(MainFragment_6.YERDESISHME_FAKTURA_ID));
        return results;
    }

    /**
     * Converts dp to pixels using the screen density, e.g. 72 dp at density 2.0 gives 144; the
     * cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK reloads the lines; the request code is not
        // checked.
        if (resultCode == RESULT_OK) {
            mListView.setAdapter(new CustomListAdapter(this, getListData()));
        }

    }

}
