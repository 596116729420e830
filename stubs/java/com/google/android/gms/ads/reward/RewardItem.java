// Stand-in for Google Play services ads (RewardItem): ads are an outside service, not rebuilt; no reward is ever given here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
