package com.alvezo.notification.manager.data

import android.content.Context
import android.util.Log

/**
 * Entity class for storing application settings in SharedPreferences.
 */
class Settings {

    companion object SettingsAccessor {

        /**
         * Flags if this is the first launch.
         */
        private const val firstRunKey = "NOT_IS_FIRST_RUN"

        /**
         * Flags if the notification blacklist is enabled.
         */
        val blacklistKey = "ENABLE_NOTIFICATION_BLACKLIST"

        /**
         * Shows or hides the control info.
         */
        private const val controlInfoKey = "SHOW_CONTROL_INFO"

    }

    /**
     * First run means the marker key is absent; loadDefaults writes it, so this reports false from
     * then on.
     */
    fun isFirstRun(context: Context): Boolean {
        return Preferences(context).hasKey(firstRunKey).not()
    }

    fun loadDefaults(context: Context) {
        // Writes nothing once the marker exists, so later user choices are never overwritten by
        // defaults.
        if (isFirstRun(context)) {
            Log.d(Settings::class.java.toString(), "Loading default settings")
            val prefs = Preferences(context)
            // Stored with putString because hasKey only reads string values.
            prefs.putString(firstRunKey)
            prefs.putBoolean(blacklistKey, true)
            prefs.putBoolean(controlInfoKey, true)
        }
    }

    /**
     * Save the flag for controlInfoKey.
     * @param context Running context
     * @param value Value of flag
     */
    fun setControlInfoShown(context: Context, value: Boolean) {
        Preferences(context).putBoolean(controlInfoKey, value)
    }

    /**
     * Get the flag for controlInfoKey.
     * @param context Running context
     * @return True if the control info is to be shown, otherwise false
     */
    fun isControlInfoShown(context: Context): Boolean {
        return Preferences(context).getBoolean(controlInfoKey)
    }

}
