// Host framework stand-in: the program that loads this plug-in is not rebuilt.
package com.quicksdk.ex;

public enum ExNode {
	INIT, EXIT, PAY
}
