/*
 * Application hook that only logs a message when the application is created.
 */
package com.github.zenlavik;

import android.app.Application;
import android.util.Log;

import io.dcloud.weex.AppHookProxy;

public class ServiceProxy implements AppHookProxy {
    @Override
    public void onCreate(Application app) {
        Log.e("petter", "双进程开启");
    }
}
