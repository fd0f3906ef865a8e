/*
 * Models the delivery choice a tracked shipment can carry as a closed set: a recipient time
 * window, a service point, a distribution point pickup, or an unsupported selection kept by name.
 */
package com.zendeno.tracking.common.data

import org.threeten.bp.OffsetDateTime

sealed class TrackingFlexSelection {

    data class DeliveryToRecipient(
        val from: OffsetDateTime,
        val to: OffsetDateTime,
        val proofOfDeliveryRequired: Boolean?,
        val attendedLocality: String?,
    ): TrackingFlexSelection()

    data class DeliveryToServicePoint(
        val name: String?,
        val id: String?,
    ) : TrackingFlexSelection()

    data class PickupAtDistributionPoint(
        val name: String?,
    ) : TrackingFlexSelection()

    data class Unsupported(val selectionName: String) : TrackingFlexSelection()
}
