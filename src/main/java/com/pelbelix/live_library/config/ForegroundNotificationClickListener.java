/*
 * Callback that takes a Context and an Intent and is held by ForegroundNotification.
 */
package com.pelbelix.live_library.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
