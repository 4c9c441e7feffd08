/*
 * Shows the goods name and amount from its intent together with the appid and coopid, and posts a
 * pay request each time the button is pressed. The server's JSON answer picks a success or failure
 * text, followed by its msg, in the result view. An answer that cannot be read is shown as a
 * network error. The result stays on this screen and is passed to no listener.
 */
package com.belnedor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belnedor.sdk.center.ResourceUtil;
import com.belnedor.sdk.util.ApiRequest;
import com.belnedor.sdk.util.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Pays for the goods in its extras (rmb, productname, appid, coopid) and says the result. */
public class PayActivity extends Activity {
    private TextView result;

    private int id(String name) {
        return ResourceUtil.getIdentifier(this, "id", name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(this, "layout", "game_sdk_pay"));
        Intent intent = getIntent();
        // A missing rmb extra gives 0, which is still shown and sent.
        final float rmb = intent.getFloatExtra("rmb", 0);
        final String productName = intent.getStringExtra("productname");
        ((TextView) findViewById(id("game_sdk_pay_info"))).setText(String.format(
                ResourceUtil.getString(this, "game_sdk_pay_info"), productName, rmb,
                intent.getIntExtra("appid", 0), intent.getIntExtra("coopid", 0)));
        result = findViewById(id("game_sdk_pay_result"));
        // Each press sends a new request with pay way "default" and an empty order id.
        findViewById(id("game_sdk_pay_button")).setOnClickListener(v ->
                ApiRequest.pay(this, new HttpHelper.HttpCallback() {
                    @Override
                    public void onSuccess(int cmd, Object data) {
                        try {
                            JSONObject answer = new JSONObject(data.toString());
                            // Only a status of exactly "1" counts as paid; "0" or "2", for
                            // example, shows the failure text followed by msg.
                            boolean paid = "1".equals(answer.getString("status"));
                            result.setText(ResourceUtil.getString(PayActivity.this,
                                    paid ? "game_sdk_pay_success" : "game_sdk_pay_fail") + answer.optString("msg"));
                        } catch (JSONException e) {
                            // Malformed JSON or a missing status ends in the same network-error
                            // text as a failed request; the 500 itself is never shown.
                            onError(500, cmd);
                        }
                    }

                    @Override
                    public void onError(int code, int cmd) {
                        result.setText(ResourceUtil.getString(PayActivity.this, "game_sdk_win_net_error"));
                    }
                }, "default", rmb, productName, ""));
    }
}
