/*
 * Lists one day's transfer invoice headers from the local database in a swipeable list, above a
 * header of counts and totals, and lets the user delete, send or edit each row. onCreateView loads
 * the rows for the date held in dates, and two TextWatchers reload them: a change to txt_refresh
 * goes back to today, and a change to txt_fakt_dates uses the typed date. Delete adds each line's
 * quantity back to local stock before it removes the lines and the header. Send posts the lines as
 * JSON in a SOAP call through FakturaGonder and stores the resulting status, and edit opens
 * Yerdeyishme_Faktura with the row id in YERDESISHME_FAKTURA_ID. The swipe handlers index listData
 * by position, and only the CustomListAdapter constructor sets listData, so every reload builds a
 * new adapter.
 */
package com.galnovan.shaig.iwork.MainFragment_6;

import android.app.Activity;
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
import android.view.animation.BounceInterpolator;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.galnovan.shaig.iwork.HttpHandler;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Yerdeyishme.Yerdeyishme_Faktura;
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

public class MainFragment_6 extends Fragment {
    /**
     * Rows currently shown. Only CustomListAdapter's constructor assigns this, so after each
     * reload it always points at the list the visible adapter was built from, and the swipe
     * handlers rely on that.
     */
    private ArrayList<Yerdeyisme_db_Basliq> listData;
    private SwipeMenuListView mListView;
    private ArrayAdapter mAdapter;
    Typeface font, Boldfont;
    /**
     * Set to the id of the row being edited just before Yerdeyishme_Faktura is started. The edit
     * branch zeroes it and the matching ids of the other fragments first.
     */
    public static int YERDESISHME_FAKTURA_ID = 0;
    /**
     * Any change to this view's text, whatever the new text is, resets dates to today and reloads
     * the list and the header totals.
     */
    public static TextView txt_refresh;
    /**
     * Filter key passed to the repository's getAll for both the list and the totals. It uses
     * pattern d.M.yyyy, so day and month have no leading zeros.
     */
    public String dates;
    String DATA;
    String faktura_no, TODAY;
    /**
     * Request code for startActivityForResult. onActivityResult ignores the request code and
     * checks only the result code.
     */
    private int resulting = 0;
    TextView txt_header_f_sayi, txt_header_f_gond_sayi;
    TextView txt_header_f_cemi, txt_header_f_gond_cemi;
    /**
     * Id of the row chosen for sending. FakturaGonder reads it both to build the request and to
     * write the returned status.
     */
    int faktura_id = 0;
    String gir_anbar_kodu, cix_anbar_kodu;
    String NAMESPACE = "http://soap-service.example/";
    /**
     * Built once, when the fragment object is created, from MainPage.FIRM_CONNECTION. A later
     * change to that value does not reach an existing instance.
     */
    String URL = MainPage.FIRM_CONNECTION + "/iWORK_DEMO/YERDEYISHME_ADD.asmx?WSDL";
    String METHOD_NAME_STOCK_ADD = "YENI_YERDEYISHME";
    String SOAP_ACTION_STOCK_ADD = "http://soap-service.example/YENI_YERDEYISHME";
    JSONObject jobj;
    TextView txtNulSat;
    TextView txtSatNul, txt_fakt_dates;
    ProgressDialog progressDialog;
    HttpHandler jsonparser;
    String ConnectDevice = "server=192.168.0.128;database=Miqra_settings;uid=sa;password=YOUR_PASSWORD";
    String ConnectParam;
    /**
     * Prints up to three decimals and drops trailing zeros. For example 12.5 prints "12.5", 3.0
     * prints "3" and 1.23456 prints "1.235".
     */
    NumberFormat format = new DecimalFormat("0.###");

