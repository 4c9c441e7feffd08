/*
 * Holds one game's settings. appKey, appId and coopId are fixed at construction, and every other
 * field is filled one at a time through its setter. Until a setter runs, its int field reads 0,
 * the boolean false and a String null, so a reader that runs first sees those defaults. For
 * example, NoticeDialog would load a null notice URL. ApiRequest.pay reads appId and coopId for
 * every pay request.
 */
package com.belnedor.sdk.data;

/**
 * The game's settings: appid and coopid from the manifest and channel, the rest from the server's
 * login-key answer (cmd 23).
 */
public class GameConfig {
    private final String appKey;
    private final int appId;
    private final int coopId;
    /**
     * Each field from here down starts at its Java default and changes only through its own
     * setter.
     */
    private int bbs;
    private String kefu;
    private int oneRegister;
    private int phoneRegister;
    private int manage;
    private int moreapp;
    private int pack;
    private int paylog;
    private String qqAppId;
    private String qqAppSecret;
    private String sinaAppId;
    private String sinaAppSecret;
    private int thirdStatus;
    private int qqLogin;
    private int weiboLogin;
    private int weixinLogin;
    private int closeReg;
    private boolean showCustomerServiceCenter;
    private String isUseUnionId;
    private String qqLoginUrl;
    private int loginClosed;
    private int payClosed;
    private int realNameStatus;
    private int isOpenShiMing;
    private int bindingPhoneStatus;
    private int bindingSwitch;
    private int gonggaoStatus;
    private String gonggaoUrl;
    private String gVersion;
    private String suspensionBall;

    /**
     * appKey, appId and coopId are final, so other values for them need a new GameConfig rather
     * than a setter call.
     */
    public GameConfig(String appKey, int appId, int coopId) {
        this.appKey = appKey;
        this.appId = appId;
        this.coopId = coopId;
    }

    public int getAppId() {
        return appId;
    }

    public int getCoopId() {
        return coopId;
    }

    /**
     * Returns the stored int unchanged, not a boolean, and 0 until setLoginClosed has run.
     */
    public int isLoginClosed() {
        return loginClosed;
    }

    public void setLoginClosed(int loginClosed) {
        this.loginClosed = loginClosed;
    }

    /**
     * Like isLoginClosed, this returns the raw int, 0 until setPayClosed has run.
     */
    public int isPayClosed() {
        return payClosed;
    }

    public void setPayClosed(int payClosed) {
        this.payClosed = payClosed;
    }

    /**
     * The status ints here and below are kept exactly as given and are never range-checked.
     */
    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public int getIsOpenShiMing() {
        return isOpenShiMing;
    }

    public void setIsOpenShiMing(int isOpenShiMing) {
        this.isOpenShiMing = isOpenShiMing;
    }

    public int getBindingPhoneStatus() {
        return bindingPhoneStatus;
    }

    public void setBindingPhoneStatus(int bindingPhoneStatus) {
        this.bindingPhoneStatus = bindingPhoneStatus;
    }

    public int getBindingSwitch() {
        return bindingSwitch;
    }

    public void setBindingSwitch(int bindingSwitch) {
        this.bindingSwitch = bindingSwitch;
    }

    public int getGonggaoStatus() {
        return gonggaoStatus;
    }

    public void setGonggaoStatus(int gonggaoStatus) {
        this.gonggaoStatus = gonggaoStatus;
    }

    /**
     * null until set; NoticeDialog passes this value straight to WebView.loadUrl.
     */
    public String getGonggaoUrl() {
        return gonggaoUrl;
    }

    public void setGonggaoUrl(String gonggaoUrl) {
        this.gonggaoUrl = gonggaoUrl;
    }

    public String getGVersion() {
        return gVersion;
    }

    public void setGVersion(String gVersion) {
        this.gVersion = gVersion;
    }

    public String getSuspensionBall() {
        return suspensionBall;
    }

    public void setSuspensionBall(String suspensionBall) {
        this.suspensionBall = suspensionBall;
    }

    public void setBbs(int bbs) {
        this.bbs = bbs;
    }

    public void setKefu(String kefu) {
        this.kefu = kefu;
    }

    public void setOneRegister(int oneRegister) {
        this.oneRegister = oneRegister;
    }

    public void setPhoneRegister(int phoneRegister) {
        this.phoneRegister = phoneRegister;
    }

    public void setManage(int manage) {
        this.manage = manage;
    }

    public void setMoreapp(int moreapp) {
        this.moreapp = moreapp;
    }

    public void setPack(int pack) {
        this.pack = pack;
    }

    public void setPaylog(int paylog) {
        this.paylog = paylog;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public void setQqAppSecret(String qqAppSecret) {
        this.qqAppSecret = qqAppSecret;
    }

    public void setSinaAppId(String sinaAppId) {
        this.sinaAppId = sinaAppId;
    }

    public void setSinaAppSecret(String sinaAppSecret) {
        this.sinaAppSecret = sinaAppSecret;
    }

    public void setThirdStatus(int thirdStatus) {
        this.thirdStatus = thirdStatus;
    }

    public void setQqLogin(int qqLogin) {
        this.qqLogin = qqLogin;
    }

    public void setWeiboLogin(int weiboLogin) {
        this.weiboLogin = weiboLogin;
    }

    public void setWeixinLogin(int weixinLogin) {
        this.weixinLogin = weixinLogin;
    }

    public void setCloseReg(int closeReg) {
        this.closeReg = closeReg;
    }

    public void setShowCustomerServiceCenter(boolean showCustomerServiceCenter) {
        this.showCustomerServiceCenter = showCustomerServiceCenter;
    }

    public void setIsUseUnionId(String isUseUnionId) {
        this.isUseUnionId = isUseUnionId;
    }

    public void setQqLoginUrl(String qqLoginUrl) {
        this.qqLoginUrl = qqLoginUrl;
    }
}
