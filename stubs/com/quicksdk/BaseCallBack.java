// Host framework stand-in: the program that loads this plug-in is not rebuilt.
package com.quicksdk;

public interface BaseCallBack {
	void onSuccess(Object... args);
}
