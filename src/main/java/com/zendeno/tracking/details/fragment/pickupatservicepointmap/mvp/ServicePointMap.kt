/*
 * Immutable value describing one service point for the pickup map: identity, address, open flag,
 * type, location, weekly opening hours and special dates.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp

import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.DistributionPointType
import com.zendeno.location.SpecialDate
import kotlin.ranges.ClosedRange
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * As a data class, equal field values make instances equal, and copy() builds altered variants.
 */
data class ServicePointMap(
    val servicePointId: String,
    val servicePointCountryCode: String,
    val servicePointName: String?,
    val servicePointAddress: String,
    val servicePointIsOpen: Boolean,
    val sydatixLockerName: String?,
    val distributionPointType: DistributionPointType,
    val openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>,
    val servicePointLocation: LatLng,
    val specialDates: List<SpecialDate>
)
