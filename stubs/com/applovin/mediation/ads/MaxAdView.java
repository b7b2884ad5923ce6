// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here: a load serves a plain, empty ad.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * Every load here succeeds on the next main-looper turn, while AppLovin's MaxAdView fetches a real
 * ad and can report failure.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new MaxAd() {}));
    }

    public void startAutoRefresh() {
        Log.d("MaxAdView", adUnitId + ": auto refresh on");
    }

    public void stopAutoRefresh() {
        Log.d("MaxAdView", adUnitId + ": auto refresh off");
    }
}
