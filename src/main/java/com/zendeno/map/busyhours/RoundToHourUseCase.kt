package com.zendeno.map.busyhours

import javax.inject.Inject
import org.threeten.bp.LocalTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * The [RoundToHourUseCase] class handles rounding minutes to the nearest hour and
 * truncating the time to the hour.
 */
class RoundToHourUseCase @Inject constructor() {
    operator fun invoke(localTime: LocalTime): LocalTime {
        val minutes = localTime.minute
        // 30 minutes or more rounds up: 10:30 becomes 11:00, 10:29 becomes 10:00.
        return if (minutes / 60F >= 0.5f) {
            if (localTime.hour != 23) {
                localTime.withHour(localTime.hour + 1).truncatedTo(ChronoUnit.HOURS)
            } else {
                // Rounding 23:xx up would pass midnight, so it is clamped to 23:59 within the same
                // day, keeping seconds.
                localTime.withMinute(59)
            }
        } else {
            localTime.truncatedTo(ChronoUnit.HOURS)
        }
    }
}
