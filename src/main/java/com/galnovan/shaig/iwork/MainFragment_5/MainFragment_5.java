/*
 * Lists the Qaytarma invoices stored locally for one date, shows their count and sums in a header,
 * and gives each row a swipe menu to delete, send, open or print it. The `dates` field is the
 * shared filter: getListData and Header_details both read the repo with it, and the two text
 * watchers change it before reloading. Each new CustomListAdapter replaces `listData`, which the
 * menu handler then indexes by position. Sending runs in order: the menu captures `faktura_id`, a
 * dialog shows `progressDialog`, and FakturaGonder builds JSON, posts it over SOAP, updates the
 * status and clears `txt_refresh` so the list reloads.
 */
package com.galnovan.shaig.iwork.MainFragment_5;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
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
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Mallar;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Mallar_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.HttpHandler;
import com.galnovan.shaig.iwork.Main;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Qaytarma.Qaytarma_Faktura;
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

/**
 * One row per invoice header for the current `dates` value, with stock, line items and status kept
 * in step through the repos.
 */
public class MainFragment_5 extends Fragment {
    private SwipeMenuListView mListView;
    private ArrayAdapter mAdapter;
    /**
     * Replaced by each CustomListAdapter constructor, so it always matches the adapter last set on
     * mListView. The menu handler reads rows from it by position.
     */
    private ArrayList<Qaytarma_db_Basliq> listData;
    private int insert_id = 0, Id = 5, select = 0, resulting = 0;
    /**
     * faktura_id is written by the send menu item and read later by FakturaGonder on its worker
     * thread.
     */
    int faktura_id = 0, gonderme_control=0;
    /**
     * Created and shown by the send confirmation, then closed on each exit path of FakturaGonder.
     */
    ProgressDialog progressDialog;
    String faktura_no,musteri_kod,cem;
    DBHelper dbHelper;
    SQLiteDatabase sqLiteDatabase;
    TextView txt_fakt_dates, txt_header_f_sayi, txt_header_f_cemi, txt_header_f_gond_sayi, txt_header_f_gond_cemi;
    /**
     * Static, so code holding the class can trigger a reload by changing this view's text.
     * FakturaGonder sets it to "" after a send, which runs the watcher registered in onCreateView.
     */
    public static TextView txt_refresh;
    /**
     * Static hand-off of the selected invoice id, set just before Qaytarma_Faktura is started from
     * the menu.
     */
    public static int QAYTARMA_FAKTURA_ID = 0;
    Typeface font, Boldfont;

