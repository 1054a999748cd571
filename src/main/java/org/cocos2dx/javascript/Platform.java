/*
 * Wraps the game-center, ad and analytics SDKs behind static entry points and one lazily created
 * instance. The init_* methods run from the application class. onInit starts login, and a
 * successful login requests the token and ssoid, which lead to the user-info request, and then
 * requests the identity-verification status. A failed login or failed verification shows a toast
 * and then finishes the activity. A verified user under 18 gets a background timer that finishes
 * the activity after 1.5 hours. onExit hands exit to the SDK, which finishes the activity only
 * through its exitGame callback.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台服务管理类
 */
public class Platform {
    private static Platform instance;

    public static void init_game_core() {
        GameCenterSDK.init(Mapplication.APP_SECRET, Mapplication.getInstance());
    }

    public static void init_game_ad() {
        InitParams params = new InitParams.Builder().setDebug(true).build();
        // Ads are initialised against the application context with APP_ID.
        MobAdManager.getInstance().init(Mapplication.getInstance(), Mapplication.APP_ID, params);
    }

    public static void init_um() {
        // "oppo" is passed as the channel name, and the last argument, the push secret, is null.
        UMConfigure.init(Mapplication.getInstance(), Mapplication.UM_ID, "oppo", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
    //--------------------------------------------------

    public static void onInit(Activity acti) {
        getInstance().login(acti);
    }


    public static void onExit(Activity acti) {
        getInstance().close_yindao(acti);
    }

    public static void moreGame(Activity acti) {
        getInstance().moreGame();
    }

    //--------------------------------------------------

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    public void login(Activity acti) {
        GameCenterSDK.getInstance().doLogin(acti, new ApiCallback() {

            @Override
            public void onSuccess(String userName) {
                // shiMingRenZheng is called right after the token request is issued, not from that
                // request's callback.
                doGetTokenAndSsoid();
                shiMingRenZheng(acti);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                exit_game(acti, "登录失败,即将退出游戏");
            }
        });
    }

    public void doGetTokenAndSsoid() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // The response is parsed as a JSON string. If either key is missing, the
                    // JSONException is caught and user info is never requested.
                    JSONObject json = new JSONObject(resultMsg);
                    String token = json.getString("token");
                    String ssoid = json.getString("ssoid");
                    doGetUserInfo(token, ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
    }

    public void doGetUserInfo(String token, String ssoid) {
        //参数一token,二ssoid,
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }

            @Override
            public void onSuccess(String response) {
            }
        });
    }

    public void shiMingRenZheng(Activity acti) {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                //response是年龄
                //已经实名认证，并且年龄小于18
                try {

                    // A non-numeric response throws NumberFormatException, which the catch below
                    // handles, so no timer starts.
                    int age = Integer.parseInt(response);
                    if (age < 18) {
                        //防沉迷，1.5 小时后退出
                        new Thread() {
                            public void run() {
                                try {
                                    // 3600 * 1500 = 5,400,000 ms, or 90 minutes. The activity is
                                    // finished when the sleep ends or is interrupted.
                                    sleep(3600 * 1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                acti.finish();
                            }
                        }.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                // Only 1013 leads to exit; 1012 and every other code are ignored.
                if (resultCode == 1012) {//实名认证中
                } else if (resultCode == 1013) {//实名认证失败，即将退出游戏
                    exit_game(acti, "实名认证失败,即将退出游戏");
                }
            }
        });
    }

    /// -------- tool --------

    public void moreGame() {
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    /**
     * The activity is finished only if the SDK calls exitGame; otherwise the game keeps running.
     */
    public void close_yindao(Activity acti) {
        Log.v("qrj", "run ---------> moreGame()");
        GameCenterSDK.getInstance().onExit(acti, new GameExitCallback() {
            @Override
            public void exitGame() {
                Log.v("qrj", "callback ---------> exitGame()");
                acti.finish();
            }
        });
    }

    // 显示提示后退出游戏
    private void exit_game(Activity acti, String msg) {
        AppActivity.show_toast(msg);
        // The 3000 ms pause runs on the calling thread, between showing the toast and finishing
        // the activity.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        acti.finish();
    }
}
