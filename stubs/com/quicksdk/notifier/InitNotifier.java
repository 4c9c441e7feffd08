// Host framework stand-in: the program that loads this plug-in is not rebuilt.
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
