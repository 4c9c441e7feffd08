/*
 * Central singleton of a game SDK. It is built from the first Activity passed to getInstance,
 * reads the app id and channel, asks for runtime permissions and fetches the server login
 * configuration into the shared static GameConfig. Network replies come back through onSuccess and
 * onError, which parse JSON and post integer-coded messages to mHandler. The handler then shows
 * toasts and tips and calls the init and login listeners. checkLogin either auto-logs in with a
 * stored session id or opens LoginActivity. The full pay method needs isLogin to be 1 and must
 * pass the real-name and phone-binding gates before it shows PayWayDialog.
 */
package com.belnedor.sdk.center;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.smtt.sdk.QbSdk;
import com.belnedor.sdk.LoginActivity;
import com.belnedor.sdk.PayActivity;
import com.belnedor.sdk.channel.ChannelReader;
import com.belnedor.sdk.data.AccountStore;
import com.belnedor.sdk.data.GameConfig;
import com.belnedor.sdk.data.RoleInfo;
import com.belnedor.sdk.dialog.BindingPhoneDialog;
import com.belnedor.sdk.dialog.ExitDialog;
import com.belnedor.sdk.dialog.NoticeDialog;
import com.belnedor.sdk.dialog.PayWayDialog;
import com.belnedor.sdk.dialog.RealNameDialog;
import com.belnedor.sdk.listener.ExitGameListener;
import com.belnedor.sdk.listener.InitListener;
import com.belnedor.sdk.listener.LoginListener;
import com.belnedor.sdk.listener.LogoutListener;
import com.belnedor.sdk.listener.PayListener;
import com.belnedor.sdk.tip.WelcomeTip;
import com.belnedor.sdk.util.ApiRequest;
import com.belnedor.sdk.util.ByteEncoder;
import com.belnedor.sdk.util.FloatViewService;
import com.belnedor.sdk.util.GameChecker;
import com.belnedor.sdk.util.HttpHelper;
import com.belnedor.sdk.util.StringUtils;
import com.belnedor.sdk.util.ThirdPartyHelper;
import com.belnedor.sdk.util.ToastUtil;
import com.belnedor.sdk.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;


public final class GMcenter implements HttpHelper.HttpCallback {

    /**
     * Application context taken in the constructor; it is used for toasts, resource lookups,
     * network requests and binding the floating view service.
     */
    private static Context mContext;
    /**
     * The exact context given on first construction; getContext returns it, and checkLogin casts
     * it to Activity when mActivity is null.
     */
    private Context mCurrentContext;
    /**
     * Activity used for dialogs, AccountStore access and permission requests; onCreate replaces it
     * whenever it is given a non-null activity.
     */
    private Activity mActivity;
    /**
     * 0 until GameChecker has run once, either from onCreate or from checkLogin; after that it
     * stays 1 even if the check threw IOException.
     */
    private int ischeck = 0;
    /**
     * Static listener for the current purchase; the pay dialog's dismiss callback and
     * getPayListener both read it at the time they run.
     */
    private static PayListener payListeners;
    /**
     * Public flag that getInstance sets to 1 and that onDestroy, exitGame and systemExit reset to
     * 0.
     */
    public static int isinit = 0;
    private static GMcenter mCenter;

    private LoginListener loginListener;

    /**
     * Created in the constructor with the app id and coop id, then filled in by the CMD_LOGIN_KEY
     * reply and partly by the login reply; it is null before the first getInstance call.
     */
    private static GameConfig configInfo;

    private PayWayDialog payWayDialog;
    private String bbsUrl;
    private String moreappUrl;
    private String paylogUrl;

    private InitListener initListener;
    private ExitGameListener exitGameListener;
    /**
     * True while an auto-login request is in flight; onSuccess and onError clear it for CMD_LOGIN,
     * and checkLogin sends nothing while it is set.
     */
    private boolean isDoLogin;
    /**
     * Name of the logged-in account: the username field of the server reply, or "wx_" plus the
     * full uid after a third-party login; login and logout reset it to null.
     */
    private String username = null;
    /**
     * Stored account name copied from AccountStore, used only to build login request JSON.
     */
    private String savedUsername = null;
    private String loginType;
    private String password;
    private String noTips;
    private RoleInfo roleInfo;
    private PayListener payListener;
    private LogoutListener logoutListener;
    /**
     * Account id from the last successful login reply; it is 0 when the reply had no readable uid.
     */
    private int uid;
    private Dialog dialog = null;
    private LinearLayout linear;
    private ImageView splashView;
    /**
     * Set to 1 as soon as bindService returns without an exception, before onServiceConnected
     * runs; showFloatingView requires it.
     */
    private int isconnectionservice = 0;

    /**
     * Debounce time shared by pay and checkLogin, so a tap on either one within 500 ms of the last
     * recorded time is dropped.
     */
    private long clickTime = 0L;
    private boolean isAuthentication;
    private String birthday;

    /**
     * Once-per-instance flags for status 3 of the real-name and phone-binding prompts; a shown
     * real-name prompt also suppresses the phone prompt.
     */
    private boolean isShowIdentity = false;
    private boolean isShowBindingPhone = false;

