/*
 * Callback for a finished activity's request code, result code and data.
 */
package com.peltedex.service;

import android.content.Intent;

/**
 * Receives the activity results that ActivityResultWrapper hands on.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