    String QAYTARMA_TELEB_KONTROL,SIF_FAKT_NOMRELEME,SAT_FAKT_NOMRELEME,KAS_FAKT_NOMRELEME,QAT_FAKT_NOMRELEME,YER_FAKT_NOMRELEME;
    String SATISH_FAKTURA_KONTROL,SIF_FAKTURA_KONTROL,KAS_FAKTURA_KONTROL,YERDEYISME_KONTROL,SATISH_STOCK_ADD,QAYTARMA_TELEB_ADD,YERDEYISME_ADD,SATISH_ADD,SIFARISH_ADD,KASSA_ADD,STOCKLAR,LAYIHELER,CARILER,KASSALAR,ANBARLAR,MESULIYYETLER;
    String NAMESPACE = "http://soap-service.example/";
    /**
     * Built once, when the fragment object is created, from MainPage.FIRM_CONNECTION as it is at
     * that moment.
     */
    String URL = MainPage.FIRM_CONNECTION+"/iWORK_DEMO/QAYTARMA_ADD.asmx?WSDL";
    String METHOD_NAME_QAYTARMA_TELEB = "YENI_QAYTARMA";
    /**
     * The SOAP action is NAMESPACE followed by METHOD_NAME_QAYTARMA_TELEB, as the service expects.
     */
    String SOAP_ACTION_QAYTARMA_TELEB = "http://soap-service.example/YENI_QAYTARMA";
    /**
     * DATA holds the last JSON payload built by FakturaGonder.
     */
    String TODAY,imei,DATA;
    private String faktura_date;
    JSONObject jobj;
    HttpHandler jsonparser;
    /**
     * Up to three decimals and no trailing zeros: 17.5 shows as "17.5", 3.14159 as "3.142", 10.0
     * as "10".
     */
    NumberFormat format = new DecimalFormat("0.###");
    int qayResult=0;
    /**
     * Filter key passed to the repo's getAll. It starts as today's date and changes when either
     * watcher fires.
     */
    public String dates;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_list, container, false);

        font = Typeface.createFromAsset(getActivity().getAssets(),"Abel-Pro.otf");
        Boldfont = Typeface.createFromAsset(getActivity().getAssets(),"Abel-Pro-Bold.otf");

        jsonparser = new HttpHandler();
        jobj = new JSONObject();

        // Inflated with no parent and added before any adapter is set on the list.
        View header = getActivity().getLayoutInflater().inflate(R.layout.all_faktures_header, null);
        mListView = (SwipeMenuListView) view.findViewById(R.id.listView);
        mListView.addHeaderView(header);

        // Day and month have no leading zeros. This string is the filter key passed to getAll, so
        // it must be in the same form as the dates typed into txt_fakt_dates.
        TODAY = new SimpleDateFormat("d.M.yyyy").format(new Date());
        // Set before Header_details runs below, so the first totals cover today's invoices.
        dates=TODAY;

        TextView textView81 = (TextView ) view.findViewById(R.id.textView81);
        textView81.setTypeface(Boldfont);
        TextView t7extView81 = (TextView ) view.findViewById(R.id.t7extView81);
        t7extView81.setTypeface(Boldfont);
        TextView textVi7ew76 = (TextView ) view.findViewById(R.id.textVi7ew76);
        textVi7ew76.setTypeface(Boldfont);
        TextView textView76 = (TextView ) view.findViewById(R.id.textView76);
        textView76.setTypeface(Boldfont);

        txt_header_f_sayi = (TextView ) view.findViewById(R.id.txt_header_f_sayi);
        txt_header_f_sayi.setTypeface(font);
        txt_header_f_gond_sayi = (TextView ) view.findViewById(R.id.txt_header_f_gond_sayi);
        txt_header_f_gond_sayi.setTypeface(font);

        txt_header_f_cemi = (TextView ) view.findViewById(R.id.txt_header_f_cemi);
        txt_header_f_cemi.setTypeface(font);
        txt_header_f_gond_cemi = (TextView ) view.findViewById(R.id.txt_header_f_gond_cemi);
        txt_header_f_gond_cemi.setTypeface(font);

        // Only reads the repo and sets the four header fields found above, so it can run before
        // the list has an adapter.
        Header_details();

        txt_refresh = (TextView) view.findViewById(R.id.txt_refresh);
        txt_refresh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}@Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Resets the filter to the current day, so any date picked in txt_fakt_dates is
                // replaced on each refresh.
                dates = new SimpleDateFormat("d.M.yyyy").format(new Date());
                // The new adapter replaces listData, then the totals are recomputed for the same
                // date.
                ArrayList<Qaytarma_db_Basliq> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();
            }@Override
            public void afterTextChanged(Editable editable) {}
        });

        txt_fakt_dates = (TextView) view.findViewById(R.id.txt_fakt_dates);
        txt_fakt_dates.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}@Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The list and the header totals follow the picked date.
                dates = txt_fakt_dates.getText().toString();
                ArrayList<Qaytarma_db_Basliq> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();
            }@Override
            public void afterTextChanged(Editable editable) {}
        });

        // This first load uses `dates`, which is still TODAY at this point.
        ArrayList<Qaytarma_db_Basliq> fakturalar = getListData();
        mListView = (SwipeMenuListView) view.findViewById(R.id.listView);
        mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));


        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // CustomListAdapter does not override getItemViewType, and BaseAdapter's default
                // gives 0, so every row gets the menu.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    default:
                        break;
                }
            }
            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item2 = new SwipeMenuItem(getActivity().getApplicationContext());
                item2.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                // 90 dp becomes pixels for the screen; at density 2.0 that is 180 px.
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
        // Used for the animation when a swiped menu closes.
        mListView.setCloseInterpolator(new BounceInterpolator());
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {}
            @Override
            public void onSwipeEnd(int position) {}
        });

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Status "2" is what FakturaGonder writes after the server answers "1".
                        // Such rows cannot be deleted.
                        if (listData.get(position).getQaytarma_f_status().equals("2")) {
                            Toast.makeText(getActivity().getBaseContext(),R.string.iw_message_gonderilmis_mal_silinmez, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // Not cancelable, so only the two buttons close the dialog.
                            builder.setCancelable(false)
                                    .setMessage(R.string.iw_message_faktura_silmek)
                                    .setPositiveButton(getString(R.string.iw_btn_beli), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                                //Stock listi yenilenir
                                                DB_Stock_repo stock_repo = new DB_Stock_repo(getActivity());
                                                DB_Stock db_stock = new DB_Stock();
                                                Qaytarma_db_Mallar_repo rep = new Qaytarma_db_Mallar_repo(getActivity());
                                                ArrayList<Qaytarma_db_Mallar > results = new ArrayList<Qaytarma_db_Mallar >();
                                        // Stock is restored before the line items are deleted,
                                        // because the items are read back from the repo by invoice
                                        // id and are gone after deleteFakt. Only a usable return
                                        // (type "0") raised stock, so each of its lines' final
                                        // quantity is taken off again: stock 13 less a returned
                                        // line of 3 gives 10. Gift lines (status "1") added no
                                        // stock, so nothing is taken off for them.
                                        if ("0".equals(listData.get(position).getQaytarma_iade_tipi()))
                                        results.addAll(rep.getAll(listData.get(position).getQaytarma_id()));
                                        for (int u = 0; u < results.size(); u++) {
                                            db_stock = stock_repo.getStockByKODE(results.get(u).getMal_kodu());
                                            double qaliq = "1".equals(results.get(u).getMal_kompaniya_status()) ? 0 : Double.parseDouble(results.get(u).getMal_yekun_miqd());
                                            double stock_qaliq = db_stock.getMal_qaliq();
                                            double yekun1 = stock_qaliq - qaliq;

                                            // qaliq and kodu are set directly, and
                                            // updateQaliqByKODE writes the new balance to the
                                            // stock row with that code.
                                            db_stock.qaliq=yekun1;
                                            db_stock.kodu=results.get(u).getMal_kodu().toString();
                                            stock_repo.updateQaliqByKODE(db_stock);
                                        }
                                        // Line items are deleted before the header. The list and
                                        // totals are then rebuilt, so listData no longer holds the
                                        // removed row.
                                        Qaytarma_db_Mallar_repo repo2 = new Qaytarma_db_Mallar_repo(getActivity());
                                        repo2.deleteFakt(listData.get(position).getQaytarma_id());

                                        Qaytarma_db_Basliq_repo repo = new Qaytarma_db_Basliq_repo(getActivity());
                                        repo.delete(listData.get(position).getQaytarma_id());
                                        ArrayList<Qaytarma_db_Basliq> fakturalar = getListData();
                                        mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                                        Header_details();

                                        Toast.makeText(getActivity().getBaseContext(), "Seçilmiş Faktura Silindi", Toast.LENGTH_SHORT).show();

                                    }
                                    }).setNegativeButton("Xeyir", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {}
                                    }).show();
                        }
                        break;

                    case 1:
                        // faktura_id holds the invoice id, not the list position. FakturaGonder
                        // reads it later, so it is captured here, before the dialog, while
                        // position still maps to this row.
                        faktura_id = listData.get(position).getQaytarma_id();
                        cem =listData.get(position).getQaytarma_cem();
                        musteri_kod = listData.get(position).getQaytarma_musteri_codu();

                        // Rows with status "2" are not sent again.
                        if (listData.get(position).getQaytarma_f_status().equals("2")) {
                            Toast.makeText(getActivity().getBaseContext(), getString(R.string.iw_message_fakt_artiq_gonderilib), Toast.LENGTH_SHORT).show();
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false)
                                    .setMessage(getString(R.string.iw_fakturani_gonder))
                                    .setPositiveButton(getString(R.string.iw_beli), new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            // Shown on the main thread before the task starts.
                                            // FakturaGonder closes it on each of its exit paths.
                                            progressDialog = new ProgressDialog(getActivity());
                                            progressDialog.setMessage(getString(R.string.iw_fakt_sending));
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();

                                            faktura_no = listData.get(position).getQaytarma_fakt_kod();
                                            // The "" argument is not read by doInBackground. The
                                            // task works from faktura_id and the fields set above.
                                            new FakturaGonder().execute("");
                                        }
                                    }).setNegativeButton(getString(R.string.iw_xeyir), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {}
                            }).show();
                        }
                        break;

                    // All the static invoice ids used across the fragments are cleared first. When
                    // Qaytarma_Faktura starts, only QAYTARMA_FAKTURA_ID is non-zero.
                    case 2:
                        MainFragment_2.SATISH_FAKTURA_ID = 0;
                        MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                        MainFragment_4.KASSA_FAKTURA_ID = 0;
                        QAYTARMA_FAKTURA_ID = 0;
                        MainFragment_6.YERDESISHME_FAKTURA_ID = 0;

                        if (listData.get(position).getQaytarma_f_status().equals("2")) {
                            // The id is stored before startActivity is called, so it is already
                            // set when the activity is created.
                            Intent objIntent = new Intent(getActivity(),Qaytarma_Faktura.class);
                            QAYTARMA_FAKTURA_ID = listData.get(position).getQaytarma_id();
                            startActivity(objIntent);
                        }else {
                            Intent objIntent = new Intent(getActivity(), Qaytarma_Faktura.class);
                            QAYTARMA_FAKTURA_ID = listData.get(position).getQaytarma_id();
                            startActivity(objIntent);
                        }
                        break;

                    case 3:
                        // Only rows with status "2" react to this item. Any other status does
                        // nothing.
                        if (listData.get(position).getQaytarma_f_status().equals("2")) {
                            startActivity(new Intent(getActivity(), Main.class));
                            new Main();

                            // startActivity only queues the launch, so these static ids are set
                            // before Main is created on the main thread.
                            Main.qay_fa_id = listData.get(position).getQaytarma_id();
                            Main.kas_fa_id = 0;
                            Main.sat_fa_id = 0;
                        }
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        return view;
    }

    /**
     * Reads the repo again for `dates` and fills the four header fields. Example: invoices with
     * cem 10, 5.5 and 2, where only the second has status "2", give count 3, total "17.5", sent
     * count 1 and sent total "5.5".
     */
    private void Header_details() {

        try {
            Qaytarma_db_Basliq_repo repo = new Qaytarma_db_Basliq_repo(getActivity());
            ArrayList<Qaytarma_db_Basliq> fakturalar = new ArrayList<Qaytarma_db_Basliq>();
            fakturalar.addAll(repo.getAll(dates));

            int umumi_faktura_sayi = 0, gonderilmisler = 0;
            double umumi_faktura_cemi = 0, gonderilmisler_cem = 0;

            for (int u = 0; u < fakturalar.size(); u++) {
                // The count is taken from the list size. For an empty list the loop does not run
                // and both counts and sums stay 0.
                umumi_faktura_sayi = fakturalar.size();
                umumi_faktura_cemi += Double.parseDouble(fakturalar.get(u).getQaytarma_cem());

                // Only status "2" counts as sent, the same rule the adapter uses for its green
                // label.
                if (fakturalar.get(u).f_status.equals("2")) {
                    gonderilmisler++;
                    gonderilmisler_cem += Double.parseDouble(fakturalar.get(u).getQaytarma_cem());
                }
            }
            // If any cem fails to parse, the loop throws before reaching these lines. The catch
            // below then leaves all four fields showing their old text.
            txt_header_f_sayi.setText(String.valueOf(umumi_faktura_sayi));
            txt_header_f_gond_sayi.setText(String.valueOf(gonderilmisler));
            txt_header_f_gond_cemi.setText(String.valueOf(format.format(gonderilmisler_cem)));
            txt_header_f_cemi.setText(String.valueOf(format.format(umumi_faktura_cemi)));
        } catch (Exception e) {}

    }

    /**
     * Returns a new list on each call, so each adapter built from it has its own copy of the rows.
     */
    private ArrayList<Qaytarma_db_Basliq> getListData() {
        Qaytarma_db_Basliq_repo repo = new Qaytarma_db_Basliq_repo(getActivity());
        ArrayList<Qaytarma_db_Basliq> results = new ArrayList<Qaytarma_db_Basliq>();
        results.addAll(repo.getAll(dates));
        return results;
    }

    /**
     * Shows each invoice header with a colored status label. The list it is given becomes the
     * fragment's listData.
     */
    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context aContext, ArrayList<Qaytarma_db_Basliq> listData) {
            // Writes the outer field, not a field of the adapter, so the swipe handler and getView
            // use the same rows.
            MainFragment_5.this.listData = listData;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the invoice id, not the row object.
            return listData.get(position).getQaytarma_id();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard holder reuse: a row layout is inflated and its views are looked up only when
         * convertView is null. Recycled rows reuse the tagged ViewHolder.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_list_app, null);
                holder = new ViewHolder();

                holder.textView67 = (TextView) convertView.findViewById(R.id.textView67);
                // Fonts are set only once, when the row view is created. Recycled rows keep them.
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

            holder.FAKT_CLIENT.setText(listData.get(position).getQaytarma_musteri_adi());
            // The raw status is shown first. The checks below replace it with a label and color
            // for "0", "1" and "2". Any other number stays as raw text with whatever background
            // the recycled view had.
            holder.FAKT_STATUS.setText(listData.get(position).getQaytarma_f_status());
            holder.FAKT_NO.setText(listData.get(position).getQaytarma_fakt_kod());
            // The total is shown as stored, followed by " AZN".
            holder.FAKT_CEM.setText(listData.get(position).getQaytarma_cem()+" AZN");
            holder.FAKT_ARACEM.setText(listData.get(position).getQaytarma_aracem());
            holder.FAKT_ENDIRIM.setText(listData.get(position).getQaytarma_endirim());
            holder.FAKT_TARIX.setText(listData.get(position).getQaytarma_fakt_create_date());
            // A status that is not an integer makes parseInt throw NumberFormatException. Nothing
            // in getView catches it.
            holder.FAKTURA_STATUS = Integer.parseInt(listData.get(position).getQaytarma_f_status());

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
         * Holds the row's views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView textView67, textView66, textView65, textView75,
                    FAKT_CLIENT, FAKT_ARACEM, FAKT_ENDIRIM, FAKT_EDV, FAKT_STATUS, FAKT_NO, FAKT_CEM, FAKT_TARIX;
            int FAKTURA_STATUS;
            RelativeLayout relativ1;
            ViewHolder() {
                FAKTURA_STATUS = 0;
            }
        }
    }

    /**
     * Converts dp to pixels with the display density. The cast drops the fraction: 90 dp at
     * density 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * On RESULT_OK only the list is rebuilt. The header totals are recomputed only when
     * Header_details runs again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            ArrayList<Qaytarma_db_Basliq> fakturalar = getListData();
            mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
        }
    }

    /**
     * Sends one invoice, chosen by faktura_id, to the SOAP service. doInBackground builds the
     * payload and makes the call. onPostExecute reads the reply on the main thread and stores the
     * new status. The fields below carry state from the first step to the second.
     */
    private class FakturaGonder extends AsyncTask<String, String, String> {
        /**
         * Holds the connectivity check text. It is returned to onPostExecute but not read there.
         */
        String resultedData = null;
        // Read and sent in doInBackground, off the main thread; onPostExecute stores the result.
        Qaytarma_db_Basliq_repo repo;
        Qaytarma_db_Basliq qaytarma_db_basliq;
        SoapSerializationEnvelope envelope;
        /**
         * sendError keeps any exception from building the payload or from the SOAP call.
         * onPostExecute rethrows it.
         */
        Exception sendError;

        /**
         * Nothing to prepare here, because the click handler has already shown progressDialog.
         */
        protected void onPreExecute() {
        }

        /**
         * A connectivity check is fetched here. Its text is never examined, and the invoice is
         * built and sent below whatever came back.
         */
        protected String doInBackground(String... args) {

            try {
                resultedData = jsonparser.getJSON(MainPage.FIRM_CONNECTION+"/iWORK_DEMO/_SELECT.asmx/iW_INTERNET_CONTROL");
            } catch (Exception ex) {
                // On failure the spinner is closed early and resultedData stays null; the send
                // below still runs.
                progressDialog.dismiss();
            }

            try {
                // The header is loaded by id with an empty code, and its line items by the same
                // id.
                repo = new Qaytarma_db_Basliq_repo(getActivity());
                qaytarma_db_basliq = new Qaytarma_db_Basliq();
                qaytarma_db_basliq = repo.getByIdOrKode(faktura_id,"");
                Qaytarma_db_Mallar_repo rep = new Qaytarma_db_Mallar_repo(getActivity());
                ArrayList<Qaytarma_db_Mallar > results = new ArrayList<Qaytarma_db_Mallar >();
                results.addAll(rep.getAll(faktura_id));

                JSONObject jResult  = new JSONObject();//main object
                JSONArray jArray = new JSONArray();// array
                // Each line item becomes one JSON object that repeats the header fields next to
                // the line's own fields. LINE_NO is the zero-based index. Example: an invoice with
                // two lines gives {"QAYTARMA":[{…,"LINE_NO":"0"},{…,"LINE_NO":"1"}]}.
                for (int u = 0; u < results.size(); u++) {
                    JSONObject jGroup = new JSONObject();// daaxildəki 1 qutunu göstərir
                    try {
                        // A null value from any of these getters makes toString throw
                        // NullPointerException. This catch does not handle it, so the outer catch
                        // stores it in sendError and no request is sent.
                        jGroup.put("FAKTURA_TARIXI",qaytarma_db_basliq.getQaytarma_fakt_create_date().toString());
                        jGroup.put("FAKTURA_CEM", qaytarma_db_basliq.getQaytarma_cem().toString());
                        jGroup.put("FAKTURA_ARA_CEM", qaytarma_db_basliq.getQaytarma_aracem().toString());
                        jGroup.put("LINE_NO", String.valueOf(u));
                        jGroup.put("IADE_TIPI", qaytarma_db_basliq.getQaytarma_iade_tipi().toString());
                        jGroup.put("STOCK_CODE", results.get(u).getMal_kodu().toString());
                        jGroup.put("STOCK_ID", String.valueOf(results.get(u).getMal_stock_id()));
                        jGroup.put("CLIENT_CODE", qaytarma_db_basliq.getQaytarma_musteri_codu().toString());
                        jGroup.put("CLIENT_ID", String.valueOf(qaytarma_db_basliq.getQaytarma_musteri_id()));
                        jGroup.put("EXP_CODE", String.valueOf(MainPage.USER_CODE));
                        jGroup.put("EXP_ID", String.valueOf(MainPage.USER_ID));
                        jGroup.put("QTY", results.get(u).getMal_yekun_miqd().toString());
                        jGroup.put("CEM", results.get(u).getMal_cem().toString());
                        jGroup.put("ENDIRIM_FAIZI", results.get(u).getMal_faiz().toString());
                        jGroup.put("ENDIRIM_MEBLEGI", results.get(u).getMal_endirim().toString());
                        jGroup.put("GIR_DEPO_NO", qaytarma_db_basliq.getQaytarma_anbar_codu().toString());
                        jGroup.put("GIR_DEPO_ID", String.valueOf(qaytarma_db_basliq.getQaytarma_anbar_id()));
                        jGroup.put("PROJE_NO", "0");
                        jGroup.put("FAKTURA_NO", String.valueOf(qaytarma_db_basliq.fakt_kod));
                        jGroup.put("MESULIYYET_NO", "0");
                        jGroup.put("VAHID_ID", results.get(u).getMal_vahid_id().toString());
                        jGroup.put("EDED_QIYMETI", results.get(u).getMal_qiymet().toString());
                        jArray.put(jGroup);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                jResult.put("QAYTARMA", jArray);

                DATA = jResult.toString();
                Log.d("myTag", jResult.toString());

                // The whole JSON text travels as one string property named DATA.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_QAYTARMA_TELEB);
                request.addProperty("DATA",DATA);

                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Sets ksoap2 to build the request in the form .NET ASMX services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                // With debug on, ksoap2 keeps copies of the request and response text on the
                // transport.
                androidHttpTransport.debug = true;
                    // Blocks until the service replies. The reply is stored in envelope for
                    // onPostExecute.
                    androidHttpTransport.call(SOAP_ACTION_QAYTARMA_TELEB, envelope);
            } catch (Exception ex) {
                sendError = ex;
            }
            // The return value is the connectivity text, not the SOAP reply. The reply is read
            // from envelope.
            return resultedData;
        }

        /**
         * Runs on the main thread, so it can touch views and show toasts. Each path ends by
         * closing progressDialog.
         */
        protected void onPostExecute(String resultedData) {
            try {
                try {
                    // A failure in doInBackground's read or send is rethrown, for the catches below.
                    if (sendError != null) throw sendError;
                    // ksoap2's SoapFault extends IOException, so a fault reply goes to the
                    // IOException catch and the status becomes "1". A reply that is not a
                    // SoapPrimitive raises ClassCastException, which goes to the outer catch and
                    // leaves the status unchanged.
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    // String.valueOf turns a null response into "null", so `result` itself is
                    // never null.
                    StringBuffer result = new StringBuffer(String.valueOf(response));

                    if (response != null) {
                        // Only the exact reply "1" marks the invoice as sent (status "2"). Any
                        // other reply, a null response, an IOException and an XmlPullParserException
                        // all store status "1".
                        if (result.toString().equals("1")) {
                            qaytarma_db_basliq.f_status = "2";
                            // id is set again so updateStatus writes back to the row loaded by
                            // getByIdOrKode for this invoice.
                            qaytarma_db_basliq.id = faktura_id;
                            repo.updateStatus(qaytarma_db_basliq);
                            Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_tesdiqlenmisdir, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_200, Toast.LENGTH_SHORT).show();
                            qaytarma_db_basliq.f_status = "1";
                            qaytarma_db_basliq.id = faktura_id;
                            repo.updateStatus(qaytarma_db_basliq);
                        }
                    } else {
                        Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_500, Toast.LENGTH_SHORT).show();
                        qaytarma_db_basliq.f_status = "1";
                        qaytarma_db_basliq.id = faktura_id;
                        repo.updateStatus(qaytarma_db_basliq);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    qaytarma_db_basliq.f_status = "1";
                    qaytarma_db_basliq.id = faktura_id;
                    repo.updateStatus(qaytarma_db_basliq);
                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_merkezle_elaqe_yoxdur_800, Toast.LENGTH_SHORT).show();
                    // Dismissing a dialog that is already hidden does nothing, so the repeated
                    // dismiss calls in this method leave it closed whichever path ran.
                    progressDialog.dismiss();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    qaytarma_db_basliq.f_status = "1";
                    qaytarma_db_basliq.id = faktura_id;
                    repo.updateStatus(qaytarma_db_basliq);
                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_500, Toast.LENGTH_SHORT).show();
                }
                // Setting the text runs txt_refresh's watcher. It rebuilds the list and totals for
                // today, so the row shows its new status.
                txt_refresh.setText("");
                progressDialog.dismiss();
            } catch (Exception ex) {
                // Exceptions other than IOException and XmlPullParserException, including a
                // non-IOException kept in sendError, end here. The status is not written and the
                // list is not refreshed; only the error text is shown.
                Toast.makeText(getActivity().getBaseContext(), "Xəta başverdi ! Xəta: " + ex.toString(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
            progressDialog.dismiss();
        }
    }

}
