/*
 * A foreground service that, from creation to destruction, listens for screen-off and screen-on
 * broadcasts. It records in preferences, under R.string.service_is_runninhg, whether it is
 * running. onCreate posts the channel and the ongoing notification, registers the receiver and
 * sets the flag to true. onDestroy undoes these steps, unregistering before it clears the flag.
 */
package com.selmenix.color.flashlight.domain.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.selmenix.color.R
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.receivers.BroadcastReceiverForScreenOff

/**
 * Runs in the foreground while a call rings, so that turning the screen off reaches
 * BroadcastReceiverForScreenOff, which sets the stop flag of the blink loop.
 */
class ScreenOffService : Service() {
    private val receiver = BroadcastReceiverForScreenOff()

    override fun onCreate() {
        super.onCreate()
        val channelId = packageName
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            NotificationChannel(channelId, "Flash Alerts", NotificationManager.IMPORTANCE_MIN)
        )
        startForeground(
            4, NotificationCompat.Builder(this, channelId).setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setCategory(Notification.CATEGORY_SERVICE).build()
        )
        // Screen-on and screen-off broadcasts reach only receivers registered at run time, which
        // is why the receiver is registered in code here rather than declared statically.
        registerReceiver(receiver, IntentFilter(Intent.ACTION_SCREEN_OFF).apply { addAction(Intent.ACTION_SCREEN_ON) })
        Shared.getInstance().saveBooleanToPreferences(getString(R.string.service_is_runninhg), true, this)
    }

    /**
     * If the system kills the service, it is not recreated.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_NOT_STICKY

    override fun onDestroy() {
        unregisterReceiver(receiver)
        Shared.getInstance().saveBooleanToPreferences(getString(R.string.service_is_runninhg), false, this)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
