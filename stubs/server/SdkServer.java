// Stand-in for the SDK's account and billing server (a sign-in and billing service, not rebuilt):
// a plain HTTP server on loopback that speaks the SDK's protocol (util.ApiRequest). Its accounts and
// its config answer come from accounts.json and config.json beside it. Billing answers unpaid unless
// a test's own call sets setPaid(true).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class SdkServer {
    /** The port of the manifest's 05YOUXI_SERVER setting. */
    public static final int PORT = 18605;
    private final HttpServer http;
    private final JSONObject config;
    private final JSONArray accounts;
    private volatile boolean paid;
    private volatile JSONObject lastRoleInfo;

    private SdkServer() throws IOException, JSONException {
        config = new JSONObject(read("config.json"));
        accounts = new JSONObject(read("accounts.json")).getJSONArray("accounts");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext("/api", this::handle);
    }

    public static SdkServer start() throws IOException, JSONException {
        SdkServer server = new SdkServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The login-key answer (cmd 23), which a test may change. */
    public JSONObject loginKey() throws JSONException {
        return config.getJSONObject("loginkey");
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The last role report (cmd 6) with its session id and operation. */
    public JSONObject getLastRoleInfo() {
        return lastRoleInfo;
    }

    private static String read(String name) throws IOException {
        try (InputStream in = SdkServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            int cmd = Integer.parseInt(exchange.getRequestURI().getQuery().replaceFirst("^.*cmd=(\\d+).*$", "$1"));
            JSONObject request = new JSONObject();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("data=")) {
                    request = new JSONObject(new String(Base64.getDecoder().decode(
                            URLDecoder.decode(field.substring(5), "UTF-8")), StandardCharsets.UTF_8));
                }
            }
            switch (cmd) {
                case 3:
                    answer = Base64.getEncoder().encodeToString(login(request).toString().getBytes(StandardCharsets.UTF_8));
                    break;
                case 4:
                    answer = new JSONObject().put("code", 1).toString();
                    break;
                case 5:
                    answer = new JSONObject(config.getJSONObject("bar").toString()).put("code", 1).toString();
                    break;
                case 6:
                    lastRoleInfo = request;
                    answer = new JSONObject().put("code", 1).toString();
                    break;
                case 7:
                    answer = new JSONObject().put("status", paid ? "1" : "0").put("msg", paid ? "paid" : "unpaid")
                            .put("orderid", request.optString("orderid")).toString();
                    break;
                case 23:
                    answer = loginKey().toString();
                    break;
                default:
                    status = 404;
                    answer = "unknown cmd " + cmd;
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** code 1 with the session, -1 for an unknown account or a wrong password, -10 for an unavailable account. */
    private JSONObject login(JSONObject request) throws JSONException {
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (!account.getString("username").equals(request.optString("username"))) {
                continue;
            }
            if (!account.getString("password").equals(request.optString("password"))) {
                break;
            }
            if (account.optBoolean("unavailable")) {
                return new JSONObject().put("code", -10);
            }
            return new JSONObject().put("code", 1).put("uid", account.getInt("uid"))
                    .put("sessionid", UUID.randomUUID().toString()).put("username", account.getString("username"))
                    .put("isshiming", account.getInt("isshiming")).put("ischeck", account.getInt("ischeck"))
                    .put("birthday", account.getString("birthday"));
        }
        return new JSONObject().put("code", -1);
    }
}
