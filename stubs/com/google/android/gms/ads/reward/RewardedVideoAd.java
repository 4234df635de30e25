/*
 * Stand-in for Google Mobile Ads' rewarded video: loadAd makes it loaded; show() plays it at once
 * (opened, rewarded, closed) and leaves it unloaded until the next loadAd.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
