// Host framework stand-in: the program that loads this plug-in is not rebuilt.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
	void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

	String getPayParams();

	void pay(Activity activity, String sdkOrderId, String result, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
