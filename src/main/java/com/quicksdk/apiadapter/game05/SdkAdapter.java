/*
 * Initializes the channel SDK's GMcenter and turns its init, login, logout and exit callbacks into
 * the framework's notifiers and UserAdapter calls. init must run before exit, because it stores
 * the GMcenter in the center field that exit and the listeners use. A successful login passes the
 * SDK uid and sid to UserAdapter and shows the floating view, and a successful logout hides it.
 * Failures go through the initFailed or exitFailed overloads, which log and notify only when a
 * notifier is registered.
 */
package com.quicksdk.apiadapter.game05;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.listener.ExitGameListener;
import com.belnedor.sdk.listener.InitListener;
import com.belnedor.sdk.listener.LoginListener;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	/**
	 * Copied from ActivityAdapter.logTag when this class is initialized; the static
	 * printThrowableInfo logs under this class-level copy.
	 */
	static String logTag = ActivityAdapter.logTag;
	/**
	 * Never reassigned in this class, so isShowExitDialog always returns true.
	 */
	private boolean showExitDialog = true;
	/**
	 * Null until init runs; exit calls it directly, and any exception that results is reported as
	 * an exit failure.
	 */
	GMcenter center=null;

	private static class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * 打印异常信息
	 * @param t Throwable
	 */
	public static void printThrowableInfo(Throwable t) {
		Log.e(logTag, "====printThrowableInfo begin====");

		// Writes the whole stack trace into one string so that it is logged in a single Log.e
		// call.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		Log.e(logTag, sw.toString());

		Log.e(logTag, "====printThrowableInfo end====");
	}
	/**
	 * @desc 是否显示退出对话框
	 * @return 是否显示退出对话框
	 */
	@Override
	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	/**
	 * @desc 检查更新
	 * @param activity
	 */
	@Override
	public void checkUpdate(Activity activity) {
	}

	/**
	 * 退出
	 * 
	 * @param activity
	 */
	@Override
	public void exit(final Activity activity) {
		Log.d(logTag, "exit");

		try {
			// The result comes later through the ExitGameListener registered in init, not from
			// this call.
			center.exitDialog(activity);
		} catch (Exception e) {

			ExCollector.reportError(e, ExNode.EXIT);

			exitFailed(e);
		}
	}

	public void exitFailed(String msg) {
		Log.e(logTag, "exit failed :" + msg);

		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(msg == null ? "" : msg, "");
		}
	}

	public void exitFailed(Throwable t) {
		Log.e(logTag, "exit failed");
		SdkAdapter.printThrowableInfo(t);

		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(t.getMessage(), "");
		}
	}

	public void exitSuccessed() {
		Log.d(logTag, "exit successed");

		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	/**
	 * @desc 获取 渠道SDK版本号
	 * @return	渠道SDK版本号
	 */
	@Override
	public String getChannelSdkVersion() {

		return "6.0.3";
	}

	/**
	 * @desc 获取SDK子版本号
	 * @return sub
	 */
	@Override
	public String getSdkSubVersion() {
		return "7";
	}
	/**
	 * 渠道SDK初始化入口
	 * 
	 * @param activity
	 */
	@Override
	public void init(final Activity activity) {
		Log.d(logTag, "init");

		try {
			center = GMcenter.getInstance(activity);
			
			center.onCreate(activity);

			center.setLoginListener(new LoginListener() {

				@Override
				public void logcancelSuccessed(String msg) {
					// Only "1" leads to loginCanceled, and any other value is ignored.
					if ("1".equals(msg)) { // success
                        UserAdapter.getInstance().loginCanceled();
                    }

				}

				@Override
				public void loginSuccessed(String msg) {
					if ("1".equals(msg)) { // success
						// The uid is converted to a string by concatenating it with "".
						// An empty string is passed as the user name.
						UserAdapter.getInstance().loginSuccessed(activity,center.getUid()+"", "" , center.getSid());
                        // Shows the floating view right after login; ActivityAdapter.onResume
                        // shows it only when user info already exists.
                        GMcenter.getCenter(activity).showFloatingView(activity);
                        Log.d(logTag, "showFloatingView");
                    } else { // failure
                    	UserAdapter.getInstance().loginFailed(msg);
                    }
				}

				@Override
				public void logoutSuccessed(String msg) {
					// Logout success also hides the floating view shown at login, and any other
					// value goes to logoutFailed unchanged.
					if ("1".equals(msg)) { // success
                        UserAdapter.getInstance().logoutSuccessed();
                        center.hideFloatingView(activity);
                    } else { // failure
                    	UserAdapter.getInstance().logoutFailed(msg);
                    }
					
				}
			});

			center.setInitListener(new InitListener() {

				@Override
				public void onFailure(int errorCode, String msg) {
					// Codes 1, 408 and 500 have their own message; any other code reports the SDK's.
					if(errorCode == 1)
						initFailed("获取AppId失败");
					else if(errorCode == 408)
						initFailed("网络连接超时");
					else if(errorCode == 500)
						initFailed("服务端返回数据错误");
					else
						initFailed(msg);
				}

				@Override
				public void onSuccess(int code) {
					// The success code is not used.
					initSuccessed();
				}
			});

			center.setExitGameListener(new ExitGameListener() {

				@Override
				public void onCancel() {
					// Cancelling the exit dialog is reported as an exit failure with the message
					// "cancel", while onFailure sends an empty message.
					exitFailed("cancel");
				}

				@Override
				public void onFailure() {
					exitFailed("");
				}

				@Override
				public void onSuccess() {
					exitSuccessed();
				}
				
			});
		} catch (Exception e) {
			// Exceptions during setup are reported under the INIT node and sent on as an init
			// failure carrying the exception's message.
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}

	}

	public void initFailed(String errMsg) {
		Log.e(logTag, "init failed:" + errMsg);

		if (QuickSDK.getInstance().getInitNotifier() != null) {
			// A null message is sent as an empty string.
			QuickSDK.getInstance().getInitNotifier().onFailed(errMsg == null ? "" : errMsg, "");
		}
	}

	public void initFailed(Throwable t) {
		Log.e(logTag, "init failed");
		SdkAdapter.printThrowableInfo(t);

		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(t.getMessage(), "");
		}
	}

	public void initSuccessed() {
		Log.d(logTag, "init successed");

		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}
}
