/*
 * Immutable value types that hold one service point together with its weekly opening hours, an
 * optional special date and a nullable latest drop-off time.
 */
package com.zendeno.location

import com.melsanor.servicepointdb.PersistedLocated
import com.google.android.gms.maps.model.LatLng
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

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
    val dropOffLatestTime: LocalTime?,
    val openingHours: List<OpeningHour>,
    val isOptionalServicePoint: Boolean,
    val specialDate: SpecialDate?,
    val located: PersistedLocated?,
) {
    /**
     * One weekly opening window, open on openDay from openTime to closeTime; both times are
     * required, and nothing here checks their order.
     */
    data class OpeningHour(
        val openDay: DayOfWeek,
        val openTime: LocalTime,
        val closeTime: LocalTime,
    )
}
