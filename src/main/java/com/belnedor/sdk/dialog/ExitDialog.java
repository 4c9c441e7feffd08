/*
 * Shows a non-cancelable AlertDialog whose confirm and cancel buttons report to the
 * ExitGameListener held by GMcenter.
 */
package com.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.center.ResourceUtil;
import com.belnedor.sdk.listener.ExitGameListener;

/** Asks the player to confirm leaving the game. */
public class ExitDialog {
    public void show(final Activity act) {
        // The listener is read once, when the dialog is shown, so one registered afterwards is not
        // used.
        final ExitGameListener listener = GMcenter.getCenter(act).getExitGameListener();
        new AlertDialog.Builder(act)
                .setMessage(ResourceUtil.getString(act, "game_sdk_exit_message"))
                .setPositiveButton(ResourceUtil.getString(act, "game_sdk_exit_confirm"), (dialog, which) -> {
                    // The listener hears success before GMcenter.exitGame runs.
                    listener.onSuccess();
                    GMcenter.getCenter(act).exitGame(act);
                })
                .setNegativeButton(ResourceUtil.getString(act, "game_sdk_exit_cancel"),
                        (dialog, which) -> listener.onCancel())
                .setCancelable(false)
                .show();
    }
}
