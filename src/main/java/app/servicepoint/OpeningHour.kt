package app.servicepoint

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.DayOfWeek as Day
import org.threeten.bp.LocalTime as LocalTime2

/**
 * One opening window per service point and day, keyed by id plus country code.
 */
data class OpeningHour(
    val servicePointId: String,
    val countryCode: String,
    val openDay: Day,
    val openTime: LocalTime2,
    val closeTime: LocalTime2,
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
     * Column converters for this table; openDay is stored as text, both times through LocalTime2
     * adapters.
     */
    class OpeningHourAdapters(
        val openDayAdapter: ColumnAdapter<Day, String>,
        val openTimeAdapter: ColumnAdapter<LocalTime2, LocalTime2>,
        val closeTimeAdapter: ColumnAdapter<LocalTime2, LocalTime2>
    )
}
