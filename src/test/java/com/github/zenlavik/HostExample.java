/*
 * Robolectric walkthrough that drives WhiteListModal the way the host would and prints each effect
 * instead of asserting it. The order matters: config must come before startService so the
 * notification text and mode are saved, the service is built by hand from the captured start
 * Intent, and the main looper is advanced so the Handler tick, the notification tap and the boot
 * broadcast actually run.
 */
package com.github.zenlavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.pelbelix.live_library.service.KeepAliveService;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

// Plays the uni-app host and prints what each call did: mvn -q test -Dtest=HostExample
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication android = shadowOf(app);
        new ServiceProxy().onCreate(app);

        WhiteListModal modal = new WhiteListModal();
        modal.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        modal.config(JSON.parseObject("{title:'My app keeps running',content:'Tap to go back',mode:1}"));
        modal.startService();
        Notification notification = shadowOf(Robolectric.buildService(KeepAliveService.class, android.getNextStartedService())
                .create().startCommand(0, 1).get()).getLastForegroundNotification();
        System.out.println("notification: " + notification.extras.get(Notification.EXTRA_TITLE) + " / " + notification.extras.get(Notification.EXTRA_TEXT)
                + ", icon " + notification.getSmallIcon().getResId() + ", wake lock held: " + ShadowPowerManager.getLatestWakeLock().isHeld());
        // Advancing one full period lets the service's first tick call GlobalConfig.jsCall.doJob.
        ShadowLooper.idleMainLooper(GlobalConfig.time);

        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        System.out.println("tap started: " + android.getNextStartedActivity() + "\ncheckIfLimited: " + modal.checkIfLimited());
        modal.requestIgnoreLimit();
        modal.showSafeSetting();
        System.out.println("started: " + android.getNextStartedActivity().toUri(0) + "\nstarted: " + android.getNextStartedActivity().toUri(0));

        // Discards any earlier stopped-service record, so the next read shows only what
        // closeService stopped.
        android.getNextStoppedService();
        modal.closeService();
        System.out.println("closeService stopped: " + android.getNextStoppedService());
        // The printed extras show which settings the boot receiver restarted the service with.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        System.out.println("boot started: " + android.getNextStartedService().getExtras());
    }
}
