/*
 * Shows the cash documents of one date from the local database in a swipe-menu list, with a header
 * that counts and sums them, and lets the user delete, send, edit or preview each row. The shared
 * date text in `dates` is the filter for every reload. It starts as today and follows changes to
 * txt_fakt_dates, and any change to txt_refresh resets it to today; each such change rebuilds the
 * adapter and recomputes the header. Sending stores the row's id in faktura_id, shows a spinner
 * and runs FakturaGonder, which loads that row, posts it as JSON inside a SOAP call and writes the
 * resulting status back. It then sets txt_refresh to trigger a reload. The adapter constructor
 * overwrites listData, so menu clicks index into whichever list was adapted last.
 */
package com.galnovan.shaig.iwork.MainFragment_4;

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
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galnovan.shaig.iwork.DB.DBHelper;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients_repo;
import com.galnovan.shaig.iwork.HttpHandler;
import com.galnovan.shaig.iwork.Main;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Kassa.Kassa_Faktura;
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

public class MainFragment_4 extends Fragment {

    /**
     * The one list view on this page. It carries the totals header and the swipe menus;
     * onCreateView looks it up a second time, which yields the same view.
     */
    private SwipeMenuListView mListView;
    /**
     * Assigned only by the CustomListAdapter constructor, so it always mirrors the adapter
     * currently on the list. The swipe-menu handlers read rows from it by position.
     */
    private ArrayList<Kassa_db_New_Doc> listData;
    private ArrayAdapter mAdapter;

    /**
     * Date filter text handed to repo.getAll by both getListData and Header_details. When it is
     * set from the clock it has the form "d.M.yyyy", for example "5.3.2024" rather than
     * "05.03.2024".
     */
    public String dates;

    /**
     * Device id read from TelephonyManager in onCreateView.
     */
    String imei;
    int gonderme_control;
    Typeface font;
    Typeface Boldfont;
    /**
     * cem, faktura_no and musteri_kod are copied from the row chosen for sending, before
     * FakturaGonder starts.
     */
    String cem;
    String faktura_no;
    String musteri_kod;

    private int insert_id = 0;
    private int Id = 5;
    /**
     * Passed as the request code to startActivityForResult when the edit screen opens;
     * onActivityResult does not compare against it.
     */
    private int resulting = 0;
    private int select = 0;

    ProgressDialog progressDialog;
    SQLiteDatabase sqLiteDatabase;

    DBHelper dbHelper;
    /**
     * Id of the document currently being sent. FakturaGonder reads it both in doInBackground, to
     * load the row, and in onPostExecute, to update that row's status.
     */
    int faktura_id = 0;

    /**
     * Static, so the edit screen can read which cash document to open; set just before
     * Kassa_Faktura is started.
     */
    public static int KASSA_FAKTURA_ID = 0;

    /**
     * Static hidden trigger. Any text change on it resets the filter to today, reloads the list
     * and recomputes the totals; FakturaGonder writes "1" into it when a send finishes.
     */
    public static TextView txt_refresh;
    /**
     * Used by FakturaGonder for a GET request made before the SOAP send.
     */
    HttpHandler jsonparser;
    JSONObject jobj;
    String TODAY;
    TextView txt_fakt_dates;

    String exp_no;

    TextView txt_header_f_sayi, txt_header_f_gond_sayi, txt_header_f_gond_cemi, txt_header_f_cemi;
    /**
     * JSON text of the last payload built by FakturaGonder, sent as the SOAP property "DATA".
     */
    String DATA;
    String NAMESPACE = "http://soap-service.example/";
    /**
     * Built from MainPage.FIRM_CONNECTION when the fragment object is created, so a later change
     * to that static is not picked up by this instance.
     */
    String URL = MainPage.FIRM_CONNECTION + "/iWORK_DEMO/KASSA_ADD.asmx?WSDL";
    /**
     * Method name and SOAP action must name the same service operation; both are used for every
     * send.
     */
    String METHOD_NAME_CARI_ADD = "YENI_KASSA";
    String SOAP_ACTION_CARI_ADD = "http://soap-service.example/YENI_KASSA";
    String ConnectDevice ="server=192.168.0.128;database=App_settings;uid=sa;password=<PASSWORD>";

