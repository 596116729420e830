// Stand-in for Google Play services location (LocationServices): the device's location API, not rebuilt; the settings check answers SUCCESS.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    /** Location settings are always satisfied: the result, delivered as soon as a callback is set, is SUCCESS. */
    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                          LocationSettingsRequest request) {
            final LocationSettingsResult result =
                    new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS));
            return new PendingResult<LocationSettingsResult>() {
                @Override
                public void setResultCallback(ResultCallback<? super LocationSettingsResult> callback) {
                    callback.onResult(result);
                }
            };
        }
    };

    private LocationServices() {
    }
}
