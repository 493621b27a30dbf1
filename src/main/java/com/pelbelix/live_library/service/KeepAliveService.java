/*
 * Foreground service that builds its notification from the start Intent's extras and then posts
 * itself as a Runnable on a main-thread Handler, calling GlobalConfig.jsCall once per period.
 * onStartCommand schedules the first tick, each tick schedules the next, and onDestroy cancels
 * that chain and releases the wake lock. In mode 1 the wake lock is created once per service
 * instance and held until the service is destroyed.
 */
package com.pelbelix.live_library.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.github.zenlavik.GlobalConfig;
import com.pelbelix.live_library.receive.NotificationClickReceiver;

// Calls GlobalConfig.jsCall every GlobalConfig.time ms; mode 1 also holds a wake lock.
public class KeepAliveService extends Service implements Runnable {
    /**
     * Handler() binds to the Looper of the thread that creates the service, which is the main
     * thread, so doJob runs there.
     */
    private final Handler handler = new Handler();
    private PowerManager.WakeLock wakeLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("keep_alive", "keep_alive", NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId("keep_alive");
        }
        Intent click = new Intent(this, NotificationClickReceiver.class).setAction(NotificationClickReceiver.CLICK_NOTIFICATION);
        startForeground(1, builder.setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setSmallIcon(intent.getIntExtra("icon", 0))
                .setContentIntent(PendingIntent.getBroadcast(this, 0, click, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0))
                .build());
        if (intent.getIntExtra("mode", 0) == 1 && wakeLock == null) {
            wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "live_library:keepAlive");
            wakeLock.acquire();
        }
        // Removing the pending tick first keeps repeated start commands from stacking extra timer
        // chains, so each restart only resets the delay.
        handler.removeCallbacks(this);
        handler.postDelayed(this, GlobalConfig.time);
        // If the process is killed, the system restarts the service and redelivers the last
        // Intent, so the title, content, icon and mode survive the restart.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void run() {
        if (GlobalConfig.jsCall != null) {
            GlobalConfig.jsCall.doJob();
        }
        handler.postDelayed(this, GlobalConfig.time);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
