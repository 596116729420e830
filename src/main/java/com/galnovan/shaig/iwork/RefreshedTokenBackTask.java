/*
 * AsyncTask that sends a user id and a push token to the users server from a background thread. It
 * returns the response body, or null when the request fails.
 */
package com.galnovan.shaig.iwork;

import android.content.Context;
import android.os.AsyncTask;

import com.galnovan.shaig.iwork.Page_Login.LoginPage;

/**
 * Sends the device's push token to the users server: execute("refreshtoken", userId, token).
 */
public class RefreshedTokenBackTask extends AsyncTask<String, Void, String> {
    Context context;

    public RefreshedTokenBackTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Only params[1], the user id, and params[2], the token, go into the URL. With fewer
            // than three arguments the indexing throws, and the catch turns that into null.
            return new HttpHandler().getJSON(LoginPage.iWORK_CONNECTION + "iwork/users.php?fn=REFRESH_TOKEN&EXP_ID="
                    + params[1] + "&FCM_TOKEN=" + params[2]);
        } catch (Exception e) {
            return null;
        }
    }
}
