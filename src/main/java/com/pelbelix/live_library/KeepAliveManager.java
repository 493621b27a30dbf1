/*
 * Static entry points that start or stop KeepAliveService and open the system settings screens
 * that decide whether it keeps running. toKeepAlive first stores the click listener in the shared
 * static KeepAliveConfig.foregroundNotification, where other code can read it, and then sends the
 * notification text, icon and mode to the service as Intent extras. The other methods each send
 * one Intent and keep no state.
 */
package com.pelbelix.live_library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pelbelix.live_library.config.ForegroundNotification;
import com.pelbelix.live_library.config.KeepAliveConfig;
import com.pelbelix.live_library.service.KeepAliveService;

public class KeepAliveManager {
    public static void toKeepAlive(Context context, int mode, String title, String content, int icon, ForegroundNotification foregroundNotification) {
        KeepAliveConfig.foregroundNotification = foregroundNotification;
        Intent intent = new Intent(context, KeepAliveService.class)
                .putExtra("mode", mode).putExtra("title", title).putExtra("content", content).putExtra("icon", icon);
        // From API 26 a service started this way must call startForeground soon after it starts,
        // and onStartCommand does that before anything else.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopWork(Application application) {
        application.stopService(new Intent(application, KeepAliveService.class));
    }

    public static void launcherSyskeepAlive(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }

    public static void batteryOptimizations(Context context) {
        context.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.getPackageName())));
    }
}
