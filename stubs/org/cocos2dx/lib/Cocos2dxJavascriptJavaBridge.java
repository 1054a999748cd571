/*
 * Stand-in for the Cocos2d-x engine's Java-to-JS bridge. There is no JS engine here: each script
 * is logged and kept, so that a run can show what the JS game was told.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static void evalString(String script) {
        Log.i("Cocos2dxJSBridge", "evalString: " + script);
        evaluated.add(script);
    }
}
