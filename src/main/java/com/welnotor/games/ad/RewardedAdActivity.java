/*
 * Wraps one MAX rewarded ad and reports the outcome of each viewing to the game's JavaScript
 * through PlayRewardADCallback. createAndLoad must run first. checkReady reports readiness and
 * starts a load when the ad is not ready, and showRewardedAd shows the ad only when it is ready.
 * onUserRewarded marks the reward, and onAdHidden reports it and reloads. Load failures retry with
 * growing delays, and display failures report false and reload.
 */
package com.welnotor.games.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardedAdActivity extends Activity implements MaxRewardedAdListener {
    private MaxRewardedAd rewardedAd;
    /**
     * Counts consecutive load failures. It drives the retry delay and resets to zero on a
     * successful load.
     */
    private int retryCount;
    /**
     * Set when the reward is granted, then read and cleared when the ad closes.
     */
    private boolean userRewarded;

    private static RewardedAdActivity instance;

    /**
     * Queued onto the Cocos GL thread. The boolean reaches JavaScript as the string 'true' or
     * 'false'.
     */
    private void notifyCallback(boolean success) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("SdkManager.PlayRewardADCallback('"+success+"')");
            }
        });
    }

    public static RewardedAdActivity getInstance(){
        if(instance == null){
            instance = new RewardedAdActivity();
        }
        return instance;
    }

    public boolean checkReady() {
        if (rewardedAd == null) return false;
        Log.d("MaxAD Rewarded", "IsRewardedValid: 广告是否准备好了"+rewardedAd.isReady());
        // When the ad is not ready a load is started, and readiness is read again on return to
        // decide the result.
        if (!rewardedAd.isReady()) {
            Log.d("MaxAD Rewarded", "load ad again: 广告没准备好，重新加载广告");
            rewardedAd.loadAd();
        }
        return rewardedAd.isReady();
    }

    public void showRewardedAd(){
        Log.d("MaxAD Rewarded", "RequestAdRewarded: 请求广告，广告准备好了吗？" + rewardedAd.isReady());
        // When the ad is not ready nothing is shown and no callback is sent.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }

    public void createAndLoad(){
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", AppActivity.getActivityClass());
        rewardedAd.setListener(this);

        rewardedAd.loadAd();
    }

    // MAX Ad Listener
    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        Log.d("MaxAD Rewarded", "onAdLoaded: 广告加载成功");
        retryCount = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.d("MaxAD Rewarded", "onAdLoadFailed: 广告加载失败 retry to load ad: " + retryCount);
        // 指数退避重试，最长 64 秒
        final long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, ++retryCount)));

        // The delay is 2 to the power of the failure count, in seconds, with the exponent capped
        // at 6. The first failure waits 2 s, the second 4 s, the fifth 32 s, and the sixth and
        // later 64 s. The reload reuses the same ad object.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("MaxAD Rewarded", "run: 加载广告失败，延迟重新加载广告");
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        Log.d("MaxAD Rewarded", "onAdDisplayFailed:广告显示失败 ");
        // The game hears false at once, and a new load then keeps an ad available for the next
        // request.
        notifyCallback(false);
        Log.d("MaxAD Rewarded", "广告展示失败， 加载新广告");
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        Log.d("MaxAD Rewarded", "onAdDisplayed: 广告显示成功");
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        Log.d("MaxAD Rewarded", "onAdClicked: 点击广告");
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        Log.d("MaxAD Rewarded", "onAdHidden: 广告隐藏完成");
        // JS hears true only if onUserRewarded fired before the ad closed. A reload follows so
        // the next checkReady can succeed.
        notifyCallback(userRewarded);
        userRewarded = false;
        Log.d("MaxAD Rewarded", "广告展示完成，加载新广告");
        rewardedAd.loadAd();
    }

    // MAX Reward Ad Listener
    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
        Log.d("MaxAD Rewarded", "onUserRewarded: 激励广告！！！");
        // The reward is only recorded here. The result is sent when the ad is hidden.
        userRewarded = true;
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd maxAd) {
        Log.d("MaxAD Rewarded", "onRewardedVideoStarted: 激励广告开始");
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd maxAd) {
        Log.d("MaxAD Rewarded", "onRewardedVideoCompleted: 激励广告完成");
    }
}
