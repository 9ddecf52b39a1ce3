/*
 * Drives the blacklist tab from start to end. The installed apps are listed in label order. A
 * row's switch adds and removes its package in Preferences, and so decides what the listener
 * catches. The master switch clears the blacklist setting and disables the row switches. The info
 * card can be dismissed, and that is stored. Tapping a row opens the system notification settings
 * for that app.
 */
package com.alvezo.notification.manager

import android.text.SpannedString
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvezo.notification.manager.data.Preferences
import com.alvezo.notification.manager.data.Settings
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BlacklistTest : AppTest() {

    @Test
    fun blacklistTabBlocksAndUnblocksTheInstalledApps() {
        // Beta is installed first and as a SpannedString, so the order check shows the list is
        // sorted rather than kept in install order, and that non-String labels are read.
        installApp("com.beta", SpannedString("Beta"))
        installApp("com.alpha", "Alpha")
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_blacklist
        idle()
        val view = main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.list)
        // the apps are loaded on a worker thread
        repeat(200) { if (list.adapter!!.itemCount == 0) Thread.sleep(10).also { idle() } }
        val names = rows(list).map { it.itemView.findViewById<TextView>(R.id.app_name).text.toString() }
        assertEquals(listOf("Alpha", "Beta"), names)

        val alpha = rows(list)[0].itemView.findViewById<Switch>(R.id.app_switch)
        // Blocks com.alpha, so the notification posted next is caught by the service.
        alpha.performClick()
        val service = startService()
        post(service, notification("com.alpha", 1))
        assertEquals(1, service.getNotifications().size)
        // A second click unblocks it and removes its key instead of storing false.
        alpha.performClick()
        assertFalse(Preferences(app).hasKey("com.alpha"))

        val master = view.findViewById<Switch>(R.id.enable_switch)
        // Turning the master switch off stores false under the blacklist key and must rebind the
        // rows disabled.
        master.performClick()
        assertFalse(Preferences(app).getBoolean(Settings.blacklistKey))
        assertFalse(rows(list)[0].itemView.findViewById<Switch>(R.id.app_switch).isEnabled)
        master.performClick()
        assertTrue(rows(list)[0].itemView.findViewById<Switch>(R.id.app_switch).isEnabled)

        val card = view.findViewById<View>(R.id.ly_show_control_info)
        assertEquals(View.VISIBLE, card.visibility)
        // Dismissing the card persists, so isControlInfoShown turns false.
        view.findViewById<Button>(R.id.btn_ok).performClick()
        assertEquals(View.GONE, card.visibility)
        assertFalse(Settings().isControlInfoShown(app))

        // Row 1 is Beta, given the sorted order checked above.
        rows(list)[1].itemView.performClick()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals("com.beta", settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE))
    }
}
