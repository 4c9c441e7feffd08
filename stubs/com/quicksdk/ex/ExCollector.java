// Host framework stand-in: the program that loads this plug-in is not rebuilt.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
	public static void reportError(Throwable t, ExNode node) {
		Log.e("quicksdk", "error at " + node, t);
	}
}
