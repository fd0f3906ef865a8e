/*
 * Pairs a service point and country with the latest drop-off time for one weekday.
 */
package app.servicepoint

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

data class DropoffTime(
    val servicePointId: String,
    val countryCode: String,
    val weekday: DayOfWeek,
    val latestTime: LocalTime,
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
     * The weekday adapter maps DayOfWeek to a String column, and the latest time maps LocalTime to
     * LocalTime.
     */
    class DropoffTimeAdapters(
        val weekdayAdapter: ColumnAdapter<DayOfWeek, String>,
        val latestTimeAdapter: ColumnAdapter<LocalTime, LocalTime>
    )
}
