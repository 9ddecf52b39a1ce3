package com.alvezo.notification.manager.data

import android.content.Context
import android.text.format.DateFormat

import java.util.Calendar
import java.util.Date

/**
 * Helper class for formatting dates.
 */
class DateFormatter {

    companion object FormatHelper {

        /**
         * Format a timestamp as a time if it happened today, otherwise as a date.
         * @param context Running context
         * @param timestamp Time in milliseconds
         * @return Today: the time, otherwise: the date
         */
        fun formatTimestamp(timestamp: Long, context: Context): String {
            val now = Calendar.getInstance()
            val cal = Calendar.getInstance()
            cal.timeInMillis = timestamp
            val date = Date(timestamp)
            // Year and day of year must both match; day of year alone would treat the same date a
            // year earlier as today. Both calendars use the device time zone.
            return if (now[Calendar.YEAR] == cal[Calendar.YEAR] && now[Calendar.DAY_OF_YEAR] == cal[Calendar.DAY_OF_YEAR]) {
                DateFormat.getTimeFormat(context).format(date)
            } else {
                DateFormat.getDateFormat(context).format(date)
            }
        }

    }

}
