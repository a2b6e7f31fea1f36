/*
 * Game activity that sets up Facebook and Firebase when it is created. It relays every activity
 * result to ActivityResultWrapper, so any listener pushed onto the wrapper, such as one for a
 * login screen started by FacebookUtils, sees the answer.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.peltedex.service.ActivityResultWrapper;
import com.peltedex.utils.FacebookUtils;
import com.peltedex.utils.FirebaseUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: sets up Facebook and Firebase and hands every activity result on.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass's onCreate runs before the SDK setup below, so the engine's activity is
        // ready first.
        super.onCreate(savedInstanceState);
        FacebookUtils.initialize(getApplication(), this);
        FirebaseUtils.initialize(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result reaches the wrapper after the superclass has handled it, and it is never
        // filtered by request code here.
        ActivityResultWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
