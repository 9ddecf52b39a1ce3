/*
 * Hosts the main screen: a bottom navigation that swaps a notification list and a blacklist into
 * the content container, a banner ad, and a consent check that either opens a regulation screen or
 * configures ads, analytics and crash reporting. onCreate builds the views and calls checkConsent,
 * which either starts GDPRCheckerActivity or LGPDCheckerActivity and finishes, or calls
 * updateAdsConsent. onStart binds NLService and onStop unbinds it. The connection sets mService
 * and isServiceBound, which the navigation listener checks before pulling notifications directly.
 * onResume subscribes to GetAllNotifications on RxBus and posts RequestAllNotifications, onPause
 * cancels that subscription, and the companion flags are shared by the ad, menu and reset code.
 */
package com.alvezo.notification.manager

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.service.notification.StatusBarNotification
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.crashlytics.android.Crashlytics
import com.alvezo.notification.manager.activity.NotificationPermissionActivity
import com.alvezo.notification.manager.c.AdRequestFactory
import com.alvezo.notification.manager.e.ConsentPreferences
import com.alvezo.notification.manager.data.AppActions
import com.alvezo.notification.manager.data.AppInfo
import com.alvezo.notification.manager.data.GetAllNotifications
import com.alvezo.notification.manager.data.NotificationAccess
import com.alvezo.notification.manager.data.RequestAllNotifications
import com.alvezo.notification.manager.data.Settings
import com.alvezo.notification.manager.fragments.BlacklistFragment
import com.alvezo.notification.manager.fragments.NotificationFragment
import com.alvezo.notification.manager.laws.gdpr.GDPRCheckerActivity
import com.alvezo.notification.manager.laws.gdpr.GdprStatus
import com.alvezo.notification.manager.laws.lgpd.BrazilUserChecker
import com.alvezo.notification.manager.laws.lgpd.LGPDCheckerActivity
import com.alvezo.notification.manager.service.NLService
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import event.bus.rx.RxBus
import event.bus.rx.RxBusSubscriptions
import io.fabric.sdk.android.Fabric
import rx.Subscription
import rx.functions.Action1
import java.util.LinkedList

/**
 * Serves as the blacklist fragment's listener, so tapping an app there opens that app's
 * notification settings.
 */
class MainActivity : AppCompatActivity(), BlacklistFragment.OnListFragmentInteractionListener {
    private var notificationsSubscription: Subscription? = null
    /**
     * Assigned only in onServiceConnected; reading it earlier throws because it is lateinit, so
     * callers check isServiceBound first.
     */
    lateinit var mService: NLService

    /**
     * True from onServiceConnected until onStop or onServiceDisconnected; only this class can
     * change it.
     */
    var isServiceBound = false
        private set

