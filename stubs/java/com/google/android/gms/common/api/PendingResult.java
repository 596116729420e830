// Stand-in for Google Play services (PendingResult): the result of an API call, delivered to a ResultCallback.
package com.google.android.gms.common.api;

public abstract class PendingResult<R> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
