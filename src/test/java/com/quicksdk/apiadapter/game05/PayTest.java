/*
 * Drives pay through the host's adapter after init and login, and checks the result each choice in
 * the pay dialog reports. It also covers missing order or role, closed pay, the real-name and
 * phone gates that come before pay, and PayActivity. Each test gets new order and role objects,
 * filled in by the instance initialiser.
 */
package com.quicksdk.apiadapter.game05;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belnedor.sdk.PayActivity;
import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.center.ResourceUtil;
import com.belnedor.sdk.data.AccountStore;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends HostHarness {
	private final OrderInfo order = new OrderInfo();
	private final GameRoleInfo role = new GameRoleInfo();

	{
		// The count and goods name set here make up the goods description checked later: count 10
		// and "Gold" give "10Gold".
		order.setCpOrderID("cp1");
		order.setGoodsName("Gold");
		order.setCount(10);
		order.setAmount(6);
		order.setExtrasParams("extras");
		role.setServerID("s1");
		role.setGameRoleID("r1");
	}

	private Dialog pay(String account, String password) throws Exception {
		init();
		login(account, password);
		Thread.sleep(600); // pay ignores a call within 500 ms of checkLogin or pay
		// The first argument is the SDK order id, which the success event reports ahead of the cp
		// order id.
		factory.adtPay().pay(game, "sdk1", "", order, role);
		// Idles the main looper, so the dialog that pay opens is showing before it is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, String id) {
		dialog.findViewById(ResourceUtil.getIdentifier(dialog.getContext(), "id", id)).performClick();
	}

	private static void type(Dialog dialog, String id, String text) {
		((TextView) dialog.findViewById(ResourceUtil.getIdentifier(dialog.getContext(), "id", id))).setText(text);
	}

	@Test
	public void unpaidAnswerFailsPay() throws Exception {
		// The server reports the order as unpaid unless setPaid is called, so choosing a pay
		// method ends in a failure event.
		click(pay("player1", "secret1"), "game_sdk_alipay");
		assertEquals("pay failed cp1 0unpaid", awaitEvent("pay "));
		PayAdapter adapter = PayAdapter.getInstance();
		assertEquals("10Gold", adapter.getGoodsDes());
		assertEquals("sdk1", adapter.getOrderId());
		assertEquals("http://localhost:18605/callback", adapter.getCallbackURL());
	}

	@Test
	public void paidAnswerSucceeds() throws Exception {
		// setPaid makes the server report payment, so the event carries the SDK order id, the cp
		// order id and the extras.
		server.setPaid(true);
		click(pay("player1", "secret1"), "game_sdk_wxpay");
		assertEquals("pay success sdk1 cp1 extras", awaitEvent("pay "));
	}

	@Test
	public void leavingDialogCancels() throws Exception {
		// Dismissing the dialog reports cancel with the cp order id.
		pay("player1", "secret1").dismiss();
		assertEquals("pay cancel cp1", awaitEvent("pay "));
	}

	@Test
	public void missingOrderOrRoleFails() throws Exception {
		factory.adtPay().pay(game, "sdk1", "", null, role);
		// A null order leaves the cp order id empty, hence the two spaces in the event.
		assertEquals("pay failed  没有订单信息", awaitEvent("pay "));
		events.clear();
		factory.adtPay().pay(game, "sdk1", "", order, null);
		// A null role fails with the thrown exception's message, after the cp order id.
		assertTrue(awaitEvent("pay ").startsWith("pay failed cp1 Cannot invoke"));
	}

	@Test
	public void closedPayShowsToast() throws Exception {
		server.loginKey().put("closepay", 1);
		// The latest dialog is taken before pay; with pay closed no new dialog opens, so it stays
		// the same one.
		Dialog latest = ShadowDialog.getLatestDialog();
		assertEquals(latest, pay("player1", "secret1"));
		assertEquals("充值已关闭", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void realNameGateRecordsVerifiedUser() throws Exception {
		// player3 has not verified a real name, so pay opens the real-name dialog first.
		Dialog realName = pay("player3", "secret3");
		type(realName, "game_sdk_realname_name", "张三");
		type(realName, "game_sdk_realname_idnumber", "11010119900315");
		click(realName, "game_sdk_submit");
		// A 14-digit ID number is refused with a toast and the dialog stays open; 18 digits are
		// accepted.
		assertEquals("请填写姓名和18位身份证号", ShadowToast.getTextOfLatestToast());
		assertTrue(realName.isShowing());
		type(realName, "game_sdk_realname_idnumber", "110101199003150012");
		click(realName, "game_sdk_submit");
		assertFalse(realName.isShowing());
		assertTrue(AccountStore.isUserRealNameVerified(app, "player3"));
		assertTrue(GMcenter.getCenter(game).isAuthentication());
		assertEquals("19900315", GMcenter.getCenter(game).getBirthday());
		Thread.sleep(600);
		factory.adtPay().pay(game, "sdk1", "", order, role);
		shadowOf(Looper.getMainLooper()).idle();
		// Once verified, the next pay opens a different dialog, the pay dialog.
		assertNotSame(realName, ShadowDialog.getLatestDialog());
		click(ShadowDialog.getLatestDialog(), "game_sdk_alipay");
		assertEquals("pay failed cp1 0unpaid", awaitEvent("pay "));
	}

	@Test
	public void phoneGateRecordsBoundPhone() throws Exception {
		// isbandingphone 2 makes pay ask player2 for a phone number; 10 digits are refused and 11
		// accepted.
		server.loginKey().put("isbandingphone", 2);
		Dialog phone = pay("player2", "secret2");
		type(phone, "game_sdk_phone", "1380013800");
		click(phone, "game_sdk_submit");
		assertEquals("请填写11位手机号", ShadowToast.getTextOfLatestToast());
		type(phone, "game_sdk_phone", "13800138000");
		click(phone, "game_sdk_submit");
		assertFalse(phone.isShowing());
		assertTrue(AccountStore.isUserPhoneBound(app, "player2"));
	}

	@Test
	public void payActivityPaysThroughSameRequest() throws Exception {
		init();
		// The center's pay starts PayActivity, with the app id as an extra.
		GMcenter.getCenter(game).pay(game, 6f, "Gold");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(1001, intent.getIntExtra("appid", 0));
		PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		TextView info = screen.findViewById(ResourceUtil.getIdentifier(screen, "id", "game_sdk_pay_info"));
		// The amount is shown with two decimals, so 6f becomes "6.00", followed by the app id and
		// coop id.
		assertEquals("Gold 6.00元 (appid 1001, coopid 1)", info.getText().toString());
		screen.findViewById(ResourceUtil.getIdentifier(screen, "id", "game_sdk_pay_button")).performClick();
		TextView result = screen.findViewById(ResourceUtil.getIdentifier(screen, "id", "game_sdk_pay_result"));
		await(() -> result.getText().length() > 0);
		assertEquals("支付失败：unpaid", result.getText().toString());
	}
}
