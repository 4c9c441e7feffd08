/*
 * Builds a Dialog from game_sdk_realname. On submit, a non-empty name and an id number of exactly
 * 18 characters set the per-user and global verified flags, mark GMcenter as authenticated and
 * give it a birthday, then close the dialog. Neither the name nor the number is stored.
 */
package com.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.center.ResourceUtil;
import com.belnedor.sdk.data.AccountStore;
import com.belnedor.sdk.util.ToastUtil;

/** Takes the player's name and 18-character id number and records the player as verified. */
public class RealNameDialog {
    public void show(final Activity act) {
        final Dialog dialog = new Dialog(act);
        dialog.setContentView(ResourceUtil.getIdentifier(act, "layout", "game_sdk_realname"));
        final TextView name = dialog.findViewById(ResourceUtil.getIdentifier(act, "id", "game_sdk_realname_name"));
        final TextView idNumber = dialog.findViewById(ResourceUtil.getIdentifier(act, "id", "game_sdk_realname_idnumber"));
        dialog.findViewById(ResourceUtil.getIdentifier(act, "id", "game_sdk_submit")).setOnClickListener(v -> {
            String number = idNumber.getText().toString().trim();
            // Only the length is checked, so any 18 characters pass, digits or not.
            if (name.getText().toString().trim().isEmpty() || number.length() != 18) {
                ToastUtil.show(act, ResourceUtil.getString(act, "game_sdk_realname_error"));
                return;
            }
            AccountStore.setUserRealNameVerified(act, AccountStore.getUsername(act), true);
            AccountStore.setRealNameVerified(act, true);
            GMcenter.getCenter(act).setAuthentication(true);
            // Takes indices 6 to 13 as the birthday: "123456200001019999" gives "20000101".
            GMcenter.getCenter(act).setBirthday(number.substring(6, 14));
            dialog.dismiss();
        });
        dialog.show();
    }
}
