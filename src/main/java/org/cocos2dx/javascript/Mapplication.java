/*
 * Records itself in a static field and initialises the game-center, ad and analytics SDKs when the
 * process starts. The ad classes read their placement IDs from the constants here.
 */
package org.cocos2dx.javascript;

import android.app.Application;

public class Mapplication extends Application {
    private static Mapplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be set before init_sdk runs, because each Platform init method reads
        // Mapplication.getInstance().
        instance = this;
        init_sdk();
    }

    public static Mapplication getInstance() {
        return instance;
    }

    //****************OPPO************************
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String BANNER_ID = "480083";
    public static final String VIDEO_ID = "480079";
    public static final String NATIVED_INSTERST = "480086";
    public static final String NATIVED_ICON = "480081";
    public static final String NATIVED_BANNER_ID = "";
    public static final String KAIPING_ID = "480077";
    public static final String INTERST_ID = "480075";
    public static final String UM_ID = "YOUR_UMENG_APP_KEY";

    public void init_sdk() {
        // The game-center SDK is initialised with APP_SECRET, then ads with APP_ID, then analytics
        // with UM_ID.
        Platform.init_game_core();
        Platform.init_game_ad();
        Platform.init_um();
    }

}
