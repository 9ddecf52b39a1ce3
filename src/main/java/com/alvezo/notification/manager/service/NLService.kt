/*
 * Intercepts notifications posted by other apps whose package names are stored as keys in
 * Preferences, cancels each clearable one from the status bar and keeps it in an in-memory list.
 * While that list is non-empty, an ongoing indicator notification with id 1 on channel "1" shows
 * its size. Other code reaches the list through a bound LocalBinder, through RxBus messages
 * (RemoveNotification drops one, RequestAllNotifications gets a GetAllNotifications reply,
 * AddNotification goes out on each capture) and through a CLEAN_NOTIFICATIONS broadcast that
 * empties it. The indicator text comes from the list size, so the two are updated together.
 */
package com.alvezo.notification.manager.service

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log

import androidx.core.app.NotificationCompat

import com.alvezo.notification.manager.MainActivity
import com.alvezo.notification.manager.R
import com.alvezo.notification.manager.data.AddNotification
import com.alvezo.notification.manager.data.GetAllNotifications
import com.alvezo.notification.manager.data.Preferences
import com.alvezo.notification.manager.data.RemoveNotification
import com.alvezo.notification.manager.data.RequestAllNotifications

import event.bus.rx.RxBus
import event.bus.rx.RxBusSubscriptions

import rx.Subscription

import java.util.LinkedList

/**
 * Service for notification handling.
 */
class NLService : NotificationListenerService() {

    /**
     * Captured notifications in arrival order; held only in memory, so the list starts empty
     * whenever the service is created again.
     */
    private val notifications = LinkedList<StatusBarNotification>()

    private val binder: IBinder = LocalBinder()

    /**
     * Kept so that onDestroy can unsubscribe; both are set in onCreate.
     */
    private var removeSubscription: Subscription? = null

    private var requestSubscription: Subscription? = null

    /**
     * Create notification channel for Android Oreo and higher.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // The id "1" must match the channel id passed to NotificationCompat.Builder in
            // showJunkNotification, or the indicator has no channel on Oreo and later.
            val channel = NotificationChannel(
                    "1",
                    "com.alvezo.notification.manager",
                    NotificationManager.IMPORTANCE_LOW)
            channel.enableLights(false)
            // Low importance with no sound, lights or vibration keeps the indicator quiet even
            // though it is reposted on every capture.
            channel.setSound(null, null)
            channel.enableVibration(false)
            channel.lockscreenVisibility = (Notification.VISIBILITY_PUBLIC)
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * Remove the junk notifications indicator.
     */
    private fun cancelIndicator() {
        val mNotifyMgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Id 1 is the id that showJunkNotification uses with notify, so only the indicator is
        // removed.
        mNotifyMgr.cancel(1)
    }

