/*
 * Turns a list of shipment updates into one remote patch body, with one patch shipment per
 * PatchData. Shipment-level values are read from the first shipment row. Item-level values come
 * from the row whose itemId matches each edited item. Any field not listed in the update is left
 * null, so only the changed values carry data. Each PatchData must have at least one row.
 */
package tracking.bff

import tracking.bff.ShipmentChange.ItemField
import tracking.bff.ShipmentChange.ShipmentField

/**
 * Builds the remote patch body. For each update only the fields listed in its
 * `shipmentFields`/`itemFields` are filled in, with values taken from the
 * shipment rows it applies to; the rest stay null.
 */
fun List<PatchData>.buildPatchBody(): RemoteTrackingPatchBody {
    val shipments = this.map { patch ->
        val update = patch.updatedShipment
        val shipmentFields = update.shipmentFields
        val itemFields = update.itemFields
        // first() throws NoSuchElementException on an empty row list, and shipment-level values
        // are read from this row only.
        val anyItem = patch.shipmentRows.first()
        // Collects tokens from every row, dropping nulls and duplicates; for example, rows with
        // tokens A, null, A give [A].
        val consumedTokens = patch.shipmentRows.mapNotNull { it.consumedToken }.distinct()

        RemoteTrackingPatchShipment(
            shipmentId = update.shipmentId,
            status = if (ShipmentField.IsArchived in shipmentFields) {
                if (anyItem.isArchived) "ARCHIVED" else "ACTIVE"
            } else {
                null
            },
            userData = if (shipmentFields.isEmpty()) {
                // When no shipment field changed, userData is left out entirely instead of being
                // sent with every member null.
                null
            } else {
                // A null custom name is sent as an empty string, which keeps it distinct from
                // null, the value that marks a field as not updated.
                RemoteTrackingPatchShipmentUserData(
                    archived = if (ShipmentField.IsArchived in shipmentFields) anyItem.dateArchived else null,
                    direction = if (ShipmentField.Direction in shipmentFields) anyItem.direction.toWireName() else null,
                    customShipmentName = if (ShipmentField.CustomShipmentName in shipmentFields) anyItem.customName.orEmpty() else null,
                    customSenderName = if (ShipmentField.CustomSenderName in shipmentFields) anyItem.customSenderName.orEmpty() else null,
                    customRecipientName = if (ShipmentField.CustomRecipientName in shipmentFields) anyItem.customRecipientName.orEmpty() else null,
                    hasBeenAutoArchived = if (ShipmentField.HasBeenAutoArchived in shipmentFields) anyItem.hasBeenAutoArchived else null,
                )
            },
            items = itemFields.map { (edit, fields) ->
                val item = patch.shipmentRows.first { it.itemId == edit }
                // The first { } lookup above throws if no row has this itemId, and edit.id becomes
                // the wire itemId.
                RemoteTrackingPatchItem(
                    itemId = edit.id,
                    userData = RemoteTrackingPatchItemUserData(
                        manuallyMarkedAsDelivered = if (ItemField.ManuallyMarkedAsDelivered in fields) {
                            item.manuallyMarkedAsDelivered
                        } else {
                            null
                        },
                        hasSubmittedExperienceFeedback = if (ItemField.HasSubmittedExperienceFeedback in fields) {
                            item.hasSubmittedFeedback
                        } else {
                            null
                        },
                        consumedSydatixTokens = if (ItemField.ConsumedSydatixTokens in fields) {
                            // Every item that lists this field gets the same list of tokens for
                            // the whole shipment.
                            consumedTokens
                        } else {
                            null
                        },
                    ),
                )
            },
        )
    }

    return RemoteTrackingPatchBody(shipments = shipments)
}
