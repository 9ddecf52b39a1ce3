/*
 * Tests the notifications tab against a running listener with com.blocked installed and blocked.
 * It covers the list surviving a tab switch and opening each row's app, and the swipe with undo
 * and its three-second countdown. It also covers a newer list not being overwritten by one
 * buffered while the tab had no adapter, and clean all emptying both tab and service. Swipes call
 * the ItemTouchHelper callback directly instead of simulating touch.
 */
package com.alvezo.notification.manager

import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alvezo.notification.manager.data.Preferences
import com.alvezo.notification.manager.fragments.NotificationFragment
import com.alvezo.notification.manager.service.NLService
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.Date
import java.util.LinkedList

class NotificationsTabTest : AppTest() {
    /**
     * Started in blockAnApp before each test, so launchMain(service) can bind to it.
     */
    private lateinit var service: NLService

    @Before
    fun blockAnApp() {
        Preferences(app).putString("com.blocked")
        installApp("com.blocked", "Blocked")
        service = startService()
    }

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.list)

    private fun title(row: RecyclerView.ViewHolder) = row.itemView.findViewById<TextView>(R.id.notificationTitle).text.toString()

    /**
     * The one ItemTouchHelper attached to the list as a decoration; its callback is read from the
     * private field mCallback.
     */
    private fun swipe(list: RecyclerView): ItemTouchHelper.Callback = ReflectionHelpers.getField(
            (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single(), "mCallback")

    @Test
    fun tabShowsTheServiceListAgainAfterSwitchingAndOpensTheirApps() {
        // A row with a content intent fires it when tapped, so its action must appear as the next
        // started activity.
        val opened = PendingIntent.getActivity(app, 0, Intent("open.first"), PendingIntent.FLAG_IMMUTABLE)
        val today = notification("com.blocked", 1, contentIntent = opened)
        // 3 × 86,400,000 ms is three days back, so the row shows a date where today's row shows a
        // time.
        val older = notification("com.blocked", 2, postTime = System.currentTimeMillis() - 3 * 86_400_000L)
        post(service, today)
        post(service, older)
        val main = launchMain(service)
        assertEquals(2, rows(list(main)).size)

        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        navigation.selectedItemId = R.id.navigation_blacklist
        idle()
        navigation.selectedItemId = R.id.navigation_notifications
        idle()
        val rows = rows(list(main))
        // After switching tabs and back, both rows reappear in posting order.
        assertEquals(listOf("title 1", "title 2"), rows.map { title(it) })
        assertEquals(DateFormat.getTimeFormat(app).format(Date(today.postTime)),
                rows[0].itemView.findViewById<TextView>(R.id.notificationTime).text.toString())
        assertEquals(DateFormat.getDateFormat(app).format(Date(older.postTime)),
                rows[1].itemView.findViewById<TextView>(R.id.notificationTime).text.toString())

        rows[0].itemView.performClick()
        assertEquals("open.first", shadowOf(app).nextStartedActivity.action)
        // A row without a content intent opens the package's launcher activity, which installApp
        // registered as com.blocked.Main.
        rows[1].itemView.performClick()
        assertEquals("com.blocked", shadowOf(app).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun swipedRowOffersUndoAndOtherwiseLeavesAfterThreeSeconds() {
        val first = notification("com.blocked", 1)
        post(service, first)
        post(service, notification("com.blocked", 2))
        val main = launchMain(service)
        val list = list(main)
        val swipe = swipe(list)
        val looper = shadowOf(main.mainLooper)

        // A left swipe does not remove the row at once; it shows the undo layout in its place.
        swipe.onSwiped(rows(list)[0], ItemTouchHelper.LEFT)
        val row = rows(list)[0].itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.lyUndo).visibility)
        row.findViewById<Button>(R.id.btnUndo).performClick()
        // After undo, waiting 4 s, past the 3 s countdown, must leave both rows and the
        // notification layout shown.
        looper.idleFor(Duration.ofSeconds(4))
        assertEquals(listOf("title 1", "title 2"), rows(list).map { title(it) })
        assertEquals(View.VISIBLE, rows(list)[0].itemView.findViewById<View>(R.id.lyNotification).visibility)

        swipe.onSwiped(rows(list)[0], ItemTouchHelper.LEFT)
        // At 2900 ms the row is still there; 200 ms more makes 3100 ms, past the countdown. The
        // row leaves, and the service drops it too, so the indicator counts 1.
        looper.idleFor(Duration.ofMillis(2900))
        assertEquals(2, rows(list).size)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(listOf("title 2"), rows(list).map { title(it) })
        assertTrue(first !in service.getNotifications())
        assertEquals("Junk notifications: 1", indicator())

        swipe.onSwiped(rows(list)[0], ItemTouchHelper.LEFT)
        // Removing the last row cancels the indicator entirely instead of showing 0.
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(0, rows(list).size)
        assertNull(indicator())
    }

    @Test
    fun aNewerListIsNotOverwrittenByTheBufferedOneNorBreaksAPendingSwipe() {
        val second = notification("com.blocked", 2)
        post(service, notification("com.blocked", 1))
        post(service, second)
        val main = launchMain(service)
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        navigation.selectedItemId = R.id.navigation_blacklist
        idle()
        // the service's list is handed over before the new tab has its adapter
        navigation.selectedItemId = R.id.navigation_notifications
        idle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.content) as NotificationFragment
        // Stands in for a newer list from the service holding only the second notification.
        fragment.updateNotifications(LinkedList(listOf(second)))
        // Detaching and attaching rebuilds the view; the rebuilt tab must show the newer list, not
        // the two-item one buffered earlier.
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertEquals(listOf("title 2"), rows(list(main)).map { title(it) })

        swipe(list(main)).onSwiped(rows(list(main))[0], ItemTouchHelper.LEFT)
        // An empty list arrives while the swipe's countdown runs; the countdown must still finish
        // without error and leave no rows.
        fragment.updateNotifications(LinkedList())
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(4))
        assertEquals(0, rows(list(main)).size)
    }

    @Test
    fun arrivalsShowAndCleanAllEmptiesTheListAndTheServiceAndSendsNothingWhenEmpty() {
        post(service, notification("com.blocked", 1))
        val main = launchMain(service)
        // Posted after launch, so it must reach the open tab directly.
        post(service, notification("com.blocked", 2))
        assertEquals(2, rows(list(main)).size)
        // Taps clean all, confirms the dialog, then lets the updates run.
        val cleanAll = {
            main.findViewById<Button>(R.id.btnClean).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        cleanAll()
        assertEquals(0, rows(list(main)).size)
        assertTrue(service.getNotifications().isEmpty())
        assertNull(indicator())

        // With the list already empty, a second clean all must send no broadcast.
        shadowOf(app).clearBroadcastIntents()
        cleanAll()
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }
}
