/*
 * Wraps a click listener so KeepAliveManager.toKeepAlive can store it in KeepAliveConfig; the
 * listener is fixed at construction and is never checked for null.
 */
package com.pelbelix.live_library.config;

public class ForegroundNotification {
    private final ForegroundNotificationClickListener foregroundNotificationClickListener;

    public ForegroundNotification(ForegroundNotificationClickListener foregroundNotificationClickListener) {
        this.foregroundNotificationClickListener = foregroundNotificationClickListener;
    }

    public ForegroundNotificationClickListener getForegroundNotificationClickListener() {
        return foregroundNotificationClickListener;
    }
}
