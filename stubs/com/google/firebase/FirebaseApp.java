// Stand-in for Firebase (a server, not reached here): keeps the context it is initialized with.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static Context context;

    public static void initializeApp(Context context) {
        FirebaseApp.context = context.getApplicationContext();
        Log.i("FirebaseApp", "initialized for " + context.getPackageName());
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
