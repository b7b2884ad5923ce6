package org.cocos2dx.javascript;

import android.os.Bundle;

import com.welnotor.games.ad.AdManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, launched by Android. It sets the ads going once the engine is created.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * The running activity, used by the ad classes as their Activity and Context.
     */
    public static AppActivity getActivityClass(){
        return (AppActivity) getContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().initSdk();
    }
}
