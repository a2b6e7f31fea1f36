// Stand-in for the Facebook SDK's callback manager. It reads the login screen's answer: RESULT_OK with
// string extras user_id, access_token and an optional long extra expires (epoch millis) signs in;
// RESULT_OK with a string extra error refuses; RESULT_CANCELED cancels. Other request codes are left alone.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request code is routed here, while the SDK's manager dispatches any
        // request code registered with it, such as a share dialog's.
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else if (data.hasExtra("error")) {
            loginCallback.onError(new FacebookAuthorizationException(data.getStringExtra("error")));
        } else {
            AccessToken.current = new AccessToken(data.getStringExtra("access_token"),
                    data.getStringExtra("user_id"), data.getLongExtra("expires", Long.MAX_VALUE));
            loginCallback.onSuccess(new LoginResult(AccessToken.current));
        }
        return true;
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }
}
