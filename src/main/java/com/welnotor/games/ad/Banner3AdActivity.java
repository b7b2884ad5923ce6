/*
 * Manages one MAX adaptive banner that starts in the top slot. createBanner builds the view, sets
 * its layout, adds it to the activity's content layout and loads it. The listener shows the banner
 * with auto refresh on load, and hides it with refresh stopped on a load or display failure.
 * setBannerPosition recomputes the layout from the real display size, so the banner can move
 * between five slots.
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

public class Banner3AdActivity extends Activity implements MaxAdViewAdListener {
    /**
     * Null until createBanner runs. Show, hide and positioning all use it, so createBanner must
     * run first.
     */
    private MaxAdView bannerView;

    private static Banner3AdActivity instance;

    public static Banner3AdActivity getInstance(){
        if(instance == null){
            instance = new Banner3AdActivity();
        }
        return instance;
    }

    public void hideBanner(){
        Log.d("MaxAD Banner3", "HideBanner: 隐藏banner");
        bannerView.setVisibility(View.GONE);
        bannerView.stopAutoRefresh();
    }

    public void showBanner(){
        Log.d("MaxAD Banner3", "ShowBanner: 展示banner");
        bannerView.setVisibility(View.VISIBLE);
        bannerView.startAutoRefresh();
    }

    public void setBannerPosition(int position) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics cover the whole display in pixels, system bar areas included.
        AppActivity.getActivityClass().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        final int screenHeight = metrics.heightPixels;
        final int screenWidth = metrics.widthPixels;
        // 获取广告自适应尺寸的高度
        int adaptiveHeight = MaxAdFormat.BANNER.getAdaptiveSize(AppActivity.getActivityClass()).getHeight();
        // 广告高度是自适应计算出来的
        final int bannerHeightPixels = AppLovinSdkUtils.dpToPx(Cocos2dxActivity.getContext(), adaptiveHeight);
        FrameLayout.LayoutParams bannerParams;
        // Pixel width of each half-screen slot, not scaled by density.
        final int safeWidth = 650;
        // Pixel gap used to offset the half slots from the center line.
        final int space = 100;

        // Values outside 0 to 4 match no case and keep the current layout params.
        switch (position) {
            case 0: // 底部
                bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,bannerHeightPixels);
                // With a 2400 px screen and a 150 px banner, topMargin 2250 puts the lower edge on
                // the screen bottom.
                bannerParams.topMargin = screenHeight - bannerHeightPixels;
                bannerView.setLayoutParams(bannerParams);
                break;
            case 1: // 底部向上一个横幅高度
                bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,bannerHeightPixels);
                // The same numbers give 2100, one banner height above the bottom slot.
                bannerParams.topMargin = screenHeight -  bannerHeightPixels*2;
                bannerView.setLayoutParams(bannerParams);
                break;
            case 2: // 顶部
                bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,bannerHeightPixels);
                bannerView.setLayoutParams(bannerParams);
                break;
            case 3: // 底部，屏幕中线左侧
                bannerParams = new FrameLayout.LayoutParams(safeWidth,bannerHeightPixels);
                bannerParams.topMargin = screenHeight -  bannerHeightPixels;
                // The offset uses 600 plus space while the box is safeWidth wide. With width 1920
                // it runs from 260 to 910, ending 50 px left of center.
                bannerParams.leftMargin = screenWidth/2 - 600 - space;
                bannerView.setLayoutParams(bannerParams);
                break;
            case 4: // 底部，屏幕中线右侧
                bannerParams = new FrameLayout.LayoutParams(safeWidth,bannerHeightPixels);
                bannerParams.topMargin = screenHeight -  bannerHeightPixels;
                // With width 1920 the box runs from 1060 to 1710, starting 100 px right of center.
                bannerParams.leftMargin = screenWidth/2 + space;
                bannerView.setLayoutParams(bannerParams);
                break;
        }

    }

    public void createBanner(){
        bannerView = new MaxAdView( "YOUR_BANNER3_AD_UNIT_ID", AppActivity.getActivityClass() );
        bannerView.setListener(this);
        // Starts in the top slot before the view is attached and loaded.
        setBannerPosition(2);
        bannerView.setExtraParameter("adaptive_banner", "true");
        ViewGroup rootView = AppActivity.getActivityClass().findViewById(android.R.id.content);
        // Added as the last child of the content root, so it draws over the children added
        // earlier.
        rootView.addView(bannerView);

        bannerView.loadAd();
    }

    // MAX Ad Listener
    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        Log.d("MaxAD Banner3", "onAdLoaded: banner加载成功");
        // Showing restarts auto refresh, undoing the stop made by an earlier failure.
        showBanner();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        Log.d("MaxAD Banner3", "onAdLoadFailed: banner加载失败");
        // Hiding also stops refresh, so after a failure the view stays gone with refresh off until
        // showBanner runs again.
        hideBanner();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        Log.d("MaxAD Banner3", "onAdDisplayFailed: banner展示失败");
        hideBanner();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {}

    @Override
    public void onAdClicked(final MaxAd maxAd)
    {
        Log.d("MaxAD Banner3", "onAdClicked: 点击banner广告");
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {}

    // MAX Ad View Listener
    @Override
    public void onAdExpanded(final MaxAd maxAd) {}

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {}
}
