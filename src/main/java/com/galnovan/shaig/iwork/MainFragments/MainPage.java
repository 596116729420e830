/*
 * Main screen shown after login. onCreate applies the saved language, sets up the toolbar and
 * drawer header, and starts LOAD_USER_DETAILS, which fetches the user's profile from the server
 * and stores it in static fields that other screens read. It also sends the Firebase token, opens
 * MainFragment_1, fills the header counters with today's document totals from five local
 * repositories, and starts LocationExpService. Toolbar items are shown or hidden through the
 * static menu, which onCreateOptionsMenu stores and MainBarIcons reads, so the options menu must
 * exist before MainBarIcons runs. Returning from an editor with RESULT_OK reloads the profile and
 * the totals.
 */
package com.galnovan.shaig.iwork.MainFragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.iid.FirebaseInstanceId;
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
import com.galnovan.shaig.iwork.DateDialog;
import com.galnovan.shaig.iwork.HttpHandler;
import com.galnovan.shaig.iwork.LocationExpService;
import com.galnovan.shaig.iwork.MainFragment_1.MainFragment_1;
import com.galnovan.shaig.iwork.MainFragment_2.MainFragment_2;
import com.galnovan.shaig.iwork.MainFragment_3.MainFragment_3;
import com.galnovan.shaig.iwork.MainFragment_4.MainFragment_4;
import com.galnovan.shaig.iwork.MainFragment_5.MainFragment_5;
import com.galnovan.shaig.iwork.MainFragment_6.MainFragment_6;
import com.galnovan.shaig.iwork.Page_Kassa.Kassa_Faktura;
import com.galnovan.shaig.iwork.Page_Login.LoginPage;
import com.galnovan.shaig.iwork.Page_Qaytarma.Qaytarma_Faktura;
import com.galnovan.shaig.iwork.Page_Satish.Satish_Faktura;
import com.galnovan.shaig.iwork.Page_Sifarish.Sifarish_Faktura;
import com.galnovan.shaig.iwork.Page_Yerdeyishme.Yerdeyishme_Faktura;
import com.galnovan.shaig.iwork.R;
import com.galnovan.shaig.iwork.RefreshedTokenBackTask;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Navigation drawer found in onCreate. The header click handlers close it after they act.
     */
    DrawerLayout drawer;

    String iWORK_CONNECTION = "http://service.example:8989/iWork/iWORK.asmx";
    Context context = this;
    /**
     * Request code passed to startActivityForResult for the editors. It stays 0, and
     * onActivityResult checks only the result code.
     */
    private int resulting = 0;
    /**
     * Static so that other classes can reach the toolbar. It holds the view of the most recently
     * created MainPage.
     */
    public static Toolbar toolbar;
    /**
     * Profile values shared across the app. LOAD_USER_DETAILS fills FIRM_CONNECTION, FIRM_ID and
     * USER_CODE from the server, while DEVICE_IMEI is not assigned anywhere in this class.
     */
    public static String DEVICE_IMEI, FIRM_CONNECTION, FIRM_ID, USER_CODE;
    public static int USER_ID;
    public static String USER_NAME;
    public static String USER_STATUS;
    /**
     * Module flags copied as integers from the server response. They stay 0 until a NEW_USER
     * response has been parsed.
     */
    public static int MOD_SATISH = 0, MOD_SIFARISH = 0, MOD_QAYTARMA = 0, MOD_KASSA = 0,
            MOD_YERDEYISME = 0, MOD_SETTINGS = 0, MOD_MANAGER = 0;
    /**
     * Set by onCreateOptionsMenu and read by the static MainBarIcons. It is null until the options
     * menu has been created.
     */
    public static Menu menu;
    TextView txt_username, MENU_ESAS_SEHIFE, MENU_MELUMATLARI_YENILE, MENU_DIL_SECIMI, MENU_CALCULATOR,
            MENU_RUT, MENU_RUT_COUNT, exp_details;
    NavigationView navigationView;
    HttpHandler jsonparser;
    JSONObject jobj;
    String METHOD_NAME_USER_LANG_UPDATE = "USER_LANG_UPDATE";
    String NAMESPACE = "http://soap.example/";
    String SOAP_ACTION_USER_LANG_UPDATE = "http://soap.example/USER_LANG_UPDATE";
    String URL = iWORK_CONNECTION + "?WSDL";

    // Satis statistics
    TextView txt_sat_say, txt_sat_cem;
    // Sifarish
    TextView txt_sif_say, txt_sif_cem;
    // Kassa statistics
    TextView txt_kas_say, txt_kas_cem;
    // Qaytarma
    TextView txt_qay_say, txt_qay_cem;
    // Yerdeyishme
    TextView txt_yer_say, txt_yer_cem;
    final String dateee = new SimpleDateFormat("yyyy-M-dd").format(new java.util.Date());
    /**
     * Today's date as day.month.year, with no leading zeros on day or month. onCreate fills it,
     * and each *_details method uses it to select today's documents.
     */
    public String dates;


    /**
     * Request code for the location-settings resolution dialog started in enableLoc.
     */
    public static final int REQUEST_LOCATION = 1;

    String resultedData = null;
    ProgressDialog progressDialog;
    ImageView imgUser;
    Bitmap bitmap;
    /**
     * Starts as "0" and is replaced in onCreate by the Firebase token. That token can be null if
     * Firebase has not generated one yet.
     */
    String FCM_TOKEN = "0";
    private GoogleApiClient googleApiClient;

    private Target t1, t2;
    private ShowcaseView showcaseView;
    private int contador = 0;
    SwipeRefreshLayout sw_refresh;

    /**
     * Sets up the screen in a fixed order. Views are bound before the click listeners use them,
     * and dates is assigned before the five *_details calls read it. The network tasks run
     * asynchronously, so values they fetch are not yet present when the later lines of this method
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        Typeface font = Typeface.createFromAsset(getAssets(), "Abel-Pro.otf");
        Typeface Boldfont = Typeface.createFromAsset(getAssets(), "Abel-Pro-Bold.otf");

        FCM_TOKEN = FirebaseInstanceId.getInstance().getToken();
        dbHelper = new DBHelper(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        jsonparser = new HttpHandler();
        jobj = new JSONObject();

        // Fetching User Information
        LOAD_USER_DETAILS load_user_details = new LOAD_USER_DETAILS();
        // Runs in the background. Its results land in the static profile fields only when
        // onPostExecute runs, after onCreate has returned.
        load_user_details.execute("");

        // Set Language

        Locale locale = new Locale(LoginPage.SELECTED_LANGUAGE);
        // Applies the language chosen on the login page to the default locale and to the base
        // context's resources. Strings loaded after this point come from that language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's home button to the drawer. syncState makes the icon match
        // the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // All the labels and counters below live in the first header view of the NavigationView,
        // not in the activity layout, so they are looked up through header.
        View header = navigationView.getHeaderView(0);

        txt_username = (TextView) header.findViewById(R.id.txt_username);
        txt_username.setTypeface(Boldfont);
        exp_details = (TextView) header.findViewById(R.id.exp_details);
        exp_details.setTypeface(font);

        TextView textView27 = (TextView) header.findViewById(R.id.textView27);
        textView27.setTypeface(Boldfont);
        TextView textView68 = (TextView) header.findViewById(R.id.textView68);
        textView68.setTypeface(Boldfont);
        TextView textView83 = (TextView) header.findViewById(R.id.textView83);
        textView83.setTypeface(Boldfont);
        TextView textView85 = (TextView) header.findViewById(R.id.textView85);
        textView85.setTypeface(Boldfont);
        TextView textView89 = (TextView) header.findViewById(R.id.textView89);
        textView89.setTypeface(Boldfont);

        TextView txt_dil_count = (TextView) header.findViewById(R.id.txt_dil_count);
        txt_dil_count.setTypeface(font);

        // Satis statistics
        txt_sat_say = (TextView) header.findViewById(R.id.txt_sat_say);
        txt_sat_say.setTypeface(font);
        txt_sat_cem = (TextView) header.findViewById(R.id.txt_sat_cem);
        txt_sat_cem.setTypeface(font);

        // Sifarish
        txt_sif_say = (TextView) header.findViewById(R.id.txt_sif_say);
        txt_sif_say.setTypeface(font);
        txt_sif_cem = (TextView) header.findViewById(R.id.txt_sif_cem);
        txt_sif_cem.setTypeface(font);

        // Kassa statistics
        txt_kas_say = (TextView) header.findViewById(R.id.txt_kas_say);
        txt_kas_say.setTypeface(font);
        txt_kas_cem = (TextView) header.findViewById(R.id.txt_kas_cem);
        txt_kas_cem.setTypeface(font);

        // Qaytarma statistics
        txt_qay_say = (TextView) header.findViewById(R.id.txt_qay_say);
        txt_qay_say.setTypeface(font);
        txt_qay_cem = (TextView) header.findViewById(R.id.txt_qay_cem);
        txt_qay_cem.setTypeface(font);

        // Yerdeyishme statistics
        txt_yer_say = (TextView) header.findViewById(R.id.txt_yer_say);
        txt_yer_say.setTypeface(font);
        txt_yer_cem = (TextView) header.findViewById(R.id.txt_yer_cem);
        txt_yer_cem.setTypeface(font);

        TextView txt_iwork_logo = (TextView) header.findViewById(R.id.txt_iwork_logo);
        txt_iwork_logo.setTypeface(font);

        TextView iwork_logo_sub_text = (TextView) header.findViewById(R.id.iwork_logo_sub_text);
        iwork_logo_sub_text.setTypeface(font);

        MENU_ESAS_SEHIFE = (TextView) header.findViewById(R.id.txt_esas_sehife);
        MENU_ESAS_SEHIFE.setTypeface(Boldfont);

        MENU_MELUMATLARI_YENILE = (TextView) header.findViewById(R.id.txt_melumatlari_yenile);
        MENU_MELUMATLARI_YENILE.setTypeface(Boldfont);

        MENU_DIL_SECIMI = (TextView) header.findViewById(R.id.txt_dil_secimi);
        MENU_DIL_SECIMI.setTypeface(Boldfont);

        MENU_CALCULATOR = (TextView) header.findViewById(R.id.txt_calculator);
        MENU_CALCULATOR.setTypeface(Boldfont);

        MENU_RUT = (TextView) header.findViewById(R.id.txt_rut);
        MENU_RUT.setTypeface(Boldfont);

        MENU_RUT_COUNT = (TextView) header.findViewById(R.id.txt_rut_count);
        MENU_RUT_COUNT.setTypeface(font);


        String method = "refreshtoken";
        RefreshedTokenBackTask refreshedTokenBackTask = new RefreshedTokenBackTask(this);
        // Sends the token with the static USER_ID as it stands now. LOAD_USER_DETAILS may not have
        // replaced that ID yet, because both tasks run in the background.
        refreshedTokenBackTask.execute(method, String.valueOf(USER_ID), FCM_TOKEN);

        // Home entry. It hides the toolbar actions, swaps MainFragment_1 back into content_frame
        // and restores the menu title and subtitle.
        MENU_ESAS_SEHIFE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainBarIcons(null);
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().replace(R.id.content_frame, new MainFragment_1()).commit();
                getSupportActionBar().setTitle("MENU");
                getSupportActionBar().setSubtitle("Qısa yollar");
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        // Refresh entry. It hands the application context to MainFragment_1.updateUi and closes
        // the drawer.
        MENU_MELUMATLARI_YENILE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFragment_1.updateUi(getApplication());
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        // Language picker. The four choices are localized labels, so the handler maps the selected
        // label back to a language code rather than using the index.
        MENU_DIL_SECIMI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items ={getString(R.string.iw_lang_az), getString(R.string.iw_lang_tr), getString(R.string.iw_lang_ru), getString(R.string.iw_lang_en)};
                AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this);
                builder.setTitle(getString(R.string.iw_alert_title_language));
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // The chosen label is compared with each of the four resource strings.
                        // Exactly one check matches, and that match sets the code in
                        // LoginPage.SELECTED_LANGUAGE.
                        if (items[item].toString().equals(getString(R.string.iw_lang_az))) {
                            LoginPage.SELECTED_LANGUAGE = "az";
                        }
                        if (items[item].toString().equals(getString(R.string.iw_lang_tr))) {
                            LoginPage.SELECTED_LANGUAGE = "tr";
                        }
                        if (items[item].toString().equals(getString(R.string.iw_lang_ru))) {
                            LoginPage.SELECTED_LANGUAGE = "ru";
                        }
                        if (items[item].toString().equals(getString(R.string.iw_lang_en))) {
                            LoginPage.SELECTED_LANGUAGE = "en";
                        }

                        // Applies the new locale at once, the same way onCreate does. Views that
                        // are already inflated keep their current text until they are recreated.
                        Locale locale = new Locale(LoginPage.SELECTED_LANGUAGE);
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                        // Reports the new language to the server. If the reply is the success
                        // string, the activity finishes.
                        new USER_LANG_UPDATE().execute("");
                    }
                }).show();
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        // Opens the stock calculator by explicit component name. On a device without that package,
        // startActivity throws ActivityNotFoundException.
        MENU_CALCULATOR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;

                i = new Intent();
                i.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
                startActivity(i);
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        // Shows whatever USER_NAME and USER_CODE hold at this moment. LOAD_USER_DETAILS does not
        // write to these views when it finishes.
        txt_username.setText(USER_NAME);
        exp_details.setText(" № "+USER_CODE);

        java.util.Date date = new java.util.Date() ;
        // The format yields day.month.year with unpadded day and month numbers. Each repository
        // query receives this text as its date key.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d.M.yyyy");

        dates = dateFormat.format(date);

        // The first screen is always MainFragment_1, titled "MENU".
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new MainFragment_1())
                .commit();
        getSupportActionBar().setTitle("MENU");
        getSupportActionBar().setSubtitle("Qısa yollar");

        // Each call reads today's rows from one local table and writes a count and a sum into the
        // drawer header. onActivityResult repeats the same five calls.
        Satish_details();
        Sifarish_details();
        Kassa_details();
        Qaytarma_details();
        Yerdeyishme_details();

        // Start Location Service to collect exp location
        Intent intent = new Intent(this, LocationExpService.class);
        // Starts LocationExpService every time the activity is created.
        startService(intent);
    }

    /**
     * Back never leaves this activity, because super is not called. It closes the drawer if it is
     * open, returns to MainFragment_1, hides the toolbar actions, replaces the title with the logo
     * and reloads the user profile.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        MainPage.MainBarIcons(null);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.content_frame, new MainFragment_1()).commit();
        getSupportActionBar().setTitle("");
        getSupportActionBar().setLogo(R.mipmap.i_work_transparrent);
        LOAD_USER_DETAILS load_user_details = new LOAD_USER_DETAILS();
        load_user_details.execute("");
    }

    /**
     * Hides every document-specific toolbar item it looks up. action_settings is looked up twice,
     * as item1 and item5. The view argument is ignored, so callers pass null. It needs the static
     * menu from onCreateOptionsMenu; if menu is still null, the first findItem throws
     * NullPointerException.
     */
    public static void MainBarIcons(View view){
        MenuItem item1 = menu.findItem(R.id.action_settings);
        MenuItem item2 = menu.findItem(R.id.action_send);
        MenuItem item3 = menu.findItem(R.id.action_delete);
        MenuItem item4 = menu.findItem(R.id.action_faktura_date);
        MenuItem item5 = menu.findItem(R.id.action_settings);
        // Sifarish item
        MenuItem item6 = menu.findItem(R.id.sifarish_faktura_add);
        MenuItem item7 = menu.findItem(R.id.sifarish_date);
        // Qaytarma item
        MenuItem item8 = menu.findItem(R.id.qaytarma_add);
        MenuItem item9 = menu.findItem(R.id.qaytarma_date);
        // Kassa item
        MenuItem item10 = menu.findItem(R.id.kassa_add);
        MenuItem item11 = menu.findItem(R.id.anbar_add);

        MenuItem item13 = menu.findItem(R.id.plan_date);

        MenuItem item14 = menu.findItem(R.id.kassa_date);
        MenuItem item15 = menu.findItem(R.id.anbar_date);

        item1.setVisible(false);
        item2.setVisible(false);
        item3.setVisible(false);
        item4.setVisible(false);
        item5.setVisible(false);

        item6.setVisible(false);
        item7.setVisible(false);

        item8.setVisible(false);
        item9.setVisible(false);

        item10.setVisible(false);
        item11.setVisible(false);

        item13.setVisible(false);
        item14.setVisible(false);
        item15.setVisible(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stores the menu before inflating into it, so MainBarIcons and other classes can toggle
        // these items later.
        MainPage.menu = menu;
        getMenuInflater().inflate(R.menu.main_page, menu);

        // plan_date starts hidden. The remaining items keep whatever visibility the menu resource
        // gives them until something hides them.
        MenuItem item13 = menu.findItem(R.id.plan_date);
        item13.setVisible(false);

        return true;
    }

    /**
     * The add actions open a document editor. The date actions open a DateDialog bound to the
     * txt_fakt_dates view. The switch only triggers side effects, and the returned value comes
     * from the super call at the end.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            // Clears the selected document ID of all five document fragments before opening an
            // editor, so the editor starts with every ID at 0. The same five resets come before
            // each add action.
            case R.id.action_settings:
                MainFragment_2.SATISH_FAKTURA_ID = 0;
                MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                MainFragment_4.KASSA_FAKTURA_ID = 0;
                MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                Intent intent = new Intent(this, Satish_Faktura.class);
                // The sale editor is started for a result. When it ends with RESULT_OK,
                // onActivityResult reloads the profile and the totals. The order and cash editors
                // do the same.
                startActivityForResult(intent, resulting);
                break;
            case R.id.action_send:
                Toast.makeText(getBaseContext(),"Hazirlanma ərəfəsindədir", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_faktura_date:
                // findViewById searches the activity's current hierarchy. txt_fakt_dates must
                // belong to the fragment now on screen; otherwise DateDialog receives null. All
                // six date actions work this way.
                DateDialog dialog = new DateDialog(findViewById(R.id.txt_fakt_dates));
                FragmentTransaction ftr = getFragmentManager().beginTransaction();
                dialog.show(ftr, "DatePicker");
                break;

            // Sifarish action

            case R.id.sifarish_faktura_add:
                MainFragment_2.SATISH_FAKTURA_ID = 0;
                MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                MainFragment_4.KASSA_FAKTURA_ID = 0;
                MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                Intent sifarish = new Intent(this, Sifarish_Faktura.class);
                startActivityForResult(sifarish, resulting);
                break;
            case R.id.sifarish_date:
                DateDialog dialog2 = new DateDialog(findViewById(R.id.txt_fakt_dates));
                FragmentTransaction ftr2 = getFragmentManager().beginTransaction();
                dialog2.show(ftr2, "DatePicker");
                break;

            // Qaytarma action

            case R.id.qaytarma_add:
                MainFragment_2.SATISH_FAKTURA_ID = 0;
                MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                MainFragment_4.KASSA_FAKTURA_ID = 0;
                MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                // Started with startActivity, not startActivityForResult. Closing the return
                // editor therefore does not trigger the refresh in onActivityResult. The transfer
                // editor behaves the same.
                Intent qaytarma = new Intent(getApplicationContext(), Qaytarma_Faktura.class);
                startActivity(qaytarma);
                break;
            case R.id.qaytarma_date:
                DateDialog dialog4 = new DateDialog(findViewById(R.id.txt_fakt_dates));
                FragmentTransaction ftr4 = getFragmentManager().beginTransaction();
                dialog4.show(ftr4, "DatePicker");
                break;

            // Kassa action

            case R.id.kassa_add:
                MainFragment_2.SATISH_FAKTURA_ID = 0;
                MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                MainFragment_4.KASSA_FAKTURA_ID = 0;
                MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                Intent intenti = new Intent(this, Kassa_Faktura.class);
                startActivityForResult(intenti, resulting);
                break;
            case R.id.kassa_date:
                DateDialog dialog3 = new DateDialog(findViewById(R.id.txt_fakt_dates));
                FragmentTransaction ftr3 = getFragmentManager().beginTransaction();
                dialog3.show(ftr3, "DatePicker");

                break;


            // Yerdeyishme Action

            case R.id.anbar_add:
                MainFragment_2.SATISH_FAKTURA_ID = 0;
                MainFragment_3.SIFARISH_FAKTURA_ID = 0;
                MainFragment_4.KASSA_FAKTURA_ID = 0;
                MainFragment_5.QAYTARMA_FAKTURA_ID = 0;
                MainFragment_6.YERDESISHME_FAKTURA_ID = 0;
                Intent yerdeyishme = new Intent(getApplicationContext(), Yerdeyishme_Faktura.class);
                startActivity(yerdeyishme);
                break;
            case R.id.anbar_date:
                DateDialog dialog5 = new DateDialog(findViewById(R.id.txt_fakt_dates));
                FragmentTransaction ftr5 = getFragmentManager().beginTransaction();
                dialog5.show(ftr5, "DatePicker");

                break;

            // Plan date

            case R.id.plan_date:
                DateDialog dialog1 = new DateDialog(findViewById(R.id.txt_fakt_dates));
                FragmentTransaction ftr1 = getFragmentManager().beginTransaction();
                dialog1.show(ftr1, "DatePicker");
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer menu items only close the drawer. Returning true marks the tapped item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        FragmentManager fm = getFragmentManager();
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Shared by the five summaries. It prints up to three decimals and drops trailing zeros, so
     * 14.75 prints as "14.75", 3.14159 as "3.142" and 10.0 as "10".
     */
    NumberFormat format = new DecimalFormat("0.###");
    /**
     * Counts today's sale documents and adds up their totals. Two rows with totals "10.25" and
     * "4.5" show count 2 and "14.75 AZN". With no rows the loop never runs and the views show 0
     * and "0 AZN". If a total fails to parse, the catch discards the exception and both views keep
     * their previous text. The other four summaries follow the same steps with their own
     * repository and amount getter.
     */
    private void Satish_details(){
        try {
            Satish_db_Basliq_repo repo = new Satish_db_Basliq_repo(this);
            ArrayList<Satish_db_Basliq> fakturalar = new ArrayList<>();
            fakturalar.addAll(repo.getAll(dates));

            int umumi_faktura_sayi=0;
            double umumi_faktura_cemi=0;

            // The count is reassigned to the list size on each pass, so after the loop it equals
            // the number of rows. The sum adds each row's total parsed from text.
            for (int u = 0; u < fakturalar.size(); u++) {
                umumi_faktura_sayi = fakturalar.size();
                umumi_faktura_cemi += Double.parseDouble(fakturalar.get(u).getSatish_cem());

            }

            // The views are set only after every row has parsed, so the count and the sum are
            // either both updated or both left as they were.
            txt_sat_say.setText(String.valueOf(umumi_faktura_sayi));
            txt_sat_cem.setText(format.format(umumi_faktura_cemi)+" AZN");
        } catch (Exception ex) {
        }
    }

    private void Sifarish_details(){

        try {
            Sifarish_db_Basliq_repo repo = new Sifarish_db_Basliq_repo(this);
            ArrayList<Sifarish_db_Basliq> fakturalar = new ArrayList<>();
            fakturalar.addAll(repo.getAll(dates));

            int umumi_faktura_sayi=0;
            double umumi_faktura_cemi=0;

            for (int u = 0; u < fakturalar.size(); u++) {
                umumi_faktura_sayi = fakturalar.size();
                umumi_faktura_cemi += Double.parseDouble(fakturalar.get(u).getSifarish_cem());

            }

            txt_sif_say.setText(String.valueOf(umumi_faktura_sayi));
            txt_sif_cem.setText(format.format(umumi_faktura_cemi)+" AZN");
        } catch (Exception ex) {
        }

    }

    private void Kassa_details(){

        try {
            Kassa_db_New_doc_repo repo = new Kassa_db_New_doc_repo(this);
            ArrayList<Kassa_db_New_Doc> fakturalar = new ArrayList<>();
            fakturalar.addAll(repo.getAll(dates));

            int umumi_faktura_sayi=0;
            double umumi_faktura_cemi=0;

            for (int u = 0; u < fakturalar.size(); u++) {
                umumi_faktura_sayi = fakturalar.size();
                umumi_faktura_cemi += Double.parseDouble(fakturalar.get(u).getKas_odeme_meblegi());

            }

            txt_kas_say.setText(String.valueOf(umumi_faktura_sayi));
            txt_kas_cem.setText(format.format(umumi_faktura_cemi)+" AZN");
        } catch (Exception ex) {
        }

    }

    private void Qaytarma_details(){

        try {
            Qaytarma_db_Basliq_repo repo = new Qaytarma_db_Basliq_repo(this);
            ArrayList<Qaytarma_db_Basliq> fakturalar = new ArrayList<>();
            fakturalar.addAll(repo.getAll(dates));

            int umumi_faktura_sayi=0;
            double umumi_faktura_cemi=0;

            for (int u = 0; u < fakturalar.size(); u++) {
                umumi_faktura_sayi = fakturalar.size();
                umumi_faktura_cemi += Double.parseDouble(fakturalar.get(u).getQaytarma_cem());

            }

            txt_qay_say.setText(String.valueOf(umumi_faktura_sayi));
            txt_qay_cem.setText(format.format(umumi_faktura_cemi)+" AZN");
        } catch (Exception ex) {
        }

    }

    private void Yerdeyishme_details(){

        try {
            Yerdeyisme_db_Basliq_repo repo = new Yerdeyisme_db_Basliq_repo(this);
            ArrayList<Yerdeyisme_db_Basliq> fakturalar = new ArrayList<>();
            fakturalar.addAll(repo.getAll(dates));

            int umumi_faktura_sayi=0;
            double umumi_faktura_cemi=0;

            for (int u = 0; u < fakturalar.size(); u++) {
                umumi_faktura_sayi = fakturalar.size();
                umumi_faktura_cemi += Double.parseDouble(fakturalar.get(u).getYerDey_cem());

            }

            txt_yer_say.setText(String.valueOf(umumi_faktura_sayi));
            txt_yer_cem.setText(format.format(umumi_faktura_cemi)+" AZN");
        } catch (Exception ex) {
        }

    }

    /**
     * Responds to any result code equal to RESULT_OK, whatever the request code. That includes the
     * editors and the location-settings resolution started with REQUEST_LOCATION. It reloads the
     * profile and redraws all five header summaries.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            LOAD_USER_DETAILS load_user_details = new LOAD_USER_DETAILS();
            load_user_details.execute("");

            Satish_details();
            Sifarish_details();
            Kassa_details();
            Qaytarma_details();
            Yerdeyishme_details();
        }

    }

    /**
     * Sends the language stored in LoginPage.SELECTED_LANGUAGE to the server for this device's
     * IMEI.
     */
    private class USER_LANG_UPDATE extends AsyncTask<String, String, String> {

        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {

            try {
                // A GET query to users.php built from LoginPage's connection string. It does not
                // use the SOAP fields of this class. Any exception during the request leaves
                // resultedData null.
                String url= LoginPage.iWORK_CONNECTION+"iwork/users.php?fn=USER_LANG_UPDATE&LANGUAGE="+LoginPage.SELECTED_LANGUAGE+"&DEVICE_IMEI="+LoginPage.DEVICE_IMEI;
                resultedData = jsonparser.getJSON(url);
            } catch (Exception ex) {

            }
            return resultedData;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            try {
                // Only the exact reply "1\n\n" counts as success; it shows a toast and finishes
                // the activity. A null reply throws here and is reported as a connection error.
                // Any other reply does nothing.
                if(resultedData.equals("1\n\n")){
                    Toast.makeText(getBaseContext(), "Dil dəyişdirildi.",
                            Toast.LENGTH_LONG).show();
                    finish();
                }

            }catch (Exception e){
                Toast.makeText(getBaseContext(), "Bağlantı xətası:  Mərkəz ilə əlaqə yoxdur !", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the profile for this device's IMEI and copies it into the static fields of MainPage
     * and LoginPage. onCreate, onBackPressed and onActivityResult start it.
     */
    private class LOAD_USER_DETAILS extends AsyncTask<String, String, String> {

        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {

            try {
                // A GET request to users.php with fn=NEW_USER. A failed request leaves
                // resultedData null, and onPostExecute then fails and does nothing.
                String h=LoginPage.iWORK_CONNECTION+"iwork/users.php?fn=NEW_USER&DEVICE_IMEI="+LoginPage.DEVICE_IMEI;
                resultedData = jsonparser.getJSON(h);
            } catch (Exception ex) {

            }
            return resultedData;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
            try {
                // Parses the stored resultedData rather than r, though both hold the same value. A
                // missing NEW_USER array makes optJSONArray return null, and the length call then
                // throws. That exception, like any parse or conversion error, is discarded
                // silently.
                JSONObject jObj = new JSONObject(resultedData);
                JSONArray user_info = jObj.optJSONArray("NEW_USER");

                if(user_info.length()!=0){
                    // Each element overwrites the same static fields, so when the array holds
                    // several entries the last one wins. EXPEDITOR_ID arrives as a string and is
                    // parsed to an int.
                    for (int i = 0; i < user_info.length(); i++) {
                        JSONObject jsonObject = user_info.getJSONObject(i);

                        USER_NAME = jsonObject.getString("EXP_NAME");
                        USER_CODE = jsonObject.getString("EXPEDITOR_CODE");
                        USER_ID = Integer.parseInt(jsonObject.getString("EXPEDITOR_ID"));
                        USER_STATUS = jsonObject.getString("STATUS");
                        FIRM_CONNECTION =jsonObject.getString("FIRM_CONNECT");
                        FIRM_ID = jsonObject.getString("FIRM_ID");
                        MOD_SATISH = jsonObject.getInt("MOD_SATISH");
                        MOD_SIFARISH = jsonObject.getInt("MOD_SIFARISH");
                        MOD_KASSA = jsonObject.getInt("MOD_KASSA");
                        MOD_QAYTARMA = jsonObject.getInt("MOD_QAYTARMA");
                        MOD_YERDEYISME = jsonObject.getInt("MOD_YERDEYISHME");
                        // Overwrites the chosen language with the server's value. The locale is
                        // not reapplied here, so the change shows up only where SELECTED_LANGUAGE
                        // is read later.
                        LoginPage.SELECTED_LANGUAGE =jsonObject.getString("LANGUAGE");
                    }
                    // Status "0" closes the main page
                    if(USER_STATUS.equals("0")){
                        finish();
                    }
                }

            }catch (Exception e){
            }
        }
    }

    private DBHelper dbHelper;
    String KOMPANIYALAR;
    String LAYIHELER;
    String CARILER;
    String STOCKLAR;
    String MESULIYYETLER;
    String KASSALAR;
    String ANBARLAR;
    String SATIS_SERTLERI_SELECT;
    String ZF_NOMRELEME_SABLONU;


    /**
     * Builds a Google Play services client only on the first call, then asks the system whether
     * the location settings fit a high-accuracy request. If they do not but the user can fix them,
     * it shows the system dialog.
     */
    private void enableLoc() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is retried by connecting again on the same
                            // client.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error","Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();

            // The request asks for high accuracy. It sets a 30000 ms interval and a 5000 ms
            // fastest interval, written as 30 * 1000 and 5 * 1000.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // setAlwaysShow makes the settings dialog appear without a "never" option.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            // The result arrives asynchronously. SUCCESS and SETTINGS_CHANGE_UNAVAILABLE lead to
            // no action, and only RESOLUTION_REQUIRED opens a dialog.
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final com.google.android.gms.common.api.Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Shows the system dialog for enabling location. Its outcome comes
                                // back through onActivityResult with REQUEST_LOCATION. If the
                                // intent cannot be sent, the exception is discarded.
                                status.startResolutionForResult(MainPage.this, REQUEST_LOCATION);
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
