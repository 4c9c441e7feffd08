package com.quicksdk.apiadapter.game05;

import android.app.Application;

/**
 * Application 覆盖类
 */
public class ChannelApplication extends Application {
}
