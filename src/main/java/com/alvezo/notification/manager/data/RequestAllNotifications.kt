package com.alvezo.notification.manager.data

/**
 * Message for requesting the list of notifications.
 */
data class RequestAllNotifications(val flag: Boolean)
