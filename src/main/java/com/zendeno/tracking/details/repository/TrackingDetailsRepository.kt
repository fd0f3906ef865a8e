/*
 * Declares the read contract for one tracked item's details. It offers flows for the details and
 * live-track id, and suspend lookups for codes, courier and box flags, service point and consignee
 * contact flags. It also has plain helpers for name formatting, signability and location rules.
 */
package com.zendeno.tracking.details.repository

import com.zendeno.location.ServicePoint
import com.zendeno.tracking.details.data.PersistedDetailsItem
import kotlinx.coroutines.flow.Flow

interface TrackingDetailsRepository {

    fun detailsItemFlow(itemId: String): Flow<PersistedDetailsItem?>

    suspend fun getJalleVanCode(itemId: String): String?

    suspend fun isBoxCourierAllowed(itemId: String): Boolean?

    suspend fun isBoxReserved(itemId: String): Boolean?

    suspend fun getItemDeliveryServicePoint(itemId: String): ServicePoint?

    fun liveTrackIdFlow(itemId: String): Flow<String?>

    fun getPrettifiedName(name: String): String

    fun isSignable(
        serviceCode: String?,
        additionalServices: List<String>,
        deliveryCountryCode: String?,
    ): Boolean

    fun isAllowedLocationForSysaLor(
        countryCode: String,
        distributionPointId: String,
    ): Boolean

    suspend fun getConsigneeContactInfoExistence(shipmentId: String): ConsigneeContactInfoExistence?
}
