/*
 * Converts a remote service point from the API into the domain ServicePoint and rejects it when
 * the id, name, coordinates, address parts or group type are absent. Optional schedule data
 * (opening hours, special dates and drop-off times) falls back to empty collections instead.
 * Conversion errors in that data are logged through Timber. The three feature flags go only to
 * DistributionPointType.create, whose result is mapped by name onto ServicePointType.
 */
package com.zendeno.location

import com.zendeno.common.either.Either
import com.zendeno.common.utils.isTimeIn24hFormat
import com.zendeno.location.api.RemoteLocated
import com.zendeno.location.api.RemoteServicePoint
import com.zendeno.location.api.toDropOffTimes
import com.zendeno.location.api.toOpeningHours
import com.zendeno.location.api.toSpecialDates
import timber.log.Timber

internal val ignoredTypeIds = setOf("-1", "11", "13", "14", "15", "undef")

/**
 * Maps the box placement one-to-one; a missing placement stays null rather than getting a default.
 */
private fun RemoteLocated?.asLocated(): ServicePoint.PlacementType? = when (this) {
    RemoteLocated.Outdoor -> ServicePoint.PlacementType.Outdoor
    RemoteLocated.Indoor -> ServicePoint.PlacementType.Indoor
    null -> null
}

// Returns null when any required field of the remote service point is missing
public fun RemoteServicePoint.asServicePoint(
    lahiboksiEnabled: Boolean,
    bigBoxEnabled: Boolean,
    genericJalleVanEnabled: Boolean
): ServicePoint? {
    val servicePointId = servicePointId ?: return null
    val name = name ?: return null
    val coordinates = coordinates?.asCoordinates() ?: return null
    val visitingAddress = visitingAddress ?: return null
    val countryCode = visitingAddress.countryCode ?: return null
    val streetName = visitingAddress.streetName ?: return null
    val postalCode = visitingAddress.postalCode ?: return null
    val city = visitingAddress.city ?: return null
    val type = type ?: return null
    val groupTypeId = type.groupTypeId ?: return null

    // The box id and type id may be null here; only groupTypeId is required.
    val distributionPointType = DistributionPointType.create(
        groupTypeId,
        type.boxType?.id,
        type.typeId,
        lahiboksiEnabled,
        bigBoxEnabled,
        genericJalleVanEnabled
    )

    val address = ServicePoint.Address(
        streetName,
        visitingAddress.streetNumber,
        postalCode,
        city,
        countryCode
    )

    // An Error is logged and then treated like missing data, so both elvis branches yield an empty
    // map and a bad schedule never drops the service point.
    val openingHoursByDay = openingHours?.postalServices?.toOpeningHours()?.let { either ->
        when (either) {
            is Either.Error -> {
                Timber.e(either.value, "toOpeningHours Failed for servicePointId: $servicePointId, country: $countryCode")
                null
            }
            is Either.Success -> either.value
        } ?: emptyMap()
    } ?: emptyMap()

    // Each special date whose open or close time fails isTimeIn24hFormat is dropped on its own,
    // and the rest are kept.
    val specialDates = openingHours?.remoteSpecialDateList?.toSpecialDates()
        ?.filter { isTimeIn24hFormat(it.openTime) && isTimeIn24hFormat(it.closeTime) }
        ?: emptyList()

    val dropOffTimes = dropOff?.toDropOffTimes()?.let { either ->
        when (either) {
            is Either.Error -> {
                Timber.e(either.value, "toDropOffTimes Failed for servicePointId: $servicePointId, country: $countryCode")
                null
            }
            is Either.Success -> either.value
        } ?: emptyMap()
    } ?: emptyMap()

    // Enum valueOf throws IllegalArgumentException if ServicePointType has no constant named like
    // the DistributionPointType, so the two must keep matching names.
    return ServicePoint(
        servicePointId,
        name,
        address,
        coordinates,
        openingHoursByDay,
        specialDates,
        dropOffTimes,
        ServicePointType.valueOf(distributionPointType.name),
        locationDetail,
        type.boxType?.located.asLocated()
    )
}