    /**
     * Prints at most three fraction digits and drops trailing zeros: 12.5 prints as "12.5", 7.0 as
     * "7" and 3.14159 as "3.142".
     */
    NumberFormat format = new DecimalFormat("0.###");

    /**
     * Builds the page, wires the date and refresh watchers, fills the list for today and installs
     * the four-item swipe menu with its click handling.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.activity_list, container, false);

        // Regular and bold faces loaded from app assets; the regular face is also applied to each
        // row inside CustomListAdapter.getView.
        font = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro.otf");
        Boldfont = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro-Bold.otf");

        // The header is added before any adapter is set, which older ListView versions require for
        // addHeaderView.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.all_faktures_header,null);

        mListView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
        mListView.addHeaderView(headerView);

        // Day and month carry no leading zeros. getAll receives this text as its filter.
        TODAY = new SimpleDateFormat("d.M.yyyy").format(new Date());

        // The first load, in Header_details and below at the initial setAdapter, uses today's
        // documents.
        dates = TODAY;


        // The four static captions of the totals area use the bold face.
        TextView textView81 = (TextView) rootView.findViewById(R.id.textView81);
        textView81.setTypeface(Boldfont);
        TextView t7extView81 = (TextView) rootView.findViewById(R.id.t7extView81);
        t7extView81.setTypeface(Boldfont);
        TextView textVi7ew76 = (TextView) rootView.findViewById(R.id.textVi7ew76);
        textVi7ew76.setTypeface(Boldfont);
        TextView textView76 = (TextView) rootView.findViewById(R.id.textView76);
        textView76.setTypeface(Boldfont);

        // Labels that Header_details fills with the total count, the sent count and the two sums.
        txt_header_f_sayi = (TextView) rootView.findViewById(R.id.txt_header_f_sayi);
        txt_header_f_sayi.setTypeface(font);
        txt_header_f_gond_sayi = (TextView) rootView.findViewById(R.id.txt_header_f_gond_sayi);
        txt_header_f_gond_sayi.setTypeface(font);
        txt_header_f_cemi = (TextView) rootView.findViewById(R.id.txt_header_f_cemi);
        txt_header_f_cemi.setTypeface(font);
        txt_header_f_gond_cemi = (TextView) rootView.findViewById(R.id.txt_header_f_gond_cemi);
        txt_header_f_gond_cemi.setTypeface(font);

        // Totals are computed here, before the list itself gets its first adapter further down.
        Header_details();


        txt_refresh = (TextView) rootView.findViewById(R.id.txt_refresh);
        // Only the content matters here: whatever text is set, the handler reloads with today's
        // date.
        txt_refresh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The filter goes back to today, so after a send the list shows today's documents
                // even if another date had been chosen in txt_fakt_dates.
                dates = new SimpleDateFormat("d.M.yyyy").format(new Date());

                ArrayList<Kassa_db_New_Doc> fakturalar = getListData();
                // A new adapter is created instead of notifying the old one; its constructor
                // replaces listData with the fresh rows.
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        txt_fakt_dates = (TextView) rootView.findViewById(R.id.txt_fakt_dates);
        jsonparser = new HttpHandler();
        jobj = new JSONObject();

        // getDeviceId needs the READ_PHONE_STATE permission at runtime.
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = tm.getDeviceId();
        imei = device_id;

        txt_fakt_dates.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The changed date text becomes the filter passed to getAll, for the list and the
                // header totals.
                dates = txt_fakt_dates.getText().toString();
                ArrayList<Kassa_db_New_Doc> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Initial load with `dates` still equal to today.
        ArrayList<Kassa_db_New_Doc> fakturalar = getListData();
        mListView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
        mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // BaseAdapter reports view type 0 for every row, so each row gets the menu built
                // by createMenu1.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;

                    default:
                        break;
                }
            }

            // Adds four items whose order fixes the index seen by onMenuItemClick: 0 delete, 1
            // send, 2 edit, 3 print or preview.
            private void createMenu1(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem item2 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item2.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                // Each item is 90 dp wide, converted with dp2px; at a density of 2.0 that is 180
                // pixels.
                item2.setWidth(dp2px(90));
                // set item title
                item2.setTitle(R.string.iw_swipe_sil);
                // set item title fontsize
                item2.setTitleSize(15);
                // set item title font color
                item2.setTitleColor(Color.RED);
                item2.setIcon(R.mipmap.deleting);

                menu.addMenuItem(item2);


                SwipeMenuItem item3 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item3.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                item3.setWidth(dp2px(90));
                // set item title
                item3.setTitle(R.string.iw_swipe_gonder);
                // set item title fontsize
                item3.setTitleSize(15);
                // set item title font color
                item3.setTitleColor(Color.BLACK);
                item3.setIcon(R.mipmap.sending);

                menu.addMenuItem(item3);

                SwipeMenuItem item4 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item4.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                item4.setWidth(dp2px(90));
                // set item title
                item4.setTitle(R.string.iw_swipe_deyisdir);
                // set item title fontsize
                item4.setTitleSize(15);
                // set item title font color
                item4.setTitleColor(Color.BLACK);
                item4.setIcon(R.mipmap.editing);

                menu.addMenuItem(item4);


                SwipeMenuItem item5 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item5.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                item5.setWidth(dp2px(90));
                // set item title
                item5.setTitle(R.string.iw_swipe_cap);
                // set item title fontsize
                item5.setTitleSize(15);
                // set item title font color
                item5.setTitleColor(Color.BLACK);
                item5.setIcon(R.mipmap.printing);

                menu.addMenuItem(item5);
            }


        };
        // set creator
        mListView.setMenuCreator(creator);

        // The bounce interpolator animates the menu as it closes after a click.
        mListView.setCloseInterpolator(new BounceInterpolator());

        mListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {
            }
        });


        // set OnItemClickListener

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        // set OnMenuItemClickListener
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the menu item's position in the order createMenu1 added them.
                switch (index) {

                    case 0:

                        // Status "2" marks a document already confirmed by the server; such rows
                        // are never deleted here.
                        if (listData.get(position).getKas_f_status().equals("2")) {
                            Toast.makeText(getActivity().getBaseContext(), "Göndərilmiş faktura silinməz!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The client is found by the document's client code so the delete can
                            // be checked against that client's debt and risk limit.
                            DB_Clients_repo db_clients_repo = new DB_Clients_repo(getActivity());
                            DB_Clients objDb = new DB_Clients();
                            objDb = db_clients_repo.getClientByKode(listData.get(position).getKas_musteri_kodu());
                            double m_borcu = objDb.getClient_borc();
                            double m_risk_limit = objDb.getClient_risk_limit();
                            double kassa_cem = Double.parseDouble(listData.get(position).getKas_odeme_meblegi());
                            // Adds the payment amount back onto the debt; the dialog appears only
                            // when the result stays strictly below the limit. With debt 800,
                            // amount 150 and limit 1000 the result is 950 and the dialog shows;
                            // with limit 900 or 950 the warning toast shows instead.
                            double result = m_borcu + kassa_cem;
                            if (result < m_risk_limit) {
                                new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage(R.string.iw_message_faktura_silmek)
                                        .setPositiveButton(getString(R.string.iw_btn_beli), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                Kassa_db_New_doc_repo repo = new Kassa_db_New_doc_repo(getActivity());
                                                // Deletes by document id, then reloads the list and
                                                // the totals so the header counts match the
                                                // remaining rows.
                                                repo.delete(listData.get(position).getKas_id());
                                                ArrayList<Kassa_db_New_Doc> fakturalar = getListData();
                                                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                                                Header_details();
                                            }

                                        }).setNegativeButton("Xeyir", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Do nothing
                                    }
                                }).show();
                            }else{
                                Toast.makeText(getActivity().getBaseContext(), "Bu kassa əməliyyatını sildiyiniz halda müştəri borcu risk limiti keçir!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 1:

                        // faktura_id receives the document id, not the row index. FakturaGonder
                        // reads it after the dialog closes to load and update the row.
                        faktura_id = (listData.get(position).getKas_id());
                        cem = (listData.get(position).getKas_odeme_meblegi());
                        musteri_kod = (listData.get(position).getKas_musteri_kodu());

                        if (listData.get(position).getKas_f_status().equals("2")) {
                            Toast.makeText(getActivity().getBaseContext(), getString(R.string.iw_message_fakt_artiq_gonderilib), Toast.LENGTH_SHORT).show();
                        } else
                            {

                            // setCancelable(false) keeps the user from dismissing the question by
                            // tapping outside; only the two buttons close it.
                            new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage(getString(R.string.iw_fakturani_gonder))
                                    .setPositiveButton(getString(R.string.iw_beli), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {



                                                // The progress dialog below cannot be cancelled,
                                                // which keeps the user from starting another send
                                                // while faktura_id and faktura_no hold this
                                                // document.
                                                gonderme_control = 0;
                                                faktura_no = (listData.get(position).getKas_fakt_kod());

                                                progressDialog = new ProgressDialog(getActivity());
                                                progressDialog.setMessage(getString(R.string.iw_fakt_sending));
                                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                // setCancelable(false) keeps the spinner on screen
                                                // until onPostExecute dismisses it.
                                                progressDialog.setCancelable(false);
                                                progressDialog.show();
                                                // The string argument is not read by doInBackground.
                                                new FakturaGonder().execute("");

                                        }
                                    }).setNegativeButton(getString(R.string.iw_xeyir), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing
                                }
                            }) .show();
                        }
                        break;
                    case 2:
                        // All five static document ids are zeroed first, then only the cash id is
                        // set to this row before the edit screen starts.
                        MainFragment_2.SATISH_FAKTURA_ID = 0;
                        MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                        KASSA_FAKTURA_ID = 0;
                        MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                        MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                        Intent objIntent = new Intent(getActivity(), Kassa_Faktura.class);

                        KASSA_FAKTURA_ID = listData.get(position).getKas_id();
                        // The edit screen's result comes back through onActivityResult, which
                        // reloads the list on RESULT_OK.
                        startActivityForResult(objIntent, resulting);



                        break;
                    case 3:
                        // swipe to preview //

                        if (listData.get(position).getKas_f_status().equals("2")){
                            // Preview runs only for rows with status "2"; other rows do nothing on
                            // this item.
                            startActivity(new Intent(getActivity(), Main.class));
                            Main main = new Main();
                            main.qay_fa_id = 0;
                            main.kas_fa_id = listData.get(position).getKas_id();
                            main.sat_fa_id = 0;
                        }

                        break;


                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });


        return rootView;

    }
    /**
     * Recomputes the header from the same filtered rows as the list. With three rows of 10, 20.5
     * and 5 whose statuses are "2", "0" and "2", the count is 3, sent count 2, total 35.5 and sent
     * total 15. Any exception, such as an amount that is not a number, is swallowed and leaves the
     * labels with their previous text.
     */
    private void Header_details(){
        try{
            Kassa_db_New_doc_repo repo = new Kassa_db_New_doc_repo(getActivity());

            ArrayList<Kassa_db_New_Doc> fakturalar = new ArrayList<>();

            int gonderilmisler = 0;
            int umumi_faktura_sayi = 0;

            double gonderilmisler_cem = 0;
            double umumi_faktura_cemi = 0;

            // Queries the repository itself instead of reusing listData, so it can run before any
            // adapter exists.
            fakturalar.addAll(repo.getAll(dates));


            for (int u = 0; u < fakturalar.size(); u++){

                // Gets the same value on every pass; with no rows the loop is skipped and the
                // count stays 0.
                umumi_faktura_sayi = fakturalar.size();
                umumi_faktura_cemi += Double.parseDouble(fakturalar.get(u).getKas_odeme_meblegi());

                // Only status "2" counts as sent; statuses "0" and "1" add to the overall figures
                // only.
                if(fakturalar.get(u).f_status.equals("2")){
                    gonderilmisler += 1;
                    gonderilmisler_cem += Double.parseDouble(fakturalar.get(u).getKas_odeme_meblegi());
                }
            }

            txt_header_f_sayi.setText(String.valueOf(umumi_faktura_sayi));
            txt_header_f_gond_sayi.setText(String.valueOf(gonderilmisler));
            // Sums are printed through `format`, so 15.0 shows as "15".
            txt_header_f_gond_cemi.setText(String.valueOf(format.format(gonderilmisler_cem)));
            txt_header_f_cemi.setText(String.valueOf(format.format(umumi_faktura_cemi)));

        } catch (Exception e) {

        }
    }
    /**
     * Returns a new list on each call, so each adapter built from it holds its own rows and a
     * reload never changes the list of an older adapter.
     */
    private ArrayList<Kassa_db_New_Doc> getListData() {


        Kassa_db_New_doc_repo repo = new Kassa_db_New_doc_repo(getActivity());
        ArrayList<Kassa_db_New_Doc>results=new ArrayList<Kassa_db_New_Doc>();
            results.addAll(repo.getAll(dates));

        return results;
    }