    private val cleanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Empties the list and drops the indicator in one step, keeping the shown count
            // consistent with the list.
            if (action != null && action == "com.alvezo.notification.manager.util.Action.CLEAN_NOTIFICATIONS") {
                getNotificationList().clear()
                cancelIndicator()
            }
        }
    }

    inner class LocalBinder : Binder() {
        fun getService(): NLService = this@NLService
    }

    override fun onBind(intent: Intent): IBinder? {
        // Only binds with the connect action get the local binder; any other bind falls through to
        // NotificationListenerService.
        return if (intent.action == "com.alvezo.notification.manager.util.Action.NOTIFICATION_SERVICE_CONNECT")
            this.binder
        else
            super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        createChannel()
        val filter = IntentFilter()
        filter.addAction("com.alvezo.notification.manager.util.Action.CLEAN_NOTIFICATIONS")
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that is not registered throws.
        registerReceiver(cleanReceiver, filter)
        val rxBus = RxBus.bus
        val removeObservable = rxBus.toObservable().ofType(RemoveNotification::class.java)
        removeSubscription = removeObservable
                .subscribe { removeNotification(it.notification) }
        RxBusSubscriptions.register(removeSubscription!!, this)
        val requestObservable = rxBus.toObservable().ofType(RequestAllNotifications::class.java)
        requestSubscription = requestObservable
                .subscribe { publishNotifications(it.flag) }
        RxBusSubscriptions.register(requestSubscription!!, this)
        Log.d(NLService::class.java.toString(), "Permiso otorgado")
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(cleanReceiver)
        removeSubscription?.unsubscribe()
        requestSubscription?.unsubscribe()
        Log.d(NLService::class.java.toString(), "Permiso denegado")
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        val context = applicationContext
        val preferences = Preferences(context)
        // Do not handle notifications from this app
        val packageName = sbn!!.packageName
        // Skips this app's own notifications, so the indicator posted by showJunkNotification is
        // never captured.
        if (packageName != this.packageName) {
            // Only handle apps saved in the preferences
            if (preferences.hasKey(packageName)) {
                if (sbn.isClearable) {
                    // The key-based cancel is used from Lollipop on; older versions cancel by
                    // package, tag and id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cancelNotification(sbn.key)
                    } else {
                        cancelNotification(sbn.packageName, sbn.tag, sbn.id)
                    }
                    // The list grows before the indicator is rebuilt and before AddNotification is
                    // posted, so both see the new size.
                    notifications.add(sbn)
                    showJunkNotification()
                    RxBus.bus.post(AddNotification(sbn))
                    Log.d(NLService::class.java.toString(), "######################")
                    Log.d(NLService::class.java.toString(), sbn.packageName)
                    Log.d(NLService::class.java.toString(), notifications.size.toString())
                    Log.d(NLService::class.java.toString(), "######################")
                }
            }
        }
    }

    override fun onNotificationRemoved(notification: StatusBarNotification?) {
        Log.d(NLService::class.java.toString(), notification!!.packageName)
    }

    private fun removeNotification(notification: StatusBarNotification) {
        Log.d(NLService::class.java.toString(), "######################")
        Log.d(NLService::class.java.toString(), "Notifications count before ${notifications.size}")
        notifications.remove(notification)
        Log.d(NLService::class.java.toString(), "Notifications count after ${notifications.size}")
        Log.d(NLService::class.java.toString(), "######################")
        // For example, a list of two that loses one shows "Junk notifications: 1"; when the last
        // one is removed the indicator is cancelled rather than showing 0.
        if (notifications.size > 0) {
            showJunkNotification()
        } else {
            cancelIndicator()
        }
    }

    private fun publishNotifications(firstRun: Boolean) {
        // Posts the same list instance the service keeps changing, not a snapshot, so receivers
        // see later additions and removals.
        RxBus.bus.post(GetAllNotifications(notifications))
    }

    /**
     * Returns the live list; code holding the binder can read or change it directly, and such
     * changes do not update the indicator.
     */
    fun getNotificationList(): LinkedList<StatusBarNotification> {
        return notifications
    }

    fun getNotifications(): LinkedList<StatusBarNotification> {
        return getNotificationList()
    }

    /**
     * Show or update the indicator with the count of intercepted notifications.
     */
    private fun showJunkNotification() {
        val resultIntent = Intent(this, MainActivity::class.java)
        val resultPendingIntent: PendingIntent = PendingIntent.getActivity(this, 0,
                resultIntent, 0)
        // setOngoing keeps the indicator from being swiped away; it goes away only through
        // cancelIndicator.
        val mBuilder = NotificationCompat
                .Builder(this, "1")
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Junk notifications: " + notifications.size)
                .setTicker(getString(R.string.app_name))
                .setColor(Color.WHITE)
                .setOngoing(true)
                .setContentIntent(resultPendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setLargeIcon((resources.getDrawable(R.mipmap.ic_launcher, null) as BitmapDrawable).bitmap)
        } else {
            @Suppress("DEPRECATION")
            mBuilder.setLargeIcon((resources.getDrawable(R.mipmap.ic_launcher) as BitmapDrawable).bitmap)
        }
        val mNotifyMgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Reusing id 1 replaces the previous indicator, so repeated calls update the count instead
        // of stacking notifications.
        mNotifyMgr.notify(1, mBuilder.build())
    }

}
