/*
 * Posts five notifications to a running listener and checks how the service splits them.
 * Non-ongoing notifications from a blocked package other than this app are cancelled, kept in
 * arrival order, counted in the indicator and handed to the notifications tab. The rest stay
 * active.
 */
package com.alvezo.notification.manager

import androidx.recyclerview.widget.RecyclerView
import com.alvezo.notification.manager.data.Preferences
import org.junit.Assert.assertEquals
import org.junit.Test

class NLServiceTest : AppTest() {

    @Test
    fun blockedAppsNotificationsAreCancelledKeptCountedAndHandedToTheTab() {
        Preferences(app).putString("com.blocked")
        // The app's own package is blocked as well, so notification 4 shows that its own
        // notifications are left alone even then.
        Preferences(app).putString(app.packageName)
        val main = launchMain()
        val service = startService()
        val blocked = listOf(notification("com.blocked", 1), notification("com.blocked", 2))
        val leftAlone = listOf(notification("com.free", 3), notification(app.packageName, 4),
                notification("com.blocked", 5, ongoing = true))
        (blocked + leftAlone).forEach { post(service, it) }

        assertEquals(blocked, service.getNotifications())
        assertEquals(leftAlone.map { it.key }, service.activeNotifications.map { it.key })
        assertEquals("Junk notifications: 2", indicator())
        idle()
        assertEquals(2, main.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
    }
}
