// Stand-in for Google Play services (Status): a status code with no resolution attached.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Starts the status's resolution; there is never one here, so it does nothing (as the real one without a resolution). */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
