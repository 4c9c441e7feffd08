/*
 * Keeps one adapter per process, created on the first getInstance call. Host calls to login,
 * logout and setGameRoleInfo are passed to the GMcenter of the given activity. The success,
 * failure and cancel methods are the way back. Each of them forwards to the host's notifier only
 * when one is registered, and otherwise just logs.
 */
package com.quicksdk.apiadapter.game05;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.belnedor.sdk.center.GMcenter;

/**
 * Login, logout and role reports go to the channel SDK; results reach the host's login and
 * logout notifiers. The user info stays set from a successful login until logout.
 */
public class UserAdapter implements IUserAdapter {
	/**
	 * Copied from ActivityAdapter.logTag once, when the single instance is built.
	 */
	private String logTag = ActivityAdapter.logTag;

	private UserInfo userInfo;

	/**
	 * The holder class is initialised on first use, so the instance is built lazily, and the JVM's
	 * class initialisation keeps it to one instance.
	 */
	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public void login(Activity activity) {
		Log.d(logTag, "login");
		GMcenter.getCenter(activity).checkLogin();
	}

	@Override
	public void logout(Activity activity) {
		Log.d(logTag, "logout");
		GMcenter.getCenter(activity).logout();
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		Log.d(logTag, "setGameRoleInfo");
		// The role is stored before it is submitted, so it is recorded even if the submit call
		// throws.
		CheckGameRoleInfo.setGameRoleInfo(roleInfo);   // 记录用户数据
		// The last argument is "1" for a newly created role and "2" for any other report;
		// roleInfoReachesServer sees "1" as the operation for isCreate true.
		GMcenter.getCenter(activity).submitRoleInfo(roleInfo.getServerID(), roleInfo.getServerName(),
				roleInfo.getGameRoleID(), roleInfo.getGameRoleName(), roleInfo.getGameUserLevel(),
				roleInfo.getVipLevel(), roleInfo.getGameBalance(), isCreate ? "1" : "2");
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	public void loginSuccessed(Activity activity, String uid, String userName, String token) {
		Log.d(logTag, "login success");
		// Each successful login builds a new UserInfo that replaces any earlier one.
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
		}
	}

	public void loginFailed(String msg) {
		Log.e(logTag, "login failed: " + msg);

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			// A null message is passed on as ""; the trace is always "".
			QuickSDK.getInstance().getLoginNotifier().onFailed(msg == null ? "" : msg, "");
		}
	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout success");
		// Cleared before the notifier runs, so getUserInfo already returns null inside onSuccess.
		userInfo = null;

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	public void logoutFailed(String msg) {
		Log.e(logTag, "logout failed: " + msg);

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(msg == null ? "" : msg, "");
		}
	}
}
