/*
 * Stand-in for the OPPO game-center SDK, a sign-in service that can't be had here. It holds one
 * player account: by default a verified adult who can log in; a test or a run sets another with
 * setAccount after the app has started. Every callback comes later on the main looper, never
 * inside the call that asked.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {
    /** Real-name states that are not "verified"; a verified account has its age (0 or more). */
    public static final int VERIFYING = -1;
    public static final int VERIFY_FAILED = -2;
    private static final String TAG = "GameCenterSDK";
    private static GameCenterSDK instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String appSecret;
    private String name = "player";
    private boolean canLogin = true;
    private int realName = 30;
    private String token;
    private String ssoid;

    /** Each app start gets a new SDK, with the default account and nobody logged in. */
    public static void init(String appSecret, Context context) {
        instance = new GameCenterSDK();
        instance.appSecret = appSecret;
        Log.i(TAG, "init, app secret " + appSecret + ", " + context.getPackageName());
    }

    public static GameCenterSDK getInstance() {
        if (instance == null) {
            instance = new GameCenterSDK();
        }
        return instance;
    }

    /** realName: the player's age once verified, or VERIFYING, or VERIFY_FAILED. */
    public static void setAccount(String name, boolean canLogin, int realName) {
        GameCenterSDK sdk = getInstance();
        sdk.name = name;
        sdk.canLogin = canLogin;
        sdk.realName = realName;
    }

    public void doLogin(Activity activity, ApiCallback cb) {
        if (appSecret == null || !canLogin) {
            fail(cb, appSecret == null ? "sdk not initialised" : "login refused", -1);
            return;
        }
        token = UUID.randomUUID().toString();
        ssoid = Integer.toString(name.hashCode() & Integer.MAX_VALUE);
        Log.i(TAG, name + " logged in");
        main.post(() -> cb.onSuccess(name));
    }

    public void doGetTokenAndSsoid(ApiCallback cb) {
        if (token == null) {
            fail(cb, "not logged in", -1);
            return;
        }
        succeed(cb, "token", token, "ssoid", ssoid);
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback cb) {
        if (token == null || !token.equals(param.token) || !ssoid.equals(param.ssoid)) {
            fail(cb, "bad token or ssoid", -1);
            return;
        }
        Log.i(TAG, "user info of " + name + " given");
        succeed(cb, "userName", name, "ssoid", ssoid);
    }

    public void doGetVerifiedInfo(ApiCallback cb) {
        if (token == null) {
            fail(cb, "not logged in", -1);
        } else if (realName == VERIFYING) {
            fail(cb, "real-name check in progress", 1012);
        } else if (realName == VERIFY_FAILED) {
            fail(cb, "real-name check failed", 1013);
        } else {
            main.post(() -> cb.onSuccess(Integer.toString(realName)));
        }
    }

    /** The game center's exit step; the player confirms it. */
    public void onExit(Activity activity, GameExitCallback cb) {
        Log.i(TAG, "exit step: the player confirms");
        main.post(cb::exitGame);
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "more-games page opened");
    }

    private void fail(ApiCallback cb, String msg, int code) {
        Log.i(TAG, "failure " + code + ": " + msg);
        main.post(() -> cb.onFailure(msg, code));
    }

    private void succeed(ApiCallback cb, String key1, String value1, String key2, String value2) {
        try {
            String json = new JSONObject().put(key1, value1).put(key2, value2).toString();
            main.post(() -> cb.onSuccess(json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
