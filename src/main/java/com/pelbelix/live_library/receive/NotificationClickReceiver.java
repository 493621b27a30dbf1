/*
 * Handles two kinds of broadcast: the CLICK_NOTIFICATION action is forwarded to the foreground
 * notification's click listener if one is configured, and any other action rereads the autoStart
 * flag and restarts the keep-alive service when it is true.
 */
package com.pelbelix.live_library.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.zenlavik.GlobalConfig;
import com.pelbelix.live_library.config.KeepAliveConfig;
import com.pelbelix.live_library.utils.SPUtils;

public final class NotificationClickReceiver extends BroadcastReceiver {
    public static final String CLICK_NOTIFICATION = "CLICK_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(CLICK_NOTIFICATION)) {
            // The notification and its listener may both be unset, so each is checked before the
            // call.
            if (KeepAliveConfig.foregroundNotification != null && KeepAliveConfig.foregroundNotification.getForegroundNotificationClickListener() != null) {
                KeepAliveConfig.foregroundNotification.getForegroundNotificationClickListener().foregroundNotificationClick(context, intent);
            }
        }else{
            // Any other broadcast restarts the service when auto start is enabled
            GlobalConfig.autoStart = SPUtils.getInstance(context, KeepAliveConfig.SP_NAME).getBool("autoStart",false);
            // The value read also stays in GlobalConfig.autoStart for the rest of the process.
            if (GlobalConfig.autoStart) {
                GlobalConfig.startService(context);
            }
        }
    }
}
