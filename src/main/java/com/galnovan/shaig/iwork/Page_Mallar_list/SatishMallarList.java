/*
 * Lists the stock table so that quantities can be picked for one open invoice: a sale, an order, a
 * return or a transfer, whose ids are read from static fields on four fragments. onCreate loads
 * that invoice's client into the header, resets the stock table's pending columns through
 * updateInsertingNUL and binds CustomListAdapter. Each row's quantity field, plus and minus
 * buttons and unit dialog write the pending count, unit factor and unit id back to the stock table
 * through DB_Stock_repo. ToplamCem and RiskLimitKontrol total those pending rows. The OK action
 * reads them with getInsertings(1), prices them against sale conditions, writes invoice lines,
 * moves stock remainders, adds MALA_MAL gift lines and recalculates the invoice header. The
 * pending columns in the stock table are the only channel from the row widgets to the save step.
 */
package com.galnovan.shaig.iwork.Page_Mallar_list;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovan.shaig.iwork.BarcodeScanner.BarcodeScanner;
import com.galnovan.shaig.iwork.DB.DBHelper;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Mallar;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Mallar;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniy_repo;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniya_DB;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.Page_Kassa.Kassa_Faktura;
import com.galnovan.shaig.iwork.Page_Qaytarma.Qaytarma_Faktura;
import com.galnovan.shaig.iwork.Page_Satish.Satish_Faktura;
import com.galnovan.shaig.iwork.Page_Sifarish.Sifarish_Faktura;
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
 * Row widgets never hand data to the save step directly. A quantity counts only after the row's
 * TextWatcher has stored it as a pending stock row, and every total and the OK action read those
 * rows back from the database.
 */
public class SatishMallarList extends AppCompatActivity {

    /**
     * The same object as this; it is handed to every repository and dialog built here.
     */
    Context context = this;
    /**
     * Set from the search menu item's action view each time that item is selected; its query text
     * feeds SEARCHED.
     */
    public static SearchView searchView;
    TextView txt_mal_qaliq, txt_mal_toplam_cem, txt_mal_filtr, txt_refresh;
    public static String stockQaliq;
    DBHelper dbHelper;
    Cursor cursor;
    String category;
    List<ApplicationInfo> mAppList;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Rows the list currently shows. Every CustomListAdapter constructor overwrites this field, so
     * getCount, getView and all row listeners read the newest adapter's list, including listeners
     * on rows that an older adapter bound.
     */
    private ArrayList<DB_Stock> listData;
    private ListView mListView;
    /**
     * dialog holds the last quantity or unit dialog a row created, and the unit choices dismiss it
     * through this field. dialog2 holds the main-group picker so that its item click can close it.
     */
    AlertDialog dialog, dialog2;
    String stockName;
    Typeface font, Boldfont;
    /**
     * Current search text, taken from searchView on every query change and passed to
     * DB_Stock_repo.StockSearch.
     */
    String SEARCHED;
    /**
     * Kept from onCreateOptionsMenu because the search case needs menu.findItem to reach the
     * SearchView.
     */
    private Menu menu;
    String search_control = "0";
    /**
     * 0 until OK is pressed and 1 once saving has started. It becomes 2 when any row of the
     * return, order or transfer save throws.
     */
    int insertControl = 0;

    /**
     * Prints at most three fraction digits, with no grouping and no trailing zeros: 2.5 prints
     * "2.5", 3.14159 prints "3.142" and 4.0 prints "4". The separator follows the default locale,
     * so results pass through replace(",", ".") before they are parsed back or stored.
     */
    NumberFormat format = new DecimalFormat("0.###");


    String SEARCH_MAL_DETAILS;

    EditText search_mal;

