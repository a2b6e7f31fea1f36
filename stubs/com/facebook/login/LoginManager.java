// Stand-in for the Facebook SDK's login manager: starts the login screen, whose answer CallbackManager reads.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Starts a login screen by intent with REQUEST_CODE; the CallbackManager passed to
 * registerCallback reads its answer, and FacebookSdk must be initialized first.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 0xfb;

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The Facebook SDK has not been initialized");
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** One login screen here, whatever the behaviour. */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.login.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.logOut();
    }
}
