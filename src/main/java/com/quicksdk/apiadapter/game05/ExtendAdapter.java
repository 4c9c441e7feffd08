/*
 * Implements one extension function, code 105, which reads the channel SDK's real-name
 * verification state and birthday, derives an age and reports them. sendAuthInfo writes the
 * verification flag and an age bucket onto UserAdapter's current user info and passes that object
 * to Extend's callPlugin with code 10086. When a callback is given, it also receives a JSON object
 * with uid, age, realName, resumeGame and an "other" object that holds the birthday. Other codes
 * are ignored, and isFunctionSupported reports true only for 105.
 */
package com.quicksdk.apiadapter.game05;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.belnedor.sdk.center.GMcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
	private String logTag = ActivityAdapter.logTag;
	
	private static class AdapterHolder {
		static ExtendAdapter instance = new ExtendAdapter();
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private void sendAuthInfo(Activity activity, BaseCallBack callback) {
		JSONObject result=new JSONObject();
		int age = -1;
		String birthday = "";
		// age stays -1 and birthday stays empty unless the user is verified; an unparsable
		// birthday also yields -1.
		boolean isAuthenticated = GMcenter.getCenter(activity).isAuthentication();
		if(isAuthenticated){
			birthday = GMcenter.getCenter(activity).getBirthday();
			age = DateUtils.getInstance().getAgeByBirthday(birthday);
		}
		
		try {
			JSONObject other = new JSONObject();
			// getUID is called directly on UserAdapter's stored user info, so a logged-in user is
			// needed here.
			result.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
			result.put("age", age);
			result.put("realName", isAuthenticated);  // Boolean
			result.put("resumeGame", true);  // Boolean
			if(isAuthenticated){
				other.put("birthday", birthday);
			}
			result.put("other", other);
		} catch (JSONException e) {
		}
		Log.d(logTag, result.toString());
		UserAdapter.getInstance().getUserInfo(activity).setRealName(isAuthenticated?"1":"0");
		// Only two values are stored: "18" for an age of 18 or above, and otherwise "0", which
		// covers the -1 of an unverified user.
		UserAdapter.getInstance().getUserInfo(activity).setAge((age>=18)?"18":"0");  // realName为0时，返回0
		Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
		if (callback != null)
			callback.onSuccess(result);
	}

	@Override
	public String callFunction(Activity activity, int code) {
		Log.d(logTag, "callFunction:"+code);
		return "";
	}

	@Override
	public void callFunctionWithParams(Activity activity, int code,
			Object... params) {

		if (code == 105)
			sendAuthInfo(activity, null);
	}

	@Override
	public void callFunctionWithParamsCallBack(Activity activity,
			int code, BaseCallBack callback, Object... params) {
		if (code == 105)
			sendAuthInfo(activity, callback);
	}

	@Override
	public boolean isFunctionSupported(int code) {
		return code == 105;
	}
}
