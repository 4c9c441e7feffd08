/*
 * Bridges a framework payment request to the channel SDK's pay call and reports the outcome
 * through the framework's pay notifier. pay stores the order and the SDK order id in this shared
 * singleton. The PayListener callbacks then route status "1" to paySuccessed, any other status to
 * payFailed and a back-out to payCanceled, and all three read the stored order. charge is empty
 * and getPayParams returns null.
 */
package com.quicksdk.apiadapter.game05;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.listener.PayListener;

public class PayAdapter implements IPayAdapter {
	private String logTag = ActivityAdapter.logTag;

	/**
	 * Set by each pay call and read later by the result callbacks, so a second pay made before the
	 * first one reports replaces the order the callbacks report against.
	 */
	private OrderInfo orderInfo;
	private String sdkOrderId;

	private static class AdapterHolder {
		static PayAdapter instance = new PayAdapter();
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo,
			GameRoleInfo roleInfo) {
	}

	public String getCallbackURL() {
		StringBuilder callbackUrl = new StringBuilder("http://callback.sdk.quicksdk.net/callback/");
		callbackUrl.append(AppConfig.getInstance().getChannelType()).append("/").append(AppConfig.getInstance().getProductCode());

		return AppConfig.getInstance().getConfigValue("callbackUrl");
	}

	/**
	 * 商品描述：数量（为1时省略）加商品名
	 */
	public String getGoodsDes() {
		StringBuilder des = new StringBuilder("");
		// A count of 1 is left out, and any other count is prefixed with no separator: a count of
		// 3 with goods name "Gem" gives "3Gem".
		des.append(orderInfo.getCount() == 1 ? "" : orderInfo.getCount()).append(
				orderInfo.getGoodsName());
		return des.toString();
	}

	/**
	 * 获取订单ID
	 */
	public String getOrderId() {
		// Falls back to the game's own order id when pay received no SDK order id.
		return TextUtils.isEmpty(sdkOrderId) ? orderInfo.getCpOrderID()
				 :sdkOrderId;
	}

	@Override
	public String getPayParams() {
		return null;
	}

	@Override
	public void pay(Activity activity, String sdkOrderId, String result,
			OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(logTag, "pay");
		// A missing order is reported as a failure before anything is stored, so the fields still
		// hold the previous order.
		if (orderInfo == null) {
			Log.e(logTag, "pay orderInfo is null error, return");
			payFailed("没有订单信息");

			return;
		}

		this.sdkOrderId=sdkOrderId;
		this.orderInfo = orderInfo;

		try {
			CheckGameRoleInfo.setGameRoleInfo(roleInfo);   // 记录用户数据

			// The amount is narrowed to float, and the last two ids are the game order id and
			// getOrderId, which is the SDK order id when one was given.
			GMcenter.getCenter(activity).pay(activity, (float) orderInfo.getAmount(), orderInfo.getGoodsName(),
					roleInfo.getServerID(), roleInfo.getGameRoleID(), orderInfo.getCpOrderID(), getOrderId(), new PayListener() {
						@Override
						public void paySuccessed(String status, String msg) {
							// Only status "1" counts as paid; any other status is joined to msg
							// for the failure text, so status "0" with msg "fail" gives "0fail".
							if ("1".equals(status)) {
            	                PayAdapter.getInstance().paySuccessed();
            	            } else {
            	                PayAdapter.getInstance().payFailed(status+msg);
            	            }
						}
						@Override
						public void payGoBack() {
							PayAdapter.getInstance().payCanceled();
						}
					});
		} catch (Exception e) {
			// Any exception thrown while setting up or making the SDK call, including one from a
			// null roleInfo, is reported under the PAY node and sent on as a failure.
			ExCollector.reportError(e, ExNode.PAY);

			payFailed(e);
		}
	}

	public void payCanceled() {
		Log.d(logTag, "pay canceled");

		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// Each notifier call is skipped when the framework has no pay notifier registered.
			QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
		}
	}

	public void payFailed(String msg) {
		Log.e(logTag, "pay failed: " + msg);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// 订单信息为空时也要通知失败
			String cpOrderId = orderInfo == null ? "" : orderInfo.getCpOrderID();
			// A null message is sent as an empty string.
			QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, msg == null ? "" : msg, "");
		}
	}

	public void payFailed(Throwable t) {
		Log.e(logTag, "pay failed");
		SdkAdapter.printThrowableInfo(t);

		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), t.getMessage(), "");
		}
	}

	public void paySuccessed() {
		Log.d(logTag, "pay success");

		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// Success reports the SDK order id together with the game's order id and its extras.
			QuickSDK.getInstance().getPayNotifier().onSuccess(sdkOrderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}
}
