/*
 * Maps a RemoteServicePoint to a ServicePoint and returns null when the id, name, coordinates, an
 * address part or the type group is missing. The visibility flags are passed through to
 * ServicePointType.fromCodes. Opening and drop-off hours are parsed into per-day interval maps. A
 * parse failure is logged and, like absent input, becomes an empty map. Special dates keep only
 * the entries that have both an open and a close time.
 */
package com.zendeno.location

import app.dispatch.ApiResult
import app.environment.ParcelLocationType
import app.environment.RemoteServicePoint
import environment.parseGuaranteedDropOff
import environment.parseOpeningHours
import environment.toSpecialDates
import extensions.isNotNull
import logging.Logger
import org.threeten.bp.DayOfWeek

private val invalidIds = setOf("-1", "11", "13", "14", "15", "undef")

/**
 * Returns the shared fixed set, and its read-only Set type gives callers no way to change it.
 */
fun getInvalidIds(): Set<String> = invalidIds

/**
 * Maps RemoteServicePoint to ServicePoint
 *
 * @param showUnlockLockers if new Unlock lockers should be shown for point
 * @param parcelLockerOnly if true, hides all service points except parcel lockers
 * @param hidePartnerOwned if true, hides all partner owned service points
 * @return ServicePoint if all required fields is present, else null
 */
fun RemoteServicePoint.toServicePoint(
    showUnlockLockers: Boolean,
    parcelLockerOnly: Boolean,
    hidePartnerOwned: Boolean,
): ServicePoint? {
    // Each required field short-circuits with return null, so one missing value such as postalCode
    // drops the whole point.
    val servicePointId = this.servicePointId ?: return null
    val name = this.name ?: return null
    val latLng = coordinates?.toLatLng() ?: return null
    val address = visitingAddress ?: return null
    val streetNumber = address.streetNumber ?: return null
    val city = address.city ?: return null
    val postalCode = address.postalCode ?: return null
    val streetName = address.streetName ?: return null
    val type = this@toServicePoint.type ?: return null
    val groupTypeId = type.groupTypeId ?: return null
    val servicePointType = ServicePointType.fromCodes(
        groupTypeId = groupTypeId, // We already checked that groupTypeId is not null
        boxTypeId = type.boxType?.id,
        typeId = type.typeId,
        newUnlockLockersVisible = showUnlockLockers,
        parcelLockersOnly = parcelLockerOnly,
        hidePartnerOwned = hidePartnerOwned,
    )

    val servicePointAddress = ServicePoint.Address2(
        city = city,
        countryCode = address.countryCode,
        postalCode = postalCode,
        streetName = streetName,
        streetNumber = streetNumber,
    )

    // The when yields null both when there are no postal services and on Failure, and the trailing
    // elvis turns both into emptyMap(), so this map is never null.
    val openingHours: Map<DayOfWeek, List<ServicePoint.TimeInterval>> =
        when (val result = this.openingHours?.postalServices?.let(::parseOpeningHours)) {
            is ApiResult.Success -> result.value
            is ApiResult.Failure -> {
                Logger.d(
                    result.error,
                    "toOpeningHours Failed for servicePointId: $servicePointId, country: $streetNumber",
                )
                null
            }
            null -> null
        } ?: emptyMap()

    // Special dates without an open or close time are removed, and a missing list becomes an empty
    // list.
    val specialDates = this.openingHours?.remoteSpecialDateList
        ?.toSpecialDates()
        ?.filter { it.openTime.isNotNull() && it.closeTime.isNotNull() }
        ?: emptyList()

    // Uses the same Success, Failure and null handling as openingHours, applied to the drop-off
    // data.
    val dropOffTimes: Map<DayOfWeek, List<ServicePoint.TimeInterval>> = when (val result = dropOff?.let(::parseGuaranteedDropOff)) {
        is ApiResult.Success -> result.value
        is ApiResult.Failure -> {
            Logger.d(
                result.error,
                "toDropOffTimes Failed for servicePointId: $servicePointId, country: $streetNumber",
            )
            null
        }
        null -> null
    } ?: emptyMap()

    return ServicePoint(
        servicePointId = servicePointId,
        name = name,
        address = servicePointAddress,
        coordinates = latLng,
        openingHours = openingHours,
        specialDates = specialDates,
        dropOffTimes = dropOffTimes,
        type = servicePointType,
        locationDetail = locationDetail,
        placementType = this@toServicePoint.type?.boxType?.located?.toLocationType(),
    )
}

/**
 * The when has no else branch, so it covers every ParcelLocationType case plus null.
 */
private fun ParcelLocationType?.toLocationType(): ServicePoint.PlacementType? {
    return when (this) {
        ParcelLocationType.Outdoor -> ServicePoint.PlacementType.Outdoor
        ParcelLocationType.Indoor -> ServicePoint.PlacementType.Indoor
        null -> null
    }
}
