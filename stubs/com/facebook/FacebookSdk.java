// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): keeps the context it is initialized with.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context context;

    public static void sdkInitialize(Context context) {
        FacebookSdk.context = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
