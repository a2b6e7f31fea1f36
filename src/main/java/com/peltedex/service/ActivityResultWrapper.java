/*
 * Fans activity results out to listeners. AppActivity passes each result it gets to the one shared
 * instance, which calls every pushed listener in the order they were pushed, all with the same
 * arguments.
 */
package com.peltedex.service;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every result that the game's activity receives to each listener pushed.
 */
public class ActivityResultWrapper implements ActivityResultListener {
    private static ActivityResultWrapper instance;

    private final List<ActivityResultListener> listeners = new ArrayList<>();

    public static ActivityResultWrapper getInstance() {
        // Created on the first call and kept in the static field after that, so every caller
        // reaches the same listener list.
        if (instance == null) {
            instance = new ActivityResultWrapper();
        }
        return instance;
    }

    /**
     * Listeners are never removed, and pushing the same listener twice makes it receive each
     * result twice.
     */
    public void pushListener(ActivityResultListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
