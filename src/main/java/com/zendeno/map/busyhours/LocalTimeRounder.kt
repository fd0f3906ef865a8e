package com.zendeno.map.busyhours

import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.LocalTime

/**
 * Rounds up or down to the nearest hour
 */
internal class LocalTimeRounder {
    fun roundToNearestHour(localTime: LocalTime): LocalTime {
        // 30 minutes or more rounds up: 10:30 becomes 11:00, 10:29 becomes 10:00.
        val fraction = localTime.minute.toFloat() / 60F
        return if (fraction >= 0.5F) {
            if (localTime.hour == 23) {
                // Hour 23 has no next hour within the day, so clamp to 23:59
                localTime.withMinute(59)
            } else {
                localTime.withHour(localTime.hour + 1).truncatedTo(ChronoUnit.HOURS)
            }
        } else {
            localTime.truncatedTo(ChronoUnit.HOURS)
        }
    }
}