    /**
     * Builds the screen in this order: fonts, list header, today's date, header labels and their
     * totals, the two date watchers, the first list load, then the swipe menu and its click
     * handler.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list, container, false);
        font = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro.otf");
        Boldfont = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro-Bold.otf");
        // The header is inflated with no parent and added before the first setAdapter call,
        // because ListView on older platform versions accepts header views only before an adapter
        // is set.
        final View header = getActivity().getLayoutInflater().inflate(R.layout.all_faktures_header, null);

        mListView =  view.findViewById(R.id.listView);
        mListView.addHeaderView(header);

        //Cari tarix
        SimpleDateFormat df = new SimpleDateFormat("d.M.yyyy");
        TODAY = df.format(new Date());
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

        // The header totals are computed here for today's date, and again after a refresh, a date
        // change, a delete or a send.
        Header_details();

        txt_refresh = (TextView) view.findViewById(R.id.txt_refresh);

        // Only onTextChanged does any work. The other two callbacks are empty.
        txt_refresh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Cari tarix
                SimpleDateFormat df = new SimpleDateFormat("d.M.yyyy");
                dates = df.format(new Date());
                // The list is reloaded before the totals. The new adapter replaces listData, and
                // the swipe positions must match the rows on screen.
                ArrayList<Yerdeyisme_db_Basliq> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        txt_fakt_dates = (TextView) view.findViewById(R.id.txt_fakt_dates);

        jsonparser = new HttpHandler();
        jobj = new JSONObject();


        // The typed text becomes the filter key unchanged, so it must match the date form the
        // repository stores. Any other text gives an empty list and zero totals, or whatever the
        // query returns for it.
        txt_fakt_dates.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dates = txt_fakt_dates.getText().toString();
                ArrayList<Yerdeyisme_db_Basliq> fakturalar = getListData();
                mListView.setAdapter(new CustomListAdapter(getActivity(), fakturalar));
                Header_details();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // First load for today's date. mListView is looked up again here, but it is the same view
        // already found above.
        ArrayList<Yerdeyisme_db_Basliq> fakturalar = getListData();
        mListView =  view.findViewById(R.id.listView);
        mListView.setAdapter(new MainFragment_6.CustomListAdapter(getActivity(), fakturalar));

        // The adapter does not override getItemViewType, and BaseAdapter's default returns 0 for
        // it, so every row takes the case 0 branch and gets all three items.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    case 1:
                        break;
                }
            }

            // Items are added in this order, and that order sets the index onMenuItemClick
            // receives: 0 is delete, 1 is send and 2 is edit.
            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item2 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item2.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                // Each item is 120 dp wide, converted to pixels for the current screen by dp2px.
                item2.setWidth(dp2px(120));
                item2.setTitle(R.string.iw_swipe_sil);
                item2.setTitleSize(15);
                item2.setTitleColor(Color.RED);
                item2.setIcon(R.mipmap.deleting);
                menu.addMenuItem(item2);

                SwipeMenuItem item3 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item3.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                item3.setWidth(dp2px(120));
                item3.setTitle(R.string.iw_swipe_gonder);
                item3.setTitleSize(15);
                item3.setTitleColor(Color.BLACK);
                item3.setIcon(R.mipmap.sending);
                menu.addMenuItem(item3);

                SwipeMenuItem item4 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item4.setBackground(new ColorDrawable(Color.rgb(250, 250, 250)));
                item4.setWidth(dp2px(120));
                item4.setTitle(R.string.iw_swipe_deyisdir);
                item4.setTitleSize(15);
                item4.setTitleColor(Color.BLACK);
                item4.setIcon(R.mipmap.editing);
                menu.addMenuItem(item4);
            }
        };

        mListView.setMenuCreator(creator);
        mListView.setCloseInterpolator(new BounceInterpolator());

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                switch (index) {
                    case 0:

                        // Status "2" is the value a successful send stores, so a sent invoice
                        // cannot be deleted here.
                        if (listData.get(position).getYerDey_f_status().equals("2")) {
                            Toast.makeText(getActivity().getBaseContext(),R.string.iw_message_gonderilmis_mal_silinmez,Toast.LENGTH_SHORT).show();
                        } else {
                            //Stockdan sil dialog yoxla tesdiqleme
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false)
                                    .setMessage(R.string.iw_message_faktura_silmek)
                                    .setPositiveButton(getString(R.string.iw_btn_beli), new DialogInterface.OnClickListener() {
                                        // Runs only after the user confirms. It restores stock
                                        // first, then deletes the invoice lines, and deletes the
                                        // header last.
                                        public void onClick(DialogInterface dialog, int which) {
                                            DB_Stock_repo stock_repo = new DB_Stock_repo(getActivity());
                                            DB_Stock db_stock = new DB_Stock();
                                            Yerdeyisme_db_Mallar_repo rep = new Yerdeyisme_db_Mallar_repo(getActivity());
                                            ArrayList<Yerdeyisme_db_Mallar> results = new ArrayList<Yerdeyisme_db_Mallar>();
                                            results.addAll(rep.getAll(listData.get(position).getYerDey_id()));
                                            // Each line's final quantity is added back to the
                                            // stock row with the same code. For example, a line of
                                            // 3 against a stock remainder of 7 writes 10. A
                                            // non-numeric quantity throws NumberFormatException,
                                            // and the lines and the header are then not deleted.
                                            for (int u = 0; u < results.size(); u++) {
                                                db_stock = stock_repo.getStockByKODE(results.get(u).getMal_kodu());
                                                double qaliq = Double.parseDouble(results.get(u).getMal_yekun_miqd());
                                                double stock_qaliq = db_stock.getMal_qaliq();
                                                double yekun1 = qaliq + stock_qaliq;
                                                db_stock.qaliq = yekun1;
                                                db_stock.kodu = results.get(u).getMal_kodu().toString();
                                                stock_repo.updateQaliqByKODE(db_stock);
                                            }
                                            // The lines are removed by the header id before the
                                            // header row itself is deleted.
                                            Yerdeyisme_db_Mallar_repo repo2 = new Yerdeyisme_db_Mallar_repo(getActivity());
                                            repo2.deleteFakt(listData.get(position).getYerDey_id());
                                            Yerdeyisme_db_Basliq_repo repo = new Yerdeyisme_db_Basliq_repo(getActivity());
                                            repo.delete(listData.get(position).getYerDey_id());
                                            // Reloads the rows and the totals so the deleted row
                                            // and its amount disappear from the screen.
                                            ArrayList<Yerdeyisme_db_Basliq> fakturalar = getListData();
                                            mListView.setAdapter(new MainFragment_6.CustomListAdapter(getActivity(), fakturalar));
                                            Header_details();
                                        }
                                    }).setNegativeButton(getString(R.string.iw_xeyir), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                                    .show();
                        }
                        break;
                    case 1:
                        // Index 1 is send. The row id is stored in faktura_id because
                        // FakturaGonder reads it later to load the header and its lines.
                        faktura_id = listData.get(position).getYerDey_id();
                        gir_anbar_kodu = listData.get(position).getYerDey_girAnb_codu();
                        cix_anbar_kodu = listData.get(position).getYerDey_cix_anbar_codu();
                        Yerdeyisme_db_Basliq_repo repo = new Yerdeyisme_db_Basliq_repo(getActivity());
                        Yerdeyisme_db_Basliq yerdeyisme_db_basliq = new Yerdeyisme_db_Basliq();
                        yerdeyisme_db_basliq = repo.getById(faktura_id);
                        // A row with status "2" is not sent again. The user only sees a message.
                        if (listData.get(position).getYerDey_f_status().equals("2")) {
                            Toast.makeText(getActivity().getBaseContext(),getString(R.string.iw_message_fakt_artiq_gonderilib),Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false)
                                    .setMessage(getString(R.string.iw_fakturani_gonder))
                                    .setPositiveButton(getString(R.string.iw_beli), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The dialog cannot be cancelled, and it stays up
                                            // until FakturaGonder dismisses it.
                                            progressDialog = new ProgressDialog(getActivity());
                                            progressDialog.setMessage(getString(R.string.iw_fakt_sending));
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();
                                            faktura_no = listData.get(position).getYerDey_fakt_kod();
                                            // The string argument is not read by doInBackground.
                                            // The task works from the fields faktura_id and
                                            // listData.
                                            new FakturaGonder().execute("");
                                        }
                                    }).setNegativeButton(getString(R.string.iw_xeyir), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                        break;
                    case 2:
                        // All five forms' static ids are cleared, then this fragment's id is set
                        // to the chosen row, before the edit activity starts.
                        MainFragment_2.SATISH_FAKTURA_ID = 0;
                        MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                        MainFragment_4.KASSA_FAKTURA_ID = 0;
                        MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                        MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                        MainFragment_6.YERDESISHME_FAKTURA_ID = listData.get(position).getYerDey_id();
                        Intent objIntent = new Intent(getActivity(), Yerdeyishme_Faktura.class);
                        startActivityForResult(objIntent, resulting);
                        break;
                }
                // Returns false for all three items.
                return false;
            }
        });
        return view;
    }

    /**
     * Returns a new list filled from the repository for the current dates key. Callers pass it
     * straight to a new adapter.
     */
    private ArrayList<Yerdeyisme_db_Basliq> getListData() {
        Yerdeyisme_db_Basliq_repo repo = new Yerdeyisme_db_Basliq_repo(getActivity());
        ArrayList<Yerdeyisme_db_Basliq> results = new ArrayList<Yerdeyisme_db_Basliq>();
        results.addAll(repo.getAll(dates));
        return results;
    }

