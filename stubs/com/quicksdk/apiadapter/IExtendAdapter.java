// Host framework stand-in: the program that loads this plug-in is not rebuilt.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
	String callFunction(Activity activity, int code);

	void callFunctionWithParams(Activity activity, int code, Object... params);

	void callFunctionWithParamsCallBack(Activity activity, int code, BaseCallBack callback, Object... params);

	boolean isFunctionSupported(int code);
}
