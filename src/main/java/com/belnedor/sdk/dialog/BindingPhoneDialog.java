/*
 * Builds a plain Dialog from the game_sdk_binding_phone layout. On submit, a trimmed number of
 * exactly eleven digits marks the phone as bound for the saved user and globally, then closes the
 * dialog. The number itself is neither stored nor sent.
 */
package com.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belnedor.sdk.center.ResourceUtil;
import com.belnedor.sdk.data.AccountStore;
import com.belnedor.sdk.util.ToastUtil;

/** Takes the player's 11-digit phone number and records the player's phone as bound. */
public class BindingPhoneDialog {
    public void show(final Activity act) {
        final Dialog dialog = new Dialog(act);
        dialog.setContentView(ResourceUtil.getIdentifier(act, "layout", "game_sdk_binding_phone"));
        final TextView phone = dialog.findViewById(ResourceUtil.getIdentifier(act, "id", "game_sdk_phone"));
        dialog.findViewById(ResourceUtil.getIdentifier(act, "id", "game_sdk_submit")).setOnClickListener(v -> {
            // "12345678901" passes; ten digits or a leading "+" shows the error toast and keeps
            // the dialog open.
            if (!phone.getText().toString().trim().matches("\\d{11}")) {
                ToastUtil.show(act, ResourceUtil.getString(act, "game_sdk_phone_error"));
                return;
            }
            // The user name is read from AccountStore at click time, so the flag goes to whoever
            // was saved last.
            AccountStore.setUserPhoneBound(act, AccountStore.getUsername(act), true);
            AccountStore.setPhoneBound(act, true);
            dialog.dismiss();
        });
        dialog.show();
    }
}
