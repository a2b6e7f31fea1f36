/*
 * Connects Facebook login and text sharing to the Cocos2d-x JavaScript layer, reporting each
 * outcome as a cc.game.emit event evaluated on the GL thread. The static methods are the entry
 * points: initialize starts the SDK and app-event logging, sendAuthReq opens the login flow,
 * logout ends the session and share hands text to the Facebook app. The lazily built singleton
 * registers the login callback and adds itself to ActivityResultWrapper. Login results therefore
 * reach JavaScript only after registerApp or getInstance has run, because the activity result is
 * routed through the singleton's CallbackManager.
 */
package com.peltedex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.peltedex.service.ActivityResultListener;
import com.peltedex.service.ActivityResultWrapper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class FacebookUtils implements ActivityResultListener {
    private static String TAG = "FacebookUtils";
    private static final String PACKAGE_NAME = "com.facebook.katana";

    /**
     * Created in init. onActivityResult forwards every activity result through it, and the
     * instance is only pushed as a listener after this has been assigned.
     */
    private CallbackManager callbackManager = null;

    public static void initialize(Application application, Context context) {
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(application);
    }

    /**
     * Creating the singleton is the only effect here. Its init registers the login callback and
     * the activity-result listener that sendAuthReq depends on.
     */
    public static void registerApp() {
        FacebookUtils.getInstance();
    }

    public static void sendAuthReq() {
        // NATIVE_WITH_FALLBACK tries the installed Facebook app first and falls back to the web
        // login dialog.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // The context must be an Activity for this cast. The result comes back through
        // onActivityResult, then the CallbackManager, then the callback registered in init.
        LoginManager.getInstance().logInWithReadPermissions((Activity)AppActivity.getContext(), Arrays.asList("public_profile", "email"));
    }

    public static void logout() {
        // Logging out is skipped when no session token is held.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Returns true once the send intent is started. Returns false, and emits facebook_share_error
     * with the exception text, when the package lookup fails.
     */
    public static boolean share(String message) {
        PackageManager packageManager = AppActivity.getContext().getPackageManager();
        try {
            // throws NameNotFoundException when the Facebook app is not installed
            packageManager.getPackageInfo(PACKAGE_NAME, 0);

            // Setting the package sends the text straight to the Facebook app without a chooser.
            // FLAG_ACTIVITY_NEW_TASK allows startActivity to be called through a Context.
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(PACKAGE_NAME);

            AppActivity.getContext().startActivity(intent);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            final String script = "cc.game.emit(\"facebook_share_error\", \"" + e.toString() + "\");";
            ((AppActivity)AppActivity.getContext()).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                }
            });
            e.printStackTrace();
            return false;
        }
    }

    public static FacebookUtils instance;
    public static FacebookUtils getInstance() {
        if (instance == null) {
            instance = new FacebookUtils();
            // init runs right after construction, so the first caller already receives an instance
            // with its callbacks registered.
            instance.init();
        }
        return instance;
    }

    public void init() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            // A cancelled login emits on_facebook_auth_cancel with no argument.
            @Override
            public void onCancel() {
                ((AppActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit(\"on_facebook_auth_cancel\");");
                    }
                });
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "onError: " + error.getMessage());

                // An authorization failure clears any current session before the error is
                // reported.
                if (error instanceof FacebookAuthorizationException) {
                    logout();
                }

                // the message is quoted as a JS string literal so it cannot break the evaluated script
                final String script = "cc.game.emit(\"on_facebook_auth_error\", " + JSONObject.quote(String.valueOf(error.getMessage())) + ");";
                ((AppActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(script);
                    }
                });
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                Log.d(TAG, "onSuccess: " + accessToken.toString() + " " + accessToken.isExpired());

                // Success is reported only when a token is present and not expired. Otherwise
                // on_facebook_auth_error is emitted with no message.
                boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                if (isLoggedIn) {
                    Log.d(TAG, "onSuccess: " + accessToken.toString());
                    // The result is built as a JS object literal. For example, user 123 with token
                    // abc gives cc.game.emit("on_facebook_auth_success", {"user_id": "123",
                    // "access_token": "abc"});
                    final String auth = "{\"user_id\": \"" + accessToken.getUserId() + "\", \"access_token\": \"" + accessToken.getToken() + "\"}";
                    final String script = "cc.game.emit(\"on_facebook_auth_success\", " + auth + ");";

                    ((AppActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(script);
                        }
                    });
                }
                else {
                    ((AppActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit(\"on_facebook_auth_error\");");
                        }
                    });
                }
            }
        });

        // The listener is pushed after the callback is registered, so a forwarded result always
        // finds a callback in place.
        ActivityResultWrapper.getInstance().pushListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on whatever their request code. The CallbackManager picks out the
        // ones that belong to the login flow.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
