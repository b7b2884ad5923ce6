// Stand-in for the Cocos2d-x engine, which is not rebuilt here: there is no script engine, so the script the game's JS would run is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
