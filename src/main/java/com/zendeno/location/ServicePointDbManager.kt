/*
 * Builds a flow for one service point, keyed by id and country code, that emits null when the row
 * is absent or else the row bundled with its drop-off times, opening hours and special dates.
 * Those three lists are read once per emission, so a change to them alone produces no new value.
 */
package com.zendeno.location

import com.zendeno.servicepointdb.ServicePointsDatabase
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.flow.map

fun getServicePointFlow(
    database: ServicePointsDatabase,
    servicePointId: String,
    countryCode: String
) = database.servicePointQueries.selectServicePoint(servicePointId, countryCode)
    .asFlow().mapToOneOrNull().map {
        if (it == null) {
            null
        } else {
            // The blocking executeAsList calls run on whichever dispatcher collects the returned
            // flow.
            val dropOffTimes = database.servicePointDropOffTimeQueries
                .selectDropoffTimeForServicePoint(servicePointId, countryCode)
                .executeAsList()
            val openingHours = database.servicePointOpeningHourQueries
                .selectOpeningHoursForServicePoint(servicePointId, countryCode)
                .executeAsList()
            val specialDates = database.servicePointSpecialDateQueries
                .selectSpecialDateForServicePoint(servicePointId, countryCode)
                .executeAsList()
            ServicePointWithOpeningHoursAndDropOff(
                servicePoint = it,
                openingsHours = openingHours,
                dropOffTimes = dropOffTimes,
                specialDateList = specialDates
            )
        }
    }
