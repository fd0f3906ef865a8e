/*
 * Wraps database reads and writes for shipments and items, and runs each call on the injected I/O
 * dispatcher so callers can use them from any coroutine. Reads return null or a zero count when no
 * row matches. The only write applies two optional direction updates inside one transaction.
 */
package app.shipment.data

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import datetime.Timestamp
import app.delivery2.AppDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ShipmentRepository(
    private val database: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun findItemRecord(itemId: ItemId) = withContext(ioDispatcher) {
        database.itemRecordView
            .selectByPackageSelectedIdOrShipmentIdOrPackageIdOrShipmentSelectedIdOrOtherItemIdsOrItemId(itemId)
            .executeAsOneOrNull()
    }

    suspend fun listItemIds(): List<String> =
        withContext(ioDispatcher) {
            // Null postal codes are dropped, so the list can be shorter than the number of
            // distinct rows.
            database.postDeliveryDataView.selectDistinctConsigneePostalCodes()
                .executeAsList()
                .mapNotNull { it.consigneePostalCode }
        }

    suspend fun resolveItemId(shipmentId: ShipmentId): ItemId? =
        withContext(ioDispatcher) {
            database.itemShipmentView.selectItemIdByShipmentId(shipmentId).executeAsOneOrNull()
        }

    /**
     * Counts the rows that list this item as the main item, and returns zero when there are none.
     */
    suspend fun countItems(itemId: ItemId): Int =
        withContext(ioDispatcher) {
            database.itemShipmentView.selectShipmentIdByMainItemId(itemId)
                .executeAsList()
                .size
        }

    suspend fun resolveShipmentId(shipmentId: ShipmentId): ShipmentId? =
        withContext(ioDispatcher) {
            // Makes two lookups, from shipment to item and then from item to its shipment. If the
            // first lookup misses, the result is null and the second query never runs.
            database.itemShipmentView.selectItemIdByShipmentId(shipmentId).executeAsOneOrNull()
                ?.let { itemId -> database.itemShipmentView.selectShipmentIdByItemId(itemId).executeAsOneOrNull() }
        }

    suspend fun updateDirections(
        itemId: ItemId,
        direction: String?,
        shipmentId: ShipmentId?
    ) =
        withContext(ioDispatcher) {
            // Both updates commit together or not at all. If both arguments are null, the
            // transaction is empty.
            database.transaction {
                if (shipmentId != null) {
                    database.deliveryFeesDeliveryView.updateDirectionByItemId(itemId, shipmentId, Timestamp.now(), true)
                }
                if (direction != null) {
                    database.identifiableOrderView.updateDirectionByItemId(itemId, direction, Timestamp.now())
                }
            }
        }
}
