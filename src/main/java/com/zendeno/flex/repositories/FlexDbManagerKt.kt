/*
 * Converts flex domain enums to the persistence types that FlexDbManager writes. Each when
 * expression covers every enum constant, so a new constant will not compile until it gets a
 * mapping.
 */
@file:JvmName("FlexDbManagerKt")

package com.zendeno.flex.repositories

import com.zendeno.flex.data.DistributionPointDeliveryType
import com.zendeno.flex.data.SelectionMode
import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.PersistedFlexSelectionMode

internal fun SelectionMode.toPersistedFlexSelectionMode(): PersistedFlexSelectionMode = when (this) {
    SelectionMode.NONE -> PersistedFlexSelectionMode.None
    SelectionMode.REQUIRED -> PersistedFlexSelectionMode.Required
    SelectionMode.OPTIONAL -> PersistedFlexSelectionMode.Optional
}

/**
 * Callers reach this only through a safe call, so null selections never get here.
 */
internal fun DistributionPointDeliveryType.toPersistedDistributionPointDeliveryType(): PersistedDistributionPointDeliveryType = when (this) {
    DistributionPointDeliveryType.PICKUP_AT_DISTRIBUTION_POINT -> PersistedDistributionPointDeliveryType.PickupAtDistributionPoint
    DistributionPointDeliveryType.DELIVERY_TO_SERVICE_POINT -> PersistedDistributionPointDeliveryType.DeliveryToServicePoint
}
