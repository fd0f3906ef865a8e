/*
 * Converts a stored LocationModel into a ServicePoint. Drop-off times are keyed by weekday, and
 * opening hours are grouped per day and sorted into time ranges. Special dates take both of their
 * instants from the holiday name, and the type is resolved by ServicePointType.fromCodes using the
 * caller's flags. When isSimulated is set, the stored drop-off times are discarded.
 */
package com.zendeno.location

import app.environment.holidayToInstant
import app.location.LocationModel
import com.melsanor.servicepointdb.PersistedLocated
import com.google.android.gms.maps.model.LatLng
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * Maps each stored placement one-to-one and passes null through. The when has no else branch, so
 * an unmapped constant stops compilation.
 */
private fun toPlacementType(status: PersistedLocated?): ServicePoint.PlacementType? = when (status) {
    null -> null
    PersistedLocated.Outdoor -> ServicePoint.PlacementType.Outdoor
    PersistedLocated.Indoor -> ServicePoint.PlacementType.Indoor
}

fun LocationModel.toServicePoint(
    isProduction: Boolean,
    locationGroupsLTL: Boolean,
    locationBoxGroup: Boolean,
    isSimulated: Boolean = false,
): ServicePoint {
    // If two entries share a weekday, associate keeps the later one.
    var dropOffTimes: Map<DayOfWeek, LocalTime> = this.dropOffTimes.associate {
        it.weekday to it.latestTime
    }
    // Monday entries 13:00–17:00 and 08:00–11:00 become [08:00..11:00, 13:00..17:00], ordered by
    // opening time.
    val openingHours = this.openingHours.groupBy { it.openDay }.mapValues {
        it.value.asSequence().sortedWith { o1, o2 ->
            compareValues(
                o1.openTime, o2.openTime
            )
        }.map {
            it.openTime..it.closeTime
        }.toList()
    }
    // Start and end instants both come from holidayToInstant(holidayName). Missing open or close
    // times default to "00:00" and "23:59", which covers the whole day.
    val specialDateList = specialDates.map {
        SpecialDate(
            it.holidayName,
            it.isClosed, holidayToInstant(it.holidayName), holidayToInstant(it.holidayName),
            it.openTime ?: "00:00", it.closeTime ?: "23:59"
        )
    }

    val servicePoint = this.servicePoint
    // Simulated service points get a drop-off time for every day of the week
    if (isSimulated) {
        // All seven weekdays get the current time. LocalTime.now() is called once per day, so the
        // values may differ slightly.
        dropOffTimes = DayOfWeek.values().associateWith { LocalTime.now() }
    }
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
        openingHours = openingHours,
        specialDateList = specialDateList,
        dropOffTimes = dropOffTimes,
        distributionPointType = ServicePointType.fromCodes(
            servicePoint.groupTypeId, servicePoint.boxTypeId, servicePoint.typeId,
            isProduction, locationGroupsLTL, locationBoxGroup
        ),
        locationDetail = servicePoint.locationDetail,
        located = toPlacementType(servicePoint.located)
    )
}
