// Stand-in for Google Play services ads (MobileAds): ads are an outside service, not rebuilt; the rewarded ad never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    /** The "no fill" error code (3, as in the real AdRequest.ERROR_CODE_NO_FILL). */
    private static final int NO_FILL = 3;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    /** A rewarded video ad whose loadAd always fails with "no fill", so show() is never reached. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(NO_FILL);
                }
            }

            @Override
            public void show() {
            }
        };
    }
}
