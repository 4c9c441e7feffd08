/*
 * Covers the init flow against the server: the config read from its answer, the wait for
 * permissions, a missing app id, an unreachable server, a malformed answer, and the activity
 * lifecycle calls and version getters afterwards.
 */
package com.quicksdk.apiadapter.game05;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.belnedor.sdk.center.GMcenter;

import org.junit.Test;

public class InitTest extends HostHarness {

	@Test
	public void applicationInitSetsChannelTag() {
		assertEquals("channel.game05", ActivityAdapter.logTag);
	}

	@Test
	public void initFetchesConfigAndReportsSuccess() throws Exception {
		// The loginKey entries make up the init answer, so they are changed before init runs.
		server.loginKey().put("suspensionBall", "1").put("closepay", 1);
		init();
		assertEquals("1", GMcenter.getConfigInfo().getSuspensionBall());
		assertEquals(1, GMcenter.getConfigInfo().isPayClosed());
		assertEquals(1001, GMcenter.getConfigInfo().getAppId());
	}

	@Test
	public void initWaitsForPermissions() throws Exception {
		String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_PHONE_STATE"};
		shadowOf(app).denyPermissions(permissions);
		factory.adtSdk().init(game);
		// With the permissions denied, init requests them with code 10002. It reports success only
		// after the result grants them; 0 is PERMISSION_GRANTED.
		assertEquals(10002, shadowOf(game).getLastRequestedPermission().requestCode);
		GMcenter.getCenter(game).onRequestPermissionsResult(10002, permissions, new int[] {0, 0});
		awaitEvent("init success");
	}

	@Test
	public void initWithoutAppIdFails() throws Exception {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("05YOUXI_APPID", 0);
		factory.adtSdk().init(game);
		assertEquals("init failed 获取AppId失败", awaitEvent("init failed"));
	}

	@Test
	public void initWithServerDownTimesOut() throws Exception {
		// With the server stopped, the request gets no answer and init reports the timeout
		// message.
		server.stop();
		factory.adtSdk().init(game);
		assertEquals("init failed 网络连接超时", awaitEvent("init failed"));
	}

	@Test
	public void initWithBadAnswerFails() throws Exception {
		// Removing one expected key makes init reject the whole answer.
		server.loginKey().remove("isShowCustomerServiceCenter");
		factory.adtSdk().init(game);
		assertEquals("init failed 服务端返回数据错误", awaitEvent("init failed"));
		// A failure sent to the init listener passes its message straight to the host's notifier.
		GMcenter.getCenter(game).getInitListener().onFailure(2, "未知错误");
		assertEquals("init failed 未知错误", events.get(events.size() - 1));
	}

	@Test
	public void lifecycleAndVersions() throws Exception {
		init();
		ActivityAdapter activity = ActivityAdapter.getInstance();
		activity.onStart(game);
		activity.onResume(game);
		activity.onPause(game);
		activity.onStop(game);
		activity.onRestart(game);
		assertTrue(ActivityAdapter.getResId("game_sdk_net_time_out", "string") != 0);
		activity.onDestroy(game);
		// onDestroy sets the init flag back to 0.
		assertEquals(0, GMcenter.isinit);
		assertEquals("6.0.3", factory.adtSdk().getChannelSdkVersion());
		assertEquals("7", factory.adtSdk().getSdkSubVersion());
		assertTrue(factory.adtSdk().isShowExitDialog());
		assertEquals("6.0", GMcenter.getCenter(game).getSdkVersion());
	}
}
