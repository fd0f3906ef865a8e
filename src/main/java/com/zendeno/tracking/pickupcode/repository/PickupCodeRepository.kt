package com.zendeno.tracking.pickupcode.repository

import com.zendeno.sysalor.api.DeleteSysaLorError
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.either.Either
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import kotlinx.coroutines.flow.Flow

/**
 * Every item lookup is keyed by itemId. A null result from the nullable suspend calls carries no
 * reason, so callers must handle null separately from an Either error.
 */
interface PickupCodeRepository {
    val pickupCodeDataFlow: Flow<List<PickupCodeData>>

    suspend fun getBoxOuterDoorLockType(itemId: String): BoxOuterDoorLockType?
    suspend fun deleteSysaLor(itemId: String): Either<DeleteSysaLorError, Unit>
    suspend fun getItemDeliveryServicePoint(itemId: String): PickupServicePoint?
    suspend fun getSysaLorType(itemId: String): SysaLorType

    /**
     * @param countryCode Country code of the location.
     * @param distributionPointId Distribution point (delivery location) ID.
     * @return true if the location is allowed to get collect code, otherwise false.
     */
    fun isAllowedLocationForSysaLor(countryCode: String, distributionPointId: String): Boolean

    /**
     * serviceCode may be null, and additionalServices may be empty. The result depends only on the
     * arguments, so no suspension or lookup is involved.
     */
    fun isSignable(
        serviceCode: String?,
        additionalServices: List<String>,
        deliveryCountryCode: String
    ): Boolean
}