    /**
     * Creates a fresh fragment on every selection. Returning true marks the tapped item as
     * selected, while any other id falls through to false and leaves the selection unchanged.
     */
    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener {
        when (it.itemId) {
            R.id.navigation_notifications -> {
                val notificationFragment = NotificationFragment.newInstance(1)
                replaceFragment(R.id.content, notificationFragment)
                // When bound, fills the new list straight from the service instead of waiting for
                // the bus event posted in onResume.
                if (isServiceBound) {
                    notificationFragment.updateNotifications(mService.getNotifications())
                }
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_blacklist -> {
                replaceFragment(R.id.content, BlacklistFragment.newInstance(1))
                return@OnNavigationItemSelectedListener true
            }
        }
        return@OnNavigationItemSelectedListener false
    }

    /**
     * Show notifications from a service
     */
    private fun showNotifications(notifications: LinkedList<StatusBarNotification>) {
        // Throws if the content container holds no fragment; while the blacklist tab is shown, the
        // batch is dropped.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content)!!
        if (currentFragment is NotificationFragment) {
            currentFragment.updateNotifications(notifications)
            Log.d(MainActivity::class.java.toString(), "Fragment is visible")
        }
        // Cancels the subscription after the first batch, so each onResume gets at most one
        // GetAllNotifications delivery.
        notificationsSubscription?.unsubscribe()
    }

    /**
     * Applies one rule to ads, analytics and crash reporting: if no consent flow started and
     * neither regulation is flagged, the feature is on; otherwise the stored choice decides.
     * Example: with gdprRequired true and analytics not accepted, the property is "false" and
     * collection is disabled.
     */
    private fun updateAdsConsent() {
        // Rebuilds the options menu so it matches the current gdprRequired and lgpdRequired flags.
        invalidateOptionsMenu()
        MobileAds.initialize(this, NoOpInitializationListener)
        // The stored AdMob choice is consulted when consentFlowStarted, gdprRequired or
        // lgpdRequired is true; when none is, ads are requested as accepted.
        val admobAccepted = !consentFlowStarted && !gdprRequired && !lgpdRequired || ConsentPreferences.isAdmobAccepted(this)
        val adView = findViewById<AdView>(R.id.ad_view)
        adView.loadAd(AdRequestFactory.createRequest(admobAccepted))
        // Passed as the strings "true" or "false" because setUserProperty takes a string value.
        val firebase = if (consentFlowStarted || gdprRequired || lgpdRequired) {
            if (ConsentPreferences.isFirebaseAnalyticsAccepted(this)) "true" else "false"
        } else "true"
        FirebaseAnalytics.getInstance(this).setUserProperty("allow_personalized_ads", firebase)
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(!consentFlowStarted
                && !gdprRequired
                && !lgpdRequired
                || ConsentPreferences.isFirebaseAnalyticsAccepted(this))

        // When this condition is false, Fabric is not initialized by this call.
        if (!consentFlowStarted && !gdprRequired && !lgpdRequired || ConsentPreferences.isFirebaseCrashlyticsAccepted(this)) {
            Fabric.with(this, Crashlytics())
        }
    }

    /**
     * Does nothing unless a regulation applies. Otherwise it clears the stored choices and reopens
     * the GDPR checker with FLAG_RESET_EEA set, leaving this activity open underneath.
     */
    private fun resetGdprConsent() {
        if (gdprRequired || lgpdRequired) {
            ConsentPreferences.resetAllConsents(this)
            val intent = Intent(this, GDPRCheckerActivity::class.java)
            intent.putExtra("FLAG_RESET_EEA", true)
            startActivity(intent)
        }
    }

    /**
     * Any value other than "GDPR" opens the LGPD checker. The finish() call closes the main
     * screen, so it is not left under the checker.
     */
    private fun openRegionChecker(regulation: String) {
        val intent = if (regulation == "GDPR") {
            Intent(this, GDPRCheckerActivity::class.java)
        } else {
            Intent(this, LGPDCheckerActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Runs on every onResume. It opens the permission screen when this package's listener is
     * disabled, and that screen's result comes back through onActivityResult.
     */
    fun checkNotificationAccess() {
        if (!NotificationAccess.isListenerEnabled(this, packageName)) {
            startActivityForResult(Intent(this, NotificationPermissionActivity::class.java),
                    NotificationPermissionActivity.requestCode)
        }
    }

    /**
     * Refreshes both flags, then takes one of three paths. For GDPR, an asynchronous consent
     * lookup decides in its callback. For Brazil users with unanswered choices, the LGPD checker
     * opens. Otherwise, ads are set up directly.
     */
    fun checkConsent() {
        gdprRequired = GdprStatus.isGdprRequired(this)
        lgpdRequired = BrazilUserChecker.isBrazilUser(this)

        // The second when branch tests this local copy instead of the shared flag.
        val lgpdRequiredAtStart = lgpdRequired
        when {
            gdprRequired -> {
                val consentInformation = ConsentInformation.getInstance(this)
                val publisherIds = arrayOf("pub-0000000000000000")
                consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
                    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                        // Set before updateAdsConsent so that the stored preferences are
                        // consulted.
                        consentFlowStarted = true
                        updateAdsConsent()
                    }

                    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                        // The SDK's location answer replaces the earlier estimate: a request from
                        // inside the EEA, or from an unknown location, keeps GDPR in force.
                        gdprRequired = consentInformation.isRequestLocationInEeaOrUnknown()
                        if (gdprRequired) {
                            // GDPR takes precedence, so the LGPD path is not taken for this user.
                            lgpdRequired = false
                            // An UNKNOWN status clears the stored AdMob choice before the checker
                            // asks again.
                            if (consentStatus == ConsentStatus.UNKNOWN) {
                                ConsentPreferences.resetAdmobConsent(this@MainActivity)
                                openRegionChecker("GDPR")
                            } else if (ConsentPreferences.hasUnknownConsent(this@MainActivity)) {
                                // Keep asking the users for consent if they haven't done it yet.
                                openRegionChecker("GDPR")
                            } else {
                                // Update Ad refresh
                                updateAdsConsent()
                            }
                        } else if (lgpdRequired && ConsentPreferences.hasUnknownConsent(this@MainActivity)) {
                            // Reached when the SDK says GDPR does not apply but the user was
                            // detected as Brazilian and consent is still unanswered.
                            openRegionChecker("LGDP")
                        } else {
                            updateAdsConsent()
                        }
                    }
                })
            }

            // Evaluated only when GDPR was not flagged at the start.
            lgpdRequiredAtStart && ConsentPreferences.hasUnknownConsent(this) -> {
                // Keep asking the users for consent if they haven't done it yet.
                openRegionChecker("LGDP")
            }

            else -> {
                updateAdsConsent()
            }
        }
    }

