/*
 * Starts a local stub server, points LoginPage's connection base URL at it, grants the phone-state
 * permission and gives the shadow TelephonyManager a device id, and only then sets LoginPage up.
 * It then pumps the main looper until a ShowcaseView appears or the wait runs out, prints the
 * visible texts and saves the decor view as a PNG. find and print are depth-first walks of the
 * view tree, used for that wait and for the text dump.
 */
package com.galnovan.shaig.iwork;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovan.shaig.iwork.Page_Login.LoginPage;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.StubServer;

/**
 * The app's start under Robolectric: the stub server serves, the device gives its id, LoginPage
 * opens; its texts are printed and a screenshot goes to target/loginpage.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLoginPage {

    @Test
    public void start() throws Exception {
        // With no stub.port property the port is 0, so the URL below uses whatever port
        // server.port() reports rather than a fixed one.
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        LoginPage.iWORK_CONNECTION = "http://127.0.0.1:" + server.port() + "/api/";
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the device id are set before setupActivity, so they are already in
        // place while the activity is created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(System.getProperty("device", "356938035643809"));

        Activity login = Robolectric.setupActivity(LoginPage.class);
        ViewGroup decor = (ViewGroup) login.getWindow().getDecorView();
        // At most 100 rounds of a 50 ms sleep plus a looper idle, about 5 s. The sleep lets work
        // off the main thread finish, and idle runs what it posted. The loop stops as soon as a
        // ShowcaseView is found.
        for (int i = 0; i < 100 && find(decor, ShowcaseView.class) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(decor);
        // The test does not fail when no ShowcaseView appears within the wait; it just omits this
        // line.
        if (find(decor, ShowcaseView.class) != null) {
            System.out.println("[licence ShowcaseView shown]");
        }
        // The decor view must already be laid out, because createBitmap throws when the width or
        // height is 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws before anything is written.
        try (FileOutputStream out = new FileOutputStream("target/loginpage.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/loginpage.png");
        server.stop();
    }

    /**
     * Pre-order search: the view itself counts, the first match wins, and it returns null when
     * nothing in the subtree matches.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void print(View view) {
        // isShown also checks the ancestors, so texts inside hidden containers are skipped, and so
        // are empty ones.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
