/*
 * Bundles one service point row with its opening hours, special dates and drop-off times, as
 * assembled by servicePointFlow.
 */
package app.location

import app.servicepoint.Dropoff_time
import app.servicepoint.ServicePoint
import app.servicepoint.ServicePointQueries
import app.servicepoint.Special_date

data class ServicePointWithOpeningHoursAndDropOff(
    val servicePoint: ServicePoint,
    val openingsHours: List<ServicePointQueries.Openings_hours>,
    val specialDateList: List<Special_date>,
    val dropOffTimes: List<Dropoff_time>
)
