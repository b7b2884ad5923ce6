/*
 * Shows one MAX MREC on demand and reports each load result to the game's JavaScript. When nothing
 * is loaded, showMrec builds and loads a new view. The load callback then sets mrecLoaded and
 * sends true, and a later showMrec attaches the view the first time or makes it visible again
 * after that. A load or display failure, or a collapse, clears mrecLoaded, hides the view and
 * sends false, so the next showMrec starts a new load.
 */
package com.welnotor.games.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * MREC shown on request. mrecLoaded is set on load and cleared on any failure or collapse.
 * mrecAttached is set once the current view has been added to the root layout, and cleared when
 * createMrec makes a new view.
 */
public class MrecAdActivity extends Activity implements MaxAdViewAdListener {
    private MaxAdView mrecView;
    public static boolean mrecLoaded;
    public static boolean mrecAttached;
    /**
     * Content root that the view was added to, kept after the first attach.
     */
    private ViewGroup container;

    /**
     * On failure the flag is cleared before hiding, so a later showMrec creates a fresh view
     * instead of showing this one again.
     */
    private void notifyCallback(boolean success) {
        if(!success){
            mrecLoaded = false;
            hideMrec();
        }

        // The JavaScript call is queued onto the Cocos GL thread instead of running on the
        // caller's thread. The boolean is embedded as the string 'true' or 'false'.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("SdkManager.PlayMrecADCallback('"+success+"')");
            }
        });
    }


    private static MrecAdActivity instance;

    public MrecAdActivity(){}

    public static MrecAdActivity getInstance(){
        if(instance == null){
            instance = new MrecAdActivity();
        }
        return instance;
    }

    public void hideMrec(){
        // Nothing to hide before the first createMrec.
        if(mrecView == null) return;
        // View changes are posted through runOnUiThread rather than made on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mrecView.setVisibility(View.GONE);
                mrecView.stopAutoRefresh();
            }
        });
    }

    public void showMrec(){
        if(mrecView == null) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mrecLoaded){
                    // 首次展示时添加到根布局，之后只切换可见性
                    if ( !mrecAttached )
                    {
                        // A new view is visible by default, so the first display only needs to add
                        // it to the layout.
                        mrecAttached = true;
                        container = AppActivity.getActivityClass().findViewById( android.R.id.content );
                        container.addView( mrecView );
                    }
                    else
                    {
                        mrecView.setVisibility( View.VISIBLE );
                        mrecView.startAutoRefresh();
                    }
                }else {
                    // Nothing is loaded yet, so this call only starts a load. Display waits for a
                    // later showMrec after the true callback.
                    createMrec();
                }
            }
        });


    }

    public void createMrec(){
        mrecView = new MaxAdView("", MaxAdFormat.MREC,  AppActivity.getActivityClass());
        // The new view is not in any layout yet, so the next successful show must add it.
        mrecAttached = false;
        mrecView.setListener(this);
        mrecView.setBackgroundColor(Color.WHITE);

        // 将宽高由dp转换为像素值
        int width = AppLovinSdkUtils.dpToPx(AppActivity.getActivityClass(), 300);
        // Fixed size of 300 x 250 dp, the MREC format.
        int height = AppLovinSdkUtils.dpToPx(AppActivity.getActivityClass(), 250);
        DisplayMetrics metrics = new DisplayMetrics();
        AppActivity.getActivityClass().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL);

        // 获取广告自适应尺寸的高度
        int adaptiveHeight = MaxAdFormat.BANNER.getAdaptiveSize(AppActivity.getActivityClass()).getHeight();
        // 广告高度是自适应计算出来的
        final int bannerHeightPixels = AppLovinSdkUtils.dpToPx(Cocos2dxActivity.getContext(), adaptiveHeight);

        // Places the MREC 5 px above a bottom banner. For example, height 2400, MREC 750 and
        // banner 150 give topMargin 1495. CENTER_HORIZONTAL centers it across the width.
        layoutParams.topMargin = metrics.heightPixels - height - bannerHeightPixels - 5;
        mrecView.setLayoutParams(layoutParams);
        // The result arrives through the listener methods below, which update mrecLoaded and
        // notify JavaScript.
        mrecView.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("MRECAdActivity", "onAdLoaded::" + maxAd);
        // Set before notifying, so a showMrec triggered by the true callback finds the view
        // loaded.
        mrecLoaded = true;
        notifyCallback(true);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Log.d("MRECAdActivity", "onAdLoadFailed::maxAd:" + maxAd +",error:"+ maxError);
        // A display failure is handled like a load failure: the view is hidden, unloaded and
        // reported as false.
        notifyCallback(false);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        Log.d("MRECAdActivity", "onAdClicked::" + maxAd);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        Log.d("MRECAdActivity", "onAdLoadFailed::adUnitId:" + adUnitId +",error:"+ maxError);
        notifyCallback(false);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
        Log.d("MRECAdActivity", "onAdExpanded::" + maxAd);
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
        Log.d("MRECAdActivity", "onAdCollapsed::" + maxAd);
        // A collapse is also reported as false and clears mrecLoaded, so the next show reloads.
        notifyCallback(false);
    }
}
