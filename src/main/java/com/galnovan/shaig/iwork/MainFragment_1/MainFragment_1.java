/*
 * Builds the app's main menu screen and keeps the device's reference data in step with the server.
 * onCreateView inflates the menu, sets fonts and wires the tiles: the sales, order, cash, return
 * and transfer tiles open their document fragment only when MainPage reports that module's flag as
 * 1, and the assistant rows hide when their close icons are tapped. A pull to refresh, or
 * updateUi, runs a chain of static checks over today's sales, order, cash, return and transfer
 * documents, and any document still at status "0" stops the chain. When every check passes, a
 * background task downloads one JSON answer; its post-execute step empties the reference tables
 * through yenileme and refills them section by section. The static methods and the task depend on
 * context, dbHelper, dates, sw_refresh and jsonparser, which onCreateView sets, so a view must
 * have been created before any of them runs.
 */
package com.galnovan.shaig.iwork.MainFragment_1;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.galnovan.shaig.iwork.DB.DBHelper;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq;
import com.galnovan.shaig.iwork.DB_001_Satish.Satish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq;
import com.galnovan.shaig.iwork.DB_002_Sifarish.Sifarish_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq;
import com.galnovan.shaig.iwork.DB_003_Qaytarma.Qaytarma_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_Doc;
import com.galnovan.shaig.iwork.DB_004_Kassa.Kassa_db_New_doc_repo;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq;
import com.galnovan.shaig.iwork.DB_005_Yerdeyisme.Yerdeyisme_db_Basliq_repo;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients;
import com.galnovan.shaig.iwork.DB_007_Clients.DB_Clients_repo;
import com.galnovan.shaig.iwork.DB_008_Layihe.DB_Layihe_kodu;
import com.galnovan.shaig.iwork.DB_008_Layihe.DB_Layihe_kodu_repo;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock;
import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.DB_011_Anbar.DB_Warehouse;
import com.galnovan.shaig.iwork.DB_011_Anbar.DB_Warehouse_repo;
import com.galnovan.shaig.iwork.DB_012_M_M_Kodu.DB_Mes_Mer_Kodu;
import com.galnovan.shaig.iwork.DB_012_M_M_Kodu.DB_Mes_Mer_Kodu_repo;
import com.galnovan.shaig.iwork.DB_13_Kassalar.DB_Kassalar;
import com.galnovan.shaig.iwork.DB_13_Kassalar.DB_Kassalar_repo;
import com.galnovan.shaig.iwork.HttpHandler;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniy_repo;
import com.galnovan.shaig.iwork.Kompaniyalar.Kompaniya_DB;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;
import com.galnovan.shaig.iwork.Page_Musteri_list.MusteriListDialog;
import com.galnovan.shaig.iwork.R;
import com.galnovan.shaig.iwork.Satish_Sertleri.Satish_Sertleri_DB;
import com.galnovan.shaig.iwork.Satish_Sertleri.Satish_Sertleri_Repo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its static members also serve as an entry point that needs no instance. Other code can call
 * sat_fakt_kontrol or updateUi directly, but only after some instance has filled the static fields
 * in onCreateView.
 */
public class MainFragment_1 extends Fragment {
    /**
     * Menu tiles. Each one gets its click listener in onCreateView.
     */
    ImageView img_menu_analizler, img_menu_musteriler, img_menu_satishlar, img_menu_sifarishler, img_menu_kassalar,
            img_menu_qaytarmalar, img_menu_yerdeyishmeler, img_menu_ayarlar;

    /**
     * Close icons for the three assistant rows linn1, linn2 and linn3. A tap sets that row to
     * GONE.
     */
    ImageView img_asistan_linn1_close, img_asistan_linn2_close, img_asistan_linn3_close;
    /**
     * Static so that the static nested download task can reach it. onCreateView replaces it with a
     * new HttpHandler on every view creation, and the task uses whichever instance is current when
     * doInBackground runs.
     */
    static HttpHandler jsonparser;
    JSONObject jobj;

    /**
     * Today's date text, set once per onCreateView and used as the filter for every document
     * check. A screen left open past midnight keeps the old date until its view is created again.
     */
    public static String dates;
    /**
     * insert_id only ever holds the return value of the latest repo insert. gonderilmemis_fakt is shared by all
     * five checks: 1 means the last check found a document with status "0", 0 means it passed.
     */
    public static int insert_id = 0, gonderilmemis_fakt = 0;
    /**
     * Static handle to the hosting activity, overwritten on each onCreateView. Toasts,
     * repositories and the download task all read it, so they act on the activity that created the
     * latest view.
     */
    public static Context context;
    /**
     * Request code passed to both startActivityForResult calls. It stays 0 throughout.
     */
    private int resulting = 0;

