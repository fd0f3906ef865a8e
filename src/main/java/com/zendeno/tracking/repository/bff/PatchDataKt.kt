/*
 * Turns a batch of updated shipments and their stored rows into one patch request body.
 * Shipment-level values come from each shipment's first row, and each item's values come from that
 * item's own row. The takeIfContains helpers null out any value whose field is not in the dirty
 * list, so only changed fields carry data.
 */
package com.zendeno.tracking.repository.bff

internal fun List<PatchData>.toRemoteTrackingPatchBody(): RemoteTrackingPatchBody {
    return RemoteTrackingPatchBody(
        shipments = this.map { data ->
            val shipment = data.updatedShipment
            val shipmentFields = shipment.shipmentFields
            val itemFields = shipment.itemFields
            // Throws NoSuchElementException if a shipment has no rows.
            val firstRow = data.shipmentRows.first()
            val shipmentRows = data.shipmentRows
            // Tokens are collected across all rows and deduplicated, so every item gets the same
            // list; rows with tokens A, A and null give [A].
            val consumedTokens = shipmentRows.mapNotNull { it.consumedToken }.distinct()

            // Sent only when IsArchived is dirty, and dateArchived follows the same field.
            val archiveStatus = if(firstRow.isArchived) "ARCHIVED" else "ACTIVE"

            RemoteTrackingPatchShipment(
                shipmentId = shipment.shipmentId.id,
                archivedStatus = if (shipmentFields.contains(DirtyShipment.BffShipmentField.IsArchived)) archiveStatus else null,
                userData = if(shipmentFields.isEmpty()) null else { RemoteTrackingPatchShipmentUserData(
                    dateArchived = firstRow.dateArchived.takeIfContains(DirtyShipment.BffShipmentField.IsArchived, shipmentFields),
                    direction = firstRow.direction.toApiDirection.takeIfContains(DirtyShipment.BffShipmentField.Direction, shipmentFields),
                    customName = (firstRow.customName.orEmpty()).takeIfContains(DirtyShipment.BffShipmentField.CustomShipmentName, shipmentFields),
                    customSenderName = (firstRow.customSenderName.orEmpty()).takeIfContains(DirtyShipment.BffShipmentField.CustomSenderName, shipmentFields),
                    customRecipientName = (firstRow.customRecipientName.orEmpty()).takeIfContains(DirtyShipment.BffShipmentField.CustomRecipientName, shipmentFields),
                    hasBeenAutoArchived = firstRow.hasBeenAutoArchived.takeIfContains(DirtyShipment.BffShipmentField.HasBeenAutoArchived, shipmentFields)
                ) },
                items = itemFields.map{ (itemId, shipmentFields) ->
                    val itemRow = data.shipmentRows.first {it.itemId == itemId}
                    // Each dirty item looks up its row by itemId, and first throws if no row
                    // matches. Its userData is always built, even when every value in it is null.
                    RemoteTrackingPatchItem(
                        itemId = itemId.id,
                        userData = RemoteTrackingPatchItemUserData(
                            manuallyMarkedAsDelivered = itemRow.manuallyMarkedAsDelivered.takeIfContains(DirtyShipment.BffItemField.ManuallyMarkedAsDelivered, shipmentFields),
                            hasSubmittedExperienceFeedback = itemRow.hasSubmittedFeedback.takeIfContains(DirtyShipment.BffItemField.HasSubmittedExperienceFeedback, shipmentFields),
                            consumedSydatixTokens = consumedTokens.takeIfContains(DirtyShipment.BffItemField.ConsumedSydatixTokens, shipmentFields)
                        )
                    )
                }
            )

        }
    )
}

/**
 * Returns the value when the field is listed, otherwise null.
 */
private inline fun <reified T> T.takeIfContains(element: DirtyShipment.BffItemField, field:List<DirtyShipment.BffItemField>): T? {
    return this.takeIf { field.contains(element) }
}

private inline fun <reified T> T.takeIfContains(element: DirtyShipment.BffShipmentField, field:List<DirtyShipment.BffShipmentField>): T? {
    return this.takeIf { field.contains(element) }
}
