/*
 * Reads and writes tracking data through the query objects of TrackingDatabase, running every call
 * on the injected IO dispatcher so callers can use it from any coroutine. Each lookup takes a raw
 * search string, wraps it in ShipmentId or ItemId, and returns a single nullable value, a mapped
 * list or a row count. The write stores optional records for one item inside a single transaction.
 */
package com.zendeno.tracking.search.repository

import com.zendeno.TrackingDirection
import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.SelectIncomingPostalCodes
import com.zendeno.persistence.TrackingDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ElleDorDbManager @Inject constructor(
    private val database: TrackingDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun getDirectionForShipmentId(shipmentId: ShipmentId): TrackingDirection? = withContext(ioDispatcher) {
        database.shipmentDataQueries.selectDirectionForShipmentId(shipmentId).executeAsOneOrNull()
    }

    /**
     * Rows whose consignee postal code is null are dropped, so the list can be shorter than the
     * query result.
     */
    suspend fun getIncomingPostalCodes(): List<String> = withContext(ioDispatcher) {
        database.shipmentQueries.selectIncomingPostalCodes()
            .executeAsList()
            .mapNotNull(SelectIncomingPostalCodes::consigneePostalCode)
    }

    suspend fun getItemIdForShipmentIdOrItemId(shipmentIdOrItemId: String): ItemId? = withContext(ioDispatcher) {
        database.shipmentItemQueries.selectItemIdForShipmentIdOrItemId(ShipmentId(shipmentIdOrItemId))
            .executeAsOneOrNull()
    }

    /**
     * Returns the number of matching rows, not the rows themselves, and gives zero when nothing
     * matches.
     */
    suspend fun getItemsForShipmentIdOrItemId(shipmentIdOrItemId: String) = withContext(ioDispatcher) {
        database.shipmentItemQueries.selectItemsForShipmentIdOrItemId(ItemId(shipmentIdOrItemId))
            .executeAsList()
            .size
    }

    suspend fun getShipmentIdForShipmentIdOrItemId(shipmentIdOrItemId: String): ShipmentId? = withContext(ioDispatcher) {
        database.shipmentItemQueries.selectShipmentIdForShipmentIdOrItemId(ShipmentId(shipmentIdOrItemId))
            .executeAsOneOrNull()
    }

    suspend fun insertElleDorData(itemId: ItemId, jalleVanCode: String?, sysaLor: String?) {
        withContext(ioDispatcher) {
            // Both inserts commit together or not at all; a null argument skips its insert, so
            // with both null the transaction writes nothing.
            database.transaction {
                if (sysaLor != null) {
                    database.sysaLorQueries.insertSysaLor(itemId, sysaLor, Instant.now(), true)
                }
                if (jalleVanCode != null) {
                    database.sybeTraQueries.insertInstructions(itemId, jalleVanCode, Instant.now())
                }
            }
        }
    }

}
