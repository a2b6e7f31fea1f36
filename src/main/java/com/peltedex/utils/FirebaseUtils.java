/*
 * Sets up Firebase and analytics, logs analytics events described by JSON strings, and pushes the
 * instance-ID token to the JavaScript layer. initialize must run before logEvent, because it
 * assigns the analytics instance that logEvent uses.
 */
package com.peltedex.utils;

import android.content.Context;
import android.os.Bundle;

import com.json.parser.JsonParser;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FirebaseUtils {
    /**
     * Null until initialize runs.
     */
    private static FirebaseAnalytics analytics;

    public static String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);

        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setAnalyticsCollectionEnabled(true);
    }

    public static void logEvent(String event, String data) {
        Bundle bundle = new Bundle();
        // The data string is parsed as a JSON object. For example, if the map holds level as
        // Integer 3 and mode as "hard", the bundle gets putInt("level", 3) and putString("mode",
        // "hard"). Values of any other type are dropped.
        Map<String, Object> args = JsonParser.parseMap(data);

        // only integer and string values are forwarded to analytics
        Iterator<String> it = args.keySet().iterator();
        while (it.hasNext()) {
            String k = it.next();
            Object v = args.get(k);

            if (v instanceof Integer) {
                bundle.putInt(k, (Integer) v);
            } else if (v instanceof String) {
                bundle.putString(k, (String) v);
            }
        }

        analytics.logEvent(event, bundle);
    }

    public static void onTokenRefresh() {
        // The current token is passed as a quoted JS string argument. The emit is posted to the GL
        // thread, where the JavaScript engine runs.
        final String script = "cc.game.emit(\"on_firebase_token_refresh\", \"" + getToken() + "\");";
        ((AppActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