    /**
     * Static database helper, rebuilt on each onCreateView. The download task uses it for the
     * three debt-flag updates after the clients load.
     */
    public static DBHelper dbHelper;
    /**
     * Static refresh layout shared by the check chain and the download task. Each exit path stops
     * the spinner on its own, so any new path that ends the chain has to call setRefreshing(false)
     * as well.
     */
    public static SwipeRefreshLayout sw_refresh;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.main_menu_list, container, false);

        // getActivity is non-null here because onCreateView runs while the fragment is attached.
        // The value lives on in the static field after this fragment is replaced.
        context = getActivity();
        dbHelper = new DBHelper(context);
        // Day and month are not zero-padded: day 5 of month 3 gives "5.3." followed by the
        // four-digit year. The repositories' getAll receives this exact string, so any change
        // here must match the format stored with the documents.
        dates = new SimpleDateFormat("d.M.yyyy").format(new Date());

        sw_refresh = view.findViewById(R.id.swiperefresh);
        // Sets only the spinner colour. Showing and hiding the spinner is left to the listener
        // below and to the download task.
        sw_refresh.setColorSchemeResources(R.color.colorPrimary);
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts the chain at the sales check. The layout shows its spinner on its
                // own when pulled, and it keeps spinning until a check finds an unsent document or
                // the download task finishes.
                sat_fakt_kontrol();
            }
        });

        // Both faces load from the app's assets by file name. Typeface.createFromAsset throws when
        // a file is missing, which would stop the view from being built.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro.otf");
        Typeface Boldfont = Typeface.createFromAsset(getActivity().getAssets(), "Abel-Pro-Bold.otf");

        TextView txt_dunenki_nisbet = view.findViewById(R.id.txt_dunenki_nisbet);
        txt_dunenki_nisbet.setTypeface(font);

        TextView txt_xatirlama_plani = view.findViewById(R.id.txt_xatirlama_plani);
        txt_xatirlama_plani.setTypeface(font);

        TextView txt_musteriler = view.findViewById(R.id.txt_musteriler);
        txt_musteriler.setTypeface(Boldfont);

        TextView txt_hesabatlar = view.findViewById(R.id.txt_hesabatlar);
        txt_hesabatlar.setTypeface(Boldfont);

        TextView txt_sifarishler = view.findViewById(R.id.txt_sifarishler);
        txt_sifarishler.setTypeface(Boldfont);

        TextView txt_satishlar = view.findViewById(R.id.txt_satishlar);
        txt_satishlar.setTypeface(Boldfont);

        TextView txt_kassalar = view.findViewById(R.id.txt_kassalar);
        txt_kassalar.setTypeface(Boldfont);

        TextView txt_qaytarmalar = view.findViewById(R.id.txt_qaytarmalar);
        txt_qaytarmalar.setTypeface(Boldfont);

        TextView txt_yerdeyishmeler = view.findViewById(R.id.txt_yerdeyishmeler);
        txt_yerdeyishmeler.setTypeface(Boldfont);

        TextView txt_ayarlar = view.findViewById(R.id.txt_ayarlar);
        txt_ayarlar.setTypeface(Boldfont);

        TextView txt_uygulama_adi = view.findViewById(R.id.textView22);
        txt_uygulama_adi.setTypeface(Boldfont);
        //------------------------------------------
        img_menu_analizler = view.findViewById(R.id.img_menu_analizler);
        img_menu_musteriler = view.findViewById(R.id.img_menu_musteriler);
        img_menu_satishlar = view.findViewById(R.id.img_menu_satishlar);
        img_menu_sifarishler = view.findViewById(R.id.img_menu_sifarishler);
        img_menu_kassalar = view.findViewById(R.id.img_menu_kassalar);
        img_menu_qaytarmalar = view.findViewById(R.id.img_menu_qaytarmalar);
        img_menu_yerdeyishmeler = view.findViewById(R.id.img_menu_yerdeyishmeler);
        img_menu_ayarlar = view.findViewById(R.id.img_menu_ayarlar);

        img_asistan_linn1_close = view.findViewById(R.id.img_asistan_linn1_close);
        img_asistan_linn2_close = view.findViewById(R.id.img_asistan_linn2_close);
        img_asistan_linn3_close = view.findViewById(R.id.img_asistan_linn3_close);

        // These are final so the close-icon listeners below can capture them. In the layout, the
        // third row's id is spelt linnn3.
        final LinearLayout linn1 = view.findViewById(R.id.linn1);
        final LinearLayout linn2 = view.findViewById(R.id.linn2);
        final LinearLayout linn3 = view.findViewById(R.id.linnn3);


        TextView txt_faturalar_gonderilsin = view.findViewById(R.id.txt_faturalar_gonderilsin);
        txt_faturalar_gonderilsin.setTypeface(font);

        TextView txt_ziyaret_edilecek_musteriler = view.findViewById(R.id.txt_ziyaret_edilecek_musteriler);
        txt_ziyaret_edilecek_musteriler.setTypeface(font);

        TextView txt_qaligi_az_qalan_mallar = view.findViewById(R.id.txt_qaligi_az_qalan_mallar);
        txt_qaligi_az_qalan_mallar.setTypeface(font);
        //-----------------------------------------------------------------------------------------------------


        txt_faturalar_gonderilsin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        txt_ziyaret_edilecek_musteriler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MusteriListDialog.class);
                // Opens the same customer list as the customer tile, but without the
                // MainPage.MainBarIcons call that the tile makes first.
                startActivityForResult(intent, resulting);
            }
        });
        txt_qaligi_az_qalan_mallar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SatishMallarList.class);
                // Opens the goods list activity. Any result returns to onActivityResult with
                // request code 0.
                startActivityForResult(intent, resulting);
            }
        });

        img_asistan_linn1_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE removes the row from the layout, so the rows below it move up. The hidden
                // state is kept only on this view, so the next onCreateView inflates the row with
                // the layout's own visibility.
                linn1.setVisibility(View.GONE);
            }
        });
        img_asistan_linn2_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linn2.setVisibility(View.GONE);
            }
        });
        img_asistan_linn3_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linn3.setVisibility(View.GONE);
            }
        });

        img_menu_analizler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile only calls MainPage.MainBarIcons(null). No fragment is replaced, so
                // the menu stays on screen.
                FragmentManager fm = getFragmentManager();
                MainPage.MainBarIcons(null);
            }
        });

        img_menu_musteriler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainBarIcons runs before the list opens. The assistant shortcut that opens the
                // same activity skips this call.
                MainPage.MainBarIcons(null);
                Intent intent = new Intent(getActivity(), MusteriListDialog.class);
                startActivityForResult(intent, resulting);
            }
        });

        img_menu_satishlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a flag of exactly 1 opens the module. Any other value shows the
                // module-closed toast and changes nothing else.
                if (MainPage.MOD_SATISH != 1) {
                    Toast.makeText(context, "Satış modulu bağlıdır.", Toast.LENGTH_LONG).show();
                } else {
                    FragmentManager fm = getFragmentManager();
                    // replace removes this menu from content_frame, and commit schedules the swap
                    // instead of running it at once. The toolbar and menu changes below act on the
                    // activity's shared bar, not on this fragment.
                    fm.beginTransaction().replace(R.id.content_frame, new MainFragment_2()).commit();
                    MainPage.MainBarIcons(null);
                    // The sales screen takes its title from a string resource but uses fixed
                    // subtitle text. The other modules take both title and subtitle from
                    // resources.
                    MainPage.toolbar.setTitle(R.string.iw_basliq_satish);
                    MainPage.toolbar.setSubtitle("Satış sənədi");
                    // Reveals the sales actions on the activity's shared menu. This relies on
                    // MainPage.menu having been set before the tile is tapped.
                    MainPage.menu.findItem(R.id.action_settings).setVisible(true);
                    MainPage.menu.findItem(R.id.action_faktura_date).setVisible(true);
                    // All five document ids are reset, not only the one for the screen being
                    // opened. After this tap, every document screen's id reads 0, whichever screen
                    // was used before.
                    MainFragment_2.SATISH_FAKTURA_ID = 0;
                    MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                    MainFragment_4.KASSA_FAKTURA_ID = 0;
                    MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                    MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                }
            }
        });

        img_menu_sifarishler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the sales tile: flag check, fragment swap, toolbar text, two
                // menu actions, then all five ids set back to 0.
                if (MainPage.MOD_SIFARISH != 1) {
                    Toast.makeText(context, "Sifariş modulu bağlıdır.", Toast.LENGTH_LONG).show();
                } else {
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.content_frame, new MainFragment_3()).commit();
                    MainPage.MainBarIcons(null);
                    MainPage.toolbar.setTitle(R.string.iw_basliq_sifaris);
                    MainPage.toolbar.setSubtitle(R.string.iw_basliq_sifaris_senedi);
                    // For orders, the revealed actions are sifarish_faktura_add and
                    // action_faktura_date. The set of menu items shown is what mainly differs
                    // between the tiles.
                    MainPage.menu.findItem(R.id.sifarish_faktura_add).setVisible(true);
                    MainPage.menu.findItem(R.id.action_faktura_date).setVisible(true);
                    MainFragment_2.SATISH_FAKTURA_ID = 0;
                    MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                    MainFragment_4.KASSA_FAKTURA_ID = 0;
                    MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                    MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                }
            }
        });

        img_menu_kassalar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cash tile, gated on MOD_KASSA. It reveals kassa_add and kassa_date.
                if (MainPage.MOD_KASSA != 1) {
                    Toast.makeText(context, "Kassalar modulu bağlıdır.", Toast.LENGTH_LONG).show();
                } else {
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.content_frame, new MainFragment_4()).commit();
                    MainPage.MainBarIcons(null);
                    MainPage.toolbar.setTitle(R.string.iw_basliq_kassa);
                    MainPage.toolbar.setSubtitle(R.string.iw_basliq_kassa_senedi);
                    MainPage.menu.findItem(R.id.kassa_add).setVisible(true);
                    MainPage.menu.findItem(R.id.kassa_date).setVisible(true);
                    MainFragment_2.SATISH_FAKTURA_ID = 0;
                    MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                    MainFragment_4.KASSA_FAKTURA_ID = 0;
                    MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                    MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                }
            }
        });

        img_menu_qaytarmalar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns tile, gated on MOD_QAYTARMA. It reveals qaytarma_add and qaytarma_date.
                if (MainPage.MOD_QAYTARMA != 1) {
                    Toast.makeText(context, "Qaytarma modulu bağlıdır.", Toast.LENGTH_LONG).show();
                } else {
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.content_frame, new MainFragment_5()).commit();
                    MainPage.MainBarIcons(null);
                    MainPage.toolbar.setTitle(R.string.iw_basliq_qaytarma);
                    MainPage.toolbar.setSubtitle(R.string.iw_basliq_qaytarma_senedi);
                    MainPage.menu.findItem(R.id.qaytarma_add).setVisible(true);
                    MainPage.menu.findItem(R.id.qaytarma_date).setVisible(true);
                    MainFragment_2.SATISH_FAKTURA_ID = 0;
                    MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                    MainFragment_4.KASSA_FAKTURA_ID = 0;
                    MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                    MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                }
            }
        });

        img_menu_yerdeyishmeler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transfers tile, gated on MOD_YERDEYISME. It reveals anbar_add and anbar_date.
                if (MainPage.MOD_YERDEYISME != 1) {
                    Toast.makeText(context, "Yerdəyişmə modulu bağlıdır.", Toast.LENGTH_LONG).show();
                } else {
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.content_frame, new MainFragment_6()).commit();
                    MainPage.MainBarIcons(null);
                    MainPage.toolbar.setTitle(R.string.iw_basliq_yerdeyisme);
                    MainPage.toolbar.setSubtitle(R.string.iw_basliq_yerdeyisme_senedi);
                    MainPage.menu.findItem(R.id.anbar_add).setVisible(true);
                    MainPage.menu.findItem(R.id.anbar_date).setVisible(true);
                    MainFragment_2.SATISH_FAKTURA_ID = 0;
                    MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                    MainFragment_4.KASSA_FAKTURA_ID = 0;
                    MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                    MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                }
            }
        });

        img_menu_ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the other tiles, any value but 1 shows the "module closed" toast. There is
                // no settings screen to open, so with 1 the tap has no effect.
                if (MainPage.MOD_SETTINGS != 1) {
                    Toast.makeText(context, "Ayarlar modulu bağlıdır.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Assigned after the listeners are set, but no listener can fire before the view is
        // returned. A pull therefore always finds jsonparser set.
        jsonparser = new HttpHandler();
        jobj = new JSONObject();

        //---------------------------------------------------
        return view;
    }

    /**
     * The argument is ignored. The chain works from the static context and the other fields set in
     * onCreateView, so this must not be called before a view has been created.
     */
    public static void updateUi(Context contex) {
        sat_fakt_kontrol();

    }

    /**
     * First link of a fixed chain: sales, orders, cash, returns, transfers, then the download. Each
     * link calls the next only when none of today's documents of its kind has status "0". The
     * first match shows its toast, stops the spinner and ends the chain, so the reference tables
     * are not wiped.
     */
    public static void sat_fakt_kontrol() {
        Satish_db_Basliq_repo rep = new Satish_db_Basliq_repo(context);
        ArrayList<Satish_db_Basliq> results_sat = new ArrayList<>();
        // getAll is filtered by the dates text, so only documents stored with today's exact text
        // form are checked. Unsent documents from earlier days do not block a refresh.
        results_sat.addAll(rep.getAll(dates));
        // With no documents for today the check passes and moves straight to the next link. The
        // value left in gonderilmemis_fakt from an earlier run is not consulted on this path.
        if (results_sat.size() != 0) {
            for (int u = 0; u < results_sat.size(); u++) {
                // Status is compared as text after toString. An Integer 0 and the string "0" both
                // match, but "00" or " 0" would not.
                if (results_sat.get(u).getSatish_f_status().toString().equals("0")) {
                    Toast.makeText(context, R.string.iw_sat_gonderilmemis_fakt, Toast.LENGTH_SHORT).show();
                    sw_refresh.setRefreshing(false);
                    // break leaves gonderilmemis_fakt at 1. The loop can only finish with
                    // gonderilmemis_fakt at 0, because any "0" status exits it early with it at 1.
                    gonderilmemis_fakt = 1;
                    break;
                } else
                    gonderilmemis_fakt = 0;
            }
            // Reached after a full pass over a non-empty list, so gonderilmemis_fakt here always reflects this
            // list alone.
            if (gonderilmemis_fakt == 0)
                sif_fakt_kontrol();
        } else {
            sif_fakt_kontrol();
        }
    }

    /**
     * Second link, reached only after the sales check passes. It scans today's order documents
     * with the same stop rule and hands on to the cash check.
     */
    public static void sif_fakt_kontrol() {
        Sifarish_db_Basliq_repo repo_sif = new Sifarish_db_Basliq_repo(context);
        ArrayList<Sifarish_db_Basliq> results_sif = new ArrayList<>();
        results_sif.addAll(repo_sif.getAll(dates));
        if (results_sif.size() != 0) {
            for (int u = 0; u < results_sif.size(); u++) {
                // Example: two orders with statuses "1" then "0". The first sets the flag to 0;
                // the second sets it to 1, shows the toast and breaks, so the cash check never
                // runs.
                if (results_sif.get(u).getSifarish_f_status().toString().equals("0")) {
                    Toast.makeText(context, R.string.iw_sif_gonderilmemis_fakt, Toast.LENGTH_SHORT).show();
                    // On this path the download task never starts, so stopping the spinner here is
                    // the only thing that ends the refresh.
                    sw_refresh.setRefreshing(false);
                    gonderilmemis_fakt = 1;
                    break;
                } else
                    gonderilmemis_fakt = 0;
            }
            if (gonderilmemis_fakt == 0)
                kassa_fakt_kontrol();
        } else {
            kassa_fakt_kontrol();
        }
    }

    /**
     * Third link, over today's cash documents. It reads getKas_f_status and hands on to the
     * returns check.
     */
    public static void kassa_fakt_kontrol() {
        Kassa_db_New_doc_repo repo_kas = new Kassa_db_New_doc_repo(context);
        ArrayList<Kassa_db_New_Doc> results_kas = new ArrayList<>();
        results_kas.addAll(repo_kas.getAll(dates));
        if (results_kas.size() != 0) {
            for (int u = 0; u < results_kas.size(); u++) {
                // Example: three cash documents, all at "1". The loop ends with the flag at 0, and
                // the returns check runs.
                if (results_kas.get(u).getKas_f_status().toString().equals("0")) {
                    Toast.makeText(context, R.string.iw_kas_gonderilmemis_fakt, Toast.LENGTH_SHORT).show();
                    sw_refresh.setRefreshing(false);
                    gonderilmemis_fakt = 1;
                    break;
                } else
                    gonderilmemis_fakt = 0;
            }
            if (gonderilmemis_fakt == 0)
                qayt_fakt_kontrol();
        } else {
            qayt_fakt_kontrol();
        }
    }

    /**
     * Fourth link, over today's return documents. It hands on to the transfer check.
     */
    public static void qayt_fakt_kontrol() {
        Qaytarma_db_Basliq_repo repo_qay = new Qaytarma_db_Basliq_repo(context);
        ArrayList<Qaytarma_db_Basliq> results_qay = new ArrayList<>();
        results_qay.addAll(repo_qay.getAll(dates));
        if (results_qay.size() != 0) {
            for (int u = 0; u < results_qay.size(); u++) {
                if (results_qay.get(u).getQaytarma_f_status().toString().equals("0")) {
                    Toast.makeText(context, R.string.iw_qay_gonderilmemis_fakt, Toast.LENGTH_SHORT).show();
                    sw_refresh.setRefreshing(false);
                    gonderilmemis_fakt = 1;
                    break;
                } else
                    gonderilmemis_fakt = 0;
            }
            if (gonderilmemis_fakt == 0)
                yer_fakt_kontrol();
        } else {
            yer_fakt_kontrol();
        }
    }

    /**
     * Last check, for today's transfer documents. Only when it passes does the download start;
     * its task has yenileme wipe the reference tables once the answer has parsed, then reloads them.
     */
    public static void yer_fakt_kontrol() {
        Yerdeyisme_db_Basliq_repo repo_yer = new Yerdeyisme_db_Basliq_repo(context);
        ArrayList<Yerdeyisme_db_Basliq> results_yer = new ArrayList<>();
        results_yer.addAll(repo_yer.getAll(dates));
        if (results_yer.size() != 0) {
            for (int u = 0; u < results_yer.size(); u++) {
                if (results_yer.get(u).getYerDey_f_status().toString().equals("0")) {
                    Toast.makeText(context, R.string.iw_yer_gonderilmemis_fakt, Toast.LENGTH_SHORT).show();
                    sw_refresh.setRefreshing(false);
                    gonderilmemis_fakt = 1;
                    break;
                } else
                    gonderilmemis_fakt = 0;
            }
            // execute is called from whatever thread runs the chain. For a pull to refresh that is
            // the main thread, where AsyncTask expects execute to be called.
            if (gonderilmemis_fakt == 0)
                new _SELECT_ALL_DATA().execute("");

        } else {
            // An empty transfer list also starts the download. On a day with no documents of any
            // kind, the refresh therefore goes straight to the server.
            new _SELECT_ALL_DATA().execute("");
        }
    }

    /**
     * Empties every reference table that the download refills. The download task calls it once
     * the server's answer has parsed, so a failed download leaves these tables as they were.
     */
    public static void yenileme() {
        // Each repository is built from the static context and told to delete. The document tables
        // that the checks read are not among them, so unsent documents survive a refresh.
        DB_Clients_repo db_clients_repo = new DB_Clients_repo(context);
        db_clients_repo.delete();

        DB_Stock_repo stock_repo = new DB_Stock_repo(context);
        stock_repo.delete();

        DB_Layihe_kodu_repo layihe_repo = new DB_Layihe_kodu_repo(context);
        layihe_repo.delete();

        DB_Mes_Mer_Kodu_repo db_mes_mer_kodu_repo = new DB_Mes_Mer_Kodu_repo(context);
        db_mes_mer_kodu_repo.delete();

        DB_Warehouse_repo db_warehouse_repo = new DB_Warehouse_repo(context);
        db_warehouse_repo.delete();

        DB_Kassalar_repo kassalar_repo = new DB_Kassalar_repo(context);
        kassalar_repo.delete();
        // These two repositories hold the rows that the KOMPANIYALAR and SATISH_SERTLERI sections
        // refill.
        Kompaniy_repo kompaniy_repo = new Kompaniy_repo(context);
        kompaniy_repo.delete();
        Satish_Sertleri_Repo satish_sertleri_repo = new Satish_Sertleri_Repo(context);
        satish_sertleri_repo.delete();

    }

    /**
     * Receives results from the two list activities started with request code 0. Nothing is done
     * beyond the call to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getActivity();

    }

    /**
     * Being a static nested class, it holds no reference to a fragment instance. It reaches the
     * screen and the database only through the outer class's static fields.
     */
    private static class _SELECT_ALL_DATA extends AsyncTask<String, String, String> {
        /**
         * Set by doInBackground and read by onPostExecute. It stays null when the request throws.
         */
        String resultedData = null;

        @Override
        protected void onPreExecute() {
            // Switches the spinner on. This matters for callers such as updateUi, where no pull
            // started the refresh.
            sw_refresh.setRefreshing(true);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The base address is read from MainPage.FIRM_CONNECTION when the task runs, so it
                // must be set before any refresh.
                String url = MainPage.FIRM_CONNECTION + "/iWORK_DEMO/_SELECT.asmx/SELECT_ALL_DATES";
                // Any exception here is swallowed. The answer then stays null, and onPostExecute
                // reports that case as a connection error.
                resultedData = jsonparser.getJSON(url);

            } catch (Exception e) {

            }
            // The returned value reaches onPostExecute as r.
            return resultedData;
        }

        /**
         * Runs on the main thread, so the toasts and database writes below also run there. It
         * reads the resultedData field, which holds the same value as r.
         */
        protected void onPostExecute(String r) {
            try {
                // Throws for a null answer or for text that is not a JSON object. This happens
                // before yenileme runs, so the outer catch is reached with nothing deleted.
                JSONObject jsonRootObject = new JSONObject(resultedData);
                // An empty root object skips every section, so nothing is wiped or inserted and no
                // "not loaded" toast appears.
                if (jsonRootObject.length() != 0) {
                    // From here on the tables are empty. A section whose key is missing, or whose
                    // rows fail, leaves its table empty or only partly filled until the next
                    // successful refresh.
                    yenileme();
                    // -----------------------------  DB_MUSTERILER -----------------------------------------------------------
                    try {
                        // optJSONArray returns null when the key is missing or does not hold an
                        // array. That case shows the section's toast instead of throwing.
                        JSONArray Musterilerjarray = jsonRootObject.optJSONArray("MUSTERILER");
                        if (Musterilerjarray == null) {
                            Toast.makeText(context, R.string.iw_musteriler_yuklenmedi, Toast.LENGTH_LONG).show();
                        } else {
                            DB_Clients_repo repo = new DB_Clients_repo(context);
                            // One model object is reused for every row. Each iteration reassigns
                            // all the fields it sets before calling insert.
                            DB_Clients db_clients = new DB_Clients();
                            for (int i = 0; i < Musterilerjarray.length(); i++) {
                                JSONObject jsonObject = Musterilerjarray.getJSONObject(i);
                                // Ids arrive as text and are parsed. A non-numeric value throws
                                // NumberFormatException, which ends this section and keeps the
                                // rows already inserted.
                                db_clients.client_id = Integer.parseInt(jsonObject.getString("CLIENT_ID"));
                                db_clients.adi = jsonObject.getString("CLIENT_NAME");
                                db_clients.kodu = jsonObject.getString("CLIENT_CODE");
                                // Commas become points before parsing, so a debt sent as "1250,75"
                                // becomes 1250.75. Text with a thousands point, such as
                                // "1.250,75", turns into "1.250.75" and throws.
                                db_clients.borc = Double.parseDouble(jsonObject.getString("CLIENT_DEBT").replace(",", "."));
                                db_clients.special_stock_price_code = Integer.parseInt(jsonObject.getString("SPECIAL_PRICE_GROUP_CODE"));
                                db_clients.risk_limiti = Double.parseDouble(jsonObject.getString("CLIENT_RISC_LIMIT").replace(",", "."));
                                db_clients.location_x = Double.parseDouble(jsonObject.getString("CLIENT_LOCATION_X").replace(",", "."));
                                db_clients.location_y = Double.parseDouble(jsonObject.getString("CLIENT_LOCATION_Y").replace(",", "."));
                                // CLIENT_RUT is read with getInt, which also accepts a numeric
                                // string. The other ids go through Integer.parseInt instead.
                                db_clients.rut = jsonObject.getInt("CLIENT_RUT");
                                db_clients.barkode = jsonObject.getString("CLIENT_BARKODE");
                                // insert_id is overwritten on every row. After all sections run,
                                // it holds the result of the last insert in the last section that
                                // inserted anything.
                                insert_id = repo.insert(db_clients);
                            }
                            // Reached only when every client row has been inserted. A failed row
                            // jumps to the catch, and the three flag resets are skipped.
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            // Each statement sets musteri_borcu_control to '0' on every row of its
                            // table. There is no WHERE clause, so documents from earlier days are
                            // reset too.
                            SQLiteStatement stmt = db.compileStatement("UPDATE Satish_baslq SET musteri_borcu_control ='0'");
                            SQLiteStatement stmt1 = db.compileStatement("UPDATE Qaytarma_basliq SET musteri_borcu_control ='0'");
                            SQLiteStatement stmt2 = db.compileStatement("UPDATE Kassa SET musteri_borcu_control ='0'");
                            stmt.execute();
                            stmt1.execute();
                            stmt2.execute();
                            // Closes the database handle opened through dbHelper once all three
                            // updates have run.
                            db.close();
                        }
                    } catch (Exception e) {
                        // The clients section reports its exception as raw text and the stock
                        // section shows its "not loaded" toast. Every other later section swallows
                        // failures silently, and a bad row there simply ends that section.
                        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    }
                    //---------------------- DB_STOCKS ------------------------------------------------------
                    try {
                        // For stocks, a missing array and a failed row show the same not-loaded
                        // toast, so the user cannot tell the two cases apart.
                        JSONArray Mallarjarray = jsonRootObject.optJSONArray("STOCKLAR");
                        if (Mallarjarray == null) {
                            Toast.makeText(context, R.string.iw_mallar_yuklenmedi, Toast.LENGTH_LONG).show();
                        } else {
                            DB_Stock_repo stock_repo = new DB_Stock_repo(context);
                            DB_Stock db_stock = new DB_Stock();
                            for (int i = 0; i < Mallarjarray.length(); i++) {
                                JSONObject jsonObject = Mallarjarray.getJSONObject(i);
                                db_stock.stock_id = jsonObject.getString("STOCK_ID");
                                db_stock.kodu = jsonObject.getString("STOCK_KODU");
                                db_stock.adi = jsonObject.getString("STOCK_ADI");
                                // Both prices and the second stock amount are Floats, while the
                                // first amount is a Double. Either way, "3,5" becomes 3.5.
                                db_stock.qiymet = Float.valueOf(jsonObject.getString("STOCK_QIYMETI").replace(",", "."));
                                db_stock.qiymet_2 = Float.valueOf(jsonObject.getString("STOCK_QIYMETI_2").replace(",", "."));
                                db_stock.qaliq = Double.valueOf(jsonObject.getString("STOCK_QALIGI").replace(",", "."));
                                db_stock.qaliq_2 = Float.valueOf(jsonObject.getString("STOCK_QALIGI_2").replace(",", "."));
                                db_stock.vahid1_id = jsonObject.getString("STOCK_UNIT_1_ID");
                                db_stock.vahid1 = jsonObject.getString("STOCK_UNIT_1");
                                db_stock.vahid2_id = jsonObject.getString("STOCK_UNIT_2_ID");
                                db_stock.vahid2 = jsonObject.getString("STOCK_UNIT_2");
                                db_stock.vahid3_id = jsonObject.getString("STOCK_UNIT_3_ID");
                                db_stock.vahid3 = jsonObject.getString("STOCK_UNIT_3");
                                // Unit factors are stored as text after the comma swap, so "0,5"
                                // is stored as "0.5" without being parsed.
                                db_stock.vahid1_1 = jsonObject.getString("STOCK_UNITCF_1").replace(",", ".");
                                db_stock.vahid2_2 = jsonObject.getString("STOCK_UNITCF_2").replace(",", ".");
                                db_stock.vahid3_3 = jsonObject.getString("STOCK_UNITCF_3").replace(",", ".");
                                db_stock.stok_anagrup = jsonObject.getString("STOCK_GROUP");
                                // vahid_adi and insertedvahid_id are read from the same keys as
                                // vahid1 and vahid1_id, so they repeat the first unit's name and
                                // id.
                                db_stock.vahid_adi = jsonObject.getString("STOCK_UNIT_1");
                                db_stock.insertedvahid_id = jsonObject.getString("STOCK_UNIT_1_ID");
                                insert_id = stock_repo.insert(db_stock);
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, R.string.iw_mallar_yuklenmedi, Toast.LENGTH_LONG).show();
                    }
                    //---------------------- DB_LAYIHELER ------------------------------------------------------
                    try {
                        // PROJE_CODE goes into proje_id and PROJE_NAME into kodu.
                        JSONArray Layihelerjarray = jsonRootObject.optJSONArray("LAYIHELER");
                        if (Layihelerjarray == null) {
                            Toast.makeText(context, R.string.iw_layiheler_yuklenmedi, Toast.LENGTH_LONG).show();
                        } else {
                            DB_Layihe_kodu_repo layihe_repo = new DB_Layihe_kodu_repo(context);
                            DB_Layihe_kodu db_layihe_kodu = new DB_Layihe_kodu();
                            for (int i = 0; i < Layihelerjarray.length(); i++) {
                                JSONObject jsonObject = Layihelerjarray.getJSONObject(i);
                                db_layihe_kodu.proje_id = jsonObject.getString("PROJE_CODE");
                                db_layihe_kodu.kodu = jsonObject.getString("PROJE_NAME");
                                insert_id = layihe_repo.insert(db_layihe_kodu);
                            }
                        }
                    } catch (Exception e) {
                    }
                    //---------------------- DB_MESULIYYETLER ------------------------------------------------------
                    try {
                        // RESPONS_CODE goes into mesuliyyet_id and RESPONS_NAME into kodu, the
                        // same two-field shape as the project section.
                        JSONArray Mesuliyyetlerjarray = jsonRootObject.optJSONArray("MESULIYYETLER");
                        if (Mesuliyyetlerjarray == null) {
                            Toast.makeText(context, R.string.iw_mesuliyyet_yuklenmedi, Toast.LENGTH_LONG).show();
                        } else {
                            DB_Mes_Mer_Kodu_repo db_mes_mer_kodu_repo = new DB_Mes_Mer_Kodu_repo(context);
                            DB_Mes_Mer_Kodu db_mes_mer_kodu = new DB_Mes_Mer_Kodu();
                            for (int i = 0; i < Mesuliyyetlerjarray.length(); i++) {
                                JSONObject jsonObject = Mesuliyyetlerjarray.getJSONObject(i);
                                db_mes_mer_kodu.mesuliyyet_id = jsonObject.getString("RESPONS_CODE");
                                db_mes_mer_kodu.kodu = jsonObject.getString("RESPONS_NAME");
                                insert_id = db_mes_mer_kodu_repo.insert(db_mes_mer_kodu);
                            }
                        }
                    } catch (Exception e) {
                    }
                    //---------------------- DB_ANBARLAR ------------------------------------------------------
                    try {
                        JSONArray Anbarlarjarray = jsonRootObject.optJSONArray("ANBARLAR");
                        if (Anbarlarjarray == null) {
                            Toast.makeText(context, R.string.iw_anbarlar_yuklenmedi, Toast.LENGTH_LONG).show();
                        } else {
                            DB_Warehouse_repo db_warehouse_repo = new DB_Warehouse_repo(context);
                            DB_Warehouse db_warehouse = new DB_Warehouse();
                            for (int i = 0; i < Anbarlarjarray.length(); i++) {
                                JSONObject jsonObject = Anbarlarjarray.getJSONObject(i);
                                // WAREHOUSE_ID must be a whole number in text form. "7" parses,
                                // but "7.0" throws and ends this section.
                                db_warehouse.anbar_id = Integer.parseInt(jsonObject.getString("WAREHOUSE_ID"));
                                db_warehouse.anbar_kodu = jsonObject.getString("WAREHOUSE_CODE");
                                db_warehouse.adi = jsonObject.getString("WAREHOUSE_NAME");
                                insert_id = db_warehouse_repo.insert(db_warehouse);
                            }
                        }
                    } catch (Exception e) {
                    }
                    //---------------------- DB_KASSALAR ------------------------------------------------------
                    try {
                        JSONArray Kassalarjarray = jsonRootObject.optJSONArray("KASSALAR");
                        if (Kassalarjarray == null) {
                            Toast.makeText(context, R.string.iw_kassalar_yuklenmedi, Toast.LENGTH_LONG).show();
                        } else {
                            DB_Kassalar_repo kassalar_repo = new DB_Kassalar_repo(context);
                            DB_Kassalar db_kassalar = new DB_Kassalar();
                            for (int i = 0; i < Kassalarjarray.length(); i++) {
                                JSONObject jsonObject = Kassalarjarray.getJSONObject(i);
                                // KASSA_ID is parsed the same way as the warehouse id. The name
                                // and code are kept as text.
                                db_kassalar.kassa_id = Integer.parseInt(jsonObject.getString("KASSA_ID"));
                                db_kassalar.kassa_adi = jsonObject.getString("KASSA_ADI");
                                db_kassalar.kassa_kodu = jsonObject.getString("KASSA_KODU");
                                insert_id = kassalar_repo.insert(db_kassalar);
                            }
                        }
                    } catch (Exception e) {
                    }
                    //---------------------- DB_KOMPANIYALAR ------------------------------------------------------
                    try {
                        JSONArray Kompaniyalarjarray = jsonRootObject.optJSONArray("KOMPANIYALAR");
                        if (Kompaniyalarjarray == null) {
                            Toast.makeText(context, R.string.iw_kompaniyalar_yuklenmedi, Toast.LENGTH_LONG).show();
                        } else {
                            Kompaniy_repo kompaniy_repo = new Kompaniy_repo(context);
                            Kompaniya_DB kompaniya_db = new Kompaniya_DB();
                            for (int i = 0; i < Kompaniyalarjarray.length(); i++) {
                                JSONObject jsonObject = Kompaniyalarjarray.getJSONObject(i);
                                // Miqdar_1 and Miqdar_2 stay as text, while Cem_1, Cem_2 and
                                // Endirim are parsed after the comma swap, so "10,5" gives 10.5.
                                kompaniya_db.tipi = jsonObject.getString("Kampaniya_Tipi");
                                kompaniya_db.musteri_kodu = jsonObject.getString("Musteri_Kodu");
                                kompaniya_db.item_1 = jsonObject.getString("Mal_1");
                                kompaniya_db.miqdar_1 = jsonObject.getString("Miqdar_1");
                                kompaniya_db.item_2 = jsonObject.getString("Mal_2");
                                kompaniya_db.miqdar_2 = jsonObject.getString("Miqdar_2");
                                kompaniya_db.cem_1 = Double.parseDouble(jsonObject.getString("Cem_1").replace(",", "."));
                                kompaniya_db.cem_2 = Double.parseDouble(jsonObject.getString("Cem_2").replace(",", "."));
                                kompaniya_db.endirim = Double.parseDouble(jsonObject.getString("Endirim").replace(",", "."));
                                insert_id = kompaniy_repo.insert(kompaniya_db);
                            }
                        }
                    } catch (Exception e) {
                    }
                    //---------------------- DB_SATIS_SERTLERI ------------------------------------------------------
                    try {
                        JSONArray SatishSertlerijarray = jsonRootObject.optJSONArray("SATISH_SERTLERI");
                        if (SatishSertlerijarray == null) {
                            Toast.makeText(context, R.string.iw_satis_sertleri_yuklenmedi, Toast.LENGTH_LONG).show();
                        } else {
                            Satish_Sertleri_Repo satish_sertleri_repo = new Satish_Sertleri_Repo(context);
                            Satish_Sertleri_DB satish_sertleri_db = new Satish_Sertleri_DB();
                            for (int i = 0; i < SatishSertlerijarray.length(); i++) {
                                JSONObject jsonObject = SatishSertlerijarray.getJSONObject(i);
                                satish_sertleri_db.musteri_code = jsonObject.getString("Musteri_Kodu");
                                satish_sertleri_db.mal_code = jsonObject.getString("Mal_Kodu");
                                // Only Endirim_Faizi gets the comma swap and it stays text.
                                // Baslangic_Tutar and Bitis_Tutar are stored exactly as sent.
                                satish_sertleri_db.endirim_faizi = jsonObject.getString("Endirim_Faizi").replace(",", ".");
                                satish_sertleri_db.malin_esas_qrupu = jsonObject.getString("Malin_Esas_Qrupu");
                                satish_sertleri_db.ozel_qrup = jsonObject.getString("Ozel_Qrup");
                                satish_sertleri_db.baslangic_tutar = jsonObject.getString("Baslangic_Tutar");
                                satish_sertleri_db.bitis_tutar = jsonObject.getString("Bitis_Tutar");
                                insert_id = satish_sertleri_repo.insert(satish_sertleri_db);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // The spinner is stopped here on the normal path, after every section has run
                // whether or not it failed, and also for an empty root object.
                sw_refresh.setRefreshing(false);


            } catch (Exception e) {
                // Also reached when yenileme itself throws. In that case some tables may already
                // have been emptied before the toast appears.
                Toast.makeText(context, "Bağlantı xətası:  Mərkəz ilə əlaqə yoxdur !", Toast.LENGTH_LONG).show();
                Toast.makeText(context, "Bağlantı xətası:  Mərkəz ilə əlaqə yoxdur !", Toast.LENGTH_LONG).show();
                sw_refresh.setRefreshing(false);
            }
        }
    }


    /**
     * Request code for the location-settings resolution started in enableLoc.
     */
    public final static int REQUEST_LOCATION = 1;

    /**
     * Null until enableLoc builds it.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Asks the location-settings API whether high-accuracy updates can be served. If the user can
     * change the settings, it opens the system dialog. The client is built only when the field is
     * null, so later calls return without doing anything.
     */
    private void enableLoc() {

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // On suspension the client reconnects at once. onConnected does
                            // nothing, and the settings check below is issued right after connect
                            // without waiting for that callback.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // Connection failures go only to the debug log, with their error code.
                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Intervals are in milliseconds: 30 * 1000 is 30000 ms, and the fastest interval 5 *
            // 1000 is 5000 ms.
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            // Asks for the settings dialog to be shown whenever a change is needed.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    final com.google.android.gms.common.api.Status status = result.getStatus();
                    // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE both just break. Only
                    // RESOLUTION_REQUIRED leads to any action.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // The dialog is started from the activity, so its answer arrives
                                // in the activity's onActivityResult with request code
                                // REQUEST_LOCATION (1), not in this fragment's onActivityResult. A
                                // SendIntentException is swallowed, and no dialog appears.
                                status.startResolutionForResult(getActivity(), REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {

                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });
        }
    }

}
