/*
 * Declares the suspending support calls for a SydaTix item. They read its service point,
 * credentials, compartment, name and location, and they record a drop-off.
 */
package com.zendeno.sydatix.manager.support

import com.zendeno.location.DistributionPointType
import com.zendeno.location.ServicePoint
import com.zendeno.sydatix.common.data.SydaTixCredentials
import com.zendeno.sydatix.common.data.SydaTixLocationInfo
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.ui.error.ServicePointInfo
import com.zendeno.sydatix.ui.open.mvp.CompartmentInfo

/**
 * Support data for one SydaTix session. Most calls take the tracked item's id as their key.
 */
interface SydaTixSupportRepository {
    /**
     * The mode decides which lookup is used. Pickup reads the stored delivery point, and both
     * drop-off modes derive a distribution point type from the SydaTix type.
     */
    suspend fun getServicePoint(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): ServicePoint

    suspend fun getSupportPhoneNumberForSydaTixType(sydaTixType: SydaTixType): String

    suspend fun getSydaTixCredentials(itemId: String): SydaTixCredentials

    suspend fun getCompartmentInfo(itemId: String): CompartmentInfo

    suspend fun getSydaTixName(itemId: String): String

    suspend fun getSydaTixLocationInfo(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): SydaTixLocationInfo

    suspend fun markParcelTokenAsUsed(itemId: String)

    /**
     * The mode is stored on the reservation row together with the DroppedOff status.
     */
    suspend fun markReservationAsDroppedOffLocally(
        itemId: String,
        sydaTixMode: SydaTixMode
    )

    suspend fun reportSuccessfulDropOffToBackend(itemId: String)

    /**
     * Returns only the point's name and street line, not a full ServicePoint.
     */
    suspend fun getServicePointForDropOffItem(itemId: String, distributionPointType: DistributionPointType): ServicePointInfo
}
