/*
 * Maps tracking-domain enums to their persisted counterparts, one case per value, so callers can
 * store them.
 */
package com.zendeno.tracking.repository

import com.zendeno.flex.data.DistributionPointDeliveryType
import com.zendeno.persistence.PersistedCustomsState
import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.PersistedJalraVexSelectionMode
import com.zendeno.jalravex.data.JalraVexSelectionMode
import com.zendeno.tracking.common.data.TrackingCustomsState

/**
 * The when has no else branch, so a new customs state will not compile until it has a persisted
 * mapping.
 */
internal fun TrackingCustomsState.toPersistedCustomsState(): PersistedCustomsState = when (this) {
    TrackingCustomsState.Paid -> PersistedCustomsState.Paid
    TrackingCustomsState.Rejected -> PersistedCustomsState.Rejected
    TrackingCustomsState.Pending -> PersistedCustomsState.Pending
}

/**
 * Each constant maps one to one, for example PICKUP_AT_DISTRIBUTION_POINT becomes
 * PickupAtDistributionPoint.
 */
internal fun DistributionPointDeliveryType.toPersistedDistributionPointDeliveryType(): PersistedDistributionPointDeliveryType = when (this) {
    DistributionPointDeliveryType.PICKUP_AT_DISTRIBUTION_POINT -> PersistedDistributionPointDeliveryType.PickupAtDistributionPoint
    DistributionPointDeliveryType.DELIVERY_TO_SERVICE_POINT -> PersistedDistributionPointDeliveryType.DeliveryToServicePoint
}

/**
 * All five modes map to five persisted modes; NONE is stored as the value None, not as null.
 */
internal fun JalraVexSelectionMode.toPersistedJalraVexSelectionMode(): PersistedJalraVexSelectionMode = when (this) {
    JalraVexSelectionMode.NONE -> PersistedJalraVexSelectionMode.None
    JalraVexSelectionMode.SELECT -> PersistedJalraVexSelectionMode.Select
    JalraVexSelectionMode.FIND -> PersistedJalraVexSelectionMode.Find
    JalraVexSelectionMode.BOOK -> PersistedJalraVexSelectionMode.Book
    JalraVexSelectionMode.CHANGE -> PersistedJalraVexSelectionMode.Change
}