    /**
     * Converts density-independent pixels to pixels for the current screen; the cast truncates, so
     * 90 dp at density 1.5 gives 135.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Acts on the result code alone: RESULT_OK reloads the list with the current filter, while the
     * header totals are left unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:

                ArrayList<Kassa_db_New_Doc> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                break;
            case Activity.RESULT_CANCELED:

                break;
            default:
                break;
        }
    }


    // CUSTOM LIST ADAPTER FOR ALL FAKTURAS

    class CustomListAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context aContext,  ArrayList<Kassa_db_New_Doc> listData) {
            MainFragment_4.this.listData = listData;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the document id rather than the row, while getItemId returns the position.
            return listData.get(position).getKas_id();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated once and their label references cached in the tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.activity_kassa_faktura, null);
                holder = new ViewHolder();

                holder.txt_kas_fatura_musteri = (TextView) convertView.findViewById(R.id.txt_kas_fatura_musteri);
                holder.txt_kas_fatura_musteri.setTypeface(font);
                holder.txt_kas_fatura_cem = (TextView) convertView.findViewById(R.id.txt_kas_fatura_cem);
                holder.txt_kas_fatura_cem.setTypeface(font);
                holder.txt_kas_fatura_tarix = (TextView) convertView.findViewById(R.id.txt_kas_fatura_tarix);
                holder.txt_kas_fatura_tarix.setTypeface(font);
                holder.txt_kas_fatura_status = (TextView) convertView.findViewById(R.id.txt_kas_fatura_status);
                holder.txt_kas_fatura_status.setTypeface(font);
                holder.txt_faktura_no = (TextView) convertView.findViewById(R.id.txt_faktura_no);
                holder.txt_faktura_no.setTypeface(font);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_kas_fatura_musteri.setText(listData.get(position).getKas_musteri_adi());
            holder.txt_kas_fatura_cem.setText(listData.get(position).getKas_odeme_meblegi() + " AZN");
            holder.txt_kas_fatura_tarix.setText(listData.get(position).getKas_fakt_create_date());
            // Status text must parse as an int; 0, 1 and 2 each choose a label string and a
            // background colour below.
            holder.FAKTURA_STATUS = Integer.parseInt(listData.get(position).getKas_f_status());
            holder.txt_faktura_no.setText(listData.get(position).getKas_fakt_kod());

            if (holder.FAKTURA_STATUS == 0) {
                holder.txt_kas_fatura_status.setText(R.string.iw_gozleyir);
                holder.txt_kas_fatura_status.setBackgroundColor(Color.parseColor("#FF0777CE"));
            }

            if (holder.FAKTURA_STATUS == 1) {
                holder.txt_kas_fatura_status.setBackgroundColor(Color.parseColor("#FFE00C45"));
                holder.txt_kas_fatura_status.setText(R.string.iw_gonderilmedi);
            }
            if (holder.FAKTURA_STATUS == 2) {
                holder.txt_kas_fatura_status.setBackgroundColor(Color.parseColor("#FF0B7220"));
                holder.txt_kas_fatura_status.setText(R.string.iw_tesdiqlendi);
            }

            return convertView;
        }

        /**
         * Cached label references of one row plus the status last parsed for it.
         */
        class ViewHolder {


