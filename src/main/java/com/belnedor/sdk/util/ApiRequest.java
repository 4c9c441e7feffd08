package com.belnedor.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.data.AccountStore;
import com.belnedor.sdk.data.GameConfig;
import com.belnedor.sdk.data.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The SDK's requests to its account and billing server, whose address is the manifest's
 * meta-data 05YOUXI_SERVER. Each is a form post to that address with its command number, the
 * JSON parameters encoded as Utils.toEncode does.
 */
public class ApiRequest {
    /**
     * Each command number is sent in the query string and handed back to the callback.
     */
    public static final int CMD_LOGIN = 3;
    private static final int CMD_LOGOUT = 4;
    public static final int CMD_BAR_URL = 5;
    private static final int CMD_ROLE_INFO = 6;
    private static final int CMD_PAY = 7;
    public static final int CMD_LOGIN_KEY = 23;

    /**
     * The server address is read from meta-data on every request, and "?cmd=" plus the number is
     * appended to it, e.g. "?cmd=7" for pay. A missing package becomes an unchecked
     * IllegalStateException.
     */
    private static void send(Context context, int cmd, String body, HttpHelper.HttpCallback callback) {
        String server;
        try {
            server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("05YOUXI_SERVER");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        HttpHelper.post(server + "?cmd=" + cmd, cmd, body, callback);
    }

    private static String data(JSONObject json) {
        // The JSON is encoded by Utils.toEncode and then URL-encoded into the form field data.
        return "data=" + URLEncoder.encode(Utils.toEncode(json.toString()));
    }

    /**
     * Takes alternating keys and values, and every key must be a String. A JSONException, such as
     * one caused by a null key, becomes an IllegalArgumentException.
     */
    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** Asks for the login-key config; param is already encoded. */
    public static void fetchLoginKey(Context context, HttpHelper.HttpCallback callback, String token, String param) {
        // Only the token is URL-encoded here, because param arrives already encoded.
        send(context, CMD_LOGIN_KEY, "token=" + URLEncoder.encode(token) + "&data=" + param, callback);
    }

    /** Logs in; jsondata is already encoded. The answer is encoded too. */
    public static void login(Context context, HttpHelper.HttpCallback callback, String jsondata) {
        // Not encoded again, because LoginActivity has already URL-encoded jsondata.
        send(context, CMD_LOGIN, "data=" + jsondata, callback);
    }

    public static void logout(Context context, HttpHelper.HttpCallback callback, String username) {
        send(context, CMD_LOGOUT, data(json("username", username)), callback);
    }

    public static void getBarUrl(Context context, HttpHelper.HttpCallback callback, String appId) {
        send(context, CMD_BAR_URL, data(json("appid", appId)), callback);
    }

    public static void submitRoleInfo(Context context, HttpHelper.HttpCallback callback, RoleInfo roleInfo,
                                      String sessionId, String operationId) {
        // The role is nested as a JSON object under "role", not flattened into the top level.
        send(context, CMD_ROLE_INFO, data(json("role", roleInfo.toJson(), "sessionid", sessionId,
                "operation", operationId)), callback);
    }

    /** The pay request of the pay way dialog and PayActivity; the answer has status ("1" paid) and msg. */
    public static void pay(Context context, HttpHelper.HttpCallback callback, String payWay, float rmb,
                           String productName, String orderId) {
        // The config must be set before paying, because appid and coopid come from it.
        GameConfig config = GMcenter.getConfigInfo();
        // rmb is widened to double, e.g. 6f gives 6.0, but 0.1f gives 0.10000000149011612. The
        // user name is the saved one and reads as an empty string when none is saved.
        send(context, CMD_PAY, data(json("payway", payWay, "rmb", (double) rmb, "productname", productName,
                "orderid", orderId, "appid", config.getAppId(), "coopid", config.getCoopId(),
                "username", AccountStore.getUsername(context))), callback);
    }
}
