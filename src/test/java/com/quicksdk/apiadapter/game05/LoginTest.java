/*
 * Drives login through the host's adapter: the screen flow, saved-session logins, error codes,
 * closed login, cancel, a third-party result, and logout. It also checks how the floating ball
 * follows login, resume, hide and destroy, and the notice, splash and bar URLs that come from the
 * server's config.
 */
package com.quicksdk.apiadapter.game05;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.belnedor.sdk.LoginActivity;
import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.data.AccountStore;
import com.belnedor.sdk.util.FloatViewService;

import org.junit.Test;

import java.util.Arrays;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;

public class LoginTest extends HostHarness {

	private View ball() {
		// Finds the ball by its tag on the game's decor view; null when the ball is not attached.
		return game.getWindow().getDecorView().findViewWithTag(FloatViewService.BALL_TAG);
	}

	@Test
	public void loginThroughScreenShowsTipAndBall() throws Exception {
		init();
		String result = login("player1", "secret1");
		// The success event carries the uid and the token, which equals GMcenter's session id.
		assertEquals("login success 10001 " + GMcenter.getCenter(game).getSid(), result);
		assertEquals("欢迎回来，player1", ShadowToast.getTextOfLatestToast());
		assertEquals("10001", factory.adtUser().getUserInfo(game).getUID());
		assertNotNull(ball());
	}

	@Test
	public void secondLoginUsesSavedSession() throws Exception {
		init();
		login("player1", "secret1");
		events.clear();
		Thread.sleep(600); // checkLogin ignores a call within 500 ms of the last
		factory.adtUser().login(game);
		String result = awaitEvent("login ");
		assertEquals("login success 10001 " + GMcenter.getCenter(game).getSid(), result);
		// A saved session logs in without opening the login screen again.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void savedSessionLoginWorksAgainAfterNetworkError() throws Exception {
		init();
		login("player1", "secret1");
		// A login while the server is down fails; the sleep and idle let that failed answer arrive
		// before the restart.
		server.stop();
		Thread.sleep(600);
		factory.adtUser().login(game);
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		// The new server is assigned to the field, so stopHost stops this one.
		server = SdkServer.start();
		events.clear();
		Thread.sleep(600);
		factory.adtUser().login(game);
		String result = awaitEvent("login ");
		assertEquals("login success 10001 " + GMcenter.getCenter(game).getSid(), result);
	}

	@Test
	public void loginErrors() throws Exception {
		init();
		// A wrong password reports code -1 and a closed account -10; neither leaves user info
		// behind.
		assertEquals("login failed -1", login("player1", "wrong"));
		assertEquals("登录失败，账号或密码错误", ShadowToast.getTextOfLatestToast());
		events.clear();
		Thread.sleep(600);
		assertEquals("login failed -10", login("closed1", "secret4"));
		assertEquals("该账号不可用", ShadowToast.getTextOfLatestToast());
		assertNull(factory.adtUser().getUserInfo(game));
	}

	@Test
	public void closedLoginShowsToastOnly() throws Exception {
		// With closelogin set, login shows only a toast and opens no screen.
		server.loginKey().put("closelogin", 1);
		init();
		factory.adtUser().login(game);
		assertEquals("登录已关闭", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void emptyFieldIsRefusedAndLeavingCancels() throws Exception {
		init();
		ActivityController<LoginActivity> screen = openLoginScreen();
		typeAndLogin(screen.get(), "player1", "");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		// Closing the screen without a login reports cancel. The equality check on the event list
		// shows that nothing else was sent.
		screen.pause().stop().destroy();
		assertEquals("login cancel", awaitEvent("login "));
		assertEquals(Arrays.asList("init success", "login cancel"), events);
	}

	@Test
	public void thirdPartyResultStoresAccountAndGoesOn() throws Exception {
		init();
		// Request code 1000 with an onComplete result stores login type "4". The stored username
		// is "wx_" plus the first 12 characters of the uid, and the login screen is opened next.
		Intent result = new Intent().putExtra("action", "onComplete").putExtra("uid", "oAbcdefghijklmnop");
		factory.adtActivity().onActivityResult(game, 1000, Activity.RESULT_OK, result);
		assertEquals("4", AccountStore.getLoginType(app));
		assertEquals("wx_oAbcdefghijk", AccountStore.getUsername(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutClearsSessionAndBall() throws Exception {
		init();
		login("player1", "secret1");
		factory.adtUser().logout(game);
		assertEquals("logout success", awaitEvent("logout"));
		assertNull(factory.adtUser().getUserInfo(game));
		// Logout stores an empty session id.
		assertEquals("", AccountStore.getSessionId(app));
		assertNull(ball());
		// Resuming after logout does not bring the ball back.
		factory.adtActivity().onResume(game);
		assertNull(ball());
	}

	@Test
	public void sdkLogoutWithoutListenerClearsSession() {
		AccountStore.saveSessionId(app, "s1");
		// An SDK-side logout with no listener registered still clears the stored session.
		GMcenter.getInstance(game).logout();
		assertEquals("", AccountStore.getSessionId(app));
	}

	@Test
	public void resumeShowsBallAgainDestroyHidesItAndNoticeShows() throws Exception {
		// With gonggaostatus 1, login shows the notice dialog with a WebView on the server's
		// notice page.
		server.loginKey().put("gonggaostatus", 1).put("gversion", "1.0");
		init();
		login("player1", "secret1");
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("http://localhost:18605/notice",
				shadowOf((WebView) shadowOf(notice).getView()).getLastLoadedUrl());
		// Hiding the ball is undone by onResume and done again by onDestroy.
		GMcenter.getCenter(game).hideFloatingView(game);
		assertNull(ball());
		factory.adtActivity().onResume(game);
		assertNotNull(ball());
		factory.adtActivity().onDestroy(game);
		assertNull(ball());
	}

	@Test
	public void noBallWhenConfigSaysSo() throws Exception {
		// suspensionBall "0" keeps the ball off after login.
		server.loginKey().put("suspensionBall", "0");
		init();
		login("player1", "secret1");
		assertNull(ball());
	}

	@Test
	public void splashShowsAndCloses() throws Exception {
		init();
		GMcenter.getCenter(game).showSplash();
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		GMcenter.getCenter(game).closeSplash();
		// Closing may finish after posted work, so the test waits for the dialog to stop showing.
		await(() -> !splash.isShowing());
		assertFalse(splash.isShowing());
	}

	@Test
	public void barUrlsComeFromServer() throws Exception {
		init();
		GMcenter center = GMcenter.getCenter(game);
		center.getBarUrl();
		// The bar URLs arrive asynchronously; the test waits for the paylog URL and then checks
		// all three.
		await(() -> center.getPaylogUrl() != null);
		assertEquals("http://localhost:18605/bbs", center.getBbsUrl());
		assertEquals("http://localhost:18605/moreapp", center.getMoreappUrl());
		assertEquals("http://localhost:18605/paylog", center.getPaylogUrl());
	}
}
