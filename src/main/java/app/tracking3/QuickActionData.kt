/*
 * Per-shipment inputs for quick actions; the two id lists hold the item ids that are marked and
 * not marked.
 */
package app.tracking3

import app.di.Direction
import com.zendeno.data.ShipmentId

data class QuickActionData(
    val shipmentId: ShipmentId,
    val senderName: String?,
    val isSharingEnabled: Boolean,
    val direction: Direction,
    val isArchived: Boolean,
    val itemCount: Int,
    val markedItemIds: List<String>,
    val notMarkedItemIds: List<String>,
)
