// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here: it serves no ads and needs no key.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /** Reports the SDK initialised on the main thread, as the SDK does once it is ready. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d("AppLovinSdk", "SDK initialised, mediation provider: " + getInstance(context).mediationProvider);
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }
}