    /**
     * 1 after a successful login message, and 0 after logout or an unavailable-account reply; pay
     * and showFloatingView test it.
     */
    private int isLogin;
    private FloatViewService mFloatViewService;
    /**
     * On connect it keeps the service and attaches the current mActivity to it; on disconnect it
     * drops the reference, so startService will bind again.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mFloatViewService = ((FloatViewService.LocalBinder) service)
                    .getService();
            Utils.E("onServiceConnected");
            mFloatViewService.attachActivity(mActivity);

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Utils.E("onServiceDisconnected");
            mFloatViewService = null;

        }
    };
    /**
     * The Handler uses the looper of the thread that built the singleton, so listener calls and
     * toasts triggered by network callbacks run there. Codes: -2 network error, -1 login failure,
     * -10 account unavailable, 1 login success, -4 success report only, 4 init failure, 5 init
     * success.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Utils.E("mHandler " + msg.what);
            switch (msg.what) {
                case -2:
                    ToastUtil.show(mContext, ResourceUtil.getString(mActivity, "game_sdk_win_net_error"));
                    break;
                // The session id is cleared so that the next checkLogin has no stored session and
                // goes to the login screen instead of retrying auto-login.
                case -1:

                    if (loginListener != null) {
                        loginListener.loginSuccessed("-1");
                    }
                    ToastUtil.show(mContext, ResourceUtil.getString(mActivity, "game_sdk_win_login_fail"));
                    clearSessionId();
                    break;
                // isLogin is reset and the floating view hidden only when a login listener is set;
                // the session is cleared either way.
                case -10:
                    if (loginListener != null) {
                        loginListener.loginSuccessed("-10");
                        setIsLogin(0);
                        hideFloatingView(mActivity);
                    }
                    ToastUtil.show(mContext, ResourceUtil.getString(mActivity, "game_sdk_win_login_unavailable"));
                    clearSessionId();
                    break;
                case 1:

                    // For login types 2, 3 and 4 the greeting uses the stored nickname; otherwise
                    // it uses msg.obj, which onLoginResult fills with the stored username.
                    if ("4".equals(AccountStore.getLoginType(mContext))
                            || "3".equals(AccountStore.getLoginType(mContext))
                            || "2".equals(AccountStore.getLoginType(mContext))) {
                        WelcomeTip
                                .getInstance(mContext)
                                .showMessage(
                                        ResourceUtil.getString(mActivity, "game_sdk_win_login_back")
                                                + AccountStore
                                                .getNickname(mContext));
                    } else {
                        WelcomeTip
                                .getInstance(mContext)
                                .showMessage(
                                        ResourceUtil.getString(mActivity, "game_sdk_win_login_back")
                                                + msg.obj
                                                .toString());
                    }

                    setIsLogin(1);
                    if (loginListener != null) {
                        loginListener.loginSuccessed("1");
                    }
                    // The notice dialog comes after the listener has been told about the success.
                    showNoticeDialog();
                    break;
                // Reports success "1" to the listener without a greeting, notice or change to
                // isLogin.
                case -4:
                    if (loginListener != null) {
                        loginListener.loginSuccessed("1");
                    }
                    break;
                case 4:
                    if (initListener != null) {
                        // An app id of 0 replaces the reported failure with code 1 and a message
                        // naming the metadata key; the return skips the break with the same
                        // effect.
                        if (configInfo.getAppId() == 0) {
                            initListener.onFailure(1, String.format(
                                            ResourceUtil.getString(mContext, "game_sdk_get_appid_error"),
                                            "05YOUXI_APPID"));

                            return;
                        }

                        initListener.onFailure(msg.arg1, (String) msg.obj);
                    }

                    break;
                // Init success is reported with code 0 only when an app id was configured;
                // otherwise it becomes the same failure as in case 4.
                case 5:

                    if (initListener != null) {
                        if (configInfo.getAppId() == 0) {
                            initListener.onFailure(1, String.format(
                                            ResourceUtil.getString(mContext, "game_sdk_get_appid_error"),
                                            "05YOUXI_APPID"));

                            return;
                        }

                        initListener.onSuccess(0);
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Request code used by requestBasePermission and matched in onRequestPermissionsResult;
     * results with any other code are ignored.
     */
    private static final int PERMISSION_CODE = 10002;

    private GMcenter() {

    }

    /**
     * Runs once through getInstance. The cast makes the first context an Activity, and a
     * non-Activity context throws ClassCastException. The order is: read the channel and metadata,
     * build configInfo, then request permissions, because the config request reads configInfo.
     */
    private GMcenter(Context c) {

        Utils.E("GMcenter");
        mContext = c.getApplicationContext();
        mActivity = (Activity) c;
        mCurrentContext = c;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);

            String channel = getChannel(mContext);
            // An empty channel from getChannel becomes "1" before it is turned into a coop id.
            if (channel == "") {
                channel = "1";
            }
            int coopId = Utils.checkCoopId(channel);
            int appId = Utils.checkInt(appInfo.metaData.get("05YOUXI_APPID"));

            int debugType = Utils.checkInt(appInfo.metaData.get("debug_type"));
            // Debug logging is on only when the debug_type metadata value is 1.
            Utils.sDebug = debugType == 1;

            configInfo = new GameConfig("", appId, coopId);

            // On API 23 and above this either fetches the config at once or waits for
            // onRequestPermissionsResult; the branch below covers older versions, so the config is
            // requested on one path only.
            requestBasePermission();