    /**
     * Counts all rows and the rows with status "2" for the current date, and sums their cem
     * amounts. For example, amounts "10", "5.5" and "2" with only the second sent show a count of
     * 3, a total of "17.5", 1 sent and a sent sum of "5.5". An empty day shows 0 for all four.
     */
    private void Header_details() {
        int umumi_faktura_sayi = 0;
        int gonderilmisler = 0;
        double umumi_faktura_cemi = 0;
        double gonderilmisler_cem = 0;
        // Any exception, such as an amount that does not parse, is swallowed before the setText
        // calls, so the four labels keep their previous values.
        try {
            Yerdeyisme_db_Basliq_repo repo = new Yerdeyisme_db_Basliq_repo(getActivity());
            ArrayList<Yerdeyisme_db_Basliq> fakturalar = new ArrayList<Yerdeyisme_db_Basliq>();
            fakturalar.addAll(repo.getAll(dates));
            for (int u = 0; u < fakturalar.size(); u++) {
                umumi_faktura_sayi = fakturalar.size();
                umumi_faktura_cemi += Double.parseDouble(fakturalar.get(u).getYerDey_cem());
                // Reads the f_status field directly, while the list code uses the getter.
                if (fakturalar.get(u).f_status.equals("2")) {
                    gonderilmisler++;
                    gonderilmisler_cem += Double.parseDouble(fakturalar.get(u).getYerDey_cem());
                }
            }
            txt_header_f_sayi.setText(String.valueOf(umumi_faktura_sayi));
            txt_header_f_gond_sayi.setText(String.valueOf(gonderilmisler));
            txt_header_f_gond_cemi.setText(String.valueOf(format.format(gonderilmisler_cem)));
            txt_header_f_cemi.setText(String.valueOf(format.format(umumi_faktura_cemi)));
        } catch (Exception e) {

        }
    }


