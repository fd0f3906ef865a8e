/*
 * Holds data for an archive quick action; shipmentId, isArchived and itemCount are private, so
 * other code reads only the other three properties.
 */
package app.shipments.list2

import com.zendeno.data.ShipmentId

data class QuickActionDataArchive(
    private val shipmentId: ShipmentId,
    private val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    private val itemCount: Int,
    val markedItems: List<Any>,
    val notMarkedItems: List<Any>
)