            // Below API 23 no runtime permission request is made, so fetch the config directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Utils.E("version codes less than 23");
                requestLoginKeyParam();
            }

            // Exceptions from the web-view environment init are swallowed, so a failure there
            // still leaves a usable singleton.
            try {
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean b) {

                    }

                    @Override
                    public void onCoreInitFinished() {
                    }
                };
                QbSdk.initX5Environment(mContext, cb);
            } catch (Exception e) {
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds only while no service is connected; the binding uses the application context so it is
     * not tied to one activity.
     */
    private void startService() {

        Utils.E("startService");
        if (mFloatViewService == null) {
            try {
                Intent intent = new Intent(mContext, FloatViewService.class);
                mContext.bindService(intent, mServiceConnection,
                        Context.BIND_AUTO_CREATE);
                isconnectionservice = 1;
            } catch (Exception e) {
                Utils.E("startService " + e.toString());
            }
        }
    }

    public Activity getActivity() {
        Utils.E("getActivity");
        return mActivity;
    }

    public Context getContext() {
        Utils.E("getContext");
        return mCurrentContext;
    }

    /**
     * Ignores its argument and returns whatever getInstance created, which is null before the
     * first getInstance call.
     */
    public static GMcenter getCenter(Context context) {
        Utils.E("getCenter");
        return mCenter;
    }

    /**
     * Double-checked creation: only the first call's context is used, later contexts are ignored,
     * and every call sets isinit to 1.
     */
    public static GMcenter getInstance(Context c) {
        Utils.E("getInstance");
        if (mCenter == null) {

            synchronized (GMcenter.class) {
                if (mCenter == null) {
                    mCenter = new GMcenter(c);
                }
            }
        }
        isinit = 1;
        return mCenter;
    }

    /**
     * Meant to be called from the host activity's onCreate after getInstance, since it reads
     * configInfo; the game check runs at most once per instance.
     */
    public void onCreate(Activity act) {

        Utils.E("onCreate");
        if (act != null) {
            mActivity = act;
        }

        startService();
        if ((ischeck == 0) && (mActivity != null)) {
            GameChecker gameChecker = new GameChecker(mActivity);
            try {
                gameChecker.check(configInfo.getAppId(), configInfo
                        .getCoopId());
            } catch (IOException e) {
                e.printStackTrace();
            }
            ischeck = 1;

        }

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    /**
     * Only detaches the activity; the service stays bound until exitGame.
     */
    public void onDestroy(Activity activity) {

        Utils.E("onDestroy");
        if (mFloatViewService != null) {
            mFloatViewService.detachActivity(activity);
        }
        isinit = 0;
    }


    /**
     * Request code 1000 is treated as the return from the third-party login screen; other codes do
     * nothing.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Utils.E("onActivityResult");
        Utils.E("requestCode = " + requestCode + " ,resultCode = " + resultCode);
        switch (requestCode) {
            case 1000:
                ThirdPartyHelper.reset();
                thirdPartyLogin(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Fixed answers that never query the system; the array-taking checkPermission below is the one
     * used for runtime permissions.
     */
    public int checkPermission(String permissionName, int pid, int uid) {
        return 0;
    }

    public boolean isCheckPermission(String permission, int uid, int pid) {
        return false;
    }


    /**
     * The listener argument is not used. Saved credentials are cached and username cleared before
     * LoginActivity opens, so a stale name is not shown as logged in.
     */
    public void login(Activity activity, LoginListener listener) {
        Utils.E("login:" + getConfigInfo().isLoginClosed());
        if (getConfigInfo().isLoginClosed() == 1) {
            Utils.E("login CLOSE");
            ToastUtil.show(mActivity, ResourceUtil.getString(mActivity, "game_sdk_win_account_closelogin"));
            return;
        }
        Utils.E("login OPEN");
        savedUsername = AccountStore.getUsername(mActivity);
        password = AccountStore.getPassword(mActivity);
        setNoTips(AccountStore.getNoTips(mActivity));
        setUsername(null);
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginIntent);
    }

    public String getSdkVersion() {
        return "6.0";
    }

    /**
     * Test purchase with a fixed 0.01 amount; like the next overload it skips the login, real-name
     * and closed-pay checks.
     */
    public void pay(Context context) {

        Intent payIntent = new Intent();
        payIntent.putExtra("rmb", 0.01F);
        payIntent.putExtra("productname", "TestProduct");
        payIntent.putExtra("appid", configInfo.getAppId());
        payIntent.putExtra("coopid", configInfo.getCoopId());
        payIntent.setClass(context, PayActivity.class);
        context.startActivity(payIntent);
    }

    public void pay(Context context, float rmb, String productName) {

        Intent payIntent = new Intent();
        payIntent.putExtra("rmb", rmb);
        payIntent.putExtra("productname", productName);
        payIntent.putExtra("appid", configInfo.getAppId());
        payIntent.putExtra("coopid", configInfo.getCoopId());
        payIntent.setClass(context, PayActivity.class);
        context.startActivity(payIntent);
    }

    /**
     * Gates run in this order: debounce, login, real-name prompt, phone prompt, closed pay.
     * Example: after an accepted tap at 10 000 ms, a tap at 10 300 ms returns at once, while one
     * at 10 600 ms goes on. If not logged in, checkLogin runs instead and records its own click
     * time.
     */
    public void pay(Context c, final float rmb, String productName, final String productId,
                    String productSubject, String productBody, String extrasParams, PayListener payListener) {
        Utils.E("PAY: " + configInfo.isPayClosed());
        Utils.E("configInfo: " + configInfo.toString());

        // Ignore repeated taps within 500 ms
        long currentTime = System.currentTimeMillis();
        if (currentTime - clickTime < 500) {
            return;
        }

        if (getIsLogin() == 0) {
            checkLogin();
            return;
        }
        clickTime = currentTime;
        if (showShiMingNotice()) {
            return;
        }
        if (showBindingPhoneNotice()) {
            return;
        }
        if (configInfo.isPayClosed() == 1) {
            Utils.E("PAY CLOSE");
            ToastUtil.show(mActivity, ResourceUtil.getString(mActivity, "game_sdk_win_account_closepay"));
            return;
        }
        Utils.E("PAY OPEN");
        payListeners = payListener;

        Utils.E("PAY NEW");

        // Reads the static payListeners when the dialog is dismissed, so it reaches the listener
        // of the most recent pay call.
        PopupWindow.OnDismissListener payDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                payListeners.payGoBack();

            }
        };

        // A new dialog is always made; a previous one that still holds its inner dialog is closed
        // first, so two pay dialogs are never open at once.
        if ((payWayDialog == null) || (payWayDialog.getDialog() == null)) {
            payWayDialog = new PayWayDialog();
        } else {
            payWayDialog.close();
            payWayDialog = new PayWayDialog();
        }

        // The first call passes the order details and the second attaches the dialog through
        // mActivity's fragment manager, so mActivity must be set.
        payWayDialog.show("pay", 1, rmb, productName, productId, productSubject, productBody, extrasParams, payDismissListener);
        payWayDialog.show(mActivity.getFragmentManager());
    }


    /**
     * Login entry point: auto-login when a session id is stored and auto-login is on, otherwise
     * the login screen. The game check also runs here once, in case onCreate was not called.
     */
    public void checkLogin() {

        Utils.E("checkLogin");
        // Ignore repeated taps within 500 ms
        long currentTime = System.currentTimeMillis();
        if (currentTime - clickTime < 500) {
            return;
        }

        clickTime = System.currentTimeMillis();

        if ((ischeck == 0) && (mActivity != null)) {
            GameChecker gameChecker = new GameChecker(mActivity);
            try {
                gameChecker.check(configInfo.getAppId(), configInfo
                        .getCoopId());
            } catch (IOException e) {
                e.printStackTrace();
            }
            ischeck = 1;

        }

        if (configInfo.isLoginClosed() == 1) {
            Utils.E("checkLogin CLOSE");
            ToastUtil.show(mActivity, ResourceUtil.getString(mActivity, "game_sdk_win_account_closelogin"));
            return;
        }
        Utils.E("checkLogin OPEN");

        String sessionId = AccountStore.getSessionId(mActivity);
        setLoginType(AccountStore.getLoginType(mActivity));
        Utils.E("LoginType = " + AccountStore.getLoginType(mActivity));
        savedUsername = AccountStore.getUsername(mActivity);
        password = AccountStore.getPassword(mActivity);
        setNoTips(AccountStore.getNoTips(mActivity));
        // An empty stored type becomes "1", which selects the plain "login" request in the else
        // branch below.
        if (StringUtils.isEmpty(loginType)) {
            setLoginType("1");
        }
        // Each request JSON goes through Utils.toEncode and then the one-argument
        // URLEncoder.encode, which uses the platform default charset. Type 4 also carries the
        // stored third-party id and nickname.
        String jsondata = "";
        if (loginType.equals("2")) {
            jsondata = URLEncoder.encode(
                    Utils.toEncode(Utils.getJsonInfo(
                            "sinalogin", mContext,
                            savedUsername, password, configInfo)));
        } else if (loginType.equals("3")) {
            jsondata = URLEncoder.encode(
                    Utils.toEncode(Utils.getJsonInfo(
                            "qqlogin", mContext,
                            savedUsername, password, configInfo)));
        } else if (loginType.equals("4")) {
            jsondata = URLEncoder
                    .encode(Utils.toEncode(Utils.getJsonInfo(
                            "wxlogin", mContext,
                            savedUsername, password, configInfo, AccountStore
                                    .getThirdPartyId(mContext), AccountStore
                                    .getNickname(mContext))));
        } else {

            jsondata = URLEncoder.encode(Utils
                    .toEncode(Utils.getJsonInfo("login",
                            mContext, savedUsername, password,
                            configInfo)));

        }

        // Example: stored session id "abc", auto-login on, no request in flight and type "1" send
        // ApiRequest.login; the same with type "4" and isLogin 0 opens LoginActivity. With no
        // session id, login() runs instead.
        if (!StringUtils.isEmpty(sessionId) && AccountStore.isAutoLogin(mContext)) {
            if (!isDoLogin) {
                // Third-party accounts that are not logged in yet go through the login screen
                if (("4".equals(AccountStore.getLoginType(mContext))
                        || "3".equals(AccountStore.getLoginType(mContext)) || "2"
                        .equals(AccountStore.getLoginType(mContext)))
                        && isLogin == 0) {
                    Intent loginIntent = new Intent(mActivity,
                            LoginActivity.class);
                    mActivity.startActivity(loginIntent);
                } else {
                    ApiRequest.login(mContext, this, jsondata);
                    isDoLogin = true;
                }

            }
        } else {
            if (mActivity != null) {
                login(mActivity, loginListener);
            } else {
                login((Activity) mCurrentContext, loginListener);
            }
        }

    }

    /**
     * code starts at 567 so that a reply that cannot be parsed falls into the failure branch.
     * There the second parse throws again, gets logged, and no message is posted. A reply with a
     * code but no uid keeps the code and leaves uid 0.
     */
    private void onLoginResult(String loginJson) {
        JSONObject sessionObject = null;
        int code = 567;
        int uid = 0;
        try {
            sessionObject = new JSONObject(loginJson);
            code = Utils.checkInt(sessionObject.get("code"));
            uid = Utils.checkInt(sessionObject.get("uid"));
        } catch (JSONException e1) {
            e1.printStackTrace();
            Utils.E("onLoginResult object Error = " + e1.getMessage());
        }

        // Fields are read in order, and a missing key throws and skips the rest. For example, a
        // missing birthday still keeps the session id and flags read before it, but it leaves the
        // authentication state unchanged.
        if (code == 1)
        {
            String sessionId = null;
            String phone = null;
            try {
                if (sessionObject == null) {
                    sessionObject = new JSONObject(loginJson);
                }

                sessionId = Utils.checkEmpty(sessionObject.get("sessionid"));
                phone = Utils.checkEmpty(sessionObject.get("username"));
                int isshiming = Utils.checkInt(sessionObject.get("isshiming"));
                // The server's ischeck value becomes the binding switch and isshiming the
                // real-name status; the pay gates read both.
                configInfo.setBindingSwitch(Utils.checkInt(sessionObject.get("ischeck")));
                configInfo.setRealNameStatus(Utils.checkInt(sessionObject.get("isshiming")));
                birthday = sessionObject.getString("birthday");
                // getInstance returns this same singleton here, and it also sets isinit to 1.
                GMcenter.getInstance(mActivity).setBirthday(birthday);
                if (isshiming == 1) {
                    GMcenter.getInstance(mActivity).setAuthentication(true);
                } else {
                    GMcenter.getInstance(mActivity).setAuthentication(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Utils.E("sessionId Error = " + e.getMessage());
            }

            // Saved even when reading it failed, in which case the stored session id becomes null.
            AccountStore.saveSessionId(mActivity, sessionId);

            // The login type is also kept per account under the key "<username>_logintype".
            AccountStore.putString(mActivity, phone + "_logintype",
                    AccountStore.getLoginType(mActivity));
            Utils.E(phone + "_logintype");
            Utils.E("LoginType = " + AccountStore.getLoginType(mActivity));
            setUsername(phone);
            setUid(uid);
            // msg.what is 1 here, which the handler turns into the welcome tip, isLogin = 1 and
            // the success callback.
            Message msg = new Message();
            msg.what = code;
            msg.obj = AccountStore.getUsername(mActivity);
            mHandler.sendMessage(msg);
        } else
        {

            try {
                if (sessionObject == null) {
                    sessionObject = new JSONObject(loginJson);
                }

                int intcode = sessionObject.getInt("code");
                Message msg = new Message();

                // Only -10 is told apart; every other non-1 code is posted as the generic failure
                // -1.
                if (intcode == -10) {
                    Utils.E("LOGIN_ERROR_UNAVAILABLE");
                    msg.what = -10;
                    mHandler.sendMessage(msg);
                } else {

                    Utils.E("LOGIN_ERROR");
                    msg.what = -1;
                    mHandler.sendMessage(msg);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.E(" Error = " + e.getMessage());
            }
        }
    }

    /**
     * URL-encodes the stored session id as UTF-8; "" is returned only if that encoding is
     * unsupported.
     */
    public String getSid() {
        Utils.E("getSid");
        String sid = "";
        try {
            sid = URLEncoder.encode(AccountStore.getSessionId(mActivity), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Utils.E("getSid Error =" + e.getMessage());
        }
        return sid;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * The local session is cleared before the server is told, and the server logout uses the
     * stored username. Any exception along the way is reported to the login listener as "-1"
     * instead of "1".
     */
    public void logout() {
        Utils.E("logout");
        try {
            AccountStore.clearSessionId(mActivity);
            logoutServer(AccountStore.getUsername(mActivity));
            setIsLogin(0);
            setUsername(null);
            AccountStore.setPhoneBound(mContext, false);
            AccountStore.setRealNameVerified(mContext, false);
            if (loginListener != null) {
                loginListener.logoutSuccessed("1");
            }
            hideFloatingView(mActivity);
        } catch (Exception e) {
            if (loginListener != null) {
                loginListener.logoutSuccessed("-1");
            }
        }
    }

    private void clearSessionId() {
        AccountStore.clearSessionId(mActivity);
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Sends the logout with this object as callback; onSuccess and onError do nothing for commands
     * other than login, bar URL and login key.
     */
    public void logoutServer(String username) {
        ApiRequest.logout(mContext, this, username);

    }

    /**
     * The app id is sent as a decimal string; the CMD_BAR_URL branch of onSuccess stores the three
     * URLs from the reply.
     */
    public void getBarUrl() {
        ApiRequest.getBarUrl(mContext, this, configInfo.getAppId() + "");
    }

    /**
     * A new RoleInfo is built on each call; the current session id and the operation id are sent
     * with it.
     */
    public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName,
                               String roleLevel, String vipLevel, String balance, String operationId) {
        Utils.E("submitRoleInfo");
        roleInfo = new RoleInfo();
        roleInfo.setAppId(configInfo.getAppId());
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setRoleName(roleName);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setBalance(balance);
        ApiRequest.submitRoleInfo(mContext, this, roleInfo, getSid(),
                operationId);
    }

    public String getMoreappUrl() {
        return moreappUrl;
    }

    public void setMoreappUrl(String moreappUrl) {
        this.moreappUrl = moreappUrl;
    }

    public String getBbsUrl() {
        return bbsUrl;
    }

    public void setBbsUrl(String bbsUrl) {
        this.bbsUrl = bbsUrl;
    }

    public String getPaylogUrl() {
        return paylogUrl;
    }

    public void setPaylogUrl(String paylogUrl) {
        this.paylogUrl = paylogUrl;
    }

    public static GameConfig getConfigInfo() {
        return configInfo;
    }

    public static PayListener getPayListener() {
        return payListeners;
    }

    public void setPayListeners(PayListener payListener) {
        payListeners = payListener;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Example: no channel from ChannelReader and an APK entry "META-INF/yyjiachannel_7" splits
     * into ["META-INF/yyjiachannel", "7"], giving "7". With "a_yyjiachannel_x_y" everything after
     * the first underscore, "yyjiachannel_x_y", is kept. With no such entry the result stays "".
     */
    public static String getChannel(Context context) {
        String channel = ChannelReader.readChannel(context);
        if (channel == null || channel.length() <= 0) {
            // Fall back to an APK entry whose name carries the channel after the first '_'
            channel = "";
            String source = context.getApplicationInfo().sourceDir;
            String apkinfo = "";
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(source);
                Enumeration<? extends ZipEntry> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.indexOf("yyjiachannel") != -1) {
                        apkinfo = entryName;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The zip file is closed in finally, so it is released even when reading the
                // entries fails.
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String[] split = apkinfo.split("_");
            if (split != null && split.length >= 2) {
                channel = apkinfo.substring(split[0].length() + 1);
            }
        }
        return channel;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public ExitGameListener getExitGameListener() {
        return exitGameListener;
    }

    public void setExitGameListener(ExitGameListener exitGameListener) {
        this.exitGameListener = exitGameListener;
    }

    public String getNoTips() {
        return noTips;
    }

    public void setNoTips(String noTips) {
        this.noTips = noTips;
    }

    /**
     * Network success callback. Each branch first checks for a non-empty reply, and an empty reply
     * posts nothing, so for CMD_LOGIN_KEY the init listener is then never called.
     */
    @Override
    public void onSuccess(int cmd, Object data) {
        switch (cmd) {
            case ApiRequest.CMD_LOGIN: {
                // Cleared before any parsing, so a failed or odd reply still lets checkLogin send
                // a new request.
                isDoLogin = false;
                if (data != null && (data.toString().length() > 0)) {
                    try {
                        // The request layer can deliver the network-error text as data, and that
                        // text is checked before any JSON decoding.
                        if (data.toString().equals(ResourceUtil.getString(mActivity, "game_sdk_win_net_error"))) {

                            Message msg = new Message();
                            msg.what = -2;
                            mHandler.sendMessage(msg);
                            return;
                        }

                        String loginJson = Utils.jsonDecoder(data
                                .toString());
                        onLoginResult(loginJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.E("Login Result Failure = " + e.getMessage());
                    }
                }
                break;
            }
            case ApiRequest.CMD_BAR_URL: {
                if (data != null && (data.toString().length() > 0)) {
                    try {
                        JSONObject object = new JSONObject(data.toString());
                        int code = Utils.checkInt(object.get("code"));
                        // The URLs change only when code is 1; parse errors leave the old values.
                        if (code == 1) {
                            setBbsUrl(Utils.checkEmpty(object.get("bbsUrl")));
                            setMoreappUrl(Utils.checkEmpty(object.get("moreappUrl")));
                            setPaylogUrl(Utils.checkEmpty(object.get("paylogUrl")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            }
            case ApiRequest.CMD_LOGIN_KEY: {
                if (data != null && (data.toString().length() > 0)) {
                    try {
                        // JSONObject.get throws for a missing key, so one missing field stops the
                        // remaining assignments. Fields set before it are kept, and the catch then
                        // sets the four defaults and posts failure 4 with arg1 500.
                        JSONObject object = new JSONObject(data.toString());

                        configInfo.setBbs(Utils.checkInt(object.get("bbs")));
                        configInfo.setKefu(Utils.checkEmpty(object.get("kefu")));
                        configInfo.setOneRegister(Utils.checkInt(object
                                .get("oneregister")));
                        configInfo.setPhoneRegister(Utils.checkInt(object
                                .get("phoneregister")));
                        configInfo.setManage(Utils.checkInt(object.get("manage")));
                        configInfo.setMoreapp(Utils.checkInt(object.get("moreapp")));
                        configInfo.setPack(Utils.checkInt(object.get("pack")));
                        configInfo.setPaylog(Utils.checkInt(object.get("paylog")));
                        configInfo.setQqAppId(Utils.checkEmpty(object.get("qq_appid")));
                        configInfo.setQqAppSecret(Utils.checkEmpty(object.get("qq_appsecret")));
                        configInfo.setSinaAppId(Utils.checkEmpty(object.get("sina_appid")));
                        configInfo.setSinaAppSecret(Utils.checkEmpty(object.get("sina_appsecret")));
                        configInfo.setThirdStatus(Utils.checkInt(object.get("thirdstatus")));
                        configInfo.setQqLogin(Utils.checkInt(object.get("qqlogin")));
                        configInfo.setWeiboLogin(Utils.checkInt(object.get("weibologin")));
                        configInfo.setWeixinLogin(Utils.checkInt(object.get("weixinlogin")));

                        configInfo.setLoginClosed(Utils.checkInt(object.get("closelogin")));
                        configInfo.setPayClosed(Utils.checkInt(object.get("closepay")));
                        configInfo.setCloseReg(Utils.checkInt(object.get("closereg")));

                        configInfo.setRealNameStatus(Utils.checkInt(object.get("isshiming")));
                        configInfo.setIsOpenShiMing(Utils.checkInt(object.get("isopenshiming")));

                        configInfo.setGonggaoStatus(Utils.checkInt(object.get("gonggaostatus")));
                        configInfo.setGonggaoUrl(Utils.checkEmpty(object.get("gonggaourl")));
                        configInfo.setBindingPhoneStatus(Utils.checkInt(object.get("isbandingphone")));

                        // getBoolean also accepts the strings "true" and "false"; any other value
                        // throws and leads to the failure path.
                        configInfo.setShowCustomerServiceCenter(object.getBoolean("isShowCustomerServiceCenter"));

                        configInfo.setGVersion(Utils.checkEmpty(object
                                .get("gversion")));

                        configInfo.setSuspensionBall(Utils
                                .checkEmpty(object.get("suspensionBall")));
                        configInfo.setIsUseUnionId(
                                Utils.checkEmpty(object.get("isUseUnionId")));
                        configInfo.setQqLoginUrl(
                                Utils.checkEmpty(object.get("qqloginurl")));

                        // Posted only after every field has been read; the handler reports success
                        // only if an app id was configured.
                        Message msg = new Message();
                        msg.what = 5;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        Utils.E("  ACTION_GET_LOGIN_KEY_PARAM  " + e.toString());
                        e.printStackTrace();
                        // Fallback values: one-step register, phone register, manage and pay log
                        // are turned on when the server config cannot be read.
                        configInfo.setOneRegister(1);
                        configInfo.setPhoneRegister(1);
                        configInfo.setManage(1);
                        configInfo.setPaylog(1);

                        Message msg = mHandler.obtainMessage();
                        msg.obj = ResourceUtil.getString(mContext, "game_sdk_server_return_data_error");
                        msg.arg1 = 500;
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    }

                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * Network failure callback. A login failure only clears the in-flight flag and tells no
     * listener. A config failure sets the same defaults as a bad reply but reports arg1 408 with
     * the timeout text.
     */
    @Override
    public void onError(int code, int cmd) {
        Utils.E("onError  " + code + "  " + cmd);
        switch (cmd) {
            case ApiRequest.CMD_LOGIN: {
                isDoLogin = false;
                break;
            }
            case ApiRequest.CMD_LOGIN_KEY: {

                configInfo.setOneRegister(1);
                configInfo.setPhoneRegister(1);
                configInfo.setManage(1);
                configInfo.setPaylog(1);

                Message msg = mHandler.obtainMessage();
                msg.what = 4;
                msg.arg1 = 408;
                msg.obj = ResourceUtil.getString(mContext, "game_sdk_net_time_out");
                mHandler.sendMessage(msg);
                break;
            }
            default:
                break;
        }

    }

    /**
     * The drawable and style are looked up by name through ResourceUtil. The dialog is made once
     * and reused; the window type is TYPE_TOAST from KitKat on and TYPE_PHONE before.
     */
    public void showSplash() {
        splashView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        splashView.setLayoutParams(params);
        splashView.setBackgroundResource(ResourceUtil.getIdentifier(mContext, "drawable", "belnedor_splash"));
        splashView.setVisibility(View.VISIBLE);
        linear = new LinearLayout(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linear.setLayoutParams(params1);
        linear.addView(splashView);
        // On later calls the newly built views are not attached, and the dialog made first is
        // shown again.
        if (dialog == null) {
            dialog = new Dialog(mContext, ResourceUtil.getIdentifier(mContext, "style", "game_sdk_plugin_splash"));
            dialog.setContentView(linear);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow()
                    .setGravity(Gravity.TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                dialog.getWindow().setType(
                        WindowManager.LayoutParams.TYPE_TOAST);
            } else {
                dialog.getWindow()
                        .setType(
                                WindowManager.LayoutParams.TYPE_PHONE);
            }

        }
        if (dialog.getWindow() != null) {
            dialog.show();
        }
    }

    /**
     * Dismisses the splash 1000 ms later on the Timer's thread; the task cancels its own timer so
     * that thread ends after one run.
     */
    public void closeSplash() {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                if (dialog != null && dialog.getWindow() != null) {
                    dialog.dismiss();
                }
                timer.cancel();
            }

        };
        timer.schedule(task, 1000L);
    }

    /**
     * Shows the ball only when the service was bound and is connected, the user is logged in and
     * the config's suspensionBall value is "1".
     */
    public void showFloatingView(Activity act) {
        Utils.E("showFloatingView");
        if (isconnectionservice == 1) {
            if (mFloatViewService != null) {
                if (isLogin == 1) {
                    if (getConfigInfo().getSuspensionBall().equals("1")) {

                        mFloatViewService.showView(act);
                    }
                }
            }
        }

    }

    public void hideFloatingView(Activity act) {

        if (mFloatViewService != null) {
            mFloatViewService.hideView(act);

        }

    }

    /**
     * isinit is reset before the process ends, because System.exit does not return.
     */
    public static void systemExit() {
        Utils.E("systemExit");
        try {
            isinit = 0;
            System.exit(0);
        } catch (Exception e) {
        }
    }

    public void exitDialog(Activity act) {
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.show(act);
    }

    /**
     * Detaches, stops and unbinds the service. If the connection was never bound, unbindService
     * throws IllegalArgumentException, which is logged, and isinit is then left as it was.
     */
    public void exitGame(Activity act) {
        Utils.E("exitGame");
        try {
            if (mFloatViewService != null) {
                Utils.E("exitGame222");
                mFloatViewService.detachActivity(act);
                mFloatViewService.stopSelf();
                mFloatViewService = null;
                mContext.unbindService(mServiceConnection);
                isconnectionservice = 0;
            } else {
                Utils.E("exitGame3333");

                mFloatViewService = null;
                mContext.unbindService(mServiceConnection);
                isconnectionservice = 0;
            }
            isinit = 0;
        } catch (Exception ex) {
            Utils.E("exitGame:" + ex.toString());
        }
    }

    /**
     * On RESULT_OK with action "onComplete" and a uid, the account is saved locally. The saved
     * name uses only the first 12 uid characters, while setUsername keeps the full uid. checkLogin
     * runs after every return, but its 500 ms debounce can drop it.
     */
    private void thirdPartyLogin(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            String action = data.getStringExtra("action");
            String uid = data.getStringExtra("uid");


            if ("onComplete".equals(action) && !StringUtils.isEmpty(uid)) {
                // Store the WeChat account locally so checkLogin can log in with it
                setLoginType("4");
                setUsername("wx_" + uid);
                // The password is the first 12 characters of the encoded uid and the session id is
                // the whole encoded uid, so checkLogin finds a stored session.
                AccountStore.savePassword(mActivity, ByteEncoder.encode(uid.getBytes()).substring(0, 12));
                AccountStore.saveSessionId(mActivity, ByteEncoder.encode(uid.getBytes()));
                AccountStore.saveUsername(mActivity, "wx_" + uid.substring(0, 12));
                AccountStore.saveLoginType(mActivity, "4");
                AccountStore.putString(mActivity, "wx_" + uid.substring(0, 12) + "_logintype", "4");
                AccountStore.saveThirdPartyId(mActivity, uid);
                Utils.E("thirdPartyLogin onComplete");
            }
        }

        checkLogin();
        Utils.E("thirdPartyLogin End");

    }

    /**
     * Returns true only when it shows a dialog, which makes pay stop. A non-zero isOpenShiMing
     * marks the current user as verified first, which suppresses the dialog. Example: status 2
     * shows the dialog on every unverified pay; status 3 shows it once per instance and then lets
     * pay go on.
     */
    private boolean showShiMingNotice() {
        if (getConfigInfo().getIsOpenShiMing() != 0) {
            AccountStore.setUserRealNameVerified(mActivity, AccountStore.getUsername(mActivity), true);
        }

        // Status 0 or 1, or a user already marked verified, means no prompt.
        if (AccountStore.isUserRealNameVerified(mContext, AccountStore.getUsername(mContext)) || (getConfigInfo().getRealNameStatus() <= 1)) {


        } else {
            if (AccountStore.isRealNameVerified(mActivity)) {


            } else {

                // Status 3 shows the dialog only once
                if (getConfigInfo().getRealNameStatus() != 3) {
                    new RealNameDialog().show(GMcenter.getInstance(mActivity).getActivity());
                    return true;
                } else {
                    if (!isShowIdentity) {
                        new RealNameDialog().show(GMcenter.getInstance(mActivity).getActivity());
                        isShowIdentity = true;

                        return true;
                    }

                }

            }

        }

        return false;
    }

    /**
     * Same pattern as the real-name gate, using the binding switch and the binding-phone status.
     * Example: with status 3, once the real-name dialog has been shown the phone dialog is marked
     * as shown without appearing, and pay goes on.
     */
    private boolean showBindingPhoneNotice() {
        if (getConfigInfo().getBindingSwitch() != 0) {
            AccountStore.setUserPhoneBound(mActivity, AccountStore.getUsername(mActivity), true);
        }
        if (AccountStore.isUserPhoneBound(mContext, AccountStore.getUsername(mContext))
                || (getConfigInfo().getBindingPhoneStatus() <= 1)) {

        } else {
            if (AccountStore.isPhoneBound(mActivity)) {

            } else {
                // Status 3 shows the dialog only once, and not after the real-name dialog
                if (getConfigInfo().getBindingPhoneStatus() != 3) {
                    new BindingPhoneDialog().show(GMcenter.getInstance(mActivity).getActivity());
                    return true;
                } else {
                    if (isShowIdentity) {
                        isShowBindingPhone = true;
                    }
                    if (!isShowBindingPhone) {
                        new BindingPhoneDialog().show(GMcenter.getInstance(mActivity).getActivity());
                        isShowBindingPhone = true;
                        return true;
                    }

                }
            }
        }

        return false;
    }

    /**
     * Shows the notice only for status 1 with a non-empty gversion; the handler ignores the
     * returned flag.
     */
    private boolean showNoticeDialog() {
        boolean isgonggao = false;
        if ((GMcenter.getConfigInfo().getGonggaoStatus() == 1)
                && (!StringUtils.isEmpty(GMcenter.getConfigInfo().getGVersion()))) {
            new NoticeDialog().show(mActivity, false);
            isgonggao = true;
        }
        return isgonggao;
    }

    /**
     * Shows at most one dialog, real-name before phone binding. It checks only the account-wide
     * flags, not the per-user ones, and each dialog needs its switch to be 0.
     */
    public void showLoginNotice() {
        if (getConfigInfo().getIsOpenShiMing() == 0) {
            if (getConfigInfo().getRealNameStatus() > 1 && !AccountStore.isRealNameVerified(mContext)) {
                new RealNameDialog().show(mActivity);
                return;

            }
        }

        if (getConfigInfo().getBindingSwitch() == 0) {
            if (getConfigInfo().getBindingPhoneStatus() > 1 && !AccountStore.isPhoneBound(mContext)) {
                new BindingPhoneDialog().show(mActivity);
                return;

            }
        }


    }

    /**
     * Sends "getloginkey" with empty credentials; the reply is handled by the CMD_LOGIN_KEY
     * branches of onSuccess and onError.
     */
    private void requestLoginKeyParam() {
        String param = Utils.getJsonInfo("getloginkey", mContext, "", "", configInfo);
        param = URLEncoder.encode(Utils.toEncode(param));
        ApiRequest.fetchLoginKey(mContext, this, "", param);
    }

    /**
     * The host activity must forward its permission results here. Example: storage granted and
     * phone state denied ends the process. An empty result array, as in a cancelled request, has
     * no grants and exits too.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();
        if (requestCode == PERMISSION_CODE) {

            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                } else {
                    deniedPermissions.add(permissions[i]);
                }
            }
            // The SDK cannot run without these permissions
            if (grantedPermissions.size() != 0 && deniedPermissions.size() == 0) {
                requestLoginKeyParam();

            } else {
                System.exit(0);
            }
        }
    }

    /**
     * Below API 23 it does nothing, because the constructor then requests the config itself.
     */
    private void requestBasePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] str = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "android.permission.READ_PHONE_STATE"
            };

            if (!checkPermission(str)) {
                mActivity.requestPermissions(str, PERMISSION_CODE);
            } else {
                Log.e("tag", "requestLoginKeyParam");
                requestLoginKeyParam();
            }

        }
    }

    /**
     * Returns false at the first permission not granted; an empty array gives true.
     */
    public boolean checkPermission(String[] permission) {
        for (String permissionName : permission) {
            if (ActivityCompat.checkSelfPermission(mActivity, permissionName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Filled from the login reply's birthday field.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * True after a login reply with isshiming 1 and false for any other value; it is not reset on
     * logout.
     */
    public boolean isAuthentication() {
        return isAuthentication;
    }

    public void setAuthentication(boolean authentication) {
        isAuthentication = authentication;
    }
}
