package com.belnedor.sdk.util;

import android.content.Context;
import android.util.Log;

import com.belnedor.sdk.data.GameConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class Utils {
    private static final String TAG = "belnedor";
    /**
     * Off by default, so E logs nothing unless this is set to true.
     */
    public static boolean sDebug = false;

    public static void E(String msg) {
        if (sDebug) {
            Log.e(TAG, msg);
        }
    }

    /** A number from the manifest or a server answer; 0 when there is none. */
    public static int checkInt(Object value) {
        // Numbers are truncated to int, e.g. 3.9 gives 3.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Text is trimmed first, so " 42 " gives 42. null, JSONObject.NULL, "" and "abc" all
            // give 0.
            return Integer.parseInt(checkEmpty(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A text from a server answer; "" for a missing or null value. */
    public static String checkEmpty(Object value) {
        return (value == null || value == JSONObject.NULL) ? "" : value.toString();
    }

    /** The coop id is the channel's number; a channel that is not a number is coop 1. */
    public static int checkCoopId(String channel) {
        int coopId = checkInt(channel);
        // Zero and negative ids also fall back to 1, e.g. "0" and "-3" both give coop 1.
        return coopId > 0 ? coopId : 1;
    }

    public static String getJsonInfo(String action, Context context, String username, String password,
                                     GameConfig config) {
        return getJsonInfo(action, context, username, password, config, null, null);
    }

    public static String getJsonInfo(String action, Context context, String username, String password,
                                     GameConfig config, String thirdPartyId, String nickname) {
        JSONObject json = new JSONObject();
        // On a JSONException the keys put so far are still returned.
        try {
            json.put("action", action);
            json.put("appid", config.getAppId());
            json.put("coopid", config.getCoopId());
            json.put("package", context.getPackageName());
            json.put("username", username);
            json.put("password", password);
            // putOpt skips null values, so the short overload leaves thirdpartyid and nickname out
            // of the JSON.
            json.putOpt("thirdpartyid", thirdPartyId);
            json.putOpt("nickname", nickname);
        } catch (JSONException e) {
            E("getJsonInfo " + e);
        }
        return json.toString();
    }

    /** The request encoding of the SDK's protocol: the JSON text in ByteEncoder's form. */
    public static String toEncode(String json) {
        // jsonDecoder reverses this. Text becomes bytes as UTF-8 and comes back from them as
        // UTF-8.
        return ByteEncoder.encode(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Reads an encoded answer (the login answer) back into its JSON text. */
    public static String jsonDecoder(String encoded) {
        // Whitespace around the answer is trimmed before decoding.
        return new String(ByteEncoder.decode(encoded.trim()), StandardCharsets.UTF_8);
    }
}
