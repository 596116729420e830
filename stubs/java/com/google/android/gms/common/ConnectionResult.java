// Stand-in for Google Play services (ConnectionResult): a sign-in/connection service, not rebuilt; only the members this app calls.
package com.google.android.gms.common;

/** The outcome of a failed GoogleApiClient connection (never produced here: connect() always succeeds). */
public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
