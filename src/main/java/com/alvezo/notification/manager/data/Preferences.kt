/*
 * Wraps one private SharedPreferences file for reading and writing flags by key; every write opens
 * an editor and calls apply(), so the change is stored asynchronously.
 */
package com.alvezo.notification.manager.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Utility class for saving and reading preferences.
 */
class Preferences(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("NotificationManager", Context.MODE_PRIVATE)

    /**
     * A key counts as present only when it holds a string value; putString marks a key by storing
     * the key itself as its value.
     */
    fun hasKey(clave: String): Boolean {
        return prefs.getString(clave, null) != null
    }

    fun getBoolean(clave: String): Boolean {
        return prefs.getBoolean(clave, false)
    }

    fun remove(clave: String) {
        val editor = prefs.edit()
        editor.remove(clave)
        editor.apply()
    }

    fun putBoolean(clave: String, value: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(clave, value)
        editor.apply()
    }

    fun putString(claveValor: String) {
        val editor = prefs.edit()
        editor.putString(claveValor, claveValor)
        editor.apply()
    }

}