            TextView txt_kas_fatura_musteri;
            TextView txt_kas_fatura_cem;
            TextView txt_kas_fatura_tarix;
            TextView txt_kas_fatura_status;
            TextView txt_faktura_no;
            int FAKTURA_STATUS;

        }

    }

    /**
     * Sends the one cash document whose id is in faktura_id and writes its resulting status back
     * to the local database.
     */
    private class FakturaGonder extends AsyncTask<String, String, String> {
        /**
         * Result of the GET check, returned from doInBackground and handed to onPostExecute as its
         * argument.
         */
        String resultedData = null;
        // Read and sent in doInBackground, off the main thread; onPostExecute stores the result.
        Kassa_db_New_doc_repo repo;
        /**
         * Row loaded by id in doInBackground and updated with its new status in onPostExecute.
         */
        Kassa_db_New_Doc objDb;
        /**
         * Kept as a field because onPostExecute reads the reply from it after the call returns.
         */
        SoapSerializationEnvelope envelope;
        /**
         * Holds any exception from the payload build or SOAP call; onPostExecute rethrows it on
         * the main thread.
         */
        Exception sendError;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Any failure here is swallowed and leaves resultedData null. The SOAP send
                // below still runs.
                resultedData = jsonparser.getJSON(MainPage.FIRM_CONNECTION + "/iWORK_DEMO/_SELECT.asmx/iW_INTERNET_CONTROL");
            } catch (Exception e) {
            }


            // The repository is created with the fragment's activity context from the background
            // thread.
            repo = new Kassa_db_New_doc_repo(getActivity());
            objDb = new Kassa_db_New_Doc();
            // The row is read back by the id saved in faktura_id, so the payload uses the stored
            // values rather than the list entry.
            objDb = repo.getByIdOrKode(faktura_id, "");

            try {
            // Payload shape is {"KASSA":[{...}]}, an array with exactly one object for this
            // document.
            JSONObject jResult = new JSONObject();
            JSONArray jArray = new JSONArray();
            JSONObject jGroup = new JSONObject();


                try {
                        jGroup.put("FAKTURA_TARIXI", objDb.fakt_create_date);
                        jGroup.put("CLIENT_CODE", objDb.musteri_kodu);
                        // Numeric ids are sent as strings, as are the user and cash-box ids below.
                        jGroup.put("CLIENT_ID", String.valueOf(objDb.musteri_id));
                        jGroup.put("EXP_CODE", MainPage.USER_CODE);
                        jGroup.put("EXP_ID", String.valueOf(MainPage.USER_ID));
                        jGroup.put("CEM", objDb.odeme_meblegi);
                        jGroup.put("PROJE_NO", objDb.layihe_kodu);
                        jGroup.put("FAKTURA_NO", objDb.fakt_kod);
                        jGroup.put("MESULIYYET_NO", objDb.mes_mer_kodu);
                        jGroup.put("KASSA_KODU", objDb.kas_kassa_kodu);
                        jGroup.put("KASSA_ID", String.valueOf(objDb.kas_kassa_id));
                        // Detail text goes through String.valueOf, so a null value is sent as the
                        // text "null".
                        jGroup.put("ETRAFLI", String.valueOf(objDb.getKas_etrafli()));

                        jArray.put(jGroup);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                jResult.put("KASSA", jArray);

                DATA = jResult.toString();
                Log.d("myTag", jResult.toString());


                // The request carries a single string property, DATA, holding the whole JSON
                // payload.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CARI_ADD);
                //Use this to add parameters

                request.addProperty("DATA", DATA);

                //Declare the version of the SOAP request
                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // ksoap2's dotNet flag makes the envelope match .NET web service conventions for
                // parameter namespaces.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                // With debug on, the transport keeps the raw request and response text it
                // exchanged.
                androidHttpTransport.debug = true;
                    // Blocks this background thread until the server replies or the call throws;
                    // the reply stays in envelope.
                    androidHttpTransport.call(SOAP_ACTION_CARI_ADD, envelope);
            } catch (Exception e) {
                sendError = e;
            }
            // The return value reaches onPostExecute but is not used there.
            return resultedData;
        }

        @Override
        protected void onPostExecute(String r) {
            try {
                try {
                    // A failure in doInBackground's read or send is rethrown, for the catches
                    // below. An IOException or an XmlPullParserException also sets status "1".
                    if (sendError != null) throw sendError;

                    // A reply that is not a SoapPrimitive throws ClassCastException, which only
                    // the outer catch handles: an error toast is shown, the spinner closes and the
                    // row status is left unchanged.
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    // String.valueOf turns a null reply into the text "null", which is why the
                    // null check follows on response and not on result.
                    StringBuffer result = new StringBuffer(String.valueOf(response));

                    if (response != null) {

                        // Only the exact reply "1" marks the document as confirmed with status
                        // "2"; any other text stores "1".
                        if (result.toString().equals("1")) {
                            objDb.f_status = "2";
                            // The id is set again from faktura_id so updateStatus writes to the
                            // same row that was sent.
                            objDb.id = faktura_id;
                            repo.updateStatus(objDb);
                            Toast.makeText(getActivity().getBaseContext(),
                                    R.string.iw_message_faktura_tesdiqlenmisdir,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            objDb.f_status = "1";
                            objDb.id = faktura_id;
                            repo.updateStatus(objDb);
                            Toast.makeText(getActivity().getBaseContext(),
                                    R.string.iw_message_faktura_gonderilmedi_xeta_200,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        objDb.f_status = "1";
                        objDb.id = faktura_id;
                        repo.updateStatus(objDb);
                        Toast.makeText(getActivity().getBaseContext(),
                                R.string.iw_message_faktura_gonderilmedi_xeta_500,
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                    // An IOException means the server could not be reached; the row is marked "1"
                    // so the list shows it as not sent.
                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_merkezle_elaqe_yoxdur_800, Toast.LENGTH_SHORT).show();
                    objDb.f_status = "1";
                    objDb.id = faktura_id;
                    repo.updateStatus(objDb);
                    progressDialog.dismiss();
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                    // A malformed SOAP reply also marks the row "1".
                    objDb.f_status = "1";
                    objDb.id = faktura_id;
                    repo.updateStatus(objDb);
                    Toast.makeText(getActivity().getBaseContext(),
                            R.string.iw_message_faktura_gonderilmedi_xeta_500,
                            Toast.LENGTH_SHORT).show();
                }


                // Setting this text fires txt_refresh's watcher, which reloads today's list and
                // totals with the new status.
                txt_refresh.setText("1");
                progressDialog.dismiss();



            } catch (Exception ex) {
                // Any other failure shows the exception text; the status and list stay as they
                // were.
                Toast.makeText(getActivity().getBaseContext(), "Xəta başverdi ! Xəta: " + ex.toString(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

        }

    }



}
