/*
 * Describes one shipment's pending change, with the subclass giving its kind; UpdatedShipment
 * records which shipment fields, and which fields of each item, changed.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

sealed class DirtyShipment {
    abstract val shipmentId: ShipmentId

    data class NewShipment(override val shipmentId:ShipmentId): DirtyShipment()
    data class DeletedShipment(override val shipmentId:ShipmentId): DirtyShipment()
    /**
     * Only the listed fields carry values in the patch body built from this.
     */
    data class UpdatedShipment(
        override val shipmentId:ShipmentId,
        val shipmentFields:List<BffShipmentField>,
        val itemFields:Map<ItemId, List<BffItemField>>,
    ): DirtyShipment()

    enum class BffShipmentField { Direction, CustomShipmentName, CustomRecipientName, CustomSenderName, IsArchived, HasBeenAutoArchived }
    enum class BffItemField { ManuallyMarkedAsDelivered, HasSubmittedExperienceFeedback, ConsumedSydatixTokens }
}