    /**
     * Adapter over one day's header rows. Its constructor also publishes the rows to the
     * fragment's listData, which the swipe handlers read.
     */
    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context aContext, ArrayList<Yerdeyisme_db_Basliq> listData) {
            // The parameter shadows the outer field, so the explicit MainFragment_6.this prefix is
            // needed for the assignment to reach the fragment.
            MainFragment_6.this.listData = listData;
            layoutInflater = LayoutInflater.from(aContext);

        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's database id, not the row object.
            return listData.get(position).getYerDey_id();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are looked up and given their fonts only when a row view is first inflated. A
            // recycled view reuses the holder stored in its tag.
            final MainFragment_6.CustomListAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.activity_yerdeyishme_faktura, null);
                holder = new MainFragment_6.CustomListAdapter.ViewHolder();
                holder.textView98 = (TextView) convertView.findViewById(R.id.textView98);
                holder.textView98.setTypeface(Boldfont);

                holder.textView100 = (TextView) convertView.findViewById(R.id.textView100);
                holder.textView100.setTypeface(Boldfont);

                holder.textView102 = (TextView) convertView.findViewById(R.id.textView102);
                holder.textView102.setTypeface(Boldfont);

                holder.GIRISH_ANBARI = (TextView) convertView.findViewById(R.id.txt_anbar_girish);
                holder.GIRISH_ANBARI.setTypeface(font);

                holder.CIXISH_ANBARI = (TextView) convertView.findViewById(R.id.txt_anbar_cixish);
                holder.CIXISH_ANBARI.setTypeface(font);

                holder.FAKT_CEM = (TextView) convertView.findViewById(R.id.txt_fakt_cem);
                holder.FAKT_CEM.setTypeface(font);

                holder.FAKT_TARIX = (TextView) convertView.findViewById(R.id.txt_anbar_tarix);
                holder.FAKT_TARIX.setTypeface(font);

                holder.FAKT_STATUS = (TextView) convertView.findViewById(R.id.txt_fakt_gonderilib);
                holder.FAKT_STATUS.setTypeface(font);

                holder.FAKT_NO = (TextView) convertView.findViewById(R.id.txt_fakt_kode);
                holder.FAKT_NO.setTypeface(font);


                convertView.setTag(holder);
            } else {
                holder = (MainFragment_6.CustomListAdapter.ViewHolder) convertView.getTag();
            }

            holder.GIRISH_ANBARI.setText(listData.get(position).getYerDey_gir_anbar_adi());
            holder.CIXISH_ANBARI.setText(listData.get(position).getYerDey_cix_anbar_adi());

            // Status textview soz
            holder.FAKTURA_STATUS = Integer.parseInt(listData.get(position).getYerDey_f_status());
            holder.FAKT_CEM.setText(listData.get(position).getYerDey_cem() + " " + "AZN");
            holder.FAKT_TARIX.setText(listData.get(position).getYerDey_tarix());
            holder.FAKT_NO.setText(listData.get(position).getYerDey_fakt_kod());
            // Only 0, 1 and 2 set a label and a colour. Any other value leaves a recycled view's
            // previous label and colour in place.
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

        class ViewHolder {
            ImageView img_loading;
            TextView textView98, textView100, textView102, GIRISH_ANBARI, CIXISH_ANBARI, FAKT_CEM, FAKT_TARIX, FAKT_NO, FAKT_STATUS;
            int FAKTURA_STATUS;
        }

    }

    /**
     * Converts dp to pixels with the display density and truncates the result. For example, 120 dp
     * at density 2.0 gives 240 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Reloads the list only when the result is RESULT_OK. Any other result leaves the list as it
     * was, and the header totals are not recomputed here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                ArrayList<Yerdeyisme_db_Basliq> fakturalar = getListData();

                mListView.setAdapter(new MainFragment_6.CustomListAdapter(getActivity(), fakturalar));
                break;
        }
    }

    /**
     * This sends one transfer invoice, identified by faktura_id, to the server and stores the
     * resulting status locally.
     */
    private class FakturaGonder extends AsyncTask<String, String, String> {
        /**
         * Returned by doInBackground and passed to onPostExecute as result, which does not read
         * it.
         */
        String resultedData = null;
        // Read and sent in doInBackground, off the main thread; onPostExecute stores the result.
        Yerdeyisme_db_Basliq_repo repo;
        Yerdeyisme_db_Basliq yerdeyisme_db_basliq;
        /**
         * Assigned only once the request has been built. onPostExecute reads the response from it,
         * and only when sendError is null.
         */
        SoapSerializationEnvelope envelope;
        /**
         * Holds any exception from loading the lines, building the JSON or the SOAP call, so
         * onPostExecute can handle it on the main thread.
         */
        Exception sendError;

        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // The response of this check is kept in resultedData; the send below goes ahead
                // whatever it returned.
                resultedData = jsonparser.getJSON(MainPage.FIRM_CONNECTION + "/iWORK_DEMO/_SELECT.asmx/iW_INTERNET_CONTROL");
            } catch (Exception e) {
                // If the check fails, the progress dialog is dismissed from here and the task
                // still goes on to the send.
                progressDialog.dismiss();
            }


            repo = new Yerdeyisme_db_Basliq_repo(getActivity());
            yerdeyisme_db_basliq = new Yerdeyisme_db_Basliq();
            // The header row is loaded by faktura_id. Its fields are copied into every line object
            // below.
            yerdeyisme_db_basliq = repo.getById(faktura_id);
            try {
                Yerdeyisme_db_Mallar_repo rep = new Yerdeyisme_db_Mallar_repo(getActivity());
                ArrayList<Yerdeyisme_db_Mallar> results = new ArrayList<Yerdeyisme_db_Mallar>();
                results.addAll(rep.getAll(faktura_id));
                //Json
                    JSONObject jResult = new JSONObject();// main object
                    JSONArray jArray = new JSONArray();// /ItemDetail jsonArray
                    // Builds one JSON object per invoice line and repeats the header fields in
                    // each. LINE_NO is the zero-based index, so two lines carry "0" and "1".
                    for (int u = 0; u < results.size(); u++) {
                        JSONObject jGroup = new JSONObject();// /sub Object
                        try {
                            jGroup.put("FAKTURA_TARIXI", yerdeyisme_db_basliq.getYerDey_fakt_create_date().toString());
                            jGroup.put("FAKTURA_CEM", yerdeyisme_db_basliq.getYerDey_cem().toString());
                            jGroup.put("LINE_NO", String.valueOf(u));
                            jGroup.put("STOCK_CODE", results.get(u).getMal_kodu().toString());
                            jGroup.put("EXP_CODE", MainPage.USER_CODE);
                            jGroup.put("EXP_ID", String.valueOf(MainPage.USER_ID));
                            jGroup.put("QTY", results.get(u).getMal_yekun_miqd().toString());
                            jGroup.put("CEM", results.get(u).getMal_cem().toString());
                            jGroup.put("GIR_DEPO_ID", yerdeyisme_db_basliq.gir_anbar_id);
                            jGroup.put("GIR_DEPO_NO", yerdeyisme_db_basliq.gir_anbar_codu);
                            jGroup.put("CIX_DEPO_ID", yerdeyisme_db_basliq.cix_anbar_id);
                            jGroup.put("CIX_DEPO_NO", yerdeyisme_db_basliq.cix_anbar_codu);
                            jGroup.put("FAKTURA_NO", yerdeyisme_db_basliq.fakt_kod);
                            jGroup.put("VAHID_ID", results.get(u).getMal_vahid_id().toString());
                            jGroup.put("EDED_QIYMETI", results.get(u).getMal_qiymet().toString());
                            jArray.put(jGroup);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // The payload shape is {"YERDEYISHME":[...]}. With no lines an empty array is
                    // still sent.
                    jResult.put("YERDEYISHME", jArray);// root array of the request

                    DATA = jResult.toString();

                    Log.d("myTag", jResult.toString());

                    //Soap call Stock Add
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_STOCK_ADD);
                    request.addProperty("DATA", DATA);
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                    androidHttpTransport.debug = true;
                        androidHttpTransport.call(SOAP_ACTION_STOCK_ADD, envelope);
            } catch (Exception e) {
                sendError = e;
            }
            return resultedData;
        }

        /**
         * Runs on the main thread. Every path ends with a status write when possible, a message,
         * and the progress dialog dismissed.
         */
        protected void onPostExecute(String result) {
            try {
                try {
                    try {
                        // A failure in doInBackground's read or send is rethrown, for the catches
                        // below.
                        if (sendError != null) throw sendError;
                        // A response that is not a SoapPrimitive throws ClassCastException, which
                        // the outer Exception catch handles by storing status "1".
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                        StringBuffer result2 = new StringBuffer(String.valueOf(response));
                        if (response != null) {
                            // Only the exact response "1" marks the invoice as confirmed (status
                            // "2"). Any other response, a null response, an IOException or an
                            // XmlPullParserException stores status "1" instead.
                            if (result2.toString().equals("1")) {
                                yerdeyisme_db_basliq.f_status = "2";
                                yerdeyisme_db_basliq.id = faktura_id;
                                repo.updateStatus(yerdeyisme_db_basliq);
                                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_tesdiqlenmisdir, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_200, Toast.LENGTH_SHORT).show();
                                yerdeyisme_db_basliq.f_status = "1";
                                yerdeyisme_db_basliq.id = faktura_id;
                                repo.updateStatus(yerdeyisme_db_basliq);

                            }
                        } else {
                            Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_500, Toast.LENGTH_SHORT).show();
                            yerdeyisme_db_basliq.f_status = "1";
                            yerdeyisme_db_basliq.id = faktura_id;
                            repo.updateStatus(yerdeyisme_db_basliq);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                        yerdeyisme_db_basliq.f_status = "1";
                        yerdeyisme_db_basliq.id = faktura_id;
                        repo.updateStatus(yerdeyisme_db_basliq);
                        Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_merkezle_elaqe_yoxdur_800, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                        yerdeyisme_db_basliq.f_status = "1";
                        yerdeyisme_db_basliq.id = faktura_id;
                        repo.updateStatus(yerdeyisme_db_basliq);
                        Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_faktura_gonderilmedi_xeta_500, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    yerdeyisme_db_basliq.f_status = "1";
                    yerdeyisme_db_basliq.id = faktura_id;
                    repo.updateStatus(yerdeyisme_db_basliq);
                    Toast.makeText(getActivity().getBaseContext(), R.string.iw_message_merkezle_elaqe_yoxdur_800, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }


                // The list and the header are reloaded so the row shows the new status label.
                ArrayList<Yerdeyisme_db_Basliq> fakturalar = getListData();
                mListView.setAdapter(new MainFragment_6.CustomListAdapter(getActivity(), fakturalar));
                Header_details();
                progressDialog.dismiss();
            } catch (Exception ex) {
                Toast.makeText(getActivity().getBaseContext(), "Xəta başverdi ! Xəta: " + ex.toString(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            // Dismissing an already dismissed dialog has no effect, so the repeated dismiss calls
            // on the paths above do not conflict.
            progressDialog.dismiss();

        }
    }
}
