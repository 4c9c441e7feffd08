// Host framework stand-in: the program that loads this plug-in is not rebuilt.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
	boolean isShowExitDialog();

	void checkUpdate(Activity activity);

	void exit(Activity activity);

	String getChannelSdkVersion();

	String getSdkSubVersion();

	void init(Activity activity);
}
