/*
 * Forwards Android activity lifecycle events from the adapter framework to the GMcenter channel
 * SDK object and logs each one under a tag built from the configured channel name.
 * onApplicationInit must run first: it stores the application Context that getResId reads and sets
 * logTag, which the other adapters copy when they are created. onResume shows the floating view
 * only once UserAdapter holds user info, and onDestroy clears the stored Context.
 */
package com.quicksdk.apiadapter.game05;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;
import com.belnedor.sdk.center.GMcenter;

public class ActivityAdapter implements IActivityAdapter {
	/**
	 * Stays empty until onApplicationInit sets it, and each other adapter copies whatever value it
	 * holds when that adapter is instantiated.
	 */
	public static String logTag = "";

	private static Context appContext;

	private static class AdapterHolder {
		static ActivityAdapter instance = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}
	/**
	 * Looks up a resource id by name and type in the app's own package, so appContext must have
	 * been set by onApplicationInit and not yet cleared by onDestroy.
	 */
	public static int getResId(String variableName, String resourcesName) {
		return appContext.getResources().getIdentifier(variableName, resourcesName, appContext.getPackageName());
	}
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(logTag, "onActivityResult");
		GMcenter.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onApplicationInit(Context context) {
		appContext = context;

		String channelName = AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		// For example, a channel name of "abc" gives the tag "channel.abc".
		logTag = "channel." + channelName;

		Log.i(logTag, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i(logTag, "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.i(logTag, "onDestroy");
		appContext = null;
		GMcenter.getInstance(activity).onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(logTag, "onNewIntent");
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(logTag, "onPause");
		GMcenter.getInstance(activity).onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(logTag, "onRestart");
		GMcenter.getInstance(activity).onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(logTag, "onResume");
		// The floating view is shown here only for a user who is already logged in; on a fresh
		// login, SdkAdapter's login listener shows it instead.
		if (UserAdapter.getInstance().getUserInfo(activity) != null) {
			GMcenter.getInstance(activity).showFloatingView(activity);
		}

		GMcenter.getInstance(activity).onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		Log.i(logTag, "onStart");
		GMcenter.getInstance(activity).onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(logTag, "onStop");
		GMcenter.getInstance(activity).onStop(activity);
	}
}
