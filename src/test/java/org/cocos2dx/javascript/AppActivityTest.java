/*
 * Robolectric tests that build AppActivity and drive FacebookUtils, WhatsAppUtils and
 * FirebaseUtils through it. They check the outcomes through what the code leaves behind: scripts
 * logged under the Cocos2dxJavascriptJavaBridge tag, analytics and setup log lines, started
 * intents and the current AccessToken. A login starts the login screen, and its answer is fed back
 * as an activity result that must travel through AppActivity. Each test gets a freshly set up
 * activity from start.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.AccessToken;
import com.peltedex.utils.FacebookUtils;
import com.peltedex.utils.FirebaseUtils;
import com.peltedex.utils.WhatsAppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * One hour in milliseconds; used as is it sets an expiry an hour ahead, and negated it sets
     * one an hour in the past.
     */
    private static final long HOUR = 3600000;

    private AppActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so onCreate's Facebook and
        // Firebase setup is done before each test body runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Joins every message ShadowLog holds for the tag, one per line, so that callers can search
     * the text with contains.
     */
    private static String logged(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static void assertEmitted(String script) {
        // Matches by substring, so a script may be given only in part, and a match left by an
        // earlier emit in the same test also passes.
        assertTrue(logged("Cocos2dxJavascriptJavaBridge").contains(script));
    }

    /** Logs in as the scripts do and answers as the login screen would. */
    private void login(int resultCode, Intent answer) {
        // registerApp comes before sendAuthReq, and then the first activity started for result is
        // the login screen. receiveResult answers it by calling AppActivity.onActivityResult with
        // the request code it was started with.
        FacebookUtils.registerApp();
        FacebookUtils.sendAuthReq();
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(screen, resultCode, answer);
    }

    private static Intent signedIn(long expires) {
        // expires is absolute epoch millis: signedIn(HOUR) stays valid until an hour from now, and
        // signedIn(-HOUR) expired an hour ago.
        return new Intent().putExtra("user_id", "42").putExtra("access_token", "abc")
                .putExtra("expires", System.currentTimeMillis() + expires);
    }

    private void assertShared(String packageName, String text) {
        // Each call consumes the next started intent, so calls must follow the order in which the
        // shares were made.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(packageName, intent.getPackage());
        assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startInitializesFacebookAndFirebase() {
        // getContext is inherited from Cocos2dxActivity and must return this activity once
        // onCreate has run.
        assertEquals(activity, AppActivity.getContext());
        assertTrue(logged("AppEventsLogger").contains("activateApp"));
        assertTrue(logged("FirebaseApp").contains("initialized"));
    }

    @Test
    public void loginEmitsUserAndToken() {
        login(Activity.RESULT_OK, signedIn(HOUR));
        assertEmitted("cc.game.emit(\"on_facebook_auth_success\", {\"user_id\": \"42\", \"access_token\": \"abc\"});");
    }

    @Test
    public void loginCancelExpiredAndError() {
        // Three answers come in a row: a cancel; a sign-in that expired an hour ago, which is
        // reported as an error with no message; and a refusal whose quoted text must arrive with
        // its quotes escaped inside the script string.
        login(Activity.RESULT_CANCELED, null);
        assertEmitted("cc.game.emit(\"on_facebook_auth_cancel\");");
        login(Activity.RESULT_OK, signedIn(-HOUR));
        assertEmitted("cc.game.emit(\"on_facebook_auth_error\");");
        login(Activity.RESULT_OK, new Intent().putExtra("error", "\"email\" denied"));
        assertEmitted("cc.game.emit(\"on_facebook_auth_error\", \"\\\"email\\\" denied\");");
        assertNull("an authorization error logs out", AccessToken.getCurrentAccessToken());
    }

    @Test
    public void logoutEndsTheLogin() {
        login(Activity.RESULT_OK, signedIn(HOUR));
        assertNotNull(AccessToken.getCurrentAccessToken());
        FacebookUtils.logout();
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void shareSendsTextToTheApp() {
        // Robolectric's package manager knows no packages until they are installed, so both apps
        // are added before sharing.
        for (String app : new String[] {"com.facebook.katana", "com.whatsapp"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        assertTrue(FacebookUtils.share("hello"));
        assertShared("com.facebook.katana", "hello");
        assertTrue(WhatsAppUtils.share("hi"));
        assertShared("com.whatsapp", "hi");
    }

    @Test
    public void shareWithoutTheAppEmitsError() {
        // With neither app installed, each share returns false, emits an error naming
        // PackageManager's NameNotFoundException and starts no activity.
        assertFalse(FacebookUtils.share("hello"));
        assertFalse(WhatsAppUtils.share("hi"));
        assertEmitted("cc.game.emit(\"facebook_share_error\", \"android.content.pm.PackageManager$NameNotFoundException");
        assertEmitted("cc.game.emit(\"whatsapp_share_error\", \"android.content.pm.PackageManager$NameNotFoundException");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logEventForwardsIntegersAndStrings() {
        // Only the integer level and the string world are expected in the logged event; the 1.5
        // score and the true boss must be dropped.
        FirebaseUtils.logEvent("level_up", "{\"level\": 3, \"world\": \"forest\", \"score\": 1.5, \"boss\": true}");
        String event = logged("FirebaseAnalytics");
        assertTrue(event, event.startsWith("level_up ") && event.contains("level=3") && event.contains("world=forest"));
        assertFalse(event, event.contains("score") || event.contains("boss"));
    }

    @Test
    public void tokenRefreshEmitsTheToken() {
        FirebaseUtils.onTokenRefresh();
        // The expected script is built from getToken, so the token that is emitted must be that
        // same instance id token.
        assertEmitted("cc.game.emit(\"on_firebase_token_refresh\", \"" + FirebaseUtils.getToken() + "\");");
    }
}
