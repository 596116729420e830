/*
 * Lists the sale invoices (Satish_db_Basliq rows) whose date matches the `dates` filter in a
 * swipe-menu list, shows count and sum totals above them, and lets the user delete, send, edit or
 * print each row. getListData and Header_details both query Satish_db_Basliq_repo.getAll(dates),
 * so each change to `dates` or to stored rows is followed by a new CustomListAdapter and a fresh
 * Header_details call. Building an adapter replaces the fragment's listData, which the swipe
 * handlers index by position. Sending runs GONDER, which posts the invoice lines as JSON over
 * SOAP, stores f_status "2" or "1" and sets txt_refresh, whose watcher reloads the list for today.
 */
package com.galnovan.shaig.iwork.MainFragment_2;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galnovan.shaig.iwork.DB.DBHelper;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.HttpHandler;
import com.galnovan.shaig.iwork.Main;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Satish.Satish_Faktura;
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

public class MainFragment_2 extends Fragment {
    Typeface font;
    Typeface Boldfont;
    private int insert_id = 0;
    private int Id = 5;
    /**
     * Passed as the request code to startActivityForResult when opening Satish_Faktura;
     * onActivityResult does not check the code and reloads on any RESULT_OK.
     */
    private int resulting = 0;
    private int select = 0;
    AlertDialog dialog;
    private DBHelper dbHelper;
    private SwipeMenuListView mListView;
    private ArrayAdapter mAdapter;
    /**
     * Rows the list currently shows. Each CustomListAdapter constructor overwrites it, and every
     * swipe action reads listData.get(position), so it must hold the same rows as the adapter last
     * set on mListView.
     */
    private ArrayList<Satish_db_Basliq> listData;
    /**
     * Sale id that GONDER reads in both doInBackground and onPostExecute; the send action sets it
     * before starting the task.
     */
    int faktura_id = 0;
    int send_all = 0;
    // Satish faktura tarixce nomre
    public static int SATISH_FAKTURA_ID = 0;
    // progress dialog
    ProgressDialog progressDialog;
    // Kassa faktura icin nomrelee
    private int kassaId = 0;
    /**
     * Used only for the connectivity request that opens GONDER.doInBackground.
     */
    HttpHandler jsonparser;
    // JSONObject
    JSONObject jobj;
    int gonderme_control;
    /**
     * Any change to its text resets `dates` to today and rebuilds list and header; GONDER sets it
     * to "1" when a send finishes.
     */
    public static TextView txt_refresh;
    TextView txt_header_f_sayi, txt_header_f_gond_sayi, txt_header_f_cemi, txt_header_f_gond_cemi;
    TextView txt_fakt_dates;
    /**
     * Set to the chosen row's invoice code just before each GONDER run.
     */
    String faktura_no;
    private String faktura_date;
    String TODAY;
    /**
     * Filter string handed to getAll by both getListData and Header_details. It starts as TODAY
     * and is overwritten by the txt_refresh watcher with today and by the txt_fakt_dates watcher
     * with whatever was typed.
     */
    public String dates;
    public String f_stat;
    String gelenFakturaNo;
    /**
     * Holds the last JSON payload GONDER built, kept after the send completes.
     */
    String DATA;
    // SERVICE
    String NAMESPACE = "http://soap-service.example/";
    /**
     * Built once when the fragment object is created, so a later change to
     * MainPage.FIRM_CONNECTION is not seen by this instance.
     */
    String URL = MainPage.FIRM_CONNECTION + "/iWORK_DEMO/SATISH_ADD.asmx?WSDL";
    String METHOD_NAME_SATISH_ADD = "YENI_SATISH";
    /**
     * The SOAP action is the namespace followed by the method name; both must change together if
     * the service method is renamed.
     */
    String SOAP_ACTION_SATISH_ADD = "http://soap-service.example/YENI_SATISH";

