// Host framework stand-in: the program that loads this plug-in is not rebuilt.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	/** The host hands the call on to its plug-ins; this stand-in only logs it. */
	public void callPlugin(Activity activity, int code, Object... params) {
		Log.i("quicksdk", "callPlugin " + code + " " + Arrays.toString(params));
	}
}
