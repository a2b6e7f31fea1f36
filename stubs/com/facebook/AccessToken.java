// Stand-in for the Facebook SDK's access token; a login sets the current one.
package com.facebook;

public class AccessToken {
    /**
     * Memory only, unlike the SDK, which also caches it in shared preferences.
     */
    static AccessToken current;

    private final String token;
    private final String userId;
    private final long expires;

    AccessToken(String token, String userId, long expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void logOut() {
        current = null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
