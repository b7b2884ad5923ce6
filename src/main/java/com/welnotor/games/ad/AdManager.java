/*
 * Lazily created singleton that starts the AppLovin SDK with MAX mediation on the game activity.
 * Once initialization reports back, it creates and loads the interstitial and rewarded ads and
 * builds the three banners.
 */
package com.welnotor.games.ad;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.cocos2dx.javascript.AppActivity;

public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance(){
        if(instance == null){
            instance = new AdManager();
        }
        return instance;
    }

    public void initSdk(){
        AppLovinSdk.getInstance(AppActivity.getActivityClass()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(AppActivity.getActivityClass(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                // Ad objects are built only inside this callback, so none exists before the SDK
                // finishes initializing.
                InterstitialAdActivity.getInstance().createAndLoad();
                RewardedAdActivity.getInstance().createAndLoad();
                loadAllAds();
            }
        });
    }

    public void loadAllAds(){
        BannersAdActivity.getInstance().createBanner();
        Banner2AdActivity.getInstance().createBanner();
        Banner3AdActivity.getInstance().createBanner();
    }
}
