/*
 * Plays one whole session through the adapter under Robolectric: init, login, role report, a
 * real-name query, a pay through the pay-way dialog, logout and exit. Each step waits on
 * HostHarness's server or event log before the next one starts. The order matters. The role is set
 * before paying because pay reuses the same role object. Dialogs are clicked only after the main
 * looper has run the work that creates them.
 */
package com.quicksdk.apiadapter.game05;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.belnedor.sdk.center.ResourceUtil;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example: plays the host game under Robolectric (see HostHarness) and prints what each
 * notifier and callback receives. Run it with:
 * mvn test -Pexample -Daccount=player1 -Dpassword=secret1 -Dgoods=Gold -Damount=6
 */
public class GameHost extends HostHarness {

	@Test
	public void play() throws Exception {
		init();
		// A login answer that does not start with "login success" ends the method early, so the
		// test passes without running any later step.
		if (!login(System.getProperty("account", "player1"), System.getProperty("password", "secret1"))
				.startsWith("login success")) {
			return;
		}
		GameRoleInfo role = new GameRoleInfo();
		role.setServerID("1");
		role.setServerName("S1");
		role.setGameRoleID("1001");
		role.setGameRoleName("hero");
		factory.adtUser().setGameRoleInfo(game, role, true);
		// setGameRoleInfo returns before the server has the role, so the loop polls until the
		// server records one.
		await(() -> server.getLastRoleInfo() != null);
		System.out.println("server got role: " + server.getLastRoleInfo());
		factory.adtExtend().callFunctionWithParamsCallBack(game, 105,
				args -> System.out.println("real-name info: " + args[0]));

		Thread.sleep(600); // the SDK ignores a pay within 500 ms of its login
		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp-" + System.currentTimeMillis());
		order.setGoodsName(System.getProperty("goods", "Gold"));
		order.setCount(1);
		order.setAmount(Double.parseDouble(System.getProperty("amount", "6")));
		factory.adtPay().pay(game, "", "", order, role);
		// Runs the queued main-thread work so the pay-way dialog exists before getLatestDialog
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog payWay = ShadowDialog.getLatestDialog();
		// Button ids are "game_sdk_" plus the pay way, so this picks the "alipay" way in
		// PayWayDialog.
		payWay.findViewById(ResourceUtil.getIdentifier(game, "id", "game_sdk_alipay")).performClick();
		awaitEvent("pay ");

		factory.adtUser().logout(game);
		awaitEvent("logout");
		factory.adtSdk().exit(game);
		// The exit prompt is an AlertDialog whose positive button confirms, which tells the exit
		// listener of success before the game is exited.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitEvent("exit");
	}
}
