/*
 * Describes one opening window of a service point on one weekday. It also carries the adapter
 * holder that converts those columns for the database.
 */
package app.servicepoint

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * Rows are identified here only by the servicePointId, countryCode and openDay values. The code
 * does not relate openTime to closeTime.
 */
data class OpeningHour(
    val servicePointId: String,
    val countryCode: String,
    val openDay: DayOfWeek,
    val openTime: LocalTime,
    val closeTime: LocalTime,
) {
    override fun toString(): String = """
        |Opening_hour [
        |  servicePointId: $servicePointId
        |  countryCode: $countryCode
        |  openDay: $openDay
        |  openTime: $openTime
        |  closeTime: $closeTime
        |]
        """.trimMargin()

    /**
     * Column converters for this table; openDay is stored as text, both times through LocalTime
     * adapters.
     */
    class OpeningHourAdapters(
        val openDayAdapter: ColumnAdapter<DayOfWeek, String>,
        val openTimeAdapter: ColumnAdapter<LocalTime, LocalTime>,
        val closeTimeAdapter: ColumnAdapter<LocalTime, LocalTime>
    )
}
