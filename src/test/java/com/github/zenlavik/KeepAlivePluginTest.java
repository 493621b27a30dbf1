/*
 * Robolectric tests of how WhiteListModal, GlobalConfig and KeepAliveService work together. config
 * saves the settings, startService launches the service with them, the service's tick calls back
 * into the modal until onActivityDestroy, and closeService stops the service and detaches the
 * callback. Each test builds the service from the captured Intent, then advances the main looper
 * so posted ticks and broadcasts run.
 */
package com.github.zenlavik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;

import com.alibaba.fastjson.JSON;
import com.pelbelix.live_library.R;
import com.pelbelix.live_library.service.KeepAliveService;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class KeepAlivePluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final WhiteListModal modal = new WhiteListModal();

    {
        // JUnit makes a new test object for each test, so each test gets its own WXSDKInstance
        // backed by an Activity.
        modal.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private void config(int mode) {
        modal.config(JSON.parseObject("{title:'Title',content:'Content',mode:" + mode + "}"));
    }

    // Robolectric does not create started services.
    private KeepAliveService runService() {
        // startCommand(0, 1) runs onStartCommand with the captured Intent, flags 0 and startId 1.
        return Robolectric.buildService(KeepAliveService.class, shadowApp.getNextStartedService()).create().startCommand(0, 1).get();
    }

    @Test
    public void appCreatedLogsTheHook() {
        new ServiceProxy().onCreate(app);
        assertEquals(1, ShadowLog.getLogsForTag("petter").size());
    }

    @Test
    public void configSavesSettingsAndForcesModeToOne() {
        // Passing mode 5 and reading back 1 shows that config stores mode 1 whatever is passed,
        // and that the icon falls back to R.drawable.icon when the JSON gives none.
        config(5);
        GlobalConfig.restore(app);
        assertEquals(1, GlobalConfig.mode);
        assertEquals(R.drawable.icon, GlobalConfig.icon);
        assertSame(modal, GlobalConfig.jsCall);
    }

    @Test
    public void startServiceShowsSavedNotificationAndDispatchesDoJobWithModeOneWakeLock() {
        config(1);
        modal.startService();
        KeepAliveService service = runService();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Content", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        // One full period fires one tick, which reaches the page as one WXSDKInstance log entry.
        ShadowLooper.idleMainLooper(GlobalConfig.time);
        assertEquals(1, ShadowLog.getLogsForTag("WXSDKInstance").size());
        modal.onActivityDestroy();
        // After onActivityDestroy another period adds no log entry, so the tick no longer reaches
        // the modal.
        ShadowLooper.idleMainLooper(GlobalConfig.time);
        assertEquals(1, ShadowLog.getLogsForTag("WXSDKInstance").size());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // Calling onDestroy directly tests the release path without stopping the service.
        service.onDestroy();
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void modeZeroRunsServiceAloneUntilClosed() {
        modal.startService();
        runService();
        assertSame(modal, GlobalConfig.jsCall);
        // Without config the mode is 0, so no wake lock is ever created.
        assertNull(ShadowPowerManager.getLatestWakeLock());
        modal.closeService();
        assertEquals(new ComponentName(app, KeepAliveService.class), shadowApp.getNextStoppedService().getComponent());
        // closeService also clears jsCall, so a later tick would call nothing.
        assertNull(GlobalConfig.jsCall);
    }

    @Test
    public void receiverOpensEntryOnTapAndRestartsServiceOnBootOnlyWhenAutoStartSaved() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Before any config is saved, the boot broadcast starts nothing.
        assertNull(shadowApp.getNextStartedService());
        config(0);
        modal.startService();
        PendingIntent tap = shadowOf(runService()).getLastForegroundNotification().contentIntent;
        tap.send();
        ShadowLooper.idleMainLooper();
        // With goBackToAppUI at its default of true, a tap opens the host's entry activity.
        assertEquals("io.dcloud.PandoraEntry", shadowApp.getNextStartedActivity().getComponent().getClassName());
        // With the flag false a tap opens nothing; it is set back to true at once so that later
        // code sees the default.
        GlobalConfig.goBackToAppUI = false;
        tap.send();
        ShadowLooper.idleMainLooper();
        GlobalConfig.goBackToAppUI = true;
        assertNull(shadowApp.getNextStartedActivity());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // After config, boot restarts the service with the saved title.
        assertEquals("Title", shadowApp.getNextStartedService().getStringExtra("title"));
    }

    @Test
    public void settingsPagesOpenForThisPackageAndLimitHoldsUntilExempt() {
        modal.showSafeSetting();
        modal.requestIgnoreLimit();
        // Both intents carry this package's package: URI and no extras.
        assertEquals("package:com.pelbelix.live_library#Intent;action=android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS;end", shadowApp.getNextStartedActivity().toUri(0));
        assertEquals("package:com.pelbelix.live_library#Intent;action=android.settings.APPLICATION_DETAILS_SETTINGS;end", shadowApp.getNextStartedActivity().toUri(0));
        // isLimit stays true until PowerManager reports that this package is exempt from battery
        // optimizations.
        assertTrue(modal.checkIfLimited().getBooleanValue("isLimit"));
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertFalse(modal.checkIfLimited().getBooleanValue("isLimit"));
    }
}
