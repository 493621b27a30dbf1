/*
 * Weex module exposing keep-alive controls to JavaScript: config stores notification text, mode
 * and icon through GlobalConfig, startService and closeService start or stop KeepAliveManager, and
 * two methods check or request exemption from battery optimizations on API 23 and above. It
 * registers itself as GlobalConfig.jsCall so doJob can fire a global "doJob" event into the JS
 * instance, and drops that reference when the service is closed or the activity is destroyed.
 * Several methods cast the instance context to Activity, so they expect an activity-hosted
 * instance.
 */
package com.github.zenlavik;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.pelbelix.live_library.KeepAliveManager;
import com.pelbelix.live_library.config.KeepAliveConfig;
import com.pelbelix.live_library.utils.SPUtils;

public class WhiteListModal extends WXModule implements JsJob {
    @JSMethod
    public void config(JSONObject data) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        GlobalConfig.title = data.getString("title");
        GlobalConfig.content = data.getString("content");
        GlobalConfig.mode = data.getIntValue("mode");
        // Looks up a drawable named "icon" in the app package; getIdentifier yields 0 when none
        // exists.
        GlobalConfig.icon = activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName());
        // Any mode other than 0 or 1 falls back to 1, so mode 5 becomes 1.
        if (GlobalConfig.mode != 0 && GlobalConfig.mode != 1) {
            GlobalConfig.mode = 1;
        }
        // Stops any running service before saving; closeService clears jsCall, which is set again
        // at the end.
        closeService();
        GlobalConfig.saveConfig(activity);
        GlobalConfig.jsCall = this;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        GlobalConfig.jsCall = null;
    }

    @JSMethod
    public void showSafeSetting() {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        KeepAliveManager.launcherSyskeepAlive(activity);
    }

    @JSMethod
    public void closeService() {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        KeepAliveManager.stopWork(activity.getApplication());
        GlobalConfig.jsCall = null;
    }

    @JSMethod
    public void startService() {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        GlobalConfig.startService(activity);
        GlobalConfig.jsCall = this;
        // Writes autoStart to KeepAliveConfig.SP_NAME, the store NotificationClickReceiver reads,
        // rather than through GlobalConfig.saveConfig.
        SPUtils.getInstance(activity, KeepAliveConfig.SP_NAME).put("autoStart", true);
    }

    @JSMethod
    public void requestIgnoreLimit() {
        if (Build.VERSION.SDK_INT >= 23) {
            tryRequestBatteryOptimizations(mWXSDKInstance.getContext());
        }
    }

    @JSMethod(uiThread = false)
    public JSONObject checkIfLimited() {
        // Below API 23 this stays false, so isLimit is reported as true.
        boolean isIgnoring = false;
        if (Build.VERSION.SDK_INT >= 23) {
            isIgnoring = this.isIgnoringBatteryOptimizations(mWXSDKInstance.getContext());
        }
        JSONObject res = new JSONObject();
        res.put("isLimit", !isIgnoring);
        return res;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations(Context context) {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // If no PowerManager is returned, the app is reported as not ignoring optimizations.
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return isIgnoring;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void tryRequestBatteryOptimizations(Context context) {
        KeepAliveManager.batteryOptimizations(context);
        Log.e("petter", "permisson =" + isIgnoringBatteryOptimizations(context));
    }


    @Override
    public void doJob() {
        // Skips the event when the module no longer has an instance.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.fireGlobalEventCallback("doJob", null);
        }
        Log.e("petter", "call fireGlobalEventCallback");
    }
}
