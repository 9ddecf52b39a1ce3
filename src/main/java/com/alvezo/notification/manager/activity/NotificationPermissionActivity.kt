package com.alvezo.notification.manager.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.alvezo.notification.manager.R

/**
 * Class representing an activity that requests notification permission from the user.
 * Inherits from AppCompatActivity.
 */
class NotificationPermissionActivity : AppCompatActivity() {

    // The SDK version of the Android device
    private val sdkVersion = Build.VERSION.SDK_INT

    // Companion object that holds result constants
    companion object {
        val resultCanceled: Int = Activity.RESULT_CANCELED
        val resultOk: Int = 1
        val requestCode: Int = 1
    }

    // Method that creates and returns the intent for notification listener settings
    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun createNotificationListenerIntent(): Intent {
        // The same intent is used for every SDK version
        return when (sdkVersion) {
            else -> Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        }
    }

    /**
     * This method is called when the back button is pressed and it sets the result
     * to "canceled" and calls the superclass's method.
     */
    override fun onBackPressed() {
        // The result has to be set before super.onBackPressed(), which finishes the activity and
        // delivers whatever result is set at that moment.
        setResult(resultCanceled)
        super.onBackPressed()
    }

    /**
     * This method is called when the activity is created and it sets the content view,
     * finds the button with the id "btn_ok", and sets an on click listener for it.
     *
     * @param savedInstanceState Bundle object containing saved instance state information.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_permission)

        // Find the button with the id "btn_ok" and set an on click listener for it
        val okButton = findViewById<Button>(R.id.btn_ok)
        okButton.setOnClickListener {
            // resultOk only means the settings screen was opened, not that listener access was
            // granted; the user chooses there after this activity has finished.
            startActivity(createNotificationListenerIntent())
            setResult(resultOk)
            finish()
        }
    }
}
