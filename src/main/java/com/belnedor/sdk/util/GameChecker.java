package com.belnedor.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;

/** Checks once at start that the game is set up for the SDK, and logs what is missing. */
public class GameChecker {
    private final Activity activity;

    public GameChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * This only logs. An app id of 0 or less, or a missing INTERNET permission, does not stop the
     * caller.
     */
    public void check(int appId, int coopId) throws IOException {
        Utils.E("check appid " + appId + " coopid " + coopId);
        if (appId <= 0) {
            Log.e("belnedor", "meta-data 05YOUXI_APPID is missing from the manifest");
        }
        if (activity.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            Log.e("belnedor", "the manifest lacks android.permission.INTERNET");
        }
    }
}
