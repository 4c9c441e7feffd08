/*
 * Before each test it starts a fresh server, clears the adapters' cached state by reflection,
 * grants the permissions that init checks, and binds FloatViewService through the shadow
 * application. It then runs the application init and creates the game activity. Every notifier
 * result is appended to events. The await helpers idle the main looper until an event or condition
 * shows up, so tests can drive asynchronous flows from one thread.
 */
package com.quicksdk.apiadapter.game05;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belnedor.sdk.LoginActivity;
import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.center.ResourceUtil;
import com.belnedor.sdk.util.FloatViewService;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/**
 * Plays the host under Robolectric, as the example does: starts the server stand-in, registers the
 * floating-ball service and notifiers that print and record each result, and creates the game's
 * activity. Statics of the one process are reset between runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostHarness {
	/**
	 * The tests reach each host adapter through this factory.
	 */
	protected final AdapterFactory factory = new AdapterFactory();
	/**
	 * A CopyOnWriteArrayList, so appends from any thread are safe while await streams over the
	 * list.
	 */
	protected final List<String> events = new CopyOnWriteArrayList<>();
	protected SdkServer server;
	protected Application app;
	protected Activity game;

	@Before
	public void startHost() throws Exception {
		server = SdkServer.start();
		// Clears the cached center, the user info, the order and SdkAdapter's center, so each test
		// starts logged out with no order and no earlier session.
		setStatic(GMcenter.class, "mCenter", null);
		setField(UserAdapter.getInstance(), "userInfo", null);
		setField(PayAdapter.getInstance(), "orderInfo", null);
		SdkAdapter.getInstance().center = null;
		app = RuntimeEnvironment.getApplication();
		// Granted up front so init does not stop to request them; InitTest denies them to exercise
		// that path.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_PHONE_STATE");
		// Robolectric builds the service, and any bindService call to its component gets this
		// binder, so the SDK works with this real instance.
		FloatViewService service = Robolectric.setupService(FloatViewService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatViewService.class),
				service.onBind(null));
		factory.adtActivity().onApplicationInit(app);
		registerNotifiers();
		// A plain Activity, taken through setup's create, start and resume, is the game window the
		// SDK draws on.
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopHost() {
		// Stops whichever server the test last assigned; LoginTest replaces the field after
		// restarting it.
		server.stop();
	}

	/**
	 * Printing as well as storing shows the sequence of results in the test log.
	 */
	private void record(String event) {
		System.out.println("host got: " + event);
		events.add(event);
	}

	private void registerNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			public void onSuccess() {
				record("init success");
			}

			public void onFailed(String message, String trace) {
				record("init failed " + message);
			}
		}).setLoginNotifier(new LoginNotifier() {
			public void onSuccess(UserInfo userInfo) {
				record("login success " + userInfo.getUID() + " " + userInfo.getToken());
			}

			public void onCancel() {
				record("login cancel");
			}

			public void onFailed(String message, String trace) {
				record("login failed " + message);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			public void onSuccess() {
				record("logout success");
			}

			public void onFailed(String message, String trace) {
				record("logout failed " + message);
			}
		}).setPayNotifier(new PayNotifier() {
			public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
				record("pay success " + sdkOrderId + " " + cpOrderId + " " + extrasParams);
			}

			public void onCancel(String cpOrderId) {
				record("pay cancel " + cpOrderId);
			}

			public void onFailed(String cpOrderId, String message, String trace) {
				record("pay failed " + cpOrderId + " " + message);
			}
		}).setExitNotifier(new ExitNotifier() {
			public void onSuccess() {
				record("exit success");
			}

			public void onFailed(String message, String trace) {
				record("exit failed " + message);
			}
		});
	}

	/** Runs the main looper until the condition holds; the server answers on other threads. */
	protected void await(BooleanSupplier condition) throws InterruptedException {
		// Polls for up to 10 seconds, sleeping 20 ms between passes. Each pass idles the main
		// looper first, so callbacks posted from server threads run before the check.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
		}
		fail("timed out; events " + events);
	}

	protected String awaitEvent(String prefix) throws InterruptedException {
		// Returns the first event with that prefix, so tests that repeat a flow clear events first
		// to avoid matching an old result.
		await(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
		return events.stream().filter(e -> e.startsWith(prefix)).findFirst().get();
	}

	protected void init() throws InterruptedException {
		factory.adtSdk().init(game);
		// Returns only on "init success"; an "init failed" event leads to the timeout failure.
		awaitEvent("init success");
	}

	/** The host's login call, which opens the SDK's login screen. */
	protected ActivityController<LoginActivity> openLoginScreen() {
		factory.adtUser().login(game);
		// login starts LoginActivity from the game activity; the intent is taken from the shadow
		// and used to build the screen.
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, next).setup();
	}

	/** Types the account into the login screen as its user would, and presses login. */
	protected static void typeAndLogin(Activity screen, String account, String password) {
		((TextView) screen.findViewById(ResourceUtil.getIdentifier(screen, "id", "game_sdk_account"))).setText(account);
		((TextView) screen.findViewById(ResourceUtil.getIdentifier(screen, "id", "game_sdk_password"))).setText(password);
		// The click runs the screen's own login path, just as a tap would.
		screen.findViewById(ResourceUtil.getIdentifier(screen, "id", "game_sdk_login_button")).performClick();
	}

	protected String login(String account, String password) throws InterruptedException {
		typeAndLogin(openLoginScreen().get(), account, password);
		// The trailing space in the prefix matches the success, failed and cancel events alike.
		return awaitEvent("login ");
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Looks only at fields declared on the target's own runtime class, not inherited ones.
	 */
	protected static void setField(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
