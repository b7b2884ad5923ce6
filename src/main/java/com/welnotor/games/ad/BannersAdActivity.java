/*
 * Places one full-width MaxAdView banner at the bottom of the game activity's content view and
 * ties its visibility to the ad's results. createBanner sizes, attaches and loads the view. The
 * listener then calls showBanner when a load succeeds and hideBanner when a load or display fails.
 * The object is made with new, so it uses AppActivity's context and window instead of its own.
 */
package com.welnotor.games.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * First banner, created at position 0, at the bottom edge. Banner2AdActivity sits directly above it.
 */
public class BannersAdActivity extends Activity implements MaxAdViewAdListener {
    private MaxAdView bannerView;

    private static BannersAdActivity instance;

    public static BannersAdActivity getInstance(){
        if(instance == null){
            instance = new BannersAdActivity();
        }
        return instance;
    }

    /**
     * hideBanner and showBanner need createBanner to have run, because bannerView is null before
     * that. Auto refresh is stopped while the banner is hidden.
     */
    public void hideBanner(){
        Log.d("MaxAD Banner", "HideBanner: 隐藏banner");
        // GONE frees the banner's space in the layout as well as hiding it, and stopping refresh
        // means a hidden banner gets no new ads until showBanner runs.
        bannerView.setVisibility(View.GONE);
        bannerView.stopAutoRefresh();
    }

    public void showBanner(){
        Log.d("MaxAD Banner", "ShowBanner: 展示banner");
        bannerView.setVisibility(View.VISIBLE);
        bannerView.startAutoRefresh();
    }

    public void createBanner(){
        bannerView = new MaxAdView( "YOUR_BANNER_AD_UNIT_ID", AppActivity.getActivityClass() );
        bannerView.setListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics cover the whole display, system bars included.
        AppActivity.getActivityClass().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // 获取广告自适应尺寸的高度
        int adaptiveHeight = MaxAdFormat.BANNER.getAdaptiveSize(AppActivity.getActivityClass()).getHeight();
        // The adaptive size is in dp but layout params take pixels: 50 dp at density 3 gives 150
        // px.
        final int bannerHeightPixels = AppLovinSdkUtils.dpToPx(Cocos2dxActivity.getContext(), adaptiveHeight);
        // 底部: full width, the real display height less one banner.
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,bannerHeightPixels);
        // Pushes the banner down by the display height less its own height, so it ends at the
        // bottom edge: 2400 - 150 = 2250 px.
        bannerParams.topMargin = metrics.heightPixels - bannerHeightPixels;
        bannerView.setLayoutParams(bannerParams);
        bannerView.setExtraParameter("adaptive_banner", "true");
        // The content root is a FrameLayout, which is why FrameLayout params and their topMargin
        // take effect.
        ViewGroup rootView = AppActivity.getActivityClass().findViewById(android.R.id.content);
        rootView.addView(bannerView);

        bannerView.loadAd();
    }

    // MAX Ad Listener
    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        Log.d("MaxAD Banner", "onAdLoaded: banner加载成功");
        // Every load, a later refresh included, makes the banner visible again and restarts
        // refresh if a failure had stopped it.
        showBanner();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        Log.d("MaxAD Banner", "onAdLoadFailed: banner加载失败");
        hideBanner();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        Log.d("MaxAD Banner", "onAdDisplayFailed: banner展示失败");
        hideBanner();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {}

    @Override
    public void onAdClicked(final MaxAd maxAd)
    {
        Log.d("MaxAD Banner", "onAdClicked: 点击banner广告");
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {}

    // MAX Ad View Listener
    @Override
    public void onAdExpanded(final MaxAd maxAd) {}

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {}
}
