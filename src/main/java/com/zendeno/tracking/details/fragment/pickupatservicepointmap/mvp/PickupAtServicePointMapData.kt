/*
 * Holds what the pickup map screen shows for one item: optional locker details, the service point
 * and whether a box is reserved.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp

import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixLocation

data class PickupAtServicePointMapData(
    val itemId: ItemId,
    val sydatixLockerName: String?,
    val sydatixLocation: SydaTixLocation?,
    val servicePoint: ServicePointMap,
    val isBoxReserved: Boolean,
)
