package com.galnovan.shaig.iwork;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.galnovan.shaig.iwork.DB_010_Stock.DB_Stock_repo;
import com.galnovan.shaig.iwork.MainFragment_1.MainFragment_1;
import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Login.LoginPage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Runs begin behind the licence check: the stub server serves on a free port, the device is one
 * the users server does not know, and MainPage's statics hold what a licensed start sets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static StubServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void licensedStart() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("111111111111111");
        LoginPage.DEVICE_IMEI = "111111111111111";
        LoginPage.iWORK_CONNECTION = "http://127.0.0.1:" + server.port() + "/api/";
        MainPage.FIRM_CONNECTION = "http://127.0.0.1:" + server.port();
        MainPage.USER_ID = 1;
        MainPage.USER_CODE = "EXP001";
        MainPage.USER_NAME = "Test Ekspeditor";
        MainPage.MOD_SATISH = MainPage.MOD_SIFARISH = MainPage.MOD_KASSA = 1;
        MainPage.MOD_QAYTARMA = MainPage.MOD_YERDEYISME = 1;
        MainPage.menu = null;
    }

    /** Lets background tasks finish and the main looper run what they posted, until done holds. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static void idle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    MainPage startMainPage() throws Exception {
        MainPage page = Robolectric.setupActivity(MainPage.class);
        idleUntil(() -> MainPage.menu != null);
        return page;
    }

    /** Fills the reference tables the way the app does: the refresh from the firm's server. */
    MainPage loadReferenceData() throws Exception {
        MainPage page = startMainPage();
        MainFragment_1.updateUi(app);
        idleUntil(() -> !new DB_Stock_repo(app).geetAll().isEmpty() && !MainFragment_1.sw_refresh.isRefreshing());
        return page;
    }
}
