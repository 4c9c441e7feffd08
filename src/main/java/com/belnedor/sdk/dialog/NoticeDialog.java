/*
 * Loads the configured notice URL into a new WebView and shows it in an AlertDialog whose only
 * button just closes it; cancelable decides whether back can dismiss it.
 */
package com.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.center.ResourceUtil;

/** Shows the game's notice page (the config's gonggaourl) after login. */
public class NoticeDialog {
    public void show(Activity act, boolean cancelable) {
        WebView page = new WebView(act);
        // The URL is read from GMcenter's config at the moment of showing, not when the dialog is
        // built.
        page.loadUrl(GMcenter.getConfigInfo().getGonggaoUrl());
        new AlertDialog.Builder(act)
                .setTitle(ResourceUtil.getString(act, "game_sdk_notice"))
                .setView(page)
                .setPositiveButton(ResourceUtil.getString(act, "game_sdk_ok"), null)
                .setCancelable(cancelable)
                .show();
    }
}
