/*
 * Converts service points between the remote API record, the persisted Depot and the ServicePoint
 * model. toServicePoint validates a RemoteServicePoint and builds a Depot, dropping it when a
 * required field, a usable WGS 84 coordinate or parsable postal opening hours are missing. The
 * opening hours are stored on the Depot as a PersistedOpeningHour JSON string made by toJson.
 * toServicePointModel turns a Depot back into a ServicePoint, decoding that string into a
 * day-to-ranges map, so both directions need a Moshi that can handle PersistedOpeningHour.
 */
package com.zendeno.location

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import app.delivery2.Depot
import app.dispatch.ApiResult
import app.environment.RemoteServicePoint
import app.environment.RemoteServicePointCoordinate
import app.environment.RemoteServicePointEligibleParcelOutlet
import app.environment.isValidServicePoint
import app.environment.parseOpeningHours
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi

/**
 * A null depot name falls back to "Example Carrier"; drop-off times and delivery dates start empty
 * and the type is always Depot.
 */
fun toServicePointModel(servicePoint: Depot, moshi: Moshi): ServicePoint {
    return ServicePoint(
            id = servicePoint.distributionPointId,
            name = servicePoint.name ?: "Example Carrier",
            address =
                    ServicePoint.Address(
                            servicePoint.streetName,
                            servicePoint.streetNumber,
                            servicePoint.postalCode,
                            servicePoint.city,
                            servicePoint.countryCode
                    ),
            latLng = LatLng(servicePoint.latitude, servicePoint.longitude),
            openingHours = parseOpeningHours(moshi, servicePoint.openingHours),
            dropoffTimes = listOf(),
            deliveryDates = mapOf(),
            type = ServicePointType.Depot,
            null,
            null)
}

/**
 * Each `?: return null` inside the argument list aborts the whole function, so one missing street,
 * number, postal code, city, country, id or opening hours yields null, while a null name is kept.
 */
fun toServicePoint(remote: RemoteServicePoint, moshi: Moshi): Depot? {
    if (!isValidServicePoint(remote)) return null
    // Needs an EPSG:4326 entry with non-zero easting and northing.
    val latLng = remote.coordinates?.toLatLng() ?: return null
    return Depot(
            distributionPointId = remote.servicePointId ?: return null,
            countryCode = remote.address?.countryCode ?: return null,
            name = remote.name,
            latitude = latLng.latitude,
            longitude = latLng.longitude,
            streetName = remote.address.streetName ?: return null,
            streetNumber = remote.address.streetNumber ?: return null,
            postalCode = remote.address.postalCode ?: return null,
            city = remote.address.city ?: return null,
            openingHours =
                    remote.openingHours
                            ?.postalServices
                            ?.parseOpeningHours()
                            ?.toPersistedJson(moshi) ?: return null,
            null,
            null,
    )
}

/**
 * A failed parse gives null, which makes toServicePoint discard the point rather than store empty
 * hours.
 */
fun ApiResult<Map<DayOfWeek, List<Pair<LocalTime, LocalTime>>>>.toPersistedJson(
        moshi: Moshi
): String? =
        when (this) {
            is ApiResult.Success -> value.toJson(moshi)
            is ApiResult.Failure -> null
        }

/**
 * Each stored entry may list several days, and flatMap expands them. For example, an entry with
 * [MONDAY, TUESDAY] and 08:00–16:00 becomes two keys sharing that range list. If a day appears in
 * more than one entry, toMap keeps the last. A JSON null gives an empty map.
 */
fun parseOpeningHours(moshi: Moshi, openingHours: String): Map<DayOfWeek, List<Pair<LocalTime, LocalTime>>> =
        moshi.adapter(PersistedOpeningHour::class.java)
                .fromJson(openingHours)
                ?.openingHours
                ?.flatMap { it.hours() }
                ?.toMap().orEmpty()

/**
 * True only when the first outlet named "OptionalServicePoint" has exactly the string "true"; a
 * null list or no such outlet gives false.
 */
fun hasOptionalServicePoint(remoteServicePoint: List<RemoteServicePointEligibleParcelOutlet>?) =
    remoteServicePoint
        ?.find { it.name == "OptionalServicePoint" }
        ?.value == "true"

// Only WGS 84 coordinates are used; missing or zero values count as no position.
fun List<RemoteServicePointCoordinate>.toLatLng(): LatLng? =
        firstOrNull { it.srId == "EPSG:4326" }
                ?.let { coordinate ->
                    val easting = coordinate.easting
                    // Only the first EPSG:4326 entry is checked, so a later valid one is ignored
                    // when the first has zero or missing values.
                    val northing = coordinate.northing
                    // LatLng takes latitude first, so northing becomes latitude and easting
                    // becomes longitude.
                    if (easting == null || easting == 0.0 || northing == null || northing == 0.0)
                            null
                    else LatLng(northing, easting)
                }

/**
 * Writes one OpeningHour per day, each with a single-day list. Reading it back with
 * parseOpeningHours restores the same map, although the stored form never groups days.
 */
fun Map<DayOfWeek, List<Pair<LocalTime, LocalTime>>>.toJson(moshi: Moshi): String =
        this.entries
                .map { (day, times) ->
                    PersistedOpeningHour.OpeningHour(
                            listOf(day),
                            times.map {
                                PersistedOpeningHour.OpeningHour.TimeInterval(
                                        it.first.d0(),
                                        it.second.d0())
                            })
                }
                .let { PersistedOpeningHour(it) }
                .let { moshi.adapter(PersistedOpeningHour::class.java).toJson(it) }

/**
 * Every listed day gets the same converted list of ranges.
 */
fun PersistedOpeningHour.OpeningHour.hours(): List<Pair<DayOfWeek, List<Pair<LocalTime, LocalTime>>>> =
        daysOfWeek.map { it to times.map(PersistedOpeningHour.OpeningHour.TimeInterval::timeRange) }

/**
 * Yields a (from, to) pair in that order, matching the pairs in the opening-hours map.
 */
fun PersistedOpeningHour.OpeningHour.TimeInterval.timeRange() =
        LocalTime.R(fromTime) to LocalTime.R(toTime)
