// Stand-in for Firebase's instance id: a random token made once on this device.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        if (!FirebaseApp.isInitialized()) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return new FirebaseInstanceId();
    }

    public String getToken() {
        return TOKEN;
    }
}
