/*
 * Starts LoginPage after giving the shadow TelephonyManager a chosen device id. The test then
 * checks the licence label, what a registered or an unregistered device is shown, and that neither
 * one navigates anywhere. A registered device gets exactly one ShowcaseView and sets
 * MainPage.FIRM_CONNECTION, while an unregistered one gets only a not-found toast. The showcases
 * helper counts ShowcaseView instances by walking the window's view tree.
 */
package com.galnovan.shaig.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Login.LoginPage;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginPageTest extends AppTestBase {

    /**
     * The device id must be set before the activity is built, because setup is where the page
     * reads it into the licence label.
     */
    LoginPage start(String imei) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        return Robolectric.buildActivity(LoginPage.class).setup().get();
    }

    /**
     * Counts ShowcaseView instances by depth-first recursion, including ones nested inside other
     * groups.
     */
    static int showcases(View view) {
        int n = view instanceof ShowcaseView ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += showcases(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @Test
    public void knownDeviceIsRefusedWithTheLicenceShowcase() throws Exception {
        LoginPage login = start("356938035643809");
        assertEquals("License: 356938035643809", ((TextView) login.findViewById(R.id.txt_licence_code)).getText().toString());
        View decor = login.getWindow().getDecorView();
        // First waits until a showcase appears, then idles once more. A second showcase queued
        // behind the first would then show up, which the exact count of 1 rules out.
        idleUntil(() -> showcases(decor) > 0);
        idle();
        assertEquals(1, showcases(decor));
        // A registered device sets the firm connection that later screens use.
        assertEquals("http://127.0.0.1:8989", MainPage.FIRM_CONNECTION);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownDeviceGetsTheNotFoundToast() throws Exception {
        LoginPage login = start("999999999999999");
        assertEquals("License: 999999999999999", ((TextView) login.findViewById(R.id.txt_licence_code)).getText().toString());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("M\u0259lumat tap\u0131lmad\u0131 !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, showcases(login.getWindow().getDecorView()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void poweredByOpensTheMakersPage() {
        // The device here is unregistered, so the page is in its failed-login state.
        LoginPage login = start("999999999999999");
        login.findViewById(R.id.txt_poweredby).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http", intent.getData().getScheme());
    }
}
