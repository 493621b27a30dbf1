/*
 * Static holders for a preferences file name and the listener that KeepAliveManager sets.
 */
package com.pelbelix.live_library.config;

public class KeepAliveConfig {
    // GlobalConfig's store
    public static final String SP_NAME = "kill_servier";
    public static ForegroundNotification foregroundNotification;
}
