/*
 * Describes a date range for one service point that can mark it closed or give opening times. The
 * start and end dates are stored as Long through adapters. openTime and closeTime remain plain
 * nullable Strings with no adapter.
 */
package app.servicepoint

import com.squareup.sqldelight.ColumnAdapter
import app.time.Timestamp

data class SpecialDate2(
    val servicePointId: String,
    val countryCode: String,
    val holidayName: String?,
    val isClosed: Boolean,
    val startDate: Timestamp,
    val endDate: Timestamp,
    val openTime: String?,
    val closeTime: String?,
) {
    override fun toString(): String = """
        |Special_date [
        |  servicePointId: $servicePointId
        |  countryCode: $countryCode
        |  holidayName: $holidayName
        |  isClosed: $isClosed
        |  startDate: $startDate
        |  endDate: $endDate
        |  openTime: $openTime
        |  closeTime: $closeTime
        |]
        """.trimMargin()

    class SpecialDateAdapter(
        val startDateAdapter: ColumnAdapter<Timestamp, Long>,
        val endDateAdapter: ColumnAdapter<Timestamp, Long>
    )
}
