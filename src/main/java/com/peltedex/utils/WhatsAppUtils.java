/*
 * Shares plain text through WhatsApp with an ACTION_SEND intent aimed at its package. On success
 * it returns true. If the package lookup fails, it emits whatsapp_share_error to JavaScript on the
 * GL thread and returns false.
 */
package com.peltedex.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WhatsAppUtils {
    private static final String PACKAGE_NAME = "com.whatsapp";
    public static boolean share(String message) {
        PackageManager packageManager = AppActivity.getContext().getPackageManager();
        try {
            // throws NameNotFoundException when WhatsApp is not installed
            packageManager.getPackageInfo(PACKAGE_NAME, 0);

            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricting the intent to the package skips the app chooser. FLAG_ACTIVITY_NEW_TASK
            // is needed because the activity is started through a Context.
            intent.setPackage(PACKAGE_NAME);

            AppActivity.getContext().startActivity(intent);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The exception text becomes the event argument, and the script runs later on the GL
            // thread.
            final String script = "cc.game.emit(\"whatsapp_share_error\", \"" + e.toString() + "\");";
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
}