    fun inflateMenu(menu: Menu) {
        menu.clear()
        // Uses the non-short-circuit or on two Booleans, which gives the same result as ||. Either
        // flag selects main_gdpr, and neither selects main.
        if (gdprRequired or lgpdRequired) {
            menuInflater.inflate(R.menu.main_gdpr, menu)
        } else {
            menuInflater.inflate(R.menu.main, menu)
        }
    }

    fun replaceFragment(id: Int, fragment: androidx.fragment.app.Fragment) {
        // commit() runs the transaction asynchronously, so findFragmentById called right after may
        // still return the previous fragment.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    /**
     * Picks the settings intent by API level. API 26 is above N_MR1 (25) and uses the public
     * action with EXTRA_APP_PACKAGE. API 21 to 25 use the raw action with the app_package and
     * app_uid extras. Older versions open the app details page through a package URI.
     */
    override fun onListItemSelected(item: AppInfo) {
        val intent = Intent()
        when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 -> {
                intent.action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, item.packageName)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", item.packageName)
                // getApplicationInfo throws NameNotFoundException if the package is no longer
                // installed.
                intent.putExtra("app_uid", packageManager.getApplicationInfo(item.packageName, 0).uid)
            }
            else -> {
                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + item.packageName)
            }
        }
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == NotificationPermissionActivity.requestCode) {
            // Closes this activity when the permission screen reports resultOk.
            if (resultCode == NotificationPermissionActivity.resultOk) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        // The home tab is shown before any service binding, so the list starts empty until
        // notifications arrive through the bus or the navigation listener.
        val notificationFragment = NotificationFragment.newInstance(1)
        replaceFragment(R.id.content, notificationFragment)

        Settings().loadDefaults(this)
        e.a.a.a_2.g()
        e.a.a.a_2.b(this)

        // Set banner layout params
        val lyBanner = findViewById<LinearLayout>(R.id.lyBanner)
        // Sizes the banner container to the smart banner height for this device, so the layout
        // reserves that space before an ad loads.
        lyBanner.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdSize.SMART_BANNER.getHeightInPixels(this))

        // Runs after setContentView because updateAdsConsent looks up R.id.ad_view.
        checkConsent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflateMenu(menu)
        // Both menu callbacks rebuild the menu from scratch, so a flag change shows up on the next
        // invalidateOptionsMenu.
        return true
    }

    /**
     * Handled ids return true; any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when {
            id == R.id.navigation_contact -> AppActions.contact(this)
            id == R.id.navigation_rate_app -> AppActions.rateApp(this)
            id == R.id.navigation_share_app -> AppActions.shareApp(this)
            id == R.id.navigation_check_gdpr -> {
                resetGdprConsent()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Binds only while the service runs, that is once the user granted listener access.
        val intent = Intent(this, NLService::class.java)
        intent.action = "com.alvezo.notification.manager.util.Action.NOTIFICATION_SERVICE_CONNECT"
        bindService(intent, serviceConnection, 0)
    }

    override fun onStop() {
        super.onStop()
        unbindService(serviceConnection)
        // Cleared here directly, because onServiceDisconnected is not called for an explicit
        // unbind.
        isServiceBound = false
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscription created in onResume.
        notificationsSubscription?.unsubscribe()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        inflateMenu(menu)
        return true
    }

    override fun onResume() {
        super.onResume()

        checkNotificationAccess()

        // Subscribe to deliver notifications
        val bus = RxBus.bus.toObservable()
        // A new subscription is created on every resume and stored in notificationsSubscription,
        // which onPause unsubscribes.
        notificationsSubscription = bus.ofType(GetAllNotifications::class.java).subscribe(object : Action1<GetAllNotifications> {
            override fun call(getAllNotifications: GetAllNotifications) {
                showNotifications(getAllNotifications.notifications)
            }
        })
        // The !! holds because the assignment just above set the field.
        RxBusSubscriptions.register(notificationsSubscription!!, this)

        // Request for notification to a service
        RxBus.bus.post(RequestAllNotifications(true))
    }

    /**
     * Initialized with the instance even though it is declared after the lifecycle methods, so it
     * exists before onStart uses it.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Assumes the binder is the service's LocalBinder, which holds only for an in-process
            // bind.
            mService = (service as NLService.LocalBinder).getService()
            isServiceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            isServiceBound = false
        }
    }

    /**
     * Ignores the initialization result; updateAdsConsent loads the ad right after initialize
     * without waiting for it.
     */
    private object NoOpInitializationListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {

        }
    }

    /**
     * Process-wide flags shared across instances. Because gdprRequired starts true, code that
     * reads it before checkConsent treats GDPR as applying.
     */
    companion object {
        var gdprRequired = true
        var lgpdRequired = false
        var consentFlowStarted = false
    }
}