    /**
     * Prints at most three decimals and drops trailing zeros: 19.5 gives "19.5", 7.0 gives "7" and
     * 3.14159 gives "3.142". The separator follows the default locale.
     */
    NumberFormat format = new DecimalFormat("0.###");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.activity_list, container, false);

        // Both typefaces are loaded from assets each time the view is created and are reused by
        // CustomListAdapter for every row it inflates.
        font = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro.otf");
        Boldfont = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro-Bold.otf");
        dbHelper = new DBHelper(getActivity());
        // Header custom visualization
        View header = getActivity().getLayoutInflater().inflate(R.layout.all_faktures_header, null);
        mListView = (SwipeMenuListView) view.findViewById(R.id.listView);
        mListView.addHeaderView(header);
        // The pattern has no zero padding, so day 5 of month 3 gives "5.3." followed by the year.
        // This string is passed unchanged to getAll as the list filter.
        TODAY = new SimpleDateFormat("d.M.yyyy").format(new Date());
        dates = TODAY;
        TextView textView81 = (TextView) view.findViewById(R.id.textView81);
        textView81.setTypeface(Boldfont);
        TextView t7extView81 = (TextView) view.findViewById(R.id.t7extView81);
        t7extView81.setTypeface(Boldfont);
        TextView textVi7ew76 = (TextView) view.findViewById(R.id.textVi7ew76);
        textVi7ew76.setTypeface(Boldfont);
        TextView textView76 = (TextView) view.findViewById(R.id.textView76);
        textView76.setTypeface(Boldfont);
        txt_header_f_sayi = (TextView) view.findViewById(R.id.txt_header_f_sayi);
        txt_header_f_sayi.setTypeface(font);
        txt_header_f_gond_sayi = (TextView) view.findViewById(R.id.txt_header_f_gond_sayi);
        txt_header_f_gond_sayi.setTypeface(font);
        txt_header_f_cemi = (TextView) view.findViewById(R.id.txt_header_f_cemi);
        txt_header_f_cemi.setTypeface(font);
        txt_header_f_gond_cemi = (TextView) view.findViewById(R.id.txt_header_f_gond_cemi);
        txt_header_f_gond_cemi.setTypeface(font);
        // Header Funcdion
        Header_details();
        txt_refresh = (TextView) view.findViewById(R.id.txt_refresh);
        txt_refresh.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher ignores the new text and always filters by today's date, so a date
                // typed into txt_fakt_dates is replaced after each send.
                dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
                ArrayList<Satish_db_Basliq> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Json Parser
        jsonparser = new HttpHandler();
        // Json Object
        jobj = new JSONObject();

        txt_fakt_dates = (TextView) view.findViewById(R.id.txt_fakt_dates);
        txt_fakt_dates.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filters the list and the header totals by the typed date.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is used on every keystroke, so typing "12" queries first
                // with "1" and then with "12", rebuilding list and header each time.
                dates = txt_fakt_dates.getText().toString();
                ArrayList<Satish_db_Basliq> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();

            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Menu delete, Function
        ArrayList<Satish_db_Basliq> fakturalar = getListData();
        mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0 gets a menu; CustomListAdapter does not override the view-type
                // methods, so BaseAdapter reports type 0 for every row.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                }
            }

            // Adds four items whose order fixes the index seen by onMenuItemClick: 0 delete, 1
            // send, 2 edit, 3 print. Reordering them changes which action a tap runs.
            private void createMenu1(SwipeMenu menu) {

                SwipeMenuItem item2 = new SwipeMenuItem(getActivity().getApplicationContext());
                item2.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                // Each button is 90 dp wide, converted to pixels for the current screen density by
                // dp2px.
                item2.setWidth(dp2px(90));

                item2.setTitle(R.string.iw_swipe_sil);
                item2.setTitleSize(15);
                item2.setTitleColor(Color.RED);
                item2.setIcon(R.mipmap.deleting);

                menu.addMenuItem(item2);
                SwipeMenuItem item3 = new SwipeMenuItem(getActivity().getApplicationContext());
                item3.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                item3.setWidth(dp2px(90));

                item3.setTitle(R.string.iw_swipe_gonder);
                item3.setTitleSize(15);
                item3.setTitleColor(Color.BLACK);
                item3.setIcon(R.mipmap.sending);

                menu.addMenuItem(item3);

                SwipeMenuItem item4 = new SwipeMenuItem(getActivity().getApplicationContext());
                item4.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                item4.setWidth(dp2px(90));

                item4.setTitle(R.string.iw_swipe_deyisdir);
                item4.setTitleSize(15);
                item4.setTitleColor(Color.BLACK);
                item4.setIcon(R.mipmap.editing);

                menu.addMenuItem(item4);

                SwipeMenuItem item5 = new SwipeMenuItem(getActivity().getApplicationContext());
                item5.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                item5.setWidth(dp2px(90));

                item5.setTitle(R.string.iw_swipe_cap);
                item5.setTitleSize(15);
                item5.setTitleColor(Color.BLACK);
                item5.setIcon(R.mipmap.printing);

                menu.addMenuItem(item5);
            }
        };

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // `index` is the menu item position within the row, and `position` selects the
                // invoice in listData.
                switch (index) {

                    case 0:
                        // Get
                        SATISH_FAKTURA_ID = listData.get(position).getSatish_id();
                        // Sent invoices (status "2") cannot be deleted; only a message is shown.
                        if (listData.get(position).getSatish_f_status().equals("2")) {
                            Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_gonderilmis_mal_silinmez, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {

                        // The dialog cannot be dismissed by tapping outside; only the two buttons
                        // close it.
                        new AlertDialog.Builder(getActivity())
                                .setCancelable(false)
                                .setMessage(R.string.iw_message_faktura_silmek)
                                .setPositiveButton(getString(R.string.iw_btn_beli), new DialogInterface.OnClickListener() {
                                                           public void onClick(DialogInterface dialog, int which) {
                                                               //deleteFakt ve getAll

                                                               DB_Stock_repo stock_repo = new DB_Stock_repo(getActivity());
                                                               DB_Stock db_stock = new DB_Stock();


                                                               // The invoice lines are read before anything is
                                                               // deleted, because the stock restore below needs
                                                               // their codes and quantities.
                                                               Satish_db_Mallar_repo rep = new Satish_db_Mallar_repo(getActivity());
                                                               ArrayList<Satish_db_Mallar> results = new ArrayList<>();
                                                               results.addAll(rep.getAll(listData.get(position).getSatish_id()));
                                                               for (int u = 0; u < results.size(); u++) {



                                                                   // Replaces the placeholder created above with the
                                                                   // stored stock row for this line's product code.
                                                                   db_stock = stock_repo.getStockByKODE(results.get(u).getMal_kodu());

                                                                   // Adds the sold quantity back to the stock remainder
                                                                   // for the same product code. For example, a line of
                                                                   // "3" against a remainder of 10 stores 13. Gift lines
                                                                   // (status "1") took no stock, so they give none back.
                                                                   double qaliq = "1".equals(results.get(u).getMal_kompaniya_status()) ? 0 : Double.parseDouble(results.get(u).getMal_yekun_miqd());
                                                                   double stock_qaliq = db_stock.getMal_qaliq();
                                                                   double yekun = qaliq+stock_qaliq;
                                                                   db_stock.qaliq = yekun;
                                                                   // Sets the code explicitly so updateQaliqByKODE
                                                                   // targets the same product the quantity came from.
                                                                   db_stock.kodu = results.get(u).getMal_kodu().toString();

                                                                   stock_repo.updateQaliqByKODE(db_stock);

                                                               }

                                                               // Lines are removed only after their quantities are
                                                               // back in stock, then the header row, then the list
                                                               // and totals are rebuilt from storage.
                                                               Satish_db_Mallar_repo repo2 = new Satish_db_Mallar_repo(getActivity());
                                                               repo2.deleteFakt(listData.get(position).getSatish_id());

                                                               // Satish_db_Basliq_repo

                                                               Satish_db_Basliq_repo repo = new Satish_db_Basliq_repo(getActivity());
                                                               repo.delete(listData.get(position).getSatish_id());

                                                               // List read scrin disiplay
                                                               ArrayList<Satish_db_Basliq> fakturalar = getListData();
                                                               mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                                                               Header_details();

                                                           }
                                                       }
                                ).setNegativeButton(getString(R.string.iw_btn_xeyir), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    }
                                ).show();
                        }

                        break;

                    case 1:
                        // Get

                        SATISH_FAKTURA_ID = listData.get(position).getSatish_id();

                        // This holds the sale id, not a list position. GONDER
                        // loads the header and its lines by this id, so it must be set before the
                        // task starts.
                        faktura_id = listData.get(position).getSatish_id();

                        // An invoice already sent (status "2") is not sent again.
                        if (listData.get(position).getSatish_f_status().equals("2")) {

                            Toast.makeText(getActivity().getBaseContext(), getString(R.string.iw_message_fakt_artiq_gonderilib), Toast.LENGTH_SHORT).show();


                        } else {
                            //Risk Limite
                            DB_Clients_repo db_clients_repo= new DB_Clients_repo(getActivity());
                            DB_Clients db_clients = new DB_Clients();
                            db_clients = db_clients_repo.getClientByKode(listData.get(position).getSatish_musteri_codu());
                            //Risk Limite
                            // Qaytarma
                            Qaytarma_db_Basliq_repo qaytarma_db_basliq_repo = new Qaytarma_db_Basliq_repo(getActivity());
                            Qaytarma_db_Basliq qaytarma_db_basliq = new Qaytarma_db_Basliq();
                            qaytarma_db_basliq = qaytarma_db_basliq_repo.getByIdOrKode(0, listData.get(position).getSatish_musteri_codu());
                            // Qaytarma
                            // Kassa
                            Kassa_db_New_doc_repo kassa_db_new_doc_repo = new Kassa_db_New_doc_repo(getActivity());
                            Kassa_db_New_Doc kassa_db_new_doc1 = new Kassa_db_New_Doc();
                            kassa_db_new_doc1 = kassa_db_new_doc_repo.getByIdOrKode(0, listData.get(position).getSatish_musteri_codu());
                            // A risk limit of exactly 0 skips both the cash and the return checks
                            // and goes straight to confirmation.
                            if (db_clients.risk_limiti == 0) {
                                new AlertDialog.Builder(getActivity())
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.iw_btn_beli), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Progress Dialog
                                                gonderme_control = 0;
                                                // The progress dialog is shown before the task
                                                // starts because every GONDER path ends by
                                                // dismissing it.
                                                progressDialog = new ProgressDialog(getActivity());
                                                progressDialog.setMessage(getString(R.string.iw_fakt_sending));
                                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                progressDialog.setCancelable(false);
                                                progressDialog.show();
                                                faktura_no = listData.get(position).getSatish_fakt_kod();
                                                new GONDER().execute("");
                                            }
                                        }).setNegativeButton(getString(R.string.iw_btn_xeyir), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }

                            else
                            {

                                // With a positive limit, an unsent cash document (f_status "0")
                                // for the same customer blocks the send. A negative limit skips
                                // this test and reaches the return check below.
                                if (listData.get(position).musteri_codu.equals(kassa_db_new_doc1.musteri_kodu)
                                        && kassa_db_new_doc1.f_status.equals("0")
                                        && db_clients.risk_limiti > 0) {

                                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_bu_musterinin_gonderilmemis_kassa_gonder, Toast.LENGTH_SHORT).show();
                                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_bu_musterinin_gonderilmemis_kassa_gonder, Toast.LENGTH_SHORT).show();


                                } else if (listData.get(position).musteri_codu.equals(qaytarma_db_basliq.musteri_codu)
                                        && qaytarma_db_basliq.f_status.equals("0")) {
                                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_bu_musterinin_gonderilmemis_qaytarma_gonder, Toast.LENGTH_SHORT).show();
                                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_bu_musterinin_gonderilmemis_qaytarma_gonder, Toast.LENGTH_SHORT).show();

                                } else {

                                    // Only when neither pending document applies does the user get
                                    // the confirmation that starts GONDER.
                                    new AlertDialog.Builder(getActivity())
                                            .setCancelable(false).setMessage(getString(R.string.iw_fakturani_gonder))
                                            .setPositiveButton(getString(R.string.iw_beli), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Progress Dialog
                                                    gonderme_control = 0;
                                                    progressDialog = new ProgressDialog(getActivity());
                                                    progressDialog.setMessage(getString(R.string.iw_fakt_sending));
                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.show();
                                                    faktura_no = listData.get(position).getSatish_fakt_kod();
                                                    new GONDER().execute("");
                                                }
                                            }).setNegativeButton(getString(R.string.iw_xeyir), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                                }

                            }

                        }
                        break;
                    case 2:
                        // Get

                        SATISH_FAKTURA_ID = 0;
                        MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                        MainFragment_4.KASSA_FAKTURA_ID = 0;
                        MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                        MainFragment_6.YERDESISHME_FAKTURA_ID = 0;

                        SATISH_FAKTURA_ID = listData.get(position).getSatish_id();
                        // Sent and unsent invoices open Satish_Faktura the same way;
                        // onActivityResult reloads the list if it returns RESULT_OK.
                        if (listData.get(position).getSatish_f_status().equals("2")) {
                            Intent objIntent = new Intent(getActivity(), Satish_Faktura.class);
                            SATISH_FAKTURA_ID = listData.get(position).getSatish_id();
                            startActivityForResult(objIntent, resulting);
                        } else {
                            Intent objIntent = new Intent(getActivity(), Satish_Faktura.class);
                            SATISH_FAKTURA_ID = listData.get(position).getSatish_id();
                            startActivityForResult(objIntent, resulting);

                        }


                        break;

                    case 3://CAP

                        SATISH_FAKTURA_ID = listData.get(position).getSatish_id();

                        //-----------------MAIN ACTIVTY-------
                        if (listData.get(position).getSatish_f_status().toString().equals("2")) {
                            startActivity(new Intent(getActivity(), Main.class));
                            Main main = new Main();
                            main.qay_fa_id = 0;
                            main.kas_fa_id = 0;
                            main.sat_fa_id = listData.get(position).getSatish_id();

                        } else {
                            Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gondermeden_cap_edilmez, Toast.LENGTH_SHORT).show();
                        }
                        //-----------------MAIN ACTIVTY--------
                        break;
                }

                // false : close the menu; true : not close the menu
                return false;
            }
        });




        return view;
    }

    private void Header_details() {
        // Recomputes the four header figures from the rows matching `dates`. Each row's cem string
        // is parsed as a double and added to the total, and rows with f_status "2" are counted and
        // summed again as sent. For example, rows "10", "5.5" (sent) and "4" give 3 and "19.5"
        // overall and 1 and "5.5" sent. An empty result shows 0 for all four.
        try {
            Satish_db_Basliq_repo repo = new Satish_db_Basliq_repo(getActivity());
            ArrayList<Satish_db_Basliq> fakturalar = new ArrayList<Satish_db_Basliq>();
            fakturalar.addAll(repo.getAll(dates));
            int gonderilmisler = 0, umumi_faktura_sayi = 0;
            double gonderilmisler_cem = 0, umumi_faktura_cemi = 0;
            for (int u = 0; u < fakturalar.size(); u++) {
                umumi_faktura_sayi = fakturalar.size();
                umumi_faktura_cemi += Double.parseDouble(fakturalar.get(u).getSatish_cem());
                if (fakturalar.get(u).f_status.equals("2")) {
                    gonderilmisler += 1;
                    gonderilmisler_cem += Double.parseDouble(fakturalar.get(u).getSatish_cem());
                }
            }
            txt_header_f_sayi.setText(String.valueOf(umumi_faktura_sayi));
            txt_header_f_gond_sayi.setText(String.valueOf(gonderilmisler));
            txt_header_f_gond_cemi.setText(String.valueOf(format.format(gonderilmisler_cem)));
            txt_header_f_cemi.setText(String.valueOf(format.format(umumi_faktura_cemi)));
        } catch (Exception ex) {

        }
    }
    /**
     * Sends the invoice whose id is in faktura_id and stores the result in its f_status. "1"
     * reports a failed send and "2" a confirmed one. The progress dialog must already be showing,
     * because every path ends by dismissing it.
     */
    private class GONDER extends AsyncTask<String, String, String> {
        String resultedData = null;
        // Read and sent in doInBackground, off the main thread; onPostExecute stores the result.
        Satish_db_Basliq_repo repo;
        Satish_db_Basliq satish_db_basliq;
        SoapSerializationEnvelope envelope;
        Exception sendError;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The response from this connectivity request becomes the task's return value;
                // onPostExecute does not use its argument.
                resultedData = jsonparser.getJSON(MainPage.FIRM_CONNECTION + "/iWORK_DEMO/_SELECT.asmx/iW_INTERNET_CONTROL");
            } catch (Exception e) {
                // A failure here dismisses the dialog but does not stop the task; the send below
                // is still attempted.
                progressDialog.dismiss();
            }


            // Reads the header and its lines by faktura_id. Each line becomes one JSON object that
            // repeats the header fields; with no lines the "SATISH" array is sent empty.
            try {
                repo = new Satish_db_Basliq_repo(getActivity());
                satish_db_basliq = new Satish_db_Basliq();
                satish_db_basliq = repo.getById( faktura_id);
                Satish_db_Mallar_repo rep = new Satish_db_Mallar_repo(getActivity());
                ArrayList<Satish_db_Mallar> results = new ArrayList<Satish_db_Mallar>();
                results.addAll(rep.getAll(faktura_id));
                JSONObject jResult = new JSONObject();
                JSONArray jArray = new JSONArray();

                for (int u = 0; u < results.size(); u++) {
                    JSONObject jGroup = new JSONObject();
                    try {

                        jGroup.put("FAKTURA_TARIXI",satish_db_basliq.getSatish_fakt_create_date().toString());
                        jGroup.put("FAKTURA_CEM",satish_db_basliq.getSatish_cem().toString());
                        jGroup.put("FAKTURA_ARA_CEM",satish_db_basliq.getSatish_aracem().toString());
                        // IADE, PROJE_NO and MESULIYYET_NO are always sent as "0" from this
                        // screen.
                        jGroup.put("IADE","0");
                        // Line numbers start at 0 and follow the order getAll returned.
                        jGroup.put("LINE_NO", String.valueOf(u));
                        jGroup.put("STOCK_ID", String.valueOf(results.get(u).getMal_stock_id()));
                        jGroup.put("STOCK_CODE",results.get(u).getMal_kodu().toString());
                        jGroup.put("CLIENT_ID", String.valueOf(satish_db_basliq.musteri_id));
                        jGroup.put("CLIENT_CODE",satish_db_basliq.musteri_codu.toString());
                        // The salesperson code and id come from the static values held by
                        // MainPage.
                        jGroup.put("EXP_CODE", MainPage.USER_CODE);
                        jGroup.put("EXP_ID", String.valueOf(MainPage.USER_ID));
                        jGroup.put("QTY",results.get(u).getMal_yekun_miqd().toString());
                        jGroup.put("CEM",results.get(u).getMal_cem().toString());
                        jGroup.put("ENDIRIM_FAIZI",results.get(u).getMal_faiz().toString());
                        jGroup.put("ENDIRIM_MEBLEGI",results.get(u).getMal_endirim().toString());
                        jGroup.put("CIX_DEPO_NO",satish_db_basliq.getSatish_anbar_codu().toString());
                        jGroup.put("CIX_DEPO_ID", String.valueOf(satish_db_basliq.getSatish_anbar_id()));
                        jGroup.put("PROJE_NO", "0");
                        jGroup.put("FAKTURA_NO",satish_db_basliq.fakt_kod.toString());
                        jGroup.put("MESULIYYET_NO","0");
                        jGroup.put("VAHID_ID",results.get(u).getMal_vahid_id().toString());
                        jGroup.put("EDED_QIYMETI",results.get(u).getMal_qiymet().toString());
                        jGroup.put("ETRAFLI", String.valueOf(satish_db_basliq.getSatish_etrafli()));



                        jArray.put(jGroup);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The payload has the shape {"SATISH":[line, line, ...]}.
                jResult.put("SATISH", jArray);
                DATA=jResult.toString();
                Log.d("myTag", jResult.toString());


            // The JSON text travels as one string property named DATA of the YENI_SATISH call.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_SATISH_ADD);
            request.addProperty("DATA", jResult.toString());
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet formats the request the way ASMX services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // With debug on, the transport keeps the raw request and response text.
            androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION_SATISH_ADD, envelope);
            } catch (Exception e) {
                // Any exception from loading, building or calling is kept so onPostExecute can
                // handle it on the main thread.
                sendError = e;
            }
            return resultedData;
        }

        @Override
        protected void onPostExecute(String r) {
            try {
            try {
                // A failure in doInBackground's read or send is rethrown, for the catches below.
                if (sendError != null) throw sendError;

                // Casting to SoapPrimitive means the reply must be a single value; any other
                // result type ends in the generic catch below.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                if(response!=null )
                {
                    StringBuffer result = new StringBuffer(response.toString());

                    // Only the exact reply "1" counts as success; "0", an empty string or "1 " all
                    // store status "1".
                    if (result.toString().equals("1")) {

                        satish_db_basliq.f_status = "2";
                        // The id is set again so updateStatus writes to the invoice that was sent.
                        satish_db_basliq.id = faktura_id;
                        repo.updateStatus(satish_db_basliq);

                        Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_tesdiqlenmisdir, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_200, Toast.LENGTH_SHORT).show();
                        satish_db_basliq.f_status = "1";
                        satish_db_basliq.id = faktura_id;
                        repo.updateStatus(satish_db_basliq);
                    }
                }
                else
                {
                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_500, Toast.LENGTH_SHORT).show();

                    satish_db_basliq.f_status = "1";
                    satish_db_basliq.id = faktura_id;
                    repo.updateStatus(satish_db_basliq);
                }
            } catch (IOException e) {
                e.printStackTrace();
                satish_db_basliq.f_status = "1";
                satish_db_basliq.id = faktura_id;
                repo.updateStatus(satish_db_basliq);
                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_merkezle_elaqe_yoxdur_800, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();


            } catch (XmlPullParserException e) {
                // A malformed SOAP reply is a failed send too: the status becomes "1".
                e.printStackTrace();
                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_500, Toast.LENGTH_SHORT).show();
                satish_db_basliq.f_status = "1";
                satish_db_basliq.id = faktura_id;
                repo.updateStatus(satish_db_basliq);
            }

                // Changing txt_refresh fires its watcher, which reloads the rows and header for
                // today and shows the new status.
                txt_refresh.setText("1");

            progressDialog.dismiss();

        } catch (Exception e) {
                Toast.makeText(getActivity().getBaseContext(), "Xəta başverdi ! Xəta: Boş gələn məlumat var.", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            progressDialog.dismiss();
        }
    }
    /**
     * Fill data in list
     */
    private ArrayList<Satish_db_Basliq> getListData() {
        // Returns a new list; listData changes only when the caller builds a CustomListAdapter
        // from it.
        Satish_db_Basliq_repo repo = new Satish_db_Basliq_repo(getActivity());
        ArrayList<Satish_db_Basliq> results = new ArrayList<Satish_db_Basliq>();
        results.addAll(repo.getAll(dates));
        return results;
    }

    private int dp2px(int dp) {
        // Multiplies by the screen density and truncates: 90 dp at density 2.0 gives 180 px, and
        // at 1.5 gives 135 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    /**
     * List View adapter
     */
    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        /**
         * Assigning the fragment's listData here is what keeps the swipe handlers in step with the
         * rows, which is why each reload in this class builds a new adapter.
         */
        public CustomListAdapter(Context aContext, ArrayList<Satish_db_Basliq> listData) {
            MainFragment_2.this.listData = listData;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the sale id, not the row object.
            return listData.get(position).getSatish_id();
        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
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


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.FAKT_CLIENT.setText(listData.get(position).getSatish_musteri_adi());
            // f_status is parsed as an int, so a non-numeric value throws here. A value other than
            // 0, 1 or 2 sets no label, and a recycled row then keeps the label and color of the
            // row it last showed.
            holder.FAKTURA_STATUS = Integer.parseInt(listData.get(position).getSatish_f_status());
            holder.FAKT_ARACEM.setText(listData.get(position).getSatish_aracem());
            holder.FAKT_NO.setText(listData.get(position).getSatish_fakt_kod());
            holder.FAKT_TARIX.setText(listData.get(position).getSatish_fakt_create_date());
            holder.FAKT_ENDIRIM.setText(listData.get(position).getSatish_endirim());
            // The total is shown as stored, with " AZN" appended; it is not passed through
            // `format`.
            holder.FAKT_CEM.setText(listData.get(position).getSatish_cem() + " AZN");

            if (holder.FAKTURA_STATUS == 0) {

                holder.FAKT_STATUS.setText(R.string.iw_gozleyir);
                holder.FAKT_STATUS.setBackgroundColor(Color.parseColor("#FF0777CE"));
            }
            // FAILED
            if (holder.FAKTURA_STATUS == 1) {

                holder.FAKT_STATUS.setBackgroundColor(Color.parseColor("#FFE00C45"));
                holder.FAKT_STATUS.setText(R.string.iw_gonderilmedi);
            }

            // SUCCESSFUL
            if (holder.FAKTURA_STATUS == 2) {
                holder.FAKT_STATUS.setBackgroundColor(Color.parseColor("#FF0B7220"));

                holder.FAKT_STATUS.setText(R.string.iw_tesdiqlendi);
            }


            return convertView;
        }

        /**
         * Holds the view lookups for one row so recycled rows skip findViewById; FAKTURA_STATUS is
         * overwritten on every bind.
         */
        class ViewHolder {
            TextView FAKT_CLIENT;
            TextView FAKT_ARACEM;
            TextView FAKT_ENDIRIM;
            TextView FAKT_TARIX;
            TextView FAKT_CEM;
            TextView FAKT_EDV;
            TextView FAKT_STATUS;
            TextView FAKT_NO;
            ImageButton menu_img_btn_delete;
            ImageButton menu_img_btn_send;
            ImageButton menu_img_btn_edit;
            ImageButton menu_img_btn_print;
            ImageView img_menu;
            RelativeLayout relative_menu;
            int FAKTURA_STATUS = 0;

            TextView textView67;
            TextView textView66;
            TextView textView65;
            TextView textView75;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the list for the current `dates` but does not call Header_details, so the
        // header totals keep their earlier values.
        if (resultCode == getActivity().RESULT_OK) {
            ArrayList<Satish_db_Basliq> fakturalar = getListData();
            mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));

        }
    }

}
