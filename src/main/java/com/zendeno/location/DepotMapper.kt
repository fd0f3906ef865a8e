/*
 * Converts between remote service-point data, the Depot database row and the ServicePoint model.
 * In the row, opening hours are kept as a Moshi-encoded JSON string. toPersistedDepot builds rows
 * from remote points: it picks the coordinates and encodes opening hours through
 * toPersistedOpeningHours. toServicePoint turns a row back into a model and decodes that string
 * with depotOpeningHours. Times are stored as nanoseconds of the day, so both directions must
 * share the PersistedOpeningHour shape.
 */
package com.zendeno.location

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.either.Either
import com.zendeno.location.api.RemoteServicePoint
import com.zendeno.location.api.RemoteServicePointCoordinate
import com.zendeno.location.api.RemoteServicePointEligibleParcelOutlet
import com.zendeno.location.api.isValid
import com.zendeno.location.api.toOpeningHours
import com.zendeno.persistence.Depot
import com.squareup.moshi.Moshi
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * A null parse result or a missing list gives an empty map. If a day appears in several entries,
 * toMap keeps the last one.
 */
fun depotOpeningHours(moshi: Moshi, openingHours: String): Map<DayOfWeek, List<ClosedRange<LocalTime>>> {
    return moshi
        .adapter(PersistedOpeningHour::class.java)
        .fromJson(openingHours)
        ?.openingHours
        ?.let { openingHours ->
            openingHours
                .flatMap { openingHour ->
                    openingHour.mapToListOfPairsWithDayOfWeekAndClosedRange()
                }
                .toMap()
        }
        ?: emptyMap()
}

/**
 * An entry naming several days expands to one pair per day, all sharing the same ranges. A name
 * that is not a DayOfWeek constant makes valueOf throw.
 */
fun PersistedOpeningHour.OpeningHour.mapToListOfPairsWithDayOfWeekAndClosedRange(): List<Pair<DayOfWeek, List<ClosedRange<LocalTime>>>> =
    days.map { day ->
        DayOfWeek.valueOf(day) to times.map { interval ->
            interval.toRange()
        }
    }

/**
 * For example, 32_400_000_000_000 ns becomes 09:00.
 */
fun PersistedOpeningHour.OpeningHour.Interval.toRange(): ClosedRange<LocalTime> = LocalTime.ofNanoOfDay(fromTime)..
    LocalTime.ofNanoOfDay(toTime)

fun List<RemoteServicePointCoordinate>.asCoordinates(): LatLng? {
    fun RemoteServicePointCoordinate.hasCoordinates() = (easting != null && easting != 0.0) &&
        (northing != null && northing != 0.0)

    // Only WGS 84 (latitude/longitude) coordinates are used
    return firstOrNull {
        // Only the first entry with this id is checked. If it lacks coordinates, the result is
        // null even when a later entry has them.
        it.srId == "EPSG:4326"
    }?.takeIf {
        it.hasCoordinates()
    }?.let {
        LatLng(
            it.northing!!,
            it.easting!!
        )
    }
}

/**
 * A failed parse yields null, which makes toPersistedDepot return no depot.
 */
fun Either<Exception, Map<DayOfWeek, List<ClosedRange<LocalTime>>>>.toDepotOpeningHours(
    moshi: Moshi,
): String? = when (this) {
    is Either.Error -> null
    is Either.Success -> value.toPersistedOpeningHours(moshi)
}

/**
 * Returns null unless all of these hold: the point is valid, it has usable coordinates and an id,
 * its postal-service hours parse, and its visiting address is complete. Each `?: return null`
 * leaves the whole function, not just the lambda.
 */
fun RemoteServicePoint.toPersistedDepot(moshi: Moshi): Depot? = if (isValid()) {
    this.takeIf {
        it.coordinates != null
    }?.coordinates?.asCoordinates()?.let { coordinates ->
        if (servicePointId == null) {
            null
        } else {
            openingHours?.postalServices?.toOpeningHours()?.toDepotOpeningHours(moshi)?.let { depotOpeningHours ->
                Depot(
                    distributionPointId = servicePointId,
                    countryCode = visitingAddress?.countryCode ?: return null,
                    name = name,
                    latitude = coordinates.latitude,
                    longitude = coordinates.longitude,
                    streetName = visitingAddress?.streetName ?: return null,
                    streetNumber = visitingAddress?.streetNumber ?: return null,
                    postalCode = visitingAddress?.postalCode ?: return null,
                    city = visitingAddress?.city ?: return null,
                    openingHours = depotOpeningHours,
                    dropOffTimes = null,
                    null
                )
            }
        }
    }
} else {
    null
}

/**
 * Each day is written as its own entry, so the output never groups days.
 */
fun Map<DayOfWeek, List<ClosedRange<LocalTime>>>.toPersistedOpeningHours(moshi: Moshi): String = map { entry ->
    PersistedOpeningHour.OpeningHour(
        days = listOf(entry.key.name),
        times = entry.value.map { timeRange ->
            PersistedOpeningHour.OpeningHour.Interval(
                timeRange.start.toNanoOfDay(),
                timeRange.endInclusive.toNanoOfDay()
            )
        }
    )
}.let {
    moshi.adapter(PersistedOpeningHour::class.java).toJson(PersistedOpeningHour(it))
}

fun Depot.toServicePoint(moshi: Moshi) = ServicePoint(
    servicePointId = distributionPointId,
    name = name ?: "Acme Parcel",
    address = ServicePoint.Address(
        streetName = streetName,
        streetNumber = streetNumber,
        postalCode = postalCode,
        city = city,
        countryCode = countryCode
    ),
    coordinate = LatLng(latitude, longitude),
    openingHours = depotOpeningHours(moshi, openingHours),
    emptyList(),
    emptyMap(),
    distributionPointType = ServicePointType.Depot,
    null,
    null
)

/**
 * This is true only when the first outlet named OptionalServicePoint has the value "true". A null
 * list gives false.
 */
fun List<RemoteServicePointEligibleParcelOutlet>?.isOptionalServicePoint() =
    this?.firstOrNull { outlet ->
        outlet.name == "OptionalServicePoint"
    }?.value == "true"
