/*
 * Saves one remote service point and its child rows in the local database. insertServicePoint
 * first checks the required fields and returns silently if any is missing. It then deletes the
 * drop-off, opening-hour and special-date rows keyed by service point id and country code, writes
 * the main row, and inserts child rows parsed from the remote model. A parse failure is logged and
 * skips only the entry it affects, so a point can be stored with fewer child rows than the remote
 * data lists.
 */
package com.zendeno.location

import com.melsanor.servicepointdb.PersistedLocated
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.isTimeIn24hFormat
import com.zendeno.location.api.RemoteLocated
import com.zendeno.location.api.RemoteServicePoint
import com.zendeno.location.api.getDistributionPointLocalTime
import com.zendeno.location.api.openDayToDayOfWeek
import com.zendeno.location.api.toDropOffTimes
import com.zendeno.location.api.toSpecialDates
import com.zendeno.servicepointdb.ServicePointsDatabase
import timber.log.Timber

/**
 * Each elvis return below exits before any deletion, so a point missing, for example, its city
 * keeps whatever rows were already stored for it.
 */
fun ServicePointsDatabase.insertServicePoint(servicePoint: RemoteServicePoint) {
    val servicePointId = servicePoint.servicePointId ?: return
    val name = servicePoint.name ?: return
    val coordinates = servicePoint.coordinates?.asCoordinates() ?: return
    val visitingAddress = servicePoint.visitingAddress ?: return
    val countryCode = visitingAddress.countryCode ?: return
    val streetName = visitingAddress.streetName ?: return
    val postalCode = visitingAddress.postalCode ?: return
    val city = visitingAddress.city ?: return
    val type = servicePoint.type
    // A null type or a null typeId both return here, so every stored row has a typeId.
    val typeId: Int = type?.typeId ?: return
    val groupTypeId = type?.groupTypeId ?: return

    // Replace any previously stored rows for this service point
    servicePointDropOffTimeQueries.deleteDropOffTime(servicePointId, countryCode)
    servicePointOpeningHourQueries.deleteOpeningHour(servicePointId, countryCode)
    servicePointSpecialDateQueries.deleteSpecialDate(servicePointId, countryCode)

    // Child rows are deleted before this insert, so running again with the same remote data leaves
    // one set of opening hours, special dates and drop-off times rather than duplicates.
    servicePointQueries.insertServicePoint(
        servicePointId = servicePointId,
        countryCode = countryCode,
        name = name,
        latitude = coordinates.latitude,
        longitude = coordinates.longitude,
        streetName = streetName,
        streetNumber = visitingAddress.streetNumber,
        postalCode = postalCode,
        city = city,
        typeId = typeId,
        groupTypeId = groupTypeId,
        boxTypeId = type?.boxType?.id,
        locationDetail = servicePoint.locationDetail,
        isOptionalServicePoint = servicePoint.eligibleParcelOutlet.isOptionalServicePoint(),
        located = type?.boxType?.located.toPersistedLocated(),
    )

    // Only postal-service hours are stored. An entry is skipped without logging when any field is
    // null or either time is the literal "Closed"; for example, an openTime of "Closed" gives no
    // row for that day.
    servicePoint.openingHours?.postalServices?.forEach { hour ->
        if (hour.openDay != null &&
            hour.openTime != null &&
            hour.closeTime != null &&
            hour.openTime != "Closed" &&
            hour.closeTime != "Closed") {
            val openDay = hour.openDayToDayOfWeek()
            // An unparseable day is logged and that entry is skipped, while the remaining entries
            // are still processed.
            if (openDay == null) {
                log(
                    t = Exception("openDayToDayOfWeek failed: ${hour.openDay}"),
                    message = "Parse openDay failed: ${hour.openDay}, " +
                            "servicePointId: $servicePointId, country: $countryCode"
                )
            } else {
                val localOpenTime = when (val openTimeResult = getDistributionPointLocalTime(hour.openTime)) {
                    is Either.Success -> openTimeResult.value
                    is Either.Error -> {
                        log(
                            t = openTimeResult.value,
                            message = "getDistributionPointLocalTime failed for openTime: ${hour.openTime}, " +
                                    "servicePointId: $servicePointId, country: $countryCode"
                        )
                        // This labelled return ends only the current lambda iteration, not
                        // insertServicePoint, so the next opening hour is still handled and the
                        // main row already written stays.
                        return@forEach
                    }
                }
                val localCloseTime = when (val closeTimeResult = getDistributionPointLocalTime(hour.closeTime)) {
                    is Either.Success -> closeTimeResult.value
                    is Either.Error -> {
                        log(
                            t = closeTimeResult.value,
                            message = "getDistributionPointLocalTime failed for closeTime: ${hour.closeTime}, " +
                                    "servicePointId: $servicePointId, country: $countryCode"
                        )
                        // The same skip applies as for openTime, and the open time parsed above is
                        // discarded, so no half-filled row is inserted.
                        return@forEach
                    }
                }
                servicePointOpeningHourQueries.insertOpeningHour(
                    servicePointId = servicePointId,
                    countryCode = countryCode,
                    openDay = openDay,
                    openTime = localOpenTime,
                    closeTime = localCloseTime
                )
            }
        }
    }

    // A special date is kept only when both of its times pass isTimeIn24hFormat. Failing entries
    // are dropped without logging, and isClosed does not bypass the check.
    servicePoint.openingHours?.remoteSpecialDateList?.toSpecialDates()?.filter { specialDate ->
        specialDate.openTime.isTimeIn24hFormat() && specialDate.closeTime.isTimeIn24hFormat()
    }?.forEach { specialDate ->
        servicePointSpecialDateQueries.insertSpecialDate(
            servicePointId = servicePointId,
            countryCode = countryCode,
            holidayName = specialDate.holidayName,
            isClosed = specialDate.isClosed,
            startDate = specialDate.startDate,
            endDate = specialDate.endDate,
            openTime = specialDate.openTime,
            closeTime = specialDate.closeTime
        )
    }

    // A null dropOff writes and logs nothing. A failed conversion is logged through Timber and
    // writes no drop-off rows for this point.
    servicePoint.dropOff?.toDropOffTimes()?.let { times ->
        when (times) {
            is Either.Error -> Timber.e("toDropOffTimes failed for servicePointId: $servicePointId, country: $countryCode")
            is Either.Success -> {
                // Each map entry becomes one row, so at most one drop-off time is stored per day
                // of week.
                times.value.forEach {
                    servicePointDropOffTimeQueries.insertDropOffTime(
                        servicePointId = servicePointId,
                        countryCode = countryCode,
                        dayOfWeek = it.key,
                        time = it.value,
                    )
                }
            }
        }
    }
}

/**
 * Maps the remote placement enum one to one onto the stored enum, and null stays null. The when
 * has no else branch, so a new RemoteLocated constant needs a branch here before this compiles.
 */
fun RemoteLocated?.toPersistedLocated(): PersistedLocated? {
    return when (this) {
        RemoteLocated.Outdoor -> PersistedLocated.Outdoor
        RemoteLocated.Indoor -> PersistedLocated.Indoor
        null -> null
    }
}
