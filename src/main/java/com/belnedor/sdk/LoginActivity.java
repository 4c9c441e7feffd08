/*
 * Takes an account name and password, saves them with login type "1", and posts them as an encoded
 * login request. A server answer goes to GMcenter's onSuccess and closes the screen. A failure
 * goes to GMcenter's onError, shows a network toast and leaves the screen open for another try.
 * The answered flag links the two halves: onDestroy reports a cancel only when no success arrived.
 */
package com.belnedor.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.center.ResourceUtil;
import com.belnedor.sdk.data.AccountStore;
import com.belnedor.sdk.listener.LoginListener;
import com.belnedor.sdk.util.ApiRequest;
import com.belnedor.sdk.util.HttpHelper;
import com.belnedor.sdk.util.StringUtils;
import com.belnedor.sdk.util.ToastUtil;
import com.belnedor.sdk.util.Utils;

import java.net.URLEncoder;

/**
 * The SDK's login screen: sends the "login" request for the typed account and hands the answer
 * to GMcenter. Leaving it before an answer cancels the login.
 */
public class LoginActivity extends Activity {
    /**
     * Set only by a successful answer; an error leaves it false, so closing the screen after a
     * failed try still counts as a cancel.
     */
    private boolean answered;

    private int id(String name) {
        return ResourceUtil.getIdentifier(this, "id", name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(this, "layout", "game_sdk_login"));
        final TextView account = findViewById(id("game_sdk_account"));
        final TextView password = findViewById(id("game_sdk_password"));
        findViewById(id("game_sdk_login_button")).setOnClickListener(v -> {
            String user = account.getText().toString().trim();
            String pwd = password.getText().toString();
            // The name is trimmed before the check but the password is not, so a password made
            // only of spaces passes.
            if (StringUtils.isEmpty(user) || StringUtils.isEmpty(pwd)) {
                ToastUtil.show(this, ResourceUtil.getString(this, "game_sdk_login_empty"));
                return;
            }
            // The account is saved before the request is sent, so it stays saved even when the
            // login then fails.
            AccountStore.saveUsername(this, user);
            AccountStore.savePassword(this, pwd);
            AccountStore.saveLoginType(this, "1");
            // The JSON is run through Utils.toEncode and then URL-encoded here, because
            // ApiRequest.login puts jsondata into the form body unchanged.
            String jsondata = URLEncoder.encode(Utils.toEncode(
                    Utils.getJsonInfo("login", this, user, pwd, GMcenter.getConfigInfo())));
            ApiRequest.login(this, new HttpHelper.HttpCallback() {
                @Override
                public void onSuccess(int cmd, Object data) {
                    answered = true;
                    GMcenter.getCenter(LoginActivity.this).onSuccess(cmd, data);
                    // answered is already true here, so the onDestroy that finish leads to reports
                    // no cancel.
                    finish();
                }

                @Override
                public void onError(int code, int cmd) {
                    GMcenter.getCenter(LoginActivity.this).onError(code, cmd);
                    ToastUtil.show(LoginActivity.this, ResourceUtil.getString(LoginActivity.this, "game_sdk_win_net_error"));
                }
            }, jsondata);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginListener listener = GMcenter.getCenter(this).getLoginListener();
        if (!answered && listener != null) {
            listener.logcancelSuccessed("1");
        }
    }
}
