/*
 * Describes one change to a shipment: it was added, deleted, or updated. An update carries the
 * shipment fields that changed and a map from string keys to flags. The two enums list the field
 * and flag values an update can use.
 */
package tracking.bff

import com.zendeno.data.ShipmentId

sealed class ShipmentChange {
    data class NewShipment(val shipmentId: ShipmentId) : ShipmentChange()
    data class DeletedShipment(val shipmentId: ShipmentId) : ShipmentChange()
    /**
     * Each key in itemFields maps to exactly one flag, so the same key cannot carry two flags.
     */
    data class UpdatedShipment(
        val shipmentId: ShipmentId,
        val shipmentFields: List<ShipmentField>,
        val itemFields: Map<String, ShipmentFlag>
    ) : ShipmentChange()

    enum class ShipmentFlag {
        ManuallyMarkedAsDelivered,
        HasSubmittedExperienceFeedback,
        ConsumedSydatixTokens,
    }

    enum class ShipmentField {
        Direction,
        CustomShipmentName,
        CustomRecipientName,
        CustomSenderName,
        IsArchived,
        HasBeenAutoArchived
    }
}