    /**
     * Holds only the id returned by the most recent insert of an invoice line or gift line; each
     * insert overwrites it.
     */
    private int insert_id = 0;
    /**
     * Copied once in onCreate from the fragments' static ids. A nonzero value selects that invoice
     * type. It decides which client fills the header, which remainder rules the rows apply and
     * which save block OK runs. If more than one is nonzero, every matching block runs.
     */
    private int satFaktId = 0;
    private int sifFaktId = 0;
    private int qayFaktId = 0;
    private int yerFaktId = 0;
    TextView mal_head_client_name;
    TextView mal_head_client_risk_limit;
    TextView mal_head_client_borc;
    TextView mal_head_client_qaliq;
    TextView mal_head_client_endirim;
    TextView mal_head_client_cem;
    /**
     * Gate for adding quantity: the plus button and the quantity dialog act only while it is 0.
     * RiskLimitKontrol sets it to 1 when debt alone, or debt plus the invoice and pending totals,
     * reaches the client's limit. Only a check that comes out under the limit sets it back to 0.
     */
    double risk_limit;
    /**
     * Static, so it outlives this activity. onCreate sets it from the client of a sale, order or
     * return invoice; with only a transfer open it keeps whatever an earlier screen left. Any
     * nonzero value makes the display, the totals, the risk check and the saved lines use
     * getMal_qiymet_2 instead of getMal_qiymet. The transfer save always uses getMal_qiymet.
     */
    public static int SPECIAL_CLIENT_STOCK_PRICE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallar_list);
        // Both faces are loaded from the app's assets once per activity. They are applied to
        // labels (bold) and values (regular) here and in every row the adapter inflates.
        font = Typeface.createFromAsset(getAssets(), "Abel-Pro.otf");
        Boldfont = Typeface.createFromAsset(getAssets(), "Abel-Pro-Bold.otf");

        // Read only here, so ids that the fragments change later do not reach this screen until it
        // is created again.
        satFaktId = MainFragment_2.SATISH_FAKTURA_ID; //Get Faktura id
        sifFaktId = MainFragment_3.SIFARISH_FAKTURA_ID; //Get Faktura id
        qayFaktId = MainFragment_5.QAYTARMA_FAKTURA_ID; //Get Faktura id
        yerFaktId = MainFragment_6.YERDESISHME_FAKTURA_ID; //Get Faktura id

        // Inflated without a parent and added as a list header before any adapter is set. Before
        // KitKat, ListView accepts header views only before setAdapter.
        View header = getLayoutInflater().inflate(R.layout.mallar_header, null);

        mListView = findViewById(R.id.listView);
        mListView.addHeaderView(header);

        // Header labels get the bold face; the client value fields below get the regular one.
        TextView textView5 = findViewById(R.id.textView5);
        textView5.setTypeface(Boldfont);
        TextView textView16 = findViewById(R.id.textView16);
        textView16.setTypeface(Boldfont);
        TextView textView15 = findViewById(R.id.textView15);
        textView15.setTypeface(Boldfont);
        TextView textView14 = findViewById(R.id.textView14);
        textView14.setTypeface(Boldfont);
        TextView textView20 = findViewById(R.id.textView20);
        textView20.setTypeface(Boldfont);
        TextView textView23 = findViewById(R.id.textView23);
        textView23.setTypeface(Boldfont);
        TextView textView18 = findViewById(R.id.textView18);
        textView18.setTypeface(Boldfont);


        mal_head_client_name = findViewById(R.id.mal_head_client_name);
        mal_head_client_name.setTypeface(font);
        mal_head_client_risk_limit = findViewById(R.id.mal_head_client_risk_limit);
        mal_head_client_risk_limit.setTypeface(font);
        mal_head_client_borc = findViewById(R.id.mal_head_client_borc);
        mal_head_client_borc.setTypeface(font);
        mal_head_client_qaliq = findViewById(R.id.mal_head_client_qaliq);
        mal_head_client_qaliq.setTypeface(font);
        mal_head_client_endirim = findViewById(R.id.mal_head_client_endirim);
        mal_head_client_endirim.setTypeface(font);
        mal_head_client_cem = findViewById(R.id.mal_head_client_cem);
        mal_head_client_cem.setTypeface(font);


        // db_clients starts as an empty client and is replaced by the lookup for each nonzero
        // invoice id below.
        DB_Clients_repo db_clients_repo = new DB_Clients_repo(context);
        DB_Clients db_clients = new DB_Clients();

        // Each invoice type takes the client code from its own Faktura class. If several ids are
        // nonzero, the later block overwrites the header and the price code. The balance shown is
        // the risk limit minus the debt: a limit of 1000 with a debt of 350 prints 650, and a debt
        // above the limit prints a negative number.
        if (satFaktId != 0) {
            db_clients = db_clients_repo.getClientByKode(Satish_Faktura.MUSTERI_KODU);
            this.SPECIAL_CLIENT_STOCK_PRICE = db_clients.getClient_special_stock_price_code();
            // Shows the client's special price code as a short message each time a client is
            // loaded.
            Toast.makeText(this,String.valueOf( db_clients.getClient_special_stock_price_code()),Toast.LENGTH_SHORT).show();
            mal_head_client_name.setText(db_clients.getClient_adi());
            mal_head_client_risk_limit.setText(String.valueOf(format.format(db_clients.getClient_risk_limit())));
            mal_head_client_borc.setText(String.valueOf(format.format(db_clients.getClient_borc())));
            mal_head_client_qaliq.setText(String.valueOf(format.format(db_clients.getClient_risk_limit() - db_clients.getClient_borc())));
        }
        if (sifFaktId != 0) {
            db_clients = db_clients_repo.getClientByKode(Sifarish_Faktura.MUSTERI_KODU);
            this.SPECIAL_CLIENT_STOCK_PRICE = db_clients.getClient_special_stock_price_code();
            Toast.makeText(this,String.valueOf( db_clients.getClient_special_stock_price_code()),Toast.LENGTH_SHORT).show();
            mal_head_client_name.setText(db_clients.getClient_adi());
            mal_head_client_risk_limit.setText(String.valueOf(format.format(db_clients.getClient_risk_limit())));
            mal_head_client_borc.setText(String.valueOf(format.format(db_clients.getClient_borc())));
            mal_head_client_qaliq.setText(String.valueOf(format.format(db_clients.getClient_risk_limit() - db_clients.getClient_borc())));
        }
        if (qayFaktId != 0) {
            db_clients = db_clients_repo.getClientByKode(Qaytarma_Faktura.MUSTERI_KODU);
            this.SPECIAL_CLIENT_STOCK_PRICE = db_clients.getClient_special_stock_price_code();
            Toast.makeText(this,String.valueOf( db_clients.getClient_special_stock_price_code()),Toast.LENGTH_SHORT).show();
            mal_head_client_name.setText(db_clients.getClient_adi());
            mal_head_client_risk_limit.setText(String.valueOf(format.format(db_clients.getClient_risk_limit())));
            mal_head_client_borc.setText(String.valueOf(format.format(db_clients.getClient_borc())));
            mal_head_client_qaliq.setText(String.valueOf(format.format(db_clients.getClient_risk_limit() - db_clients.getClient_borc())));
        }


        // db_stock carries only the reset values for updateInsertingNUL below; it stands for no
        // particular stock row.
        DB_Stock_repo repo = new DB_Stock_repo(context);
        DB_Stock db_stock = new DB_Stock();

        //update insertingNUL
        db_stock.inserting = String.valueOf(0);
        db_stock.insertingMiqdar = String.valueOf(0);
        db_stock.insertYekVahid = String.valueOf(1);
        // Every stock row's pending flag and quantity are reset to 0, and its unit factor to 1,
        // before the list is built. The getInsertings(1) reads on OK therefore pick up only what is
        // entered on this screen.
        repo.updateInsertingNUL(db_stock);

        // The title comes from resources. The up arrow enabled next is handled as finish() in
        // onOptionsItemSelected.
        getSupportActionBar().setTitle(R.string.iw_basliq_mallar);
        // showing Back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
        String goingTo = sdf.format(new Date());


        // Looked up in the activity layout; each row's remainder uses its holder's own view with
        // the same id.
        txt_mal_qaliq = findViewById(R.id.txt_malin_qaligi);


        // The first adapter gets the whole stock table. The search and filter actions later
        // replace it with new adapters over narrower lists.
        ArrayList<DB_Stock> stockList = getListData();
        mListView.setAdapter(new CustomListAdapter(this, stockList));
    }

    /**
     * The back key is swallowed, so this screen is left only through the up arrow (finish without
     * saving) or through a successful OK.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_satish_mal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass call comes first, but its return value is ignored; the switch decides the
        // result.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // Leaves without saving. The pending columns stay in the stock table until the next
            // onCreate of this screen resets them.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_search:
                // The choice dialog has a single entry, barcode scanning, so tapping it always
                // arrives as item 0.
                List<String> searchChoiceList = new ArrayList<>();
                searchChoiceList.add(context.getString(R.string.iw_barcode));
                // Convert the ArrayList to CharSequence array
                CharSequence[] searchChoices = searchChoiceList.toArray(new String[searchChoiceList.size()]);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setItems(searchChoices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                // Starts the scanner as a separate activity; nothing here waits
                                // for a result from it. The same notice is queued three times, and
                                // Android shows queued toasts one after another.
                                startActivity(new Intent(getApplicationContext(),
                                        BarcodeScanner.class));
                                Toast.makeText(getApplicationContext(), R.string.iw_barkode_notification, Toast.LENGTH_SHORT).show();
                                Toast.makeText(getApplicationContext(), R.string.iw_barkode_notification, Toast.LENGTH_SHORT).show();
                                Toast.makeText(getApplicationContext(), R.string.iw_barkode_notification, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogBuilder.create().show();


                // The dialog above and this SearchView wiring happen on the same tap. Each time,
                // the action view is fetched from the stored menu, given this activity's
                // searchable info and given a fresh query listener.
                searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
                SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                if (null != searchView) {

                    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                        public boolean onQueryTextChange(String newText) {

                            // Reads the query from searchView rather than from newText; during
                            // this callback both hold the current text.
                            SEARCHED = searchView.getQuery().toString();

                            // Every keystroke runs a new database search and replaces the adapter.
                            // Quantities typed earlier still show, because getView displays each
                            // loaded row's pending count whenever it is not "0".
                            ArrayList<DB_Stock> stockList = StockSearch();
                            mListView.setAdapter(new CustomListAdapter(SatishMallarList.this, stockList));
                            return true;
                        }

                        // Submitting does nothing more; returning true marks the event as handled.
                        public boolean onQueryTextSubmit(String query) {
                            return true;
                        }
                    };
                    searchView.setOnQueryTextListener(queryTextListener);
                }

                break;

            case R.id.action_filter:
                // The four labels are all items, main groups, subgroups and brands. When the
                // chosen label matches all items, the full table is reloaded. Main group opens a
                // second list of groups, and subgroups only shows a message.
                final CharSequence[] items = new CharSequence[]{getString(R.string.iw_mal_kateqoriya_butun_mallar), getString(R.string.iw_mal_kateqoriya_anagrup), getString(R.string.iw_mal_kateqoriya_altqruplar), getString(R.string.iw_mal_kateqoriya_markalar)};
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        if (items[item].toString() == getString(R.string.iw_mal_kateqoriya_butun_mallar)) {
                            ArrayList<DB_Stock> stockList = getListData();
                            mListView.setAdapter(new CustomListAdapter(SatishMallarList.this, stockList));
                            Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
                        }
                        if (items[item].toString() == getString(R.string.iw_mal_kateqoriya_anagrup)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SatishMallarList.this);
                            ListView list = new ListView(SatishMallarList.this);

                            DB_Stock_repo repo = new DB_Stock_repo(SatishMallarList.this);
                            // Each map row needs the keys "id" and "stok_anagrup", which
                            // SimpleAdapter binds to the student_Id and student_name views of
                            // listlemeler.
                            ArrayList<HashMap<String, String>> anaGrupList = repo.getAnaGrupList();
                            ListAdapter adapter = new SimpleAdapter(SatishMallarList.this, anaGrupList, R.layout.listlemeler,
                                    new String[]{"id", "stok_anagrup"}, new int[]{R.id.student_Id, R.id.student_name});

                            list.setAdapter(adapter);
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // dialog2 is assigned before show, so it is already set by the
                                    // time an item can be tapped.
                                    if (dialog2.isShowing())
                                        dialog2.dismiss();

                                    // The group name is read back from the tapped row's text,
                                    // stored in category and then used by getListDataByGroup.
                                    String item = ((TextView) view.findViewById(R.id.student_name)).getText().toString();
                                    Toast.makeText(getBaseContext(), item, Toast.LENGTH_LONG).show();
                                    category = item;

                                    ArrayList<DB_Stock> stockList = getListDataByGroup();
                                    mListView.setAdapter(new CustomListAdapter(SatishMallarList.this, stockList));
                                }
                            });

                            builder.setView(list);
                            dialog2 = builder.create();
                            dialog2.show();

                            Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
                        }
                        if (items[item].toString() == getString(R.string.iw_mal_kateqoriya_altqruplar)) {

                            Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
                        }

                    }

                }).show();
                break;
            case R.id.action_ok:
                // insertControl flips to 1 on the first OK and is not reset on this screen. A
                // second tap before finish() therefore cannot write the lines a second time. A row
                // that fails to be written sets it to 2, and the screen then stays open.
                if (insertControl == 0) {
                    insertControl = 1;

                    // Return lines. Each save block reads the pending rows again with
                    // getInsertings(1), so the order of the blocks (return, transfer, order, sale)
                    // matters only when more than one id is set. Prices follow
                    // SPECIAL_CLIENT_STOCK_PRICE, and discounts follow the sale conditions of the
                    // return's client.
                    if (qayFaktId != 0) {
                        NumberFormat format = new DecimalFormat("0.###");
                        double cem = 0;
                        double endirim = 0;
                        double eded;
                        double miqdar;
                        double qiymet;
                        Qaytarma_db_Mallar_repo repo1 = new Qaytarma_db_Mallar_repo(context);
                        Qaytarma_db_Mallar qaytarma_db_mallar = new Qaytarma_db_Mallar();

                        DB_Stock_repo rep = new DB_Stock_repo(context);
                        ArrayList<DB_Stock> resultsSat = new ArrayList<DB_Stock>();
                        // Pending rows are those the row TextWatcher marked with inserting "1".
                        // Their insertingMiqdar is the count in the chosen unit, and
                        // insertYekVahid is that unit's factor.
                        resultsSat.addAll(rep.getInsertings(1));
                        DB_Stock db_stock = new DB_Stock();

                        Satish_Sertleri_Repo satish_sertleri_repo = new Satish_Sertleri_Repo(context);
                        // Conditions are appended for each item in turn and never cleared, so by
                        // row u the list also holds the conditions of earlier items. The item-code
                        // check in the loop below passes over those.
                        ArrayList<Satish_Sertleri_DB> resultsSatShert = new ArrayList<Satish_Sertleri_DB>();

                        for (int u = 0; u < resultsSat.size(); u++) {
                            resultsSatShert.addAll(satish_sertleri_repo.getAll(Qaytarma_Faktura.MUSTERI_KODU,resultsSat.get(u).getMal_kodu()));



                            try {
                                double endirim_faizi = 0;
                                double endirime_baxmayaraq = 0;
                                double faiz_cem = 0;

                                // eded is the count typed in the chosen unit and miqdar is the
                                // unit factor. A value that does not parse throws into the catch
                                // below and marks the save as failed.
                                eded = Double.parseDouble(resultsSat.get(u).getMal_insertingMiqdar());
                                miqdar = Double.parseDouble(resultsSat.get(u).getMal_insertYekVahid());

                                if(SPECIAL_CLIENT_STOCK_PRICE != 0){
                                    qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet_2().toString());
                                }else{
                                    qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet().toString());
                                }

                                double qaliq = Double.parseDouble(resultsSat.get(u).getMal_qaliq().toString());



                                // Gross amount of the row before discount; OZEL_1 ranges are
                                // tested against it. Example: 2 boxes of 12 at 1.5 give 36.
                                double sadeCem = eded * miqdar * qiymet;


                                // Walks every condition and recomputes faiz_cem and
                                // endirime_baxmayaraq at each step from the current endirim_faizi,
                                // so the final rate comes from the last condition that applies. A
                                // condition applies when its item code matches and either its
                                // group is OZEL_1 and the gross amount lies in its inclusive
                                // range, or its customer is this client or "*". With a gross of 36
                                // and an OZEL_1 range of 30 to 50 at 10%, faiz_cem is 3.6 and the
                                // net is 32.4. With a range of 40 to 50 the rate stays 0.
                                if (resultsSatShert.size() > 0) {
                                    for (int b = 0; b < resultsSatShert.size(); b++){

                                        if(resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){


                                            if(resultsSatShert.get(b).ozel_qrup.equals("OZEL_1")){

                                                // Both branches of this customer test run the same
                                                // range check, so for OZEL_1 conditions only the
                                                // amount range decides.
                                                if (resultsSatShert.get(b).getSatish_musteri_code().equals(Qaytarma_Faktura.MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){

                                                    if (sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar()) && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())){
                                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }else{
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }
                                                }else{
                                                    if (sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar()) && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())){
                                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }else{
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }
                                                }
                                            }
                                            else{
                                                if (resultsSatShert.get(b).getSatish_musteri_code().equals(Qaytarma_Faktura.MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){
                                                    endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                    faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                    endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                }else{
                                                    // A customer code of "*" makes the condition apply
                                                    // to any client; a condition for any other customer
                                                    // keeps the rate found so far.
                                                    if(resultsSatShert.get(b).getSatish_musteri_code().equals("*") && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){
                                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }else{
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }
                                                }
                                            }
                                        }else{
                                            faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                            endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                        }
                                    }
                                }else{
                                    // With no conditions loaded for any item so far, the rate
                                    // stays 0 and the net equals the gross amount.
                                    faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                    endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                }



                                // Here cem is the quantity in base units and is stored as
                                // yekun_miqd: 2 boxes with a factor of 12 give 24.
                                cem = eded * miqdar;
                                double yeniQaliq = 0;
                                // Return type 0 puts the goods back into stock, so a remainder of
                                // 10 plus 24 gives 34. Any other type saves the line with the
                                // remainder unchanged.
                                if (Qaytarma_Faktura.IADE_TIPI == 0) {
                                    yeniQaliq = qaliq + (eded * miqdar);
                                }
                                else{
                                    yeniQaliq = Double.parseDouble(resultsSat.get(u).getMal_qaliq().toString());
                                }

                                String st_kode = resultsSat.get(u).getMal_kodu().toString();

                                Qaytarma_db_Mallar_repo mallar_repo = new Qaytarma_db_Mallar_repo(context);
                                // The record is fetched by item code from the return lines
                                // repository, then refilled from the stock row before it is
                                // inserted.
                                Qaytarma_db_Mallar qaytarma_db_mallar1 = mallar_repo.getStockByKODE(st_kode);
                                qaytarma_db_mallar1.stock_id = resultsSat.get(u).getMal_stock_id();
                                qaytarma_db_mallar1.kodu = resultsSat.get(u).getMal_kodu().toString();
                                qaytarma_db_mallar1.adi = resultsSat.get(u).getMal_adi().toString();

                                if(SPECIAL_CLIENT_STOCK_PRICE != 0){
                                    qaytarma_db_mallar1.qiymet = resultsSat.get(u).getMal_qiymet_2().toString();
                                }else{
                                    qaytarma_db_mallar1.qiymet = resultsSat.get(u).getMal_qiymet().toString();
                                }
                                qaytarma_db_mallar1.miqdar = resultsSat.get(u).getMal_insertingMiqdar().toString();
                                qaytarma_db_mallar1.yekun_miqd = String.valueOf(cem);
                                qaytarma_db_mallar1.qaliq = String.valueOf(yeniQaliq);
                                // The net amount is rounded to three decimals through format and
                                // parsed back, with a comma separator turned into a dot so that
                                // parseDouble accepts it. endirim below keeps the unrounded
                                // discount.
                                qaytarma_db_mallar1.cem = Double.parseDouble(format.format(endirime_baxmayaraq).replace(",", "."));
                                qaytarma_db_mallar1.faiz = String.valueOf(endirim_faizi);
                                qaytarma_db_mallar1.endirim = faiz_cem;
                                qaytarma_db_mallar1.vahid = resultsSat.get(u).getMal_vahid_adi().toString();
                                qaytarma_db_mallar1.vahid_id = resultsSat.get(u).getMal_insertedvahid_id().toString();
                                qaytarma_db_mallar1.bolen = resultsSat.get(u).getMal_insertYekVahid().toString();
                                // Ordinary lines are marked "0"; MALA_MAL marks its gift lines
                                // "1".
                                qaytarma_db_mallar1.kompaniya_status = "0";
                                qaytarma_db_mallar1.fa_id = qayFaktId;

                                insert_id = repo1.insert(qaytarma_db_mallar1);


                                // The stock row's remainder is written only after its line is
                                // inserted. MALA_MAL receives the count in the chosen unit, not
                                // the base quantity, so a campaign counts boxes when boxes were
                                // picked.
                                db_stock.qaliq = yeniQaliq;
                                db_stock.id = resultsSat.get(u).getMal_id();
                                rep.updateQaliq(db_stock);
                                MALA_MAL(resultsSat.get(u).getMal_kodu(), resultsSat.get(u).getMal_insertingMiqdar());


                            } catch (Exception e) {
                                // A failing row stops only itself. Lines and stock updates already
                                // written stay, later rows still run and the header below is still
                                // recalculated. MALA_MAL throwing after the insert also lands
                                // here.
                                insertControl = 2;
                            }

                        }

                        // Header totals come from every line stored for this invoice, including
                        // lines saved on earlier visits and zero-priced gift lines, not only from
                        // the rows of this session.
                        Qaytarma_db_Basliq_repo repoo = new Qaytarma_db_Basliq_repo(context);
                        Qaytarma_db_Basliq qaytarma_db_basliq = new Qaytarma_db_Basliq();

                        Qaytarma_db_Mallar_repo repo_1 = new Qaytarma_db_Mallar_repo(this);
                        ArrayList<Qaytarma_db_Mallar> results = new ArrayList<Qaytarma_db_Mallar>();
                        results.addAll(repo_1.getAll(qayFaktId));

                        cem = 0;
                        endirim = 0;
                        for (int u = 0; u < results.size(); u++) {
                            double a = results.get(u).getMal_cem();
                            double b = results.get(u).getMal_endirim();

                            cem += a;
                            endirim += b;

                        }
                        // aracem is the gross total, net plus discount. Lines of 32.4 net with 3.6
                        // off and of 20 net with none give cem 52.4, endirim 3.6 and aracem 56.
                        double aracem = cem + endirim;
                        qaytarma_db_basliq.aracem = format.format(aracem).replace(",", ".");
                        qaytarma_db_basliq.endirim = format.format(endirim).replace(",", ".");
                        qaytarma_db_basliq.cem = format.format(cem).replace(",", ".");
                        qaytarma_db_basliq.id = qayFaktId;
                        repoo.updateCem(qaytarma_db_basliq);

                        // Writes "1" into the return fragment's static txt_refresh view once the
                        // header is saved.
                        MainFragment_5.txt_refresh.setText("1");
                    }

                    // Transfer lines use no client, no sale conditions and no gift campaigns. The
                    // base price getMal_qiymet is always used, and the remainder always goes down.
                    if (yerFaktId != 0) {
                        NumberFormat format = new DecimalFormat("0.###");
                        double cem = 0;
                        Yerdeyisme_db_Mallar_repo repo1 = new Yerdeyisme_db_Mallar_repo(context);
                        Yerdeyisme_db_Mallar yerdeyisme_db_mallar1 = new Yerdeyisme_db_Mallar();

                        DB_Stock_repo rep = new DB_Stock_repo(context);
                        ArrayList<DB_Stock> resultsSat = new ArrayList<DB_Stock>();
                        resultsSat.addAll(rep.getInsertings(1));
                        DB_Stock db_stock = new DB_Stock();


                        for (int u = 0; u < resultsSat.size(); u++) {

                            try {

                                double eded = Double.parseDouble(resultsSat.get(u).getMal_insertingMiqdar());
                                double miqdar = Double.parseDouble(resultsSat.get(u).getMal_insertYekVahid());
                                double qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet().toString());
                                double qaliq = Double.parseDouble(resultsSat.get(u).getMal_qaliq().toString());

                                // Here cem is money, not quantity: 3 units with a factor of 1 at
                                // 2.5 give 7.5, and a remainder of 10 becomes 7.
                                cem = eded * miqdar * qiymet;
                                double yekunMiqdar = eded * miqdar;
                                double yeniQaliq = qaliq - (eded * miqdar);


                                String st_kode = resultsSat.get(u).getMal_kodu().toString();

                                Yerdeyisme_db_Mallar_repo mallar_repo = new Yerdeyisme_db_Mallar_repo(context);
                                Yerdeyisme_db_Mallar yerdeyisme_db_mallar = mallar_repo.getStockByKODE(st_kode);

                                yerdeyisme_db_mallar.stock_id = resultsSat.get(u).getMal_stock_id();
                                yerdeyisme_db_mallar.kodu = resultsSat.get(u).getMal_kodu().toString();
                                yerdeyisme_db_mallar.adi = resultsSat.get(u).getMal_adi().toString();
                                yerdeyisme_db_mallar.qiymet = resultsSat.get(u).getMal_qiymet().toString();
                                yerdeyisme_db_mallar.miqdar = resultsSat.get(u).getMal_insertingMiqdar().toString();
                                yerdeyisme_db_mallar.yekun_miqd = String.valueOf(yekunMiqdar);
                                yerdeyisme_db_mallar.qaliq = String.valueOf(yeniQaliq);
                                yerdeyisme_db_mallar.cem = Double.parseDouble(format.format(cem).replace(",", "."));
                                yerdeyisme_db_mallar.vahid = resultsSat.get(u).getMal_vahid_adi().toString();
                                yerdeyisme_db_mallar.vahid_id = resultsSat.get(u).getMal_insertedvahid_id();
                                yerdeyisme_db_mallar.bolen = resultsSat.get(u).getMal_insertYekVahid().toString();
                                yerdeyisme_db_mallar.fa_id = yerFaktId;

                                insert_id = repo1.insert(yerdeyisme_db_mallar);


                                //update
                                db_stock.qaliq = yeniQaliq;
                                db_stock.id = resultsSat.get(u).getMal_id();
                                rep.updateQaliq(db_stock);


                            } catch (Exception e) {
                                // Same failure rule as the return block: insertControl becomes 2
                                // and the remaining rows still run.
                                insertControl = 2;
                            }

                        }

                        // Only cem is totalled for a transfer header, since its lines carry no
                        // discount.
                        Yerdeyisme_db_Basliq_repo repoo = new Yerdeyisme_db_Basliq_repo(context);
                        Yerdeyisme_db_Basliq yerdeyisme_db_basliq = new Yerdeyisme_db_Basliq();

                        Yerdeyisme_db_Mallar_repo repo_1 = new Yerdeyisme_db_Mallar_repo(this);
                        ArrayList<Yerdeyisme_db_Mallar> results = new ArrayList<Yerdeyisme_db_Mallar>();
                        results.addAll(repo_1.getAll(yerFaktId));

                        cem = 0;
                        for (int u = 0; u < results.size(); u++) {
                            double a = results.get(u).getMal_cem();

                            cem += a;

                        }
                        yerdeyisme_db_basliq.cem = format.format(cem).replace(",", ".");
                        yerdeyisme_db_basliq.id = yerFaktId;
                        repoo.updateCem(yerdeyisme_db_basliq);

                        // Writes "1" into the transfer fragment's static txt_refresh view.
                        MainFragment_6.txt_refresh.setText("1");
                    }

                    // Order lines follow the same pricing and discount walk as returns, with the
                    // customer code from Sifarish_Faktura. Unlike returns, the remainder always
                    // goes down by the base quantity.
                    if (sifFaktId != 0) {
                        NumberFormat format = new DecimalFormat("0.###");
                        double cem = 0;
                        double endirim = 0;
                        double eded;
                        double miqdar;
                        double qiymet;
                        Sifarish_db_Mallar_repo repo1 = new Sifarish_db_Mallar_repo(context);
                        Sifarish_db_Mallar sifarish_db_mallar1 = new Sifarish_db_Mallar();

                        DB_Stock_repo rep = new DB_Stock_repo(context);
                        ArrayList<DB_Stock> resultsSat = new ArrayList<DB_Stock>();
                        resultsSat.addAll(rep.getInsertings(1));
                        DB_Stock db_stock = new DB_Stock();


                        Satish_Sertleri_Repo satish_sertleri_repo = new Satish_Sertleri_Repo(context);
                        ArrayList<Satish_Sertleri_DB> resultsSatShert = new ArrayList<Satish_Sertleri_DB>();

                        for (int u = 0; u < resultsSat.size(); u++) {

                            // The rate and both amounts start at zero for each row, before the
                            // condition walk decides them.
                            double endirim_faizi = 0;
                            double endirime_baxmayaraq = 0;
                            double faiz_cem = 0;

                            // This client's conditions for the item are appended to the list kept
                            // from earlier rows, as in the return block.
                            resultsSatShert.addAll(satish_sertleri_repo.getAll(Sifarish_Faktura.MUSTERI_KODU,resultsSat.get(u).getMal_kodu()));

                            try {

                                eded = Double.parseDouble(resultsSat.get(u).getMal_insertingMiqdar());
                                miqdar = Double.parseDouble(resultsSat.get(u).getMal_insertYekVahid());
                                if(SPECIAL_CLIENT_STOCK_PRICE != 0){
                                    qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet_2().toString());
                                }else{
                                    qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet().toString());
                                }
                                double qaliq = Double.parseDouble(resultsSat.get(u).getMal_qaliq().toString());

                                double sadeCem = eded * miqdar * qiymet;

                                if (resultsSatShert.size() > 0) {
                                    for (int b = 0; b < resultsSatShert.size(); b++){

                                        if(resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){


                                            if(resultsSatShert.get(b).ozel_qrup.equals("OZEL_1")){

                                                if (resultsSatShert.get(b).getSatish_musteri_code().equals(Sifarish_Faktura.MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){

                                                    if (sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar()) && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())){
                                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }else{
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }
                                                }else{
                                                    if (sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar()) && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())){
                                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }else{
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }
                                                }
                                            }
                                            else{
                                                if (resultsSatShert.get(b).getSatish_musteri_code().equals(Sifarish_Faktura.MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){
                                                    endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                    faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                    endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                }else{
                                                    if(resultsSatShert.get(b).getSatish_musteri_code().equals("*") && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){
                                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }else{
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }
                                                }
                                            }
                                        }else{
                                            faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                            endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                        }
                                    }
                                }else{
                                    faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                    endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                }




                                cem = eded * miqdar;
                                // Orders lower the stock remainder at once: 24 base units taken
                                // from 50 leave 26, and a negative result is stored as it is.
                                double yeniQaliq = qaliq - (eded * miqdar);


                                String st_kode = resultsSat.get(u).getMal_kodu().toString();

                                Sifarish_db_Mallar_repo mallar_repo = new Sifarish_db_Mallar_repo(context);
                                Sifarish_db_Mallar sifarish_db_mallar = mallar_repo.getStockByKODE(st_kode);

                                sifarish_db_mallar.stock_id = resultsSat.get(u).getMal_stock_id();
                                sifarish_db_mallar.kodu = resultsSat.get(u).getMal_kodu().toString();
                                sifarish_db_mallar.adi = resultsSat.get(u).getMal_adi().toString();


                                if(SPECIAL_CLIENT_STOCK_PRICE != 0){
                                    sifarish_db_mallar.qiymet = resultsSat.get(u).getMal_qiymet_2().toString();
                                }else{
                                    sifarish_db_mallar.qiymet = resultsSat.get(u).getMal_qiymet().toString();
                                }
                                sifarish_db_mallar.miqdar = resultsSat.get(u).getMal_insertingMiqdar().toString();
                                sifarish_db_mallar.yekun_miqd = String.valueOf(cem);
                                sifarish_db_mallar.qaliq = String.valueOf(yeniQaliq);
                                sifarish_db_mallar.cem = Double.parseDouble(format.format(endirime_baxmayaraq).replace(",", "."));
                                sifarish_db_mallar.faiz = String.valueOf(endirim_faizi);
                                sifarish_db_mallar.endirim = faiz_cem;
                                sifarish_db_mallar.vahid = resultsSat.get(u).getMal_vahid_adi().toString();
                                sifarish_db_mallar.vahid_id = resultsSat.get(u).getMal_insertedvahid_id();
                                sifarish_db_mallar.bolen = resultsSat.get(u).getMal_insertYekVahid().toString();
                                sifarish_db_mallar.kompaniya_status = "0";
                                sifarish_db_mallar.fa_id = sifFaktId;

                                insert_id = repo1.insert(sifarish_db_mallar);


                                //update
                                db_stock.qaliq = yeniQaliq;
                                db_stock.id = resultsSat.get(u).getMal_id();
                                rep.updateQaliq(db_stock);
                                MALA_MAL(resultsSat.get(u).getMal_kodu(), resultsSat.get(u).getMal_insertingMiqdar());


                            } catch (Exception e) {
                                // Same failure rule as the return block: insertControl becomes 2
                                // and the remaining rows still run.
                                insertControl = 2;
                            }

                        }

                        Sifarish_db_Basliq_repo repoo = new Sifarish_db_Basliq_repo(context);
                        Sifarish_db_Basliq sifarish_db_basliq = new Sifarish_db_Basliq();

                        Sifarish_db_Mallar_repo repo_1 = new Sifarish_db_Mallar_repo(this);
                        ArrayList<Sifarish_db_Mallar> results = new ArrayList<Sifarish_db_Mallar>();
                        results.addAll(repo_1.getAll(sifFaktId));

                        cem = 0;
                        endirim = 0;
                        for (int u = 0; u < results.size(); u++) {
                            double a = results.get(u).getMal_cem();
                            double b = results.get(u).getMal_endirim();
                            cem += a;
                            endirim += b;
                        }
                        // Gross total of the order, net plus discount, computed as for returns.
                        double aracem = cem + endirim;

                        sifarish_db_basliq.aracem = format.format(aracem).replace(",", ".");
                        sifarish_db_basliq.endirim = format.format(endirim).replace(",", ".");
                        sifarish_db_basliq.cem = format.format(cem).replace(",", ".");
                        sifarish_db_basliq.id = sifFaktId;
                        repoo.updateCem(sifarish_db_basliq);

                        // Writes "1" into the order fragment's static txt_refresh view.
                        MainFragment_3.txt_refresh.setText("1");
                    }

                    // Sale lines use the same pricing, discount walk and remainder rule as orders,
                    // with the customer code from Satish_Faktura.
                    if (satFaktId != 0) {
                        NumberFormat format = new DecimalFormat("0.###");

                        double cem = 0;
                        double eded;
                        double miqdar;
                        double qiymet;
                        double endirim = 0;
                        Satish_db_Mallar_repo repo1 = new Satish_db_Mallar_repo(context);
                        Satish_db_Mallar satish_db_mallar1 = new Satish_db_Mallar();

                        DB_Stock_repo rep = new DB_Stock_repo(context);
                        ArrayList<DB_Stock> resultsSat = new ArrayList<DB_Stock>();
                        resultsSat.addAll(rep.getInsertings(1));
                        DB_Stock db_stock = new DB_Stock();

                        Satish_Sertleri_Repo satish_sertleri_repo = new Satish_Sertleri_Repo(context);
                        ArrayList<Satish_Sertleri_DB> resultsSatShert = new ArrayList<Satish_Sertleri_DB>();

                        for (int u = 0; u < resultsSat.size(); u++) {

                            // The per-row rate and amounts are declared right after this fetch, so
                            // each row starts its condition walk at zero.
                            resultsSatShert.addAll(satish_sertleri_repo.getAll(Satish_Faktura.MUSTERI_KODU,resultsSat.get(u).getMal_kodu()));
                            double endirim_faizi = 0;
                            double endirime_baxmayaraq = 0;
                            double faiz_cem = 0;


                                eded = Double.parseDouble(resultsSat.get(u).getMal_insertingMiqdar());
                                miqdar = Double.parseDouble(resultsSat.get(u).getMal_insertYekVahid());
                                if(SPECIAL_CLIENT_STOCK_PRICE != 0){
                                    qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet_2().toString());
                                }else{
                                    qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet().toString());
                                }
                                double qaliq = Double.parseDouble(resultsSat.get(u).getMal_qaliq().toString());

                                double sadeCem = eded * miqdar * qiymet;

                                if (resultsSatShert.size() > 0) {
                                    for (int b = 0; b < resultsSatShert.size(); b++){

                                        if(resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){


                                            if(resultsSatShert.get(b).ozel_qrup.equals("OZEL_1")){

                                                if (resultsSatShert.get(b).getSatish_musteri_code().equals(Satish_Faktura.MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){

                                                    if (sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar()) && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())){
                                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }else{
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }
                                                }else{
                                                    if (sadeCem >= Double.parseDouble(resultsSatShert.get(b).getSatish_baslangic_tutar()) && sadeCem <= Double.parseDouble(resultsSatShert.get(b).getSatish_bitis_tutar())){
                                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }else{
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }
                                                }
                                            }
                                            else{
                                                if (resultsSatShert.get(b).getSatish_musteri_code().equals(Satish_Faktura.MUSTERI_KODU) && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){
                                                    endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                    faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                    endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                }else{
                                                    if(resultsSatShert.get(b).getSatish_musteri_code().equals("*") && resultsSatShert.get(b).getSatish_mal_code().equals(resultsSat.get(u).getMal_kodu())){
                                                        endirim_faizi = Double.parseDouble(resultsSatShert.get(b).getSatish_endirim_faizi());
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }else{
                                                        faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                                        endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                                    }
                                                }
                                            }
                                        }else{
                                            faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                            endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                        }
                                    }
                                }else{
                                    faiz_cem = eded * miqdar * qiymet * endirim_faizi / 100;
                                    endirime_baxmayaraq = (eded * miqdar * qiymet) - faiz_cem;
                                }




                                // The base quantity is stored formatted for sales, so 24.0 base
                                // units become "24".
                                cem = eded * miqdar;
                                double yeniQaliq = qaliq - (eded * miqdar);


                                String st_kode = resultsSat.get(u).getMal_kodu().toString();

                                Satish_db_Mallar_repo mallar_repo = new Satish_db_Mallar_repo(context);
                                Satish_db_Mallar satish_db_mallar = mallar_repo.getStockByKODE(st_kode);

                                satish_db_mallar.stock_id = resultsSat.get(u).getMal_stock_id();
                                satish_db_mallar.kodu = resultsSat.get(u).getMal_kodu().toString();
                                satish_db_mallar.adi = resultsSat.get(u).getMal_adi().toString();

                                if(SPECIAL_CLIENT_STOCK_PRICE != 0){
                                    satish_db_mallar.qiymet = resultsSat.get(u).getMal_qiymet_2().toString();
                                }else{
                                    satish_db_mallar.qiymet = resultsSat.get(u).getMal_qiymet().toString();
                                }


                                satish_db_mallar.miqdar = resultsSat.get(u).getMal_insertingMiqdar().toString();
                                satish_db_mallar.yekun_miqd = String.valueOf(format.format(cem).replace(",", "."));
                                satish_db_mallar.qaliq = String.valueOf(yeniQaliq);
                                // Double.valueOf on the formatted text gives the same
                                // three-decimal rounding as the other blocks.
                                satish_db_mallar.cem = Double.valueOf(format.format(endirime_baxmayaraq).replace(",", "."));
                                satish_db_mallar.faiz = String.valueOf(endirim_faizi);
                                satish_db_mallar.endirim = faiz_cem;
                                satish_db_mallar.vahid = resultsSat.get(u).getMal_vahid_adi().toString();
                                satish_db_mallar.vahid_id = resultsSat.get(u).getMal_insertedvahid_id().toString();
                                satish_db_mallar.bolen = resultsSat.get(u).getMal_insertYekVahid().toString();
                                satish_db_mallar.kompaniya_status = "0";
                                satish_db_mallar.fa_id = satFaktId;

                                insert_id = repo1.insert(satish_db_mallar);

                                //update
                                db_stock.qaliq = yeniQaliq;
                                db_stock.id = resultsSat.get(u).getMal_id();
                                rep.updateQaliq(db_stock);

                                // Gift lines for this item are added after the sale line and its
                                // stock update.
                                MALA_MAL(resultsSat.get(u).getMal_kodu(), resultsSat.get(u).getMal_insertingMiqdar());


                        }

                        // Totals are rebuilt from all stored lines of the sale invoice and saved
                        // as net, gross and discount strings with dot separators.
                        Satish_db_Basliq_repo repoo = new Satish_db_Basliq_repo(context);
                        Satish_db_Basliq satish_db_basliq = new Satish_db_Basliq();

                        Satish_db_Mallar_repo repo_1 = new Satish_db_Mallar_repo(this);
                        ArrayList<Satish_db_Mallar> results = new ArrayList<Satish_db_Mallar>();
                        results.addAll(repo_1.getAll(satFaktId));

                        cem = 0;
                        endirim = 0;
                        for (int u = 0; u < results.size(); u++) {
                            double a = results.get(u).getMal_cem();
                            double b = results.get(u).getMal_endirim();
                            cem += a;
                            endirim += b;
                        }

                        double aracem = cem + endirim;
                        satish_db_basliq.aracem = format.format(aracem).replace(",", ".");
                        satish_db_basliq.cem = format.format(cem).replace(",", ".");
                        satish_db_basliq.endirim = format.format(endirim).replace(",", ".");
                        satish_db_basliq.id = satFaktId;
                        repoo.updateCem(satish_db_basliq);

                        // Writes "1" into the sale fragment's static txt_refresh view.
                        MainFragment_2.txt_refresh.setText("1");


                    }
                    // A failed save returns without finish or a result. Because insertControl is
                    // now 2 rather than 0, later OK taps skip the save entirely.
                    if (insertControl == 2) {
                        Toast.makeText(this, R.string.iw_mallar_yuklenmedi, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    // RESULT_OK goes back with an empty intent; the saved lines travel through the
                    // database, not through the intent.
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);

                    finish();
                }

        }

        return false;
    }


    /**
     * Decides risk_limit for a sale or an order before mal_qiymet more is added. The client is the
     * order's when sifFaktId is set, otherwise the sale's. With a positive limit, debt alone at or
     * above it blocks at once. Otherwise the debt, the saved invoice total, the pending rows and
     * mal_qiymet are summed. Example: a limit of 1000 with debt 600, invoice 250, pending 100 and
     * mal_qiymet 60 totals 1010 and blocks; with mal_qiymet 40 the total is 990 and risk_limit
     * returns to 0.
     */
    public void RiskLimitKontrol(double mal_qiymet) {
        double faktura_cem = 0;
        NumberFormat format = new DecimalFormat("0.###");
        double result = 0;
        double eded;
        double miqdar;
        double qiymet;


        // faktura_cem is the saved net total from the invoice header. When both a sale and an
        // order id are set, the order's value overwrites it.
        if (satFaktId != 0) {
            Satish_db_Basliq_repo satish_db_basliq_repo = new Satish_db_Basliq_repo(context);
            Satish_db_Basliq satish_db_basliq = new Satish_db_Basliq();
            satish_db_basliq = satish_db_basliq_repo.getById(satFaktId);

            faktura_cem = Double.parseDouble(satish_db_basliq.getSatish_cem());
        }

        if (sifFaktId != 0) {
            Sifarish_db_Basliq_repo sifarish_db_basliq_repo = new Sifarish_db_Basliq_repo(context);
            Sifarish_db_Basliq sifarish_db_basliq = new Sifarish_db_Basliq();
            sifarish_db_basliq = sifarish_db_basliq_repo.getById(sifFaktId);

            faktura_cem = Double.parseDouble(sifarish_db_basliq.getSifarish_cem());
        }

        DB_Clients_repo db_clients_repo = new DB_Clients_repo(context);
        DB_Clients db_clients = new DB_Clients();

        db_clients = db_clients_repo.getClientByKode(sifFaktId != 0 ? Sifarish_Faktura.MUSTERI_KODU : Satish_Faktura.MUSTERI_KODU);


        // Only clients whose risk_limiti field is above 0 are checked; for any other client the
        // method leaves risk_limit as it was.
        if (db_clients.risk_limiti > 0) {
            double riskLimiti = db_clients.getClient_risk_limit();
            double borc = db_clients.getClient_borc();

            // Both buttons leave risk_limit at 1: Yes opens Kassa_Faktura, and No only sets it to
            // 1 again. The dialog cannot be dismissed with the back key or an outside tap.
            if (borc >= riskLimiti) {
                risk_limit = 1;
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(false)
                        .setTitle("Risk limiti keçdi !")
                        .setMessage("Risk limiti: " + String.valueOf(riskLimiti) + " AZN \nMüştəri borcu: " + String.valueOf(borc) + " AZN  \n   \nKassa girişi etmək istəyirsiniz ?.")
                        .setIcon(R.drawable.ic_info_black_24dp)
                        .setPositiveButton("Bəli", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(getApplicationContext(), Kassa_Faktura.class));
                            }
                        })
                        .setNegativeButton("Xeyir", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                risk_limit =1;
                            }
                        })
                        .show();
            } else {
                // With neither a sale nor an order open, nothing is summed and risk_limit stays as
                // it was.
                if (sifFaktId == 0 && satFaktId == 0) {

                } else {
                    DB_Stock_repo rep = new DB_Stock_repo(context);
                    ArrayList<DB_Stock> resultsSat = new ArrayList<DB_Stock>();
                    // Pending rows are priced as in ToplamCem; a row that does not parse is left
                    // out of the sum.
                    resultsSat.addAll(rep.getInsertings(1));
                    for (int u = 0; u < resultsSat.size(); u++) {
                        try {
                            eded = Double.parseDouble(resultsSat.get(u).getMal_insertingMiqdar());
                            miqdar = Double.parseDouble(resultsSat.get(u).getMal_insertYekVahid());

                            if(SPECIAL_CLIENT_STOCK_PRICE != 0){
                                qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet_2().toString());
                            }else{
                                qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet().toString());
                            }
                            result += eded * miqdar * qiymet;

                        } catch (Exception e) {
                        }

                    }

                    double totalRisk = borc + faktura_cem + result + mal_qiymet;

                    if (totalRisk >= riskLimiti) {
                        risk_limit = 1;
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                        alertBuilder.setCancelable(false)
                                .setTitle("Risk limiti keçdi !")
                                .setMessage("Risk limiti: " + String.valueOf(riskLimiti) + " AZN \nMüştəri borcu: " + String.valueOf(borc) + " AZN  \nHazırkı cəm: " + String.valueOf(result) + " AZN \n   \nKassa girişi etmək istəyirsiniz ?.")
                                .setIcon(R.drawable.ic_info_black_24dp)
                                .setPositiveButton("Bəli", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(getApplicationContext(), Kassa_Faktura.class));
                                    }
                                })
                                .setNegativeButton("Xeyir", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        risk_limit =1;
                                    }
                                })
                                .show();
                    } else {
                        // The only place that sets it back to 0, so a blocked screen unblocks only
                        // after a check that comes out under the limit.
                        risk_limit = 0;
                    }

                }
            }
        }
    }

    /**
     * Sums count times unit factor times price over the pending rows in the database, so a row
     * counts only after its TextWatcher has stored it. The view argument is not read, and every
     * call here passes null. Rows that do not parse are skipped. Example: 2 boxes of 12 at 1.5 and
     * 3 pieces at 2 show "42 AZN".
     */
    public void ToplamCem(View view) {
        double cem = 0;
        NumberFormat format = new DecimalFormat("0.###");
        double eded;
        double miqdar;
        double qiymet;

        DB_Stock_repo rep = new DB_Stock_repo(context);
        ArrayList<DB_Stock> resultsSat = new ArrayList<DB_Stock>();
        resultsSat.addAll(rep.getInsertings(1));



        for (int u = 0; u < resultsSat.size(); u++) {
            try {
                eded = Double.parseDouble(resultsSat.get(u).getMal_insertingMiqdar());
                miqdar = Double.parseDouble(resultsSat.get(u).getMal_insertYekVahid());

                if(SPECIAL_CLIENT_STOCK_PRICE != 0){
                    qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet_2().toString());
                }else{
                    qiymet = Double.parseDouble(resultsSat.get(u).getMal_qiymet().toString());
                }
                cem += eded * miqdar * qiymet;

            } catch (Exception e) {
            }

        }

        // The header text is set after the loop, so with no pending rows it shows 0.
        mal_head_client_cem.setText(format.format(cem) + " AZN");



    }

    /**
     * For every MALA_MAL campaign on this customer and item, each full multiple of
     * kompaniya_miqdar_1 earns kompaniya_miqdar_2 of item kompaniya_item_2. The reward is written
     * as a zero-priced line marked kompaniya_status "1". Example: 25 entered under a "10 earns 2"
     * campaign gives tam_say 2, a gift of 4, and 5 left over for campaigns later in the list.
     */
    public void MALA_MAL(String stock_kode, String miqdar) {

        // Campaign type passed to the repository so that only MALA_MAL campaigns come back.
        String KOMPANIYA_TIPI = "MALA_MAL";

        Kompaniy_repo kompaniy_repo = new Kompaniy_repo(this);
        // One list serves all three blocks and is only ever appended to. When more than one
        // invoice id is set, a later block also walks the campaigns loaded by an earlier one.
        ArrayList<Kompaniya_DB> komp_results = new ArrayList<Kompaniya_DB>();


        if (qayFaktId != 0) {

            komp_results.addAll(kompaniy_repo.getAll(KOMPANIYA_TIPI, Qaytarma_Faktura.MUSTERI_KODU, stock_kode));

            // yazilmis_miqdar is what remains of the entered count. Each campaign that fires uses
            // up its full multiples, in the order the repository returns the campaigns.
            double yazilmis_miqdar = Double.parseDouble(miqdar);
            for (int k = 0; k < komp_results.size(); k++) {

                double movcud_miqdar = Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_1());
                double hediyyeli_miqdar = Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_2());
                // Full multiples come from truncation: 25 / 10 gives 2.5 and intValue 2, and an
                // amount below kompaniya_miqdar_1 gives 0 and no gift. A kompaniya_miqdar_1 of 0
                // makes the quotient Infinity for a positive amount, and intValue turns that into
                // Integer.MAX_VALUE.
                Double count = yazilmis_miqdar / movcud_miqdar;
                int tam_say = count.intValue();

                if (tam_say > 0) {

                    Qaytarma_db_Mallar_repo qaytarma_db_mallar_repo = new Qaytarma_db_Mallar_repo(this);
                    Qaytarma_db_Mallar qaytarma_db_mallar = new Qaytarma_db_Mallar();

                    DB_Stock_repo db_stock_repo = new DB_Stock_repo(this);
                    DB_Stock stock = new DB_Stock();
                    stock = db_stock_repo.getStockByKODE(stock_kode);

                    hediyyeli_miqdar = hediyyeli_miqdar * tam_say;

                    yazilmis_miqdar = yazilmis_miqdar - (tam_say * movcud_miqdar);

                    // The gift item is looked up by kompaniya_item_2, which may differ from the
                    // item bought.
                    DB_Stock dbStock = db_stock_repo.getStockByKODE(komp_results.get(k).getKompaniya_item_2());

                    qaytarma_db_mallar.kodu = dbStock.getMal_kodu().toString();
                    qaytarma_db_mallar.adi = dbStock.getMal_adi().toString();
                    // Gift lines are free: price, amount, rate and discount are all zero and
                    // yekun_miqd is "1". The remainder copied is the gift item's current one, and
                    // nothing here changes it.
                    qaytarma_db_mallar.qiymet = "0.0";
                    qaytarma_db_mallar.miqdar = String.valueOf(hediyyeli_miqdar);
                    qaytarma_db_mallar.yekun_miqd = "1";
                    qaytarma_db_mallar.qaliq = dbStock.getMal_qaliq().toString();
                    qaytarma_db_mallar.cem = 0.0;
                    qaytarma_db_mallar.faiz ="0";
                    qaytarma_db_mallar.endirim = 0.0;
                    qaytarma_db_mallar.vahid = dbStock.getMal_vahid_adi().toString();
                    qaytarma_db_mallar.vahid_id = dbStock.getMal_insertedvahid_id();
                    // bolen takes the gift item's first unit factor, whatever unit the bought item
                    // was picked in.
                    qaytarma_db_mallar.bolen = dbStock.getMal_vahid1_1().toString();
                    qaytarma_db_mallar.kompaniya_status = "1";
                    qaytarma_db_mallar.fa_id = qayFaktId;

                    insert_id = qaytarma_db_mallar_repo.insert(qaytarma_db_mallar);


                }

            }
        }


        if (sifFaktId != 0) {

            // Same steps with the order invoice's client and id.
            komp_results.addAll(kompaniy_repo.getAll(KOMPANIYA_TIPI, Sifarish_Faktura.MUSTERI_KODU, stock_kode));

            double yazilmis_miqdar = Double.parseDouble(miqdar);
            for (int k = 0; k < komp_results.size(); k++) {

                double movcud_miqdar = Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_1());
                double hediyyeli_miqdar = Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_2());

                Double count = yazilmis_miqdar / movcud_miqdar;
                int tam_say = count.intValue();
                if (tam_say > 0) {


                    Sifarish_db_Mallar_repo sifarish_db_mallar_repo = new Sifarish_db_Mallar_repo(this);
                    Sifarish_db_Mallar sifarish_db_mallar = new Sifarish_db_Mallar();

                    DB_Stock_repo db_stock_repo = new DB_Stock_repo(this);
                    DB_Stock stock = new DB_Stock();
                    stock = db_stock_repo.getStockByKODE(stock_kode);

                    hediyyeli_miqdar = hediyyeli_miqdar * tam_say;

                    yazilmis_miqdar = yazilmis_miqdar - (tam_say * movcud_miqdar);

                    DB_Stock dbStock = db_stock_repo.getStockByKODE(komp_results.get(k).getKompaniya_item_2());

                    sifarish_db_mallar.kodu = dbStock.getMal_kodu().toString();
                    sifarish_db_mallar.adi = dbStock.getMal_adi().toString();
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
                    sifarish_db_mallar.kompaniya_status = "1";
                    sifarish_db_mallar.fa_id = sifFaktId;

                    insert_id = sifarish_db_mallar_repo.insert(sifarish_db_mallar);


                }

            }
        }

        if (satFaktId != 0) {

            // Same steps with the sale invoice's client and id.
            komp_results.addAll(kompaniy_repo.getAll(KOMPANIYA_TIPI, Satish_Faktura.MUSTERI_KODU, stock_kode));

            double yazilmis_miqdar = Double.parseDouble(miqdar);
            for (int k = 0; k < komp_results.size(); k++) {

                double movcud_miqdar = Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_1());
                double hediyyeli_miqdar = Double.parseDouble(komp_results.get(k).getKompaniya_miqdar_2());

                Double count = yazilmis_miqdar / movcud_miqdar;
                int tam_say = count.intValue();
                if (tam_say > 0) {


                    Satish_db_Mallar_repo satish_db_mallar_repo = new Satish_db_Mallar_repo(this);
                    Satish_db_Mallar satish_db_mallar = new Satish_db_Mallar();

                    DB_Stock_repo db_stock_repo = new DB_Stock_repo(this);
                    DB_Stock stock = new DB_Stock();
                    stock = db_stock_repo.getStockByKODE(stock_kode);

                    hediyyeli_miqdar = hediyyeli_miqdar * tam_say;

                    yazilmis_miqdar = yazilmis_miqdar - (tam_say * movcud_miqdar);

                    DB_Stock dbStock = db_stock_repo.getStockByKODE(komp_results.get(k).getKompaniya_item_2());

                    satish_db_mallar.kodu = dbStock.getMal_kodu().toString();
                    satish_db_mallar.adi = dbStock.getMal_adi().toString();
                    satish_db_mallar.qiymet = "0.0";
                    satish_db_mallar.miqdar = String.valueOf(hediyyeli_miqdar);
                    satish_db_mallar.yekun_miqd = "1";
                    satish_db_mallar.qaliq = dbStock.getMal_qaliq().toString();
                    satish_db_mallar.cem = 0.0;
                    satish_db_mallar.faiz = "0";
                    satish_db_mallar.endirim = 0.0;

                    satish_db_mallar.vahid = dbStock.getMal_vahid_adi().toString();
                    satish_db_mallar.vahid_id = dbStock.getMal_insertedvahid_id();
                    satish_db_mallar.bolen = dbStock.getMal_vahid1_1().toString();
                    satish_db_mallar.kompaniya_status = "1";
                    satish_db_mallar.fa_id = satFaktId;

                    insert_id = satish_db_mallar_repo.insert(satish_db_mallar);


                }

            }
        }

    }

    /**
     * Loads the rows DB_Stock_repo.getAll returns into a fresh list, which the next adapter takes
     * over.
     */
    private ArrayList<DB_Stock> getListData() {
        DB_Stock_repo repo = new DB_Stock_repo(this);
        ArrayList<DB_Stock> results = new ArrayList<DB_Stock>();
        results.addAll(repo.getAll());

        return results;
    }

    /**
     * Filters by the main-group name that the group picker last stored in category.
     */
    private ArrayList<DB_Stock> getListDataByGroup() {
        DB_Stock_repo repo = new DB_Stock_repo(this);
        ArrayList<DB_Stock> results = new ArrayList<DB_Stock>();
        results.addAll(repo.getStockListByCategory(category));

        return results;
    }


    /**
     * Uses SEARCHED, so it has to run after the query listener has stored the current text.
     */
    private ArrayList<DB_Stock> StockSearch() {
        DB_Stock_repo repo = new DB_Stock_repo(this);
        ArrayList<DB_Stock> results = new ArrayList<DB_Stock>();
        results.addAll(repo.StockSearch(SEARCHED));
        return results;
    }

    /**
     * Converts density-independent pixels to pixels through the display metrics and truncates: 16
     * dp at a density of 2.0 gives 32 px, and 10 dp at 1.5 gives 15.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }


    /**
     * Builds one row per stock item. Each row keeps its unit choice in a ViewHolder and writes
     * count and unit changes straight to the stock table, where ToplamCem, RiskLimitKontrol and
     * the OK action read them.
     */
    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;


        public CustomListAdapter(Context aContext, ArrayList<DB_Stock> listData) {
            // Stores the list in the activity field rather than in the adapter, so any new adapter
            // swaps the list for all rows.
            SatishMallarList.this.listData = listData;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the stock row's mal id, not the DB_Stock object.
            return listData.get(position).getMal_id();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Together with getItemViewType, this gives every position below 10000 its own view
            // type, and ListView recycles a view only into a slot of the same type. A row's view,
            // its ViewHolder unit choice and its listeners therefore return only to the same
            // position. Positions 10000 apart, such as 3 and 10003, share a type.
            return 10000;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 10000;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // A new view is inflated and its holder filled only the first time a position is
            // shown; after that the holder comes back through the view's tag.
            if (convertView == null) {

                // Hold a reference to each view's textview to improve performance
                convertView = layoutInflater.inflate(R.layout.activity_satish_mallar_list, null);
                holder = new ViewHolder();

                holder.textView62 = convertView.findViewById(R.id.textView62);
                holder.textView62.setTypeface(Boldfont);
                holder.textView84 = convertView.findViewById(R.id.textView84);
                holder.textView84.setTypeface(Boldfont);
                holder.textView71 = convertView.findViewById(R.id.textView71);
                holder.textView71.setTypeface(Boldfont);
                holder.textView70 = convertView.findViewById(R.id.textView70);
                holder.textView70.setTypeface(Boldfont);
                holder.textView69 = convertView.findViewById(R.id.textView69);
                holder.textView69.setTypeface(Boldfont);


                holder.txt_mal_adi = convertView.findViewById(R.id.txt_malin_adi);
                holder.txt_mal_adi.setTypeface(Boldfont);
                holder.txt_mallar_code = convertView.findViewById(R.id.txt_malin_kodu);
                holder.txt_mallar_code.setTypeface(font);
                holder.txt_mal_qaliq = convertView.findViewById(R.id.txt_malin_qaligi);
                holder.txt_mal_qaliq.setTypeface(font);
                holder.txt_eded = convertView.findViewById(R.id.txt_malin_icindeki_say);
                holder.txt_eded.setTypeface(font);
                holder.txt_mal_qiymet = convertView.findViewById(R.id.txt_malin_qiymeti);
                holder.txt_mal_qiymet.setTypeface(font);
                holder.txt_vahid = convertView.findViewById(R.id.txt_malin_olcu_vahidi);
                holder.txt_vahid.setTypeface(font);
                holder.minus = convertView.findViewById(R.id.img_minus);
                holder.plus = convertView.findViewById(R.id.img_plus);
                holder.img_control = convertView.findViewById(R.id.img_control);
                holder.malmiqdar = convertView.findViewById(R.id.txt_mal_miqdari);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            try {
                // Any exception while these fields are filled is swallowed, so a row with a
                // missing value keeps whatever the earlier steps set.
                holder.txt_mal_adi.setText(listData.get(position).getMal_adi());
                holder.txt_mallar_code.setText(listData.get(position).getMal_kodu());
                holder.txt_mal_qaliq.setText(listData.get(position).getMal_qaliq().toString());

                // The price shown follows the same special-price switch as the totals and the
                // save.
                if(SPECIAL_CLIENT_STOCK_PRICE != 0){
                    holder.txt_mal_qiymet.setText(listData.get(position).getMal_qiymet_2().toString() + " AZN");
                }else{
                    holder.txt_mal_qiymet.setText(listData.get(position).getMal_qiymet().toString() + " AZN");
                }

                //set onceki_miqdar
                holder.onceki_miqdar = listData.get(position).getMal_qaliq().toString();

                // onceki_miqdar keeps the stored remainder so that a unit change can restore the
                // shown one. VAHID_ID is the first unit's id, which afterTextChanged stores when
                // neither unit 2 nor unit 3 is chosen.
                holder.VAHID_ID = listData.get(position).getMal_vahid1_id().toString();
            } catch (Exception ex) {
            }

            try {
                // Shows the pending count saved for this row unless it is "0"; with "0" the field
                // keeps the text it already has.
                if (!listData.get(position).getMal_insertingMiqdar().toString().equals(String.valueOf(0))) {
                    holder.malmiqdar.setText(listData.get(position).getMal_insertingMiqdar().toString());
                }
            } catch (Exception ex) {
            }


            // The shown remainder is recomputed from the stored one, never from the shown one, so
            // rebinding never subtracts twice. Outside returns, a stored 50 with factor 12 and
            // count 2 shows 26. A type 0 return shows 74, and other return types keep the stored
            // value.
            if (!holder.malmiqdar.getText().toString().isEmpty()) {
                if (qayFaktId == 0) {
                    double miqdar;
                    double eded;
                    double qaliq;
                    double yekun1;
                    double yekun2;
                    miqdar = Double.parseDouble(holder.malmiqdar.getText().toString());
                    eded = Double.parseDouble(holder.txt_eded.getText().toString());
                    qaliq = Double.parseDouble(listData.get(position).getMal_qaliq().toString());
                    yekun1 = eded * miqdar;

                    yekun2 = qaliq - yekun1;

                    holder.txt_mal_qaliq.setText(String.valueOf(format.format(yekun2).replace(",", ".")));
                } else {
                    if (Qaytarma_Faktura.IADE_TIPI == 0){
                        double miqdar;
                        double eded;
                        double qaliq;
                        double yekun1;
                        double yekun2;
                        miqdar = Double.parseDouble(holder.malmiqdar.getText().toString());
                        eded = Double.parseDouble(holder.txt_eded.getText().toString());
                        qaliq = Double.parseDouble(listData.get(position).getMal_qaliq().toString());
                        yekun1 = eded * miqdar;

                        yekun2 = qaliq + yekun1;
                        holder.txt_mal_qaliq.setText(String.valueOf(format.format(yekun2).replace(",", ".")));
                    }
                }
            }


            try {

                // Unit 1 sets both the name and the factor from the stock row. For units 2 and 3
                // only the name is set, and the factor stays as the unit dialog last set it in
                // txt_eded.
                if (holder.vahid == 1) {
                    holder.txt_vahid.setText(listData.get(position).getMal_vahid1());
                    holder.txt_eded.setText(listData.get(position).getMal_vahid1_1().toString());

                }
                if (holder.vahid == 2) {
                    holder.txt_vahid.setText(listData.get(position).getMal_vahid2());
                }
                if (holder.vahid == 3) {
                    holder.txt_vahid.setText(listData.get(position).getMal_vahid3());
                }
            } catch (Exception ex) {
            }


            // Final copy so that the anonymous listeners below can reach this row's holder.
            final ViewHolder holder1 = holder;

            holder.malmiqdar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(SatishMallarList.this);
                    LinearLayout layout = new LinearLayout(SatishMallarList.this);

                    alert.setCancelable(false);
                    final EditText etInput = new EditText(SatishMallarList.this);
                    if (!holder1.malmiqdar.getText().toString().isEmpty()) {
                        etInput.setText(holder1.malmiqdar.getText());
                    }
                    etInput.setHint(" Miqdar");
                    etInput.setSingleLine();
                    etInput.setInputType(12290);
                    etInput.setGravity(Gravity.LEFT);
                    etInput.setTextSize(25);
                    etInput.setPadding(10, 80, 10, 10);
                    // Create a custom layout for your dialog box
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.addView(etInput);

                    // Set the layout for the dialog
                    alert.setView(layout);
                    alert.setPositiveButton(R.string.iw_btn_tesdiqle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        // While risk_limit is 1, the count is forced to "0" instead of taking the
                        // input.
                        if (risk_limit == 0) {
                            try {
                                // This remainder is the stored one, before the current quantity
                                // is taken off.
                                double qaliq = Double.parseDouble(listData.get(position).getMal_qaliq().toString());
                                double eded = Double.parseDouble(holder1.txt_eded.getText().toString());
                                double sorushan = 0;

                                // Empty input fails to parse here and goes to the catch, which
                                // sets the count to "0".
                                double inputtext = Double.parseDouble(etInput.getText().toString());
                                sorushan = qaliq - inputtext;

                                if (etInput.getText().toString().equals("")) {
                                    holder1.malmiqdar.setText("0");
                                    etInput.setText("0");
                                } else {
                                    // A sale accepts the entry only when at least one full unit
                                    // (eded) is in stock and the entry in base units does not
                                    // exceed the stored remainder; otherwise the field keeps its
                                    // old text. Other invoice types accept any number.
                                    if (satFaktId != 0) {
                                        if (qaliq >= eded) {
                                            if (inputtext * eded <= qaliq) {
                                                holder1.malmiqdar.setText(etInput.getText().toString());
                                            }
                                        }
                                    } else {
                                        holder1.malmiqdar.setText(etInput.getText().toString());
                                    }
                                }

                            } catch (Exception ex) {
                                holder1.malmiqdar.setText("0");
                            }
                            // setText has already fired this row's TextWatcher, which stored the
                            // count, so the total computed now includes it.
                            ToplamCem(null);

                        }
                        else
                        {
                            holder1.malmiqdar.setText("0");
                        }
                        }
                    });
                    dialog = alert.create();
                    dialog.show();
                }
            });
            holder.malmiqdar.addTextChangedListener(new TextWatcher() {
                // Stores the row after every edit. For a sale the count is stored only while the
                // shown remainder, already updated by onTextChanged, is 0 or more: a stored 30
                // with factor 12 and count 3 shows -6, and the database keeps the previous count.
                // A count of 0 or less clears the pending flag and count. Text that does not parse
                // skips everything, including the unit update below.
                public void afterTextChanged(Editable s) {
                    try {
                        DB_Stock_repo repo = new DB_Stock_repo(context);
                        DB_Stock db_stock = new DB_Stock();

                        double miqdar, eded, qaliq;
                        miqdar = Double.parseDouble(holder1.malmiqdar.getText().toString());
                        eded = Double.parseDouble(holder1.txt_eded.getText().toString());
                        qaliq = Double.parseDouble(holder1.txt_mal_qaliq.getText().toString());


                        if (satFaktId != 0) {
                            if (qaliq >= 0) {
                                db_stock.inserting = String.valueOf(1);
                                db_stock.insertingMiqdar = holder1.malmiqdar.getText().toString();

                                //update etc.
                                db_stock.id = listData.get(position).getMal_id();
                                repo.updateInserting(db_stock);

                                if (miqdar <= 0) {
                                    db_stock.inserting = String.valueOf(0);
                                    db_stock.insertingMiqdar = String.valueOf(0);
                                    //update all
                                    db_stock.id = listData.get(position).getMal_id();
                                    repo.updateInserting(db_stock);
                                }
                            }
                        } else {
                            db_stock.inserting = String.valueOf(1);
                            db_stock.insertingMiqdar = holder1.malmiqdar.getText().toString();
                            //update etc.
                            db_stock.id = listData.get(position).getMal_id();
                            repo.updateInserting(db_stock);

                            if (miqdar <= 0) {
                                db_stock.inserting = String.valueOf(0);
                                db_stock.insertingMiqdar = String.valueOf(0);
                                //update all
                                db_stock.id = listData.get(position).getMal_id();
                                repo.updateInserting(db_stock);
                            }
                        }


                        //update vahid
                        db_stock.insertYekVahid = holder1.txt_eded.getText().toString();
                        db_stock.vahid_adi = holder1.txt_vahid.getText().toString();
                        // Unit id is the second or third unit's id when that unit is chosen,
                        // otherwise VAHID_ID, the first unit's id.
                        db_stock.insertedvahid_id = holder1.vahid == 2 ? listData.get(position).getMal_vahid2_id() : holder1.vahid == 3 ? listData.get(position).getMal_vahid3_id() : holder1.VAHID_ID;
                        //update etc.
                        db_stock.id = listData.get(position).getMal_id();
                        repo.updateYekVahid(db_stock);

                    } catch (Exception ex) {

                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Updates the shown remainder from the stored one and refreshes the header total.
                // Android calls this before afterTextChanged, so this total is computed before the
                // current text is stored; the ToplamCem calls after setText in the plus, minus and
                // dialog handlers bring it up to date.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!holder1.malmiqdar.getText().toString().isEmpty()) {
                        if (qayFaktId == 0) {
                            double miqdar;
                            double eded;
                            double qaliq;
                            double yekun1;
                            double yekun2;
                            miqdar = Double.parseDouble(holder1.malmiqdar.getText().toString());
                            eded = Double.parseDouble(holder1.txt_eded.getText().toString());
                            qaliq = Double.parseDouble(listData.get(position).getMal_qaliq().toString());
                            yekun1 = eded * miqdar;

                            yekun2 = qaliq - yekun1;
                            holder1.txt_mal_qaliq.setText(String.valueOf(format.format(yekun2).replace(",", ".")));
                        } else {
                            if (Qaytarma_Faktura.IADE_TIPI == 0){
                                double miqdar;
                                double eded;
                                double qaliq;
                                double yekun1;
                                double yekun2;
                                miqdar = Double.parseDouble(holder1.malmiqdar.getText().toString());
                                eded = Double.parseDouble(holder1.txt_eded.getText().toString());
                                qaliq = Double.parseDouble(listData.get(position).getMal_qaliq().toString());
                                yekun1 = eded * miqdar;

                                yekun2 = qaliq + yekun1;
                                holder1.txt_mal_qaliq.setText(String.valueOf(format.format(yekun2).replace(",", ".")));
                            }
                        }
                        ToplamCem(null);
                    }
                }
            });


            // Adds one unit while risk_limit is 0, and an empty field first takes its hint or "0".
            // For a sale the step happens only while the shown remainder still covers a whole
            // unit: a shown 26 with factor 12 gives count 3 and remainder 14, and a shown 10 does
            // nothing. Other non-return invoices always step the remainder down. Return type 0
            // steps it up, and other return types change only the count.
            holder.plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (risk_limit == 0) {
                        DB_Stock_repo repo = new DB_Stock_repo(context);
                        DB_Stock db_stock = new DB_Stock();
                        if (holder1.malmiqdar.getText().toString().equals("")) {
                            if (holder1.malmiqdar.getHint().toString().equals("0")) {
                                holder1.malmiqdar.setText("0");
                            } else {
                                holder1.malmiqdar.setText(holder1.malmiqdar.getHint());
                            }
                        }

                        NumberFormat format = new DecimalFormat("0.###");
                        double eded = Double.parseDouble(holder1.txt_eded.getText().toString());
                        double qaliq = Double.parseDouble(holder1.txt_mal_qaliq.getText().toString());
                        double yekun = 0;
                        double ToplamMiqdar = Double.parseDouble(holder1.malmiqdar.getText().toString());
                        double yeniMiqdar = 0;

                        if (satFaktId != 0) {
                            if (qaliq >= eded) {
                                yekun = qaliq - eded;
                                yeniMiqdar = ToplamMiqdar + 1;

                                // Setting the count first fires the TextWatcher, which already
                                // recomputes the remainder from the stored value; the next line
                                // normally writes the same figure.
                                holder1.malmiqdar.setText(String.valueOf(format.format(yeniMiqdar).replace(",", ".")));
                                holder1.txt_mal_qaliq.setText(String.valueOf(format.format(yekun).replace(",", ".")));
                            }
                        } else {
                            if (qayFaktId == 0) {
                                yekun = qaliq - eded;
                                yeniMiqdar = ToplamMiqdar + 1;

                                holder1.malmiqdar.setText(String.valueOf(format.format(yeniMiqdar).replace(",", ".")));
                                holder1.txt_mal_qaliq.setText(String.valueOf(format.format(yekun).replace(",", ".")));
                            }
                        }
                        //Qaytarma faktura ucun
                        if (qayFaktId != 0) {
                            if (Qaytarma_Faktura.IADE_TIPI == 0){
                                yekun = qaliq + eded;
                                yeniMiqdar = ToplamMiqdar + 1;

                                holder1.malmiqdar.setText(String.valueOf(format.format(yeniMiqdar).replace(",", ".")));
                                holder1.txt_mal_qaliq.setText(String.valueOf(format.format(yekun).replace(",", ".")));

                            }
                            else{
                                yeniMiqdar = ToplamMiqdar + 1;

                                holder1.malmiqdar.setText(String.valueOf(format.format(yeniMiqdar).replace(",", ".")));
                            }
                        }

                        //update etc.
                        db_stock.qaliq = yekun;
                        db_stock.id = listData.get(position).getMal_id();

                        ToplamCem(null);

                        // Warns when a sale's shown remainder was already 0 at the moment of the
                        // tap.
                        if (satFaktId != 0) {
                        if (qaliq == 0) {
                            Toast.makeText(getBaseContext(), "Qalıq: " + String.valueOf(0), Toast.LENGTH_SHORT).show();
                        }
                        }
                    }

                }
            });

            // Removes one unit and, unlike plus, does not check risk_limit. An empty field only
            // takes its hint. A count above 0.99 drops by one, so 1.5 becomes 0.5. Outside
            // returns, a count below 1 is set to "0", and the TextWatcher that fires then resets
            // the shown remainder to the stored one. Returns step only whole units and lower the
            // remainder only for type 0.
            holder.minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DB_Stock_repo repo = new DB_Stock_repo(context);
                    DB_Stock db_stock = new DB_Stock();

                    if (holder1.malmiqdar.getText().toString().isEmpty()) {
                        if (holder1.malmiqdar.getHint().toString().equals("0")) {
                            holder1.malmiqdar.setText("0");
                        } else {
                            holder1.malmiqdar.setText(holder1.malmiqdar.getHint());
                        }
                    } else {
                        NumberFormat format = new DecimalFormat("0.###");
                        double yekun = 0;
                        double ToplamMiqdar = 0;
                        ToplamMiqdar = Double.parseDouble(holder1.malmiqdar.getText().toString());
                        double qaliq = Double.parseDouble(holder1.txt_mal_qaliq.getText().toString());
                        double eded = Double.parseDouble(holder1.txt_eded.getText().toString());

                        if (qayFaktId == 0) {
                            if (ToplamMiqdar > 0.99) {
                                double yeniMiqdar = ToplamMiqdar - 1;

                                holder1.malmiqdar.setText(String.valueOf(format.format(yeniMiqdar).replace(",", ".")));
                                yekun = qaliq + eded;
                                holder1.txt_mal_qaliq.setText(String.valueOf(format.format(yekun).replace(",", ".")));
                            } else {
                                if (ToplamMiqdar < 1) {
                                    double son_yekun = qaliq + ToplamMiqdar;
                                    holder1.txt_mal_qaliq.setText(String.valueOf(format.format(son_yekun).replace(",", ".")));
                                    holder1.malmiqdar.setText("0");
                                }

                            }
                        } else {

                            if (ToplamMiqdar > 0.99) {

                                double yeniMiqdar = ToplamMiqdar - 1;

                                holder1.malmiqdar.setText(String.valueOf(format.format(yeniMiqdar).replace(",", ".")));
                                if (Qaytarma_Faktura.IADE_TIPI == 0){
                                    yekun = qaliq - eded;
                                    holder1.txt_mal_qaliq.setText(String.valueOf(format.format(yekun).replace(",", ".")));
                                }

                            }

                        }
                        //update etc.
                        db_stock.qaliq = yekun;
                        db_stock.id = listData.get(position).getMal_id();
                    }
                    ToplamCem(null);
                }
            });

            // Vahid seçimi
            holder.txt_vahid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {

                        AlertDialog.Builder alert = new AlertDialog.Builder(SatishMallarList.this);
                        LinearLayout layout = new LinearLayout(SatishMallarList.this);

                        final TextView etInput = new TextView(SatishMallarList.this);
                        final TextView etInput2 = new TextView(SatishMallarList.this);
                        final TextView etInput3 = new TextView(SatishMallarList.this);
                        etInput.setText(listData.get(position).vahid1);
                        etInput2.setText(listData.get(position).vahid2);
                        etInput3.setText(listData.get(position).vahid3);

                        etInput.setSingleLine();

                        etInput.setTextSize(25);
                        etInput.setPadding(30, 30, 10, 10);


                        etInput2.setSingleLine();

                        etInput2.setTextSize(25);
                        etInput2.setPadding(30, 30, 10, 30);

                        etInput3.setSingleLine();

                        etInput3.setTextSize(25);
                        etInput3.setPadding(30, 30, 10, 30);

                        // Create a custom layout for your dialog box
                        layout.setOrientation(LinearLayout.VERTICAL);

                        layout.addView(etInput);

                        layout.addView(etInput2);
                        layout.addView(etInput3);

                        // Set the layout for the dialog
                        alert.setView(layout);

                        // Units two and three are hidden when their text equals "0".
                        if (etInput2.getText().equals("0")) {
                            etInput2.setVisibility(View.GONE);
                        }
                        if (etInput3.getText().equals("0")) {
                            etInput3.setVisibility(View.GONE);
                        }

                        etInput.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Choosing a unit restores the stored remainder and zeroes the
                                // count. The watcher run by setText("0") clears the pending flag
                                // while the old factor is still shown, so the updateYekVahid below
                                // is what stores the new factor, name and unit id.
                                holder1.txt_mal_qaliq.setText(holder1.onceki_miqdar);
                                holder1.malmiqdar.setText("0");
                                holder1.vahid = 1;
                                holder1.txt_vahid.setText(listData.get(position).getMal_vahid1());
                                holder1.txt_eded.setText(listData.get(position).getMal_vahid1_1());

                                try {
                                    DB_Stock_repo repo = new DB_Stock_repo(context);
                                    DB_Stock db_stock = new DB_Stock();
                                    db_stock.insertYekVahid = holder1.txt_eded.getText().toString();
                                    db_stock.vahid_adi = holder1.txt_vahid.getText().toString();
                                    db_stock.insertedvahid_id = listData.get(position).getMal_vahid1_id();
                                    db_stock.id = listData.get(position).getMal_id();
                                    repo.updateYekVahid(db_stock);

                                } catch (Exception b) {
                                }

                                // dialog still refers to this unit dialog, which was assigned
                                // before it was shown.
                                dialog.dismiss();
                            }
                        });
                        etInput2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Same steps for the second unit, with its factor from
                                // getMal_vahid2_2 and its id from getMal_vahid2_id.
                                holder1.txt_mal_qaliq.setText(holder1.onceki_miqdar);
                                holder1.malmiqdar.setText("0");
                                holder1.vahid = 2;
                                holder1.txt_vahid.setText(listData.get(position).getMal_vahid2());
                                holder1.txt_eded.setText(listData.get(position).getMal_vahid2_2());
                                try {
                                    DB_Stock_repo repo = new DB_Stock_repo(context);
                                    DB_Stock db_stock = new DB_Stock();
                                    db_stock.insertYekVahid = holder1.txt_eded.getText().toString();
                                    db_stock.vahid_adi = holder1.txt_vahid.getText().toString();
                                    db_stock.insertedvahid_id = listData.get(position).getMal_vahid2_id();
                                    db_stock.id = listData.get(position).getMal_id();
                                    repo.updateYekVahid(db_stock);
                                } catch (Exception b) {

                                }

                                dialog.dismiss();
                            }
                        });
                        etInput3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Same steps for the third unit, with its factor from
                                // getMal_vahid3_3 and its id from getMal_vahid3_id.
                                holder1.txt_mal_qaliq.setText(holder1.onceki_miqdar);
                                holder1.malmiqdar.setText("0");
                                holder1.vahid = 3;
                                holder1.txt_vahid.setText(listData.get(position).getMal_vahid3());
                                holder1.txt_eded.setText(listData.get(position).getMal_vahid3_3());
                                try {
                                    DB_Stock_repo repo = new DB_Stock_repo(context);
                                    DB_Stock db_stock = new DB_Stock();
                                    db_stock.insertYekVahid = holder1.txt_eded.getText().toString();
                                    db_stock.vahid_adi = holder1.txt_vahid.getText().toString();
                                    db_stock.insertedvahid_id = listData.get(position).getMal_vahid3_id();
                                    db_stock.id = listData.get(position).getMal_id();
                                    repo.updateYekVahid(db_stock);

                                } catch (Exception b) {

                                }

                                dialog.dismiss();
                            }
                        });
                        dialog = alert.create();
                        dialog.show();
                    } catch (Exception ex) {

                    }

                }
            });

            return convertView;
        }


        /**
         * Per-row widgets and state. The unit choice lives only as long as the recycled view, and
         * the per-position view types keep that view tied to one position.
         */
        class ViewHolder {
            NumberPicker np;
            TextView txt_mal_adi;
            TextView txt_mallar_code;
            TextView txt_mal_qaliq;
            ImageView img_control;
            TextView txt_eded;
            TextView txt_mal_qiymet;
            TextView txt_vahid;
            TextView malmiqdar;
            ImageButton minus;
            ImageButton plus;
            TextView textView62;
            TextView textView84;
            TextView textView71;
            TextView textView70;
            TextView textView69;
            String onceki_miqdar;
            /**
             * Defaults to the first unit, so getView fills the name and factor from unit one until
             * the dialog picks another.
             */
            int vahid = 1;
            String VAHID_ID = String.valueOf(0);
            double save_miqdar = 0;
        }


    }


}
