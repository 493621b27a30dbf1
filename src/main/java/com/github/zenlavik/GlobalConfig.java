/*
 * Holds the keep-alive settings in static fields shared across the process, persists them to a
 * preference store named "kill_servier" and reloads them from it before starting the keep-alive
 * service. Callers set the fields and call saveConfig; startService then calls restore first, so
 * only saved values reach KeepAliveManager.toKeepAlive. A click on the foreground notification
 * reopens the app's entry activity while goBackToAppUI is true.
 */
package com.github.zenlavik;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelbelix.live_library.KeepAliveManager;
import com.pelbelix.live_library.R;
import com.pelbelix.live_library.config.ForegroundNotification;
import com.pelbelix.live_library.config.ForegroundNotificationClickListener;
import com.pelbelix.live_library.utils.SPUtils;

public class GlobalConfig {
    public static int time = 3000;
    public static String title;
    public static String content;
    public static int mode;
    public static boolean autoStart = true;
    public static boolean autoWakeUp = false;
    public static int icon;
    public static boolean goBackToAppUI = true;
    /**
     * Module that receives doJob callbacks; WhiteListModal sets it in config and startService and
     * clears it in closeService and on activity destroy.
     */
    public static JsJob jsCall = null;

    /**
     * goBackToAppUI and jsCall are not stored, so they keep only their in-memory values.
     */
    public static void saveConfig(Context c) {
        SPUtils sp = SPUtils.getInstance(c, "kill_servier");
        sp.put("time", time);
        sp.put("title", title);
        sp.put("content", content);
        sp.put("mode", mode);
        sp.put("autoWakeUp", autoWakeUp);
        sp.put("autoStart", autoStart);
        sp.put("icon", icon);
    }

    public static void restore(Context c) {
        SPUtils sp = SPUtils.getInstance(c, "kill_servier");
        time = sp.getInt("time", 3000);
        title = sp.getString("title", "进程守护");
        content = sp.getString("content", "我不想被杀呀");
        mode = sp.getInt("mode", 0);
        autoWakeUp = sp.getBool("autoWakeUp",false);
        // A missing key gives false here, even though the field starts as true.
        autoStart = sp.getBool("autoStart",false);
        icon = sp.getInt("icon", R.drawable.ic_launcher);
    }

    public static void showMainUI(Context context) {
        Intent intent = new Intent();
        try {
            // Targets the entry activity by class name; any failure to start it is swallowed
            // below.
            intent.setClassName(context.getPackageName(), "io.dcloud.PandoraEntry");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startService(Context application) {
        // Restoring first replaces any unsaved field changes with the stored values.
        restore(application);
        KeepAliveManager.toKeepAlive(application, mode, title, content, icon, new ForegroundNotification(new ForegroundNotificationClickListener() {
            @Override
            public void foregroundNotificationClick(Context context, Intent intent) {
                Log.d("JOB-->", " foregroundNotificationClick");
                if (goBackToAppUI) {
                    showMainUI(context);
                }
            }
        }));
    }
}
