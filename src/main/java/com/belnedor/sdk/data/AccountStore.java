/*
 * Keeps the SDK's account state in one private SharedPreferences file. Strings default to an empty
 * string and flags to false, except autologin, which defaults to true. The real-name and
 * phone-binding flags exist twice: once globally and once under a key prefixed with the user name.
 * Writes use apply, so they reach disk later but later reads in the same process see them at once.
 */
package com.belnedor.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved account: user name, password, session, login type and the real-name and
 * phone-binding flags, overall and per user.
 */
public class AccountStore {
    private static final String PREFS = "belnedor_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // A key never written reads as "", not null, so callers should test for emptiness rather
        // than null.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply queues the disk write in the background; a read through prefs right after already
        // returns the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static boolean getFlag(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    private static void putFlag(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getUsername(Context context) {
        return getString(context, "username");
    }

    public static void saveUsername(Context context, String username) {
        putString(context, "username", username);
    }

    public static String getPassword(Context context) {
        return getString(context, "password");
    }

    public static void savePassword(Context context, String password) {
        putString(context, "password", password);
    }

    public static String getSessionId(Context context) {
        return getString(context, "sessionid");
    }

    public static void saveSessionId(Context context, String sessionId) {
        putString(context, "sessionid", sessionId);
    }

    public static void clearSessionId(Context context) {
        // Removing the key makes getSessionId return "" again rather than a stale id.
        prefs(context).edit().remove("sessionid").apply();
    }

    public static String getLoginType(Context context) {
        return getString(context, "logintype");
    }

    public static void saveLoginType(Context context, String loginType) {
        putString(context, "logintype", loginType);
    }

    public static String getThirdPartyId(Context context) {
        return getString(context, "thirdpartyid");
    }

    public static void saveThirdPartyId(Context context, String id) {
        putString(context, "thirdpartyid", id);
    }

    public static String getNickname(Context context) {
        return getString(context, "nickname");
    }

    public static String getNoTips(Context context) {
        return getString(context, "notips");
    }

    public static boolean isAutoLogin(Context context) {
        // No method in this class writes autologin, so it reads true until some other code stores
        // it.
        return prefs(context).getBoolean("autologin", true);
    }

    public static boolean isRealNameVerified(Context context) {
        return getFlag(context, "realname");
    }

    public static void setRealNameVerified(Context context, boolean verified) {
        putFlag(context, "realname", verified);
    }

    public static boolean isUserRealNameVerified(Context context, String username) {
        // The key is the user name plus "_realname", so "player1" uses player1_realname; an empty
        // user name gives "_realname", which differs from the global "realname" key.
        return getFlag(context, username + "_realname");
    }

    public static void setUserRealNameVerified(Context context, String username, boolean verified) {
        putFlag(context, username + "_realname", verified);
    }

    public static boolean isPhoneBound(Context context) {
        return getFlag(context, "phonebound");
    }

    public static void setPhoneBound(Context context, boolean bound) {
        putFlag(context, "phonebound", bound);
    }

    public static boolean isUserPhoneBound(Context context, String username) {
        // Same scheme as the real-name flag: "player1" uses player1_phonebound, kept apart from
        // the global "phonebound".
        return getFlag(context, username + "_phonebound");
    }

    public static void setUserPhoneBound(Context context, String username, boolean bound) {
        putFlag(context, username + "_phonebound", bound);
    }
}
