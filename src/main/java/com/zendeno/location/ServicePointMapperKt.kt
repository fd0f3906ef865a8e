/*
 * Maps a database row bundle into a ServicePoint: opening hours are grouped by weekday with each
 * day's ranges sorted by opening time, special dates get default times, drop-off times become a
 * weekday map, and the point type is resolved from the stored ids and feature flags.
 */
package com.zendeno.location

import com.melsanor.servicepointdb.PersistedLocated
import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.api.dateForSpecialDatesReasonString
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

internal fun ServicePointWithOpeningHoursAndDropOff.toServicePoint(
    lahiboksiEnabled: Boolean,
    bigBoxEnabled: Boolean,
    genericJalleVanEnabled: Boolean,
    enableAllBoxesForHandover: Boolean = false,
): ServicePoint {
    // Weekdays without opening-hour rows are absent from openingHours. ServicePointType.valueOf
    // needs a constant with the same name as the created DistributionPointType and throws
    // IllegalArgumentException otherwise.
    return ServicePoint(
        servicePointId = servicePoint.servicePointId,
        name = servicePoint.name,
        address = ServicePoint.Address(
            streetName = servicePoint.streetName,
            streetNumber = servicePoint.streetNumber,
            postalCode = servicePoint.postalCode,
            city = servicePoint.city,
            countryCode = servicePoint.countryCode
        ),
        coordinate = LatLng(servicePoint.latitude, servicePoint.longitude),
        openingHours = openingsHours.groupBy { it.openDay }
            .mapValues { (_, openingHours) ->
                openingHours
                    .sortedBy { it.openTime }
                    .map { openingHour -> openingHour.openTime..openingHour.closeTime }
            },
        specialDateList = specialDateList.map {
            // Null times default to the whole day, which isOpenForSpecialDate checks as
            // "00:00:00".."23:59:00"; start and end date both come from the holiday name.
            SpecialDate(
                holidayName = it.holidayName,
                isClosed = it.isClosed,
                startDate = dateForSpecialDatesReasonString(it.holidayName),
                endDate = dateForSpecialDatesReasonString(it.holidayName),
                openTime = it.openTime ?: "00:00",
                closeTime = it.closeTime ?: "23:59"
            )
        },
        dropOffTimes = if (enableAllBoxesForHandover) {
            // With the flag set, all seven weekdays map to the time of this call and stored rows
            // are ignored; otherwise a weekday listed twice keeps its last row's time.
            DayOfWeek.values().map { it to LocalTime.now()
            }.toMap()
        } else dropOffTimes.associate { it.weekday to it.latestTime }, // The API contains a LocalTime that is a latest receive time for that day. (latestTime)
        distributionPointType = DistributionPointType.create(
            servicePoint.groupTypeId,
            servicePoint.boxTypeId,
            servicePoint.typeId,
            lahiboksiEnabled,
            bigBoxEnabled,
            genericJalleVanEnabled
        ).let { ServicePointType.valueOf(it.name) },
        locationDetail = servicePoint.locationDetail,
        located = servicePoint.located.toLocated()
    )
}

private fun PersistedLocated?.toLocated(): ServicePoint.PlacementType? =
    when (this) {
        null -> null
        PersistedLocated.Outdoor -> ServicePoint.PlacementType.Outdoor
        PersistedLocated.Indoor -> ServicePoint.PlacementType.Indoor
    }
