/*
 * Identifies the device by its telephony device ID, asks a remote API for the user record
 * registered to that ID, and then either points the user at the license label or opens MainPage.
 * onCreate sets up fonts, ads and the license label, and on API 23 and later first requests a
 * permission group if READ_PHONE_STATE is missing. onRequestPermissionsResult repeats the ID read
 * once that is granted, or closes the activity. Each successful read stores the ID in DEVICE_IMEI
 * and starts LOAD_USER_DETAILS, which fetches JSON in the background and copies the user fields
 * into MainPage's statics, keeping only USER_STATUS and SELECTED_LANGUAGE here.
 */
package com.galnovan.shaig.iwork.Page_Login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.galnovan.shaig.iwork.HttpHandler;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginPage extends Activity implements RewardedVideoAdListener {
    ImageView imglogo;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult acts only on this
     * code, although the request it tags covers many permissions beyond network access.
     */
    private static final int REQUEST_INTERNET = 200;
    String iWORK_CONNECTION_STRING="server=SERVER\\MSSQLSERVER_2014;database=iWORK;uid=sa;password=YOUR_DB_PASSWORD";
    /**
     * Set from the telephony device ID just before LOAD_USER_DETAILS starts, because the lookup
     * URL embeds it.
     */
    public static String DEVICE_IMEI="";
    public static String FIRM_CONNECTION;
    public static int USER_ID;
    public static String USER_NAME;
    public static String USER_CODE;
    public static String USER_STATUS;
    public static String FIRM_ID;
    /**
     * Default locale code. It is overwritten by the LANGUAGE field of the server reply and then
     * applied as the default locale.
     */
    public static String SELECTED_LANGUAGE="az";

    /**
     * Base address. LOAD_USER_DETAILS appends "iwork/users.php..." directly, so the value must
     * keep its trailing slash.
     */
    public static String iWORK_CONNECTION="https://server.example/api/";
    HttpHandler jsonparser;
    JSONObject jobj;
    TextView txt_licence_code;
    TextView txt_language;
    ShowcaseView showcaseView;
    Context context=this;
    private RewardedVideoAd mRewardedVideoAd;

    AdView mAdMobAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        new AdRequest.Builder().build();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Registers this activity as the listener, so onRewardedVideoAdLoaded receives the ad that
        // loadRewardedVideoAd requests.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // Only this regular face is applied, to the title, license and credit labels.
        final Typeface font = Typeface.createFromAsset(getAssets(), "Abel-Pro.otf");
        Typeface.createFromAsset(getAssets(),"Abel-Pro-Bold.otf");

        final TextView textView78 = (TextView) findViewById(R.id.textView78);
        textView78.setTypeface(font);
        txt_licence_code=(TextView) findViewById(R.id.txt_licence_code);
        txt_licence_code.setTypeface(font);

        final TextView txt_poweredby = (TextView) findViewById(R.id.txt_poweredby);
        txt_poweredby.setTypeface(font);

        txt_poweredby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the credit label opens the link in whatever app handles ACTION_VIEW for
                // it.
                Uri uri = Uri.parse("http://www.maker.example");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });




        jsonparser=new HttpHandler();
        jobj=new JSONObject();

        // From API 23, READ_PHONE_STATE is a runtime permission. If it is missing, the group is
        // requested and the ID read waits for onRequestPermissionsResult. Otherwise the ID is read
        // at once, the same way as on older versions.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // READ_PHONE_STATE is placed first because the result handler checks only
                // grantResults[0].
                this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.BLUETOOTH,
                                Manifest.permission.BLUETOOTH_ADMIN,
                                Manifest.permission.WRITE_SETTINGS,
                                Manifest.permission.CAMERA,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_INTERNET);
            }
            else {

                // permitAll lifts StrictMode thread-policy checks for the main thread before the
                // telephony and network work begins.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

                    // getDeviceId can return null, for example on a device without telephony. In
                    // that case nothing is stored, the label keeps its layout text and no lookup
                    // starts. Any exception, such as a SecurityException, is caught and has the
                    // same outcome.
                    if(telephonyManager.getDeviceId()!=null) {
                        String device_id=telephonyManager.getDeviceId();
                        DEVICE_IMEI=device_id.toString();
                        txt_licence_code.setText("License: "+device_id);

                        LOAD_USER_DETAILS loadUserDetails = new LOAD_USER_DETAILS();
                        loadUserDetails.execute("");
                    }
                }
                catch (Exception e){}

                imglogo=(ImageView)findViewById(R.id.imglogo);
                imglogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                }
            });

            }
        }
        else
        {

            // Before API 23, permissions are granted at install time, so the ID is read without a
            // runtime check.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);
            try{
                TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
                if(telephonyManager.getDeviceId()!=null)
                {
                    String device_id=telephonyManager.getDeviceId();
                    DEVICE_IMEI=device_id.toString();
                    txt_licence_code.setText("License: "+device_id);

                    LOAD_USER_DETAILS loadUserDetails = new LOAD_USER_DETAILS();

                    loadUserDetails.execute("");
                }
            }
            catch (Exception e){
                    }

            imglogo=(ImageView)findViewById(R.id.imglogo);
            imglogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        }
    /**
     * Requests a rewarded video for the fixed unit ID. When it arrives, onRewardedVideoAdLoaded
     * shows it straight away.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the ad as soon as it has loaded, without waiting for any user action.
        mRewardedVideoAd.show();

    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }





    /**
     * Handles the answer to the onCreate request. If grantResults is empty (an interrupted
     * request) or READ_PHONE_STATE was denied, the activity finishes. When it is granted, the
     * device-ID read and lookup from onCreate run here. The explicit permission check sits in
     * front of getDeviceId, which requires that permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults){
        switch(requestCode){
            case REQUEST_INTERNET:if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && telephonyManager.getDeviceId() != null) {
                        String device_id=telephonyManager.getDeviceId();
                        DEVICE_IMEI=device_id.toString();
                        txt_licence_code.setText("License: "+device_id);


                        LOAD_USER_DETAILS loadUserDetails = new LOAD_USER_DETAILS();
                        loadUserDetails.execute("");
                    }
                }
                catch (Exception e){}
            }
                else {
                    // Closes the login screen, because without the device ID no user lookup can
                    // run.
                    finish();
            }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK opens MainPage, whatever its requestCode. This
        // screen stays on the back stack because finish is not called.
        if(resultCode == RESULT_OK){
            //GOTO home activity

            startActivity(new Intent(getApplicationContext(),MainPage.class));

        }
    }

    /**
     * Runs the user lookup off the main thread. doInBackground returns the raw response text, and
     * onPostExecute parses it and updates the UI on the main thread. The String parameters are
     * ignored, and callers pass "".
     */
    private class LOAD_USER_DETAILS extends AsyncTask<String, String, String> {
        String resultedData = null;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... f_url) {
            // Any failure leaves resultedData null. Parsing in onPostExecute then throws, and its
            // catch leaves the screen unchanged.
            try {

                String h=iWORK_CONNECTION+"iwork/users.php?fn=NEW_USER&DEVICE_IMEI="+DEVICE_IMEI;
                // getting JSON string from URL
                resultedData = jsonparser.getJSON(h);

            } catch (Exception e) {

            }

            return resultedData;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
        @Override
        protected void onPostExecute(String resultedData) {

            try {
                JSONObject jsonObject = new JSONObject(resultedData);
                JSONObject jo ;
                // optJSONArray gives null when NEW_USER is absent or is not an array. length()
                // then throws into the catch, so the toast below appears only for an array that is
                // present but empty.
                JSONArray user_info = jsonObject.optJSONArray("NEW_USER");

                if(user_info.length()!=0)
                {
                    // Every row writes the same static fields, so when the server returns several
                    // rows, the last row's values are kept.
                    for(int i=0;i<user_info.length();i++)
                    {
                        jo=user_info.getJSONObject(i);
                        MainPage.USER_NAME=jo.getString("EXP_NAME");
                        MainPage.USER_CODE=jo.getString("EXPEDITOR_CODE");
                        // EXPEDITOR_ID must be numeric text. Otherwise parseInt throws, and the
                        // locale and navigation steps below are skipped.
                        MainPage.USER_ID=Integer.parseInt(jo.getString("EXPEDITOR_ID"));
                        USER_STATUS=jo.getString("STATUS");
                        MainPage.FIRM_CONNECTION=jo.getString("FIRM_CONNECT");
                        MainPage.FIRM_ID=jo.getString("FIRM_ID");

                        MainPage.MOD_SATISH=jo.getInt("MOD_SATISH");
                        MainPage.MOD_SIFARISH=jo.getInt("MOD_SIFARISH");
                        MainPage.MOD_KASSA=jo.getInt("MOD_KASSA");
                        MainPage.MOD_QAYTARMA=jo.getInt("MOD_QAYTARMA");
                        MainPage.MOD_YERDEYISME=jo.getInt("MOD_YERDEYISHME");

                       SELECTED_LANGUAGE=jo.getString("LANGUAGE");
                    }
                    // Applied once after the loop, using the last row's LANGUAGE.
                    // updateConfiguration changes the base context's resources, so strings loaded
                    // afterwards, such as the showcase text, come out in that language.
                    Locale locale2 = new Locale(SELECTED_LANGUAGE);
                    Locale.setDefault(locale2);
                    Configuration config2 = new Configuration();
                    config2.locale = locale2;
                    getBaseContext().getResources().updateConfiguration(config2, getBaseContext().getResources().getDisplayMetrics());



                    // Status "0" overlays a showcase on the license label that shows the device
                    // ID. Status "1" opens MainPage. Any other value leaves the login screen as it
                    // is.
                    if (USER_STATUS.equals("0"))
                    {
                            showcaseView=new ShowcaseView.Builder(LoginPage.this)
                                    .withNewStyleShowcase()
                                    .setTarget(new ViewTarget(R.id.txt_licence_code,(Activity)LoginPage.this))
                                    .setContentTitle("Lisenziya")
                                    .setContentText(R.string.iw_showcase)
                                    .setStyle(R.style.CustomShowcaseTheme2)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The overlay's button only hides it, and the user
                                            // stays on the login screen.
                                            showcaseView.hide();

                                        }
                                    })
                                    .build();

                            // Places the explanation text below the highlighted license label.
                            showcaseView.forceTextPosition(ShowcaseView.BELOW_SHOWCASE);
                            showcaseView.setButtonText("OK");

                    }
                    else if(USER_STATUS.equals("1"))
                    {
                        startActivity(new Intent(getApplicationContext(),MainPage.class));
                    }

                }
                else
                    Toast.makeText(LoginPage.this,"M\u0259lumat tap\u0131lmad\u0131 !",Toast.LENGTH_LONG).show();

            } catch (Exception e) {
            }
        }
    }

}
