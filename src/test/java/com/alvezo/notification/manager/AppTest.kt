/*
 * Base for the Robolectric tests. Before each test it places the device under neither consent law.
 * It records every activity and the listener service it starts, so they are all torn down
 * afterwards. Helpers install fake apps, build and post notifications, read the service's
 * indicator, set telephony countries and force a RecyclerView to bind its rows. A test that wants
 * MainActivity bound to the listener must call startService before launchMain(service), because
 * only then is a binder registered for the component.
 */
package com.alvezo.notification.manager

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvezo.notification.manager.service.NLService
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.util.TimeZone

/**
 * The app as Robolectric hosts it: activities and the listener service as the system starts them,
 * ended after each test, since the event bus is shared by the whole process.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Read anew on each access, so it always names the application of the current test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Every activity started through launch; each is closed in endComponents.
     */
    private val activities = mutableListOf<ActivityController<*>>()
    /**
     * Only the last startService call is kept and destroyed.
     */
    private var service: ServiceController<NLService>? = null

    @Before
    fun outsideEeaAndBrazil() {
        // With UTC and no SIM or network country, GdprStatus.isGdprRequired clears its flag in the
        // SIM step, matches nothing in the time zone step and returns false. Tests that need a law
        // call telephony again.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        telephony(null)
    }

    @After
    fun endComponents() {
        // close runs each activity's remaining lifecycle up to destroy.
        activities.forEach { it.close() }
        service?.destroy()
    }

    /**
     * Runs everything queued on the main looper, such as posts from worker threads and fragment
     * transactions.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The default intent names the activity explicitly. setup runs create, start, resume and makes
     * the window visible; the idle then lets queued work settle.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T {
        val controller = Robolectric.buildActivity(type, intent)
        activities.add(controller)
        return controller.setup().get().also { idle() }
    }

    /** MainActivity with listener access granted; without a running service nothing binds. */
    fun launchMain(running: NLService? = null): MainActivity {
        // An empty value here makes MainActivity open NotificationPermissionActivity, as
        // MainActivityTest shows, so the listener is listed as enabled.
        android.provider.Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
                ComponentName(app, NLService::class.java).flattenToString())
        // With no running service, a bind to the listener fails instead of hanging or connecting.
        if (running == null) shadowOf(app).declareComponentUnbindable(ComponentName(app, NLService::class.java))
        return launch(MainActivity::class.java)
    }

    /** The listener service as the system runs it, bindable by MainActivity. */
    fun startService(): NLService {
        // Only onCreate runs. onBind is then called by hand with the connect action, so the
        // service returns the binder that MainActivity binds to.
        val controller = Robolectric.buildService(NLService::class.java).create()
        service = controller
        val binder = controller.get().onBind(Intent("com.alvezo.notification.manager.util.Action.NOTIFICATION_SERVICE_CONNECT"))
        // Robolectric hands this binder to any later bindService for the listener component.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, NLService::class.java), binder)
        return controller.get()
    }

    fun installApp(pkg: String, label: CharSequence) {
        val packages = shadowOf(app.packageManager)
        // The package gets a launcher activity named pkg.Main with the given label. Labels may be
        // spanned text, as BlacklistTest shows, and tapping a row with no content intent leads to
        // this activity.
        packages.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo() })
        packages.addActivityIfNotPresent(ComponentName(pkg, "$pkg.Main")).nonLocalizedLabel = label
        packages.addIntentFilterForActivity(ComponentName(pkg, "$pkg.Main"),
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    fun notification(pkg: String, id: Int, ongoing: Boolean = false,
                     contentIntent: PendingIntent? = null, postTime: Long = System.currentTimeMillis()): StatusBarNotification {
        // Channel "c" is never created. Title and text carry the id, so the tests can tell rows
        // apart, e.g. "title 2".
        val notification = Notification.Builder(app, "c").setContentTitle("title $id").setContentText("text $id")
                .setOngoing(ongoing).setContentIntent(contentIntent).build()
        // The deprecated public constructor lets the test choose postTime, which
        // NotificationsTabTest sets three days back to get a date instead of a time.
        @Suppress("DEPRECATION")
        return StatusBarNotification(pkg, pkg, id, null, 1000, 0, 0, notification, Process.myUserHandle(), postTime)
    }

    /** The system posts the notification to the listener. */
    fun post(service: NLService, sbn: StatusBarNotification) {
        // Made active before the callback, so the service can cancel it inside
        // onNotificationPosted and NLServiceTest can read what is left in activeNotifications.
        shadowOf(service).addActiveNotification(sbn)
        service.onNotificationPosted(sbn)
    }

    /** The text of the service's indicator, or null when it is not shown. */
    fun indicator(): String? {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reads the notification the app posted with id 1; null once it is cancelled or was never
        // posted.
        return shadowOf(manager).getNotification(1)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    }

    /**
     * A null sim or network clears that country, sending GdprStatus on to its later steps.
     */
    fun telephony(sim: String?, network: String? = null, phoneType: Int = TelephonyManager.PHONE_TYPE_GSM) {
        val shadow = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        shadow.setSimCountryIso(sim)
        shadow.setNetworkCountryIso(network)
        shadow.setPhoneType(phoneType)
    }

    /** Lays the list out, so that its rows are bound. */
    fun rows(list: RecyclerView): List<RecyclerView.ViewHolder> {
        // Queued adapter updates run first, then a fixed 1000 by 2000 layout binds every row that
        // fits. Rows beyond that height have no holder and are dropped by mapNotNull.
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }
    }
}
