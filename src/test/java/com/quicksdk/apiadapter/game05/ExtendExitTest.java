/*
 * Checks extended function 105 (real-name info), the role report, the exit dialog, and DateUtils'
 * age rules through the host's adapters. Each test except the date and pre-init ones runs init
 * first, and most also log in a server account.
 */
package com.quicksdk.apiadapter.game05;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.belnedor.sdk.center.GMcenter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

public class ExtendExitTest extends HostHarness {
	/**
	 * A one-element array, so the callback lambda can store the answer it receives.
	 */
	private final JSONObject[] answer = new JSONObject[1];

	private void askRealNameInfo() {
		// The callback keeps the first argument, the JSON answer for function 105.
		factory.adtExtend().callFunctionWithParamsCallBack(game, 105, args -> answer[0] = (JSONObject) args[0]);
	}

	@Test
	public void realNameInfoForVerifiedUser() throws Exception {
		init();
		login("player1", "secret1");
		askRealNameInfo();
		// The expected age is computed from the account's birthday at run time, so the expectation
		// follows the calendar.
		int age = Period.between(LocalDate.of(1990, 3, 15), LocalDate.now()).getYears();
		assertEquals("{\"uid\":\"10001\",\"age\":" + age + ",\"realName\":true,\"resumeGame\":true,"
				+ "\"other\":{\"birthday\":\"19900315\"}}", answer[0].toString());
		UserInfo user = factory.adtUser().getUserInfo(game);
		assertEquals("1", user.getRealName());
		assertEquals("18", user.getAge());
		assertTrue(factory.adtExtend().isFunctionSupported(105));
		assertFalse(factory.adtExtend().isFunctionSupported(106));
	}

	@Test
	public void realNameInfoForUnverifiedUser() throws Exception {
		init();
		login("player2", "secret2");
		// Calling function 105 without a callback still fills the real-name and age fields of the
		// user info.
		factory.adtExtend().callFunctionWithParams(game, 105);
		UserInfo user = factory.adtUser().getUserInfo(game);
		assertEquals("0", user.getRealName());
		assertEquals("0", user.getAge());
		askRealNameInfo();
		// An unverified user gets age -1 and an empty "other" object.
		assertEquals(-1, answer[0].getInt("age"));
		assertEquals(0, answer[0].getJSONObject("other").length());
	}

	@Test
	public void roleInfoReachesServer() throws Exception {
		init();
		login("player1", "secret1");
		GameRoleInfo role = new GameRoleInfo();
		role.setServerID("s1");
		role.setGameRoleName("hero");
		factory.adtUser().setGameRoleInfo(game, role, true);
		// The role report reaches the server asynchronously, so the test polls until the server
		// has recorded one.
		await(() -> server.getLastRoleInfo() != null);
		JSONObject sent = server.getLastRoleInfo();
		assertEquals("s1", sent.getJSONObject("role").getString("serverid"));
		assertEquals("hero", sent.getJSONObject("role").getString("rolename"));
		assertEquals(GMcenter.getCenter(game).getSid(), sent.getString("sessionid"));
		assertEquals("1", sent.getString("operation"));
	}

	@Test
	public void exitConfirmAndCancel() throws Exception {
		init();
		factory.adtSdk().exit(game);
		// The negative button cancels the exit and reports "exit failed cancel".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("exit failed cancel", awaitEvent("exit"));
		factory.adtSdk().exit(game);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work posted to the main looper, so the exit that follows the positive button can
		// finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("exit success", awaitEvent("exit success"));
		// One unbound connection shows that the exit released its binding to the floating-ball
		// service.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void exitBeforeInitFails() throws Exception {
		factory.adtSdk().exit(game);
		// Without init, exit reports a failure carrying the thrown exception's message.
		assertTrue(awaitEvent("exit").startsWith("exit failed Cannot invoke"));
	}

	@Test
	public void dateRules() {
		DateUtils dates = DateUtils.getInstance();
		DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMMdd");
		LocalDate today = LocalDate.now();
		// A birthday exactly 20 years ago gives 20; one day later gives 19, since that birthday
		// has not yet come this year.
		assertEquals(20, dates.getAgeByBirthday(today.minusYears(20).format(format)));
		assertEquals(19, dates.getAgeByBirthday(today.minusYears(20).plusDays(1).format(format)));
		// A future birthday, text that is not a date, and an empty string all give -1.
		assertEquals(-1, dates.getAgeByBirthday(today.plusYears(2).format(format)));
		assertEquals(-1, dates.getAgeByBirthday("notadate"));
		assertEquals(-1, dates.getAgeByBirthday(""));
		// The ID number is a 6-digit prefix, then the 8-digit birthday, then 4 more digits; the
		// age comes from the middle part.
		assertEquals(20, dates.getAgeByIdNumber("110101" + today.minusYears(20).format(format) + "0012"));
	}
}
