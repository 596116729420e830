// Stand-in for Google Play services ads (RewardedVideoAd): ads are an outside service, not rebuilt; only the members this app calls.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    void show();
}
