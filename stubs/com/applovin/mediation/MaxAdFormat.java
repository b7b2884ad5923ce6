// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here.
package com.applovin.mediation;

import android.content.Context;
import android.content.res.Configuration;

import com.applovin.sdk.AppLovinSdkUtils;

public enum MaxAdFormat {
    BANNER, MREC;

    /** The screen width in dp, and 50 dp high, or 90 dp on screens 728 dp wide or more. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return new AppLovinSdkUtils.Size(configuration.screenWidthDp, configuration.screenWidthDp >= 728 ? 90 : 50);
    }
}
