// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here: a load serves a plain ad, and showing it rewards the user at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private MaxRewardedAdListener listener;
    private MaxAd ad;

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd());
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new MaxAd() {};
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        listener.onAdDisplayed(shown);
        listener.onUserRewarded(shown, new MaxReward() {});
        listener.onAdHidden(shown);
    }
}
