/*
 * Shows a welcome toast through ToastUtil, using the application context of the context it was
 * made with.
 */
package com.belnedor.sdk.tip;

import android.content.Context;

import com.belnedor.sdk.util.ToastUtil;

/** The welcome-back tip shown after a login. */
public class WelcomeTip {
    private final Context context;

    private WelcomeTip(Context context) {
        // Keeps the application context rather than the caller's, so the tip does not hold on to
        // an activity after it closes.
        this.context = context.getApplicationContext();
    }

    public static WelcomeTip getInstance(Context context) {
        // Despite its name, this returns a new instance on every call.
        return new WelcomeTip(context);
    }

    public void showMessage(String message) {
        ToastUtil.show(context, message);
    }
}
