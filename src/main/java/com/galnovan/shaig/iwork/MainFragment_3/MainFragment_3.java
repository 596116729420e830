/*
 * Lists the order headers stored in the local SQLite database for one date, shows their count and
 * totals in a list header, and gives each row a swipe menu for deleting, sending or editing the
 * order. onCreateView builds the views, and getListData reads the rows for the current dates
 * string. Each new CustomListAdapter then stores those rows in the shared listData field, which
 * the swipe handlers index by position. Sending runs fakturaKontrolGonder, which builds a JSON
 * payload from the order's lines, posts it to a SOAP service and records the outcome as the
 * order's status. It then writes to txt_refresh, whose watcher reloads today's list and header
 * totals.
 */
package com.galnovan.shaig.iwork.MainFragment_3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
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
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.HttpHandler;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Sifarish.Sifarish_Faktura;
import com.galnovan.shaig.iwork.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class MainFragment_3 extends Fragment {
    /**
     * Created and shown by the send confirmation dialogs just before fakturaKontrolGonder starts,
     * and dismissed in that task's onPostExecute.
     */
    ProgressDialog progressDialog;

    ////////////////// FAKTURA HEADER ////////////////////////////
    TextView txt_header_f_sayi;
    /**
     * Filled only by Header_details, from the same rows the list shows for the current dates
     * filter.
     */
    TextView txt_header_f_gond_sayi;
    TextView txt_header_f_cemi;
    TextView txt_header_f_gond_cemi;
    TextView txtSatNul;

    ///// FAKTURALARI TARIX İLƏ FİLTRLƏ /////
    TextView txt_fakt_dates;
    /**
     * Any text change here reloads the list and header for today's date. fakturaKontrolGonder
     * writes "1" to it when a send finishes so that the screen picks up the new status.
     */
    public static TextView txt_refresh;

    private LocationManager locManager;
    private LocationListener locListener;
    private Location mobileLocation;
    /**
     * Replaced by every CustomListAdapter constructor, so it always holds the rows of the adapter
     * set most recently. The swipe and menu handlers read an order by its position in this list.
     */
    private ArrayList<Sifarish_db_Basliq> listData;
    private ArrayAdapter mAdapter;
    private SwipeMenuListView mListView;
    private int insert_id = 0;
    private int Id = 5;
    /**
     * Passed as the request code to startActivityForResult. onActivityResult does not check the
     * request code.
     */
    private int resulting = 0;
    private int select = 0;
    String cem;
    String exp_no;
    String faktura_no;
    int gonderme_control = 0;
    int faktura_id = 0;
    String musteri_kod;
    Typeface font, Boldfont;
    /**
     * The order id that the swipe and menu handlers picked last. Delete works on this id, and the
     * edit case sets it just before opening Sifarish_Faktura.
     */
    public static int SIFARISH_FAKTURA_ID = 0;

    DBHelper dbHelper;
    SQLiteDatabase sqLiteDatabase;
    /**
     * DATA keeps the last JSON payload built by fakturaKontrolGonder, and TODAY keeps the date
     * string computed when the view was created.
     */
    String DATA, TODAY;
    String ConnectParam;
    private String faktura_date;
    public String dates;
    JSONObject jobj;
    /**
     * Created in onCreateView and used by fakturaKontrolGonder for the connectivity request, so a
     * send can only run after the view exists.
     */
    HttpHandler jsonparser;
    String NAMESPACE = "http://vendor.example/";
    /**
     * Built once, from MainPage.FIRM_CONNECTION as it stands when this fragment instance is
     * created. A later change to that value does not reach this field.
     */
    String URL = MainPage.FIRM_CONNECTION + "/iWORK_DEMO/SIFARISH_ADD.asmx?WSDL";
    String METHOD_NAME_SIFARISH_ADD = "YENI_SIFARISH";
    String SOAP_ACTION_SIFARISH_ADD = "http://vendor.example/YENI_SIFARISH";
    /**
     * Gives at most three fraction digits and drops trailing zeros. For example, 35.5 gives
     * "35.5", 10.0 gives "10" and 3.14159 gives "3.142".
     */
    NumberFormat format = new DecimalFormat("0.###");
    String imei;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up fonts, the list with its header view, the two text watchers, the swipe menu and
        // its click handling, and then returns the inflated view.
        View v = inflater.inflate(R.layout.activity_list, container, false);

        // Shrift seçimi
        font = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro.otf"); // create a font object.
        Boldfont = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro-Bold.otf"); // create a font object.

        // Inflated without a parent because the list attaches it as a header row on the next
        // lines.
        View header = getActivity().getLayoutInflater().inflate(R.layout.all_faktures_header, null);

        mListView = (SwipeMenuListView) v.findViewById(R.id.listView);
        mListView.addHeaderView(header);
        // The pattern "d.M.yyyy" has no zero padding on day or month. This string goes unchanged
        // to getAll as the filter, and text from txt_fakt_dates replaces it unchanged too, so
        // both sources must use the same form for the filter to match.
        TODAY = new SimpleDateFormat("d.M.yyyy").format(new Date());
        dates = TODAY;

        TextView textView81 = (TextView) v.findViewById(R.id.textView81);
        textView81.setTypeface(Boldfont);

        TextView t7extView81 = (TextView) v.findViewById(R.id.t7extView81);
        t7extView81.setTypeface(Boldfont);

        TextView textVi7ew76 = (TextView) v.findViewById(R.id.textVi7ew76);
        textVi7ew76.setTypeface(Boldfont);

        TextView textView76 = (TextView) v.findViewById(R.id.textView76);
        textView76.setTypeface(Boldfont);

        txt_header_f_sayi = (TextView) v.findViewById(R.id.txt_header_f_sayi);
        txt_header_f_sayi.setTypeface(font);

        txt_header_f_gond_sayi = (TextView) v.findViewById(R.id.txt_header_f_gond_sayi);
        txt_header_f_gond_sayi.setTypeface(font);

        txt_header_f_cemi = (TextView) v.findViewById(R.id.txt_header_f_cemi);
        txt_header_f_cemi.setTypeface(font);

        txt_header_f_gond_cemi = (TextView) v.findViewById(R.id.txt_header_f_gond_cemi);
        txt_header_f_gond_cemi.setTypeface(font);

        /// Auto Refresh Page
        Header_details();
        txt_refresh = (TextView) v.findViewById(R.id.txt_refresh);
        txt_refresh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter always resets to today here, even if another date was typed into
                // txt_fakt_dates. After a send finishes, the screen therefore shows today's
                // orders.
                dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
                ArrayList<Sifarish_db_Basliq> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //////////////////// Tarixlə filtrlə ////////////////////////
        txt_fakt_dates = (TextView) v.findViewById(R.id.txt_fakt_dates);
        // HttpHandler is set up here rather than at field init; fakturaKontrolGonder uses it from
        // its background thread.
        jsonparser = new HttpHandler();
        jobj = new JSONObject();
        txt_fakt_dates.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The typed text becomes the filter as it stands. It is not parsed or checked, so
                // a partial date simply matches whatever getAll matches for it.
                dates = txt_fakt_dates.getText().toString();
                ArrayList<Sifarish_db_Basliq> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ////////////////// FAKTURALARI LİSTVİEWDƏ GÖSTƏR ///////////////////////
        ArrayList<Sifarish_db_Basliq> fakturalar = getListData();
        mListView = (SwipeMenuListView) v.findViewById(R.id.listView);
        mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0 gets menu items; any other type gets an empty menu.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    default:
                        break;
                }
            }

            // The order in which items are added sets the index that onMenuItemClick receives: 0
            // for the first item, up to 3 for the fourth. The switch there handles 0, 1 and 2.
            private void createMenu1(SwipeMenu menu) {

                SwipeMenuItem item2 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item2.setBackground(new ColorDrawable(Color.rgb(0xFA, 0xFA,
                        0xFA)));
                // Converts 90 dp to pixels for the current screen; at a density of 2.0 that is 180
                // px.
                item2.setWidth(dp2px(90));
                item2.setTitle(R.string.iw_swipe_sil);
                item2.setTitleSize(15);
                item2.setTitleColor(Color.RED);
                item2.setIcon(R.mipmap.deleting);
                menu.addMenuItem(item2);

                SwipeMenuItem item3 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item3.setBackground(new ColorDrawable(Color.rgb(0xFA, 0xFA,
                        0xFA)));
                item3.setWidth(dp2px(90));
                item3.setTitle(R.string.iw_swipe_gonder);
                item3.setTitleSize(15);
                item3.setTitleColor(Color.BLACK);
                item3.setIcon(R.mipmap.sending);
                menu.addMenuItem(item3);

                SwipeMenuItem item4 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item4.setBackground(new ColorDrawable(Color.rgb(0xFA, 0xFA,
                        0xFA)));
                item4.setWidth(dp2px(90));
                item4.setTitle(R.string.iw_swipe_deyisdir);
                item4.setTitleSize(15);
                item4.setTitleColor(Color.BLACK);
                item4.setIcon(R.mipmap.editing);
                menu.addMenuItem(item4);

                SwipeMenuItem item5 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item5.setBackground(new ColorDrawable(Color.rgb(0xFA, 0xFA,
                        0xFA)));
                item5.setWidth(dp2px(90));
                item5.setTitle(R.string.iw_swipe_cap);
                item5.setTitleSize(15);
                item5.setTitleColor(Color.BLACK);
                item5.setIcon(R.mipmap.printing);
                menu.addMenuItem(item5);
            }

        };
        // set creator
        mListView.setMenuCreator(creator);

        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                try {
                    // Records which order is being swiped. If the lookup throws, for example for a
                    // position outside listData, the error is ignored and the previous id stays.
                    SIFARISH_FAKTURA_ID = listData.get(position).getSifarish_id();
                } catch (Exception e) {

                }
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // Makes the swipe menu bounce as it closes.
        mListView.setCloseInterpolator(new BounceInterpolator());

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The delete branch works on SIFARISH_FAKTURA_ID from here on, not on the
                        // position.
                        SIFARISH_FAKTURA_ID = listData.get(position).getSifarish_id();

                        // An order with status "2" cannot be deleted; only a toast is shown.
                        if (listData.get(position).getSifarish_f_status().equals("2")) {
                            Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_gonderilmis_mal_silinmez, Toast.LENGTH_SHORT).show();
                        } else {
                            new AlertDialog.Builder(getActivity())
                                    .setCancelable(false)
                                    .setMessage(R.string.iw_message_faktura_silmek)
                                    .setPositiveButton(getString(R.string.iw_btn_beli), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            DB_Stock_repo stock_repo = new DB_Stock_repo(getActivity());
                                            DB_Stock db_stock = new DB_Stock();

                                            // The order's lines are read before anything is
                                            // deleted, because restoring stock needs each line's
                                            // quantity and product code.
                                            Sifarish_db_Mallar_repo rep = new Sifarish_db_Mallar_repo(getActivity());
                                            ArrayList<Sifarish_db_Mallar> results = new ArrayList<Sifarish_db_Mallar>();
                                            results.addAll(rep.getAll(SIFARISH_FAKTURA_ID));

                                            for (int u = 0; u < results.size(); u++) {

                                                // Finds the stock row by product code so its balance
                                                // can be raised by the quantity this order had
                                                // taken.
                                                db_stock = stock_repo.getStockByKODE(results.get(u).getMal_kodu());

                                                // New stock balance = current balance + line
                                                // quantity. For example, a stock of 10 and a line of
                                                // 3 give 13. Gift lines (status "1") took no stock,
                                                // so they give none back.
                                                double qaliq = "1".equals(results.get(u).getMal_kompaniya_status()) ? 0 : Double.parseDouble(results.get(u).getMal_yekun_miqd());
                                                double stock_qaliq = db_stock.getMal_qaliq();
                                                double yekun1 = qaliq + stock_qaliq;

                                                db_stock.qaliq = yekun1;
                                                db_stock.kodu = results.get(u).getMal_kodu().toString();

                                                // Writes back only the new balance for that product
                                                // code, one line at a time.
                                                stock_repo.updateQaliqByKODE(db_stock);
                                            }

                                            // The lines and then the header are removed only after
                                            // every line's stock has been restored.
                                            Sifarish_db_Mallar_repo repo2 = new Sifarish_db_Mallar_repo(getActivity());
                                            repo2.deleteFakt(SIFARISH_FAKTURA_ID);

                                            Sifarish_db_Basliq_repo repo = new Sifarish_db_Basliq_repo(getActivity());
                                            repo.delete(SIFARISH_FAKTURA_ID);

                                            // Reloads the list with the current filter and
                                            // recomputes the header totals, so the deleted order
                                            // disappears from both.
                                            ArrayList<Sifarish_db_Basliq> fakturalar = getListData();
                                            mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                                            Header_details();
                                            Toast.makeText(getActivity().getBaseContext(), "Seçilmiş Faktura Silindi", Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.iw_btn_xeyir), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).show();
                        }
                        break;

                    case 1:
                        SIFARISH_FAKTURA_ID = listData.get(position).getSifarish_id();
                        // faktura_id holds the order id, not a list position.
                        // fakturaKontrolGonder reads it when it finishes, not when it is started.
                        faktura_id = listData.get(position).getSifarish_id();
                        cem = listData.get(position).getSifarish_cem();
                        musteri_kod = listData.get(position).getSifarish_musteri_codu();

                        // An order with status "2" is not sent again; only a toast is shown.
                        if (listData.get(position).getSifarish_f_status().equals("2")) {
                            Toast.makeText(getActivity().getBaseContext(), getString(R.string.iw_message_fakt_artiq_gonderilib), Toast.LENGTH_SHORT).show();
                        } else {
                            DB_Clients_repo db_clients_repo = new DB_Clients_repo(getActivity());
                            DB_Clients db_clients = new DB_Clients();
                            // The client record supplies risk_limiti, which decides whether the
                            // pending-document checks below are run.
                            db_clients = db_clients_repo.getClientByKode(listData.get(position).getSifarish_musteri_codu());

                            Qaytarma_db_Basliq_repo qaytarma_db_basliq_repo = new Qaytarma_db_Basliq_repo(getActivity());
                            Qaytarma_db_Basliq qaytarma_db_basliq = new Qaytarma_db_Basliq();
                            // Looks up a return document for this client by code (id 0). Its
                            // client code and f_status are compared in the checks below.
                            qaytarma_db_basliq = qaytarma_db_basliq_repo.getByIdOrKode(0, listData.get(position).getSifarish_musteri_codu());

                            Kassa_db_New_doc_repo kassa_db_new_doc_repo = new Kassa_db_New_doc_repo(getActivity());
                            Kassa_db_New_Doc kassa_db_new_doc1 = new Kassa_db_New_Doc();
                            // Looks up a cash document for this client in the same way.
                            kassa_db_new_doc1 = kassa_db_new_doc_repo.getByIdOrKode(0, listData.get(position).getSifarish_musteri_codu());

                            // A client with a risk limit of 0 goes straight to the send
                            // confirmation. For any other limit, the send is blocked while the
                            // client has a cash document with status "0", and after that while the
                            // client has a return document with status "0". For example, a limit
                            // of 500 and an unsent cash document give only the cash toast, and no
                            // send.
                            if (db_clients.risk_limiti == 0) {
                                new AlertDialog.Builder(getActivity())
                                        .setCancelable(false)
                                        .setMessage(getString(R.string.iw_fakturani_gonder))
                                        .setPositiveButton(getString(R.string.iw_beli), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // The dialog cannot be cancelled, so it stays up
                                                // until fakturaKontrolGonder dismisses it.
                                                progressDialog = new ProgressDialog(getActivity());
                                                progressDialog.setMessage(getString(R.string.iw_fakt_sending));
                                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                progressDialog.setCancelable(false);
                                                progressDialog.show();

                                                faktura_no = listData.get(position).getSifarish_fakt_kod();
                                                // The "" argument is not read by doInBackground; the
                                                // task works from faktura_id.
                                                new fakturaKontrolGonder().execute("");
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.iw_xeyir), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        }).show();
                            } else if (listData.get(position).musteri_codu.equals(kassa_db_new_doc1.musteri_kodu) && kassa_db_new_doc1.f_status.equals("0")) {
                                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_bu_musterinin_gonderilmemis_kassa_gonder, Toast.LENGTH_SHORT).show();
                                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_bu_musterinin_gonderilmemis_kassa_gonder, Toast.LENGTH_SHORT).show();
                            } else if (listData.get(position).musteri_codu.equals(qaytarma_db_basliq.musteri_codu) && qaytarma_db_basliq.f_status.equals("0")) {
                                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_bu_musterinin_gonderilmemis_qaytarma_gonder, Toast.LENGTH_SHORT).show();
                                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_bu_musterinin_gonderilmemis_qaytarma_gonder, Toast.LENGTH_SHORT).show();
                            } else {
                                new AlertDialog.Builder(getActivity())
                                        .setCancelable(false)
                                        .setMessage("Faktura göndərilsin ?")
                                        .setPositiveButton(getString(R.string.iw_btn_beli), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                progressDialog = new ProgressDialog(getActivity());
                                                progressDialog.setMessage(getString(R.string.iw_fakt_sending));
                                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                progressDialog.setCancelable(false);
                                                progressDialog.show();

                                                faktura_no = listData.get(position).getSifarish_fakt_kod();
                                                new fakturaKontrolGonder().execute("");
                                                }
                                        })
                                        .setNegativeButton(getString(R.string.iw_btn_xeyir), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        }).show();
                            }
                        }
                        break;

                    case 2:
                        // The ids of the other fragments are cleared before SIFARISH_FAKTURA_ID is
                        // set, so this order's id is the only one of these set when
                        // Sifarish_Faktura opens.
                        MainFragment_2.SATISH_FAKTURA_ID = 0;
                        SIFARISH_FAKTURA_ID = 0;
                        MainFragment_4.KASSA_FAKTURA_ID = 0;
                        MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                        MainFragment_6.YERDESISHME_FAKTURA_ID = 0;

                        SIFARISH_FAKTURA_ID = listData.get(position).getSifarish_id();

                        if (listData.get(position).getSifarish_f_status().equals("2")) {
                            Intent objIntent = new Intent(getActivity(), Sifarish_Faktura.class);
                            startActivityForResult(objIntent, resulting);
                        } else {
                            Intent objIntent = new Intent(getActivity(), Sifarish_Faktura.class);
                            startActivityForResult(objIntent, resulting);
                        }
                        break;
                }
                return false;
            }
        });
        return v;
    }

    ///// HEADER GÖZƏ DƏYƏN RƏQƏMLƏR /////
    private void Header_details() {
        // Counts every row for the current dates filter and sums getSifarish_cem, and keeps a
        // separate count and sum for rows with status "2". For example, orders of 10, 20.5 and 5
        // where only the second has status "2" give 3 and 35.5 in total, and 1 and 20.5 for the
        // sent ones. If any exception is thrown, such as a non-numeric amount, none of the four
        // texts is updated.
        try {
            Sifarish_db_Basliq_repo repo = new Sifarish_db_Basliq_repo(getActivity());
            ArrayList<Sifarish_db_Basliq> fakturalar = new ArrayList<Sifarish_db_Basliq>();
            fakturalar.addAll(repo.getAll(dates));

            int gonderilmisler = 0;
            int umumi_faktura_sayi = 0;
            double gonderilmisler_cem = 0, umumi_faktura_cemi = 0;

            for (int u = 0; u < fakturalar.size(); u++) {
                umumi_faktura_sayi++;
                umumi_faktura_cemi = umumi_faktura_cemi + Double.parseDouble(fakturalar.get(u).getSifarish_cem());

                if (fakturalar.get(u).f_status.equals("2")) {
                    gonderilmisler++;
                    gonderilmisler_cem += Double.parseDouble(fakturalar.get(u).getSifarish_cem());
                }

            }

            txt_header_f_sayi.setText(String.valueOf(umumi_faktura_sayi));
            txt_header_f_gond_sayi.setText(String.valueOf(gonderilmisler));
            txt_header_f_gond_cemi.setText(String.valueOf(format.format(gonderilmisler_cem)));
            txt_header_f_cemi.setText(String.valueOf(format.format(umumi_faktura_cemi)));

        } catch (Exception e) {

        }
    }

    ///// DATABASEDƏN FAKTURALARI ÇAĞIRIRIQ /////
    private ArrayList<Sifarish_db_Basliq> getListData() {
        // A fresh repository and list are made on each call. The caller wraps the result in a new
        // CustomListAdapter, which also replaces listData.
        Sifarish_db_Basliq_repo repo = new Sifarish_db_Basliq_repo(getActivity());
        ArrayList<Sifarish_db_Basliq> results = new ArrayList<Sifarish_db_Basliq>();
        // The rows come from getAll using the current dates string as the filter. An empty result
        // gives an empty list, not null, because of the copy into results.
        results.addAll(repo.getAll(dates));

        return results;
    }

    private int dp2px(int dp) {
        // Uses the screen's display metrics, so the result depends on the device density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the list is reloaded here. The header totals keep their values until the next
        // reload that calls Header_details.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<Sifarish_db_Basliq> fakturalar = getListData();
            mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
        }
    }

    ////////////////////// FAKTURALARIN ÇAĞIRILMASI ////////////////////

    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context aContext, ArrayList<Sifarish_db_Basliq> listData) {
            // Writes straight into the fragment's listData, so the swipe handlers always index
            // into the same rows this adapter shows.
            MainFragment_3.this.listData = listData;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the order id at that position, not the row object.
            return listData.get(position).getSifarish_id();
        }

        @Override
        public long getItemId(int position) {
            // The row position itself serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row view is inflated and its views found only when no recycled view is given.
            // Recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_list_app, null);
                holder = new ViewHolder();
                holder.textView67 = (TextView) convertView.findViewById(R.id.textView67);
                holder.textView67.setTypeface(Boldfont);

                holder.textView66 = (TextView) convertView.findViewById(R.id.textView66);
                holder.textView66.setTypeface(Boldfont);

                holder.textView65 = (TextView) convertView.findViewById(R.id.textView65);
                holder.textView65.setTypeface(Boldfont);

                holder.textView75 = (TextView) convertView.findViewById(R.id.textView75);
                holder.textView75.setTypeface(Boldfont);

                holder.FAKT_CLIENT = (TextView) convertView.findViewById(R.id.txt_fakt_firm_name);
                holder.FAKT_CLIENT.setTypeface(font);

                holder.FAKT_ARACEM = (TextView) convertView.findViewById(R.id.txt_fakt_aracem);
                holder.FAKT_ARACEM.setTypeface(font);

                holder.FAKT_ENDIRIM = (TextView) convertView.findViewById(R.id.txt_fakt_endirim);
                holder.FAKT_ENDIRIM.setTypeface(font);

                holder.FAKT_EDV = (TextView) convertView.findViewById(R.id.txt_fakt_edv);
                holder.FAKT_EDV.setTypeface(font);

                holder.FAKT_CEM = (TextView) convertView.findViewById(R.id.txt_fakt_cem);
                holder.FAKT_CEM.setTypeface(font);

                holder.FAKT_TARIX = (TextView) convertView.findViewById(R.id.txt_fakt_tarix);
                holder.FAKT_TARIX.setTypeface(font);

                holder.FAKT_STATUS = (TextView) convertView.findViewById(R.id.txt_fakt_gonderilib);
                holder.FAKT_STATUS.setTypeface(font);

                holder.FAKT_NO = (TextView) convertView.findViewById(R.id.txt_fakt_no);
                holder.FAKT_NO.setTypeface(font);

                holder.relativ1 = (RelativeLayout) convertView.findViewById(R.id.relat1);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.FAKT_CLIENT.setText(listData.get(position).getSifarish_musteri_adi());
            // The stored status must be an integer string, or parseInt throws. 0, 1 and 2 each get
            // their own label and color below. For any other value the label is not set, so a
            // recycled row keeps the text and color it had before.
            holder.FAKTURA_STATUS = Integer.parseInt(listData.get(position).getSifarish_f_status());
            holder.FAKT_ARACEM.setText(listData.get(position).getSifarish_aracem());
            holder.FAKT_NO.setText(listData.get(position).getSifarish_fakt_kod());
            holder.FAKT_TARIX.setText(listData.get(position).getSifarish_fakt_create_date());
            holder.FAKT_ENDIRIM.setText(listData.get(position).getSifarish_endirim());
            // The amount is shown as stored, followed by " AZN", with no formatting.
            holder.FAKT_CEM.setText(listData.get(position).getSifarish_cem() + " AZN");

            if (holder.FAKTURA_STATUS == 0) {
                holder.FAKT_STATUS.setText(R.string.iw_gozleyir);
                holder.FAKT_STATUS.setBackgroundColor(Color.parseColor("#FF0777CE"));
            }
            if (holder.FAKTURA_STATUS == 1) {
                holder.FAKT_STATUS.setBackgroundColor(Color.parseColor("#FFE00C45"));
                holder.FAKT_STATUS.setText(R.string.iw_gonderilmedi);
            }
            if (holder.FAKTURA_STATUS == 2) {
                holder.FAKT_STATUS.setBackgroundColor(Color.parseColor("#FF0B7220"));
                holder.FAKT_STATUS.setText(R.string.iw_tesdiqlendi);
            }
            return convertView;
        }

        /**
         * Caches the row's views so that getView does not look them up again on every bind.
         * FAKTURA_STATUS holds the status parsed at the last bind.
         */
        class ViewHolder {
            TextView textView67, textView66, textView65, textView75;
            TextView FAKT_STATUS;
            TextView FAKT_NO;
            TextView FAKT_TARIX;
            TextView FAKT_CLIENT;
            TextView FAKT_ARACEM;
            TextView FAKT_EDV;
            TextView FAKT_ENDIRIM;
            TextView FAKT_CEM;
            RelativeLayout relativ1;
            int FAKTURA_STATUS = 0;
        }
    }

    //////////////// FAKTURANIN YOXLANILMASI ////////////////

    private class fakturaKontrolGonder extends AsyncTask<String, String, String> {
        /**
         * The reply of the connectivity request, returned as the task's result and passed to
         * onPostExecute as r.
         */
        String resultedData = null;
        // Read and sent in doInBackground, off the main thread; onPostExecute stores the result.
        Sifarish_db_Basliq_repo repo;
        /**
         * Loaded in doInBackground. onPostExecute sets its status and id and saves it through
         * repo.
         */
        Sifarish_db_Basliq sifarish_db_basliq;
        /**
         * Holds the SOAP request and, after the call, the service reply read by onPostExecute.
         */
        SoapSerializationEnvelope envelope;
        /**
         * Stays null when the payload was built and the call returned; otherwise it holds the
         * first exception thrown there.
         */
        Exception sendError;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // A failure here does not stop the send below; only the dialog is dismissed.
                resultedData = jsonparser.getJSON(MainPage.FIRM_CONNECTION + "/iWORK_DEMO/_SELECT.asmx/iW_INTERNET_CONTROL");
            } catch (Exception e) {
                progressDialog.dismiss();
            }

        //////// FAKTURANI GÖNDƏRİR /////
            try {
                repo = new Sifarish_db_Basliq_repo(getActivity());
                sifarish_db_basliq = new Sifarish_db_Basliq();
                // The order header is looked up by the id that was stored in faktura_id when
                // "send" was tapped.
                sifarish_db_basliq = repo.getById(faktura_id);

                Sifarish_db_Mallar_repo rep = new Sifarish_db_Mallar_repo(getActivity());
                ArrayList<Sifarish_db_Mallar> results = new ArrayList<Sifarish_db_Mallar>();
                // All lines of the order go into the payload, in the order the repository returns
                // them.
                results.addAll(rep.getAll(faktura_id));
                JSONObject jResult = new JSONObject();
                JSONArray jArray = new JSONArray();

                // One JSON object per line, with the header fields repeated in each, and every
                // value put as a string. An order with two lines gives
                // {"SIFARISH":[{..."LINE_NO":"0"...},{..."LINE_NO":"1"...}]}, and an order with no
                // lines still sends "SIFARISH" as an empty array.
                for (int u = 0; u < results.size(); u++) {
                    JSONObject jGroup = new JSONObject();/*sub Object*/
                    try {
                        jGroup.put("FAKTURA_TARIXI", sifarish_db_basliq.getSifarish_fakt_create_date().toString());
                        jGroup.put("FAKTURA_CEM", sifarish_db_basliq.getSifarish_cem().toString());
                        jGroup.put("FAKTURA_ARA_CEM", sifarish_db_basliq.getSifarish_aracem().toString());

                        jGroup.put("LINE_NO", String.valueOf(u));
                        jGroup.put("STOCK_ID", String.valueOf(results.get(u).getMal_stock_id()));
                        jGroup.put("STOCK_CODE", results.get(u).getMal_kodu().toString());
                        jGroup.put("CLIENT_ID", String.valueOf(sifarish_db_basliq.getSifarish_musteri_id()));
                        jGroup.put("CLIENT_CODE", sifarish_db_basliq.getSifarish_musteri_codu().toString());
                        jGroup.put("EXP_CODE", MainPage.USER_CODE);
                        jGroup.put("EXP_ID", String.valueOf(MainPage.USER_ID));
                        jGroup.put("QTY", results.get(u).getMal_yekun_miqd().toString());
                        jGroup.put("CEM", results.get(u).getMal_cem().toString());
                        jGroup.put("ENDIRIM_FAIZI", results.get(u).getMal_faiz().toString());
                        jGroup.put("ENDIRIM_MEBLEGI", results.get(u).getMal_endirim().toString());
                        jGroup.put("CIX_DEPO_ID", String.valueOf(sifarish_db_basliq.getSifarish_anbar_id()));
                        jGroup.put("CIX_DEPO_NO", sifarish_db_basliq.getSifarish_anbar_codu().toString());
                        jGroup.put("PROJE_NO", "0");
                        jGroup.put("FAKTURA_NO", sifarish_db_basliq.getSifarish_fakt_kod());
                        jGroup.put("MESULIYYET_NO", "0");
                        jGroup.put("VAHID_ID", results.get(u).getMal_vahid_id().toString());
                        jGroup.put("EDED_QIYMETI", results.get(u).getMal_qiymet().toString());
                        jGroup.put("ETRAFLI", String.valueOf(sifarish_db_basliq.getSifarish_etrafli()));
                        jArray.put(jGroup);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jResult.put("SIFARISH", jArray);
                DATA = jResult.toString();
                Log.d("myTag", jResult.toString());

                // The whole JSON text goes to the service as one string property named DATA.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_SIFARISH_ADD);
                request.addProperty("DATA", DATA);

                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Makes ksoap2 encode the request in the form .NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.debug = true;
                    // Blocks until the service replies. Any exception goes to sendError, and
                    // envelope then holds no response.
                    androidHttpTransport.call(SOAP_ACTION_SIFARISH_ADD, envelope);
            } catch (Exception e) {
                sendError = e;
            }
            return resultedData;
        }

        @Override
        protected void onPostExecute(String r) {
            try {
                SoapPrimitive response = null;
                try {
                    // A failure in doInBackground's read or send is rethrown, for the catches below.
                    if (sendError != null) throw sendError;
                    response = (SoapPrimitive) envelope.getResponse();
                    // String.valueOf turns a null response into "null", so the null check below is
                    // what tells the branches apart.
                    StringBuffer result = new StringBuffer(String.valueOf(response));
                    if (response != null) {

                            // A reply of exactly "1" marks the order with status "2". Any other
                            // reply, such as "0", marks it "1", which the adapter shows with the
                            // label for status 1.
                            if (result.toString().equals("1")) {
                                sifarish_db_basliq.f_status = "2";
                                sifarish_db_basliq.id = faktura_id;
                                repo.updateStatus(sifarish_db_basliq);
                                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_tesdiqlenmisdir, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_200, Toast.LENGTH_SHORT).show();

                                sifarish_db_basliq.f_status = "1";
                                sifarish_db_basliq.id = faktura_id;
                                repo.updateStatus(sifarish_db_basliq);
                            }
                        }

                    else {
                        Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_500, Toast.LENGTH_SHORT).show();

                        sifarish_db_basliq.f_status = "1";
                        sifarish_db_basliq.id = faktura_id;
                        repo.updateStatus(sifarish_db_basliq);
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity().getBaseContext(), "Xəta başverdi ! Xəta: " + e1.toString(), Toast.LENGTH_LONG).show();
                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_merkezle_elaqe_yoxdur_800, Toast.LENGTH_SHORT).show();
                    sifarish_db_basliq.f_status = "1";
                    sifarish_db_basliq.id = faktura_id;
                    repo.updateStatus(sifarish_db_basliq);

                    progressDialog.dismiss();
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_500, Toast.LENGTH_SHORT).show();
                    sifarish_db_basliq.f_status = "1";
                    sifarish_db_basliq.id = faktura_id;
                    repo.updateStatus(sifarish_db_basliq);
                }
                // This write fires the txt_refresh watcher, which reloads today's list and header
                // so that the new status shows.
                txt_refresh.setText("1");
                progressDialog.dismiss();
            } catch (Exception e) {
                Toast.makeText(getActivity().getBaseContext(), "Xəta başverdi ! Xəta: Boş gələn məlumat var.", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }
    }
}
