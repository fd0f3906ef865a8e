/*
 * Holds a service point's address, map position and type ids, plus its weekly opening hours,
 * today's latest drop-off time, special date and location status. Any field that can be missing is
 * nullable.
 */
package app.location

import app.positioning.LocationStatus
import app.time.Day
import app.time.LocalTime2
import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.SpecialDate

data class ServicePointWithTodaysDropOff(
    val servicePointId: String,
    val countryCode: String,
    val name: String?,
    val location: LatLng,
    val postalCode: String,
    val city: String,
    val streetName: String,
    val streetNumber: String?,
    val typeId: Int?,
    val groupTypeId: Int?,
    val boxTypeId: Int?,
    val dropOffLatestTime: LocalTime2?,
    val openingHours: List<OpeningHour>,
    val isOptionalServicePoint: Boolean,
    val specialDate: SpecialDate?,
    val located: LocationStatus?,
) {
    /**
     * One weekly opening window: a day together with its open and close times.
     */
    data class OpeningHour(
        val openDay: Day,
        val openTime: LocalTime2,
        val closeTime: LocalTime2
    )
}
