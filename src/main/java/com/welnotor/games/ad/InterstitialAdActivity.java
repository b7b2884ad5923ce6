/*
 * Wraps one MaxInterstitialAd. createAndLoad builds it against AppActivity and starts a load, and
 * each listener callback only logs its event under the tag MaxAD Interstitial, which the tests
 * read back.
 */
package com.welnotor.games.ad;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.cocos2dx.javascript.AppActivity;

/**
 * Holds the single interstitial ad for the game. interstitialAd stays null until createAndLoad runs.
 */
public class InterstitialAdActivity extends Activity implements MaxAdListener {
    private MaxInterstitialAd interstitialAd;

    private static InterstitialAdActivity instance;

    public static InterstitialAdActivity getInstance(){
        if(instance == null){
            instance = new InterstitialAdActivity();
        }
        return instance;
    }

    /**
     * Each call replaces the ad object with a new one and starts a fresh load, whose result
     * arrives later through onAdLoaded or onAdLoadFailed.
     */
    public void createAndLoad(){
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", AppActivity.getActivityClass());
        // The listener has to be set before loadAd so that the load result reaches this object.
        interstitialAd.setListener(this);

        interstitialAd.loadAd();
    }

    // MAX Ad Listener
    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        Log.d("MaxAD Interstitial", "onAdLoaded: 广告加载成功");
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.d("MaxAD Interstitial", "onAdLoadFailed: 广告加载失败");
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        Log.d("MaxAD Interstitial", "onAdDisplayFailed:广告显示失败 ");
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        Log.d("MaxAD Interstitial", "onAdDisplayed: 广告显示成功");
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        Log.d("MaxAD Interstitial", "onAdClicked: 点击广告");
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        Log.d("MaxAD Interstitial", "onAdHidden: 广告隐藏完成");
    }
}
