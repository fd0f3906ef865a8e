package app.servicepoint

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.DayOfWeek as Day
import org.threeten.bp.LocalTime as LocalTime2

/**
 * One dropoff row: the latest time on a given weekday that a service point accepts dropoffs, keyed
 * by id plus country code.
 */
data class DropoffTime(
    val servicePointId: String,
    val countryCode: String,
    val weekday: Day,
    val latestTime: LocalTime2,
) {
    override fun toString(): String = """
        |Dropoff_time [
        |  servicePointId: $servicePointId
        |  countryCode: $countryCode
        |  weekday: $weekday
        |  latestTime: $latestTime
        |]
        """.trimMargin()

    /**
     * Converters SQLDelight applies to the weekday and latestTime columns; weekday is stored as
     * text.
     */
    class DropoffTimeAdapters(
        val weekdayAdapter: ColumnAdapter<Day, String>,
        val latestTimeAdapter: ColumnAdapter<LocalTime2, LocalTime2>
    )
}
