/*
 * Reads and writes relocation data in the tracking database, moving each call onto the IO
 * dispatcher. getShipmentId resolves an item to its shipment, and markSuccessfulRelocation inserts
 * a relocate row for the item.
 */
package com.zendeno.sydatix.relocate.repository

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.TrackingDatabase
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@ActivityRetainedScoped
class RelocateParcelDbManager @Inject constructor(
    private val trackingDatabase: TrackingDatabase
) {

    suspend fun getShipmentId(itemId: String): ShipmentId? =
        withContext(Dispatchers.IO) {
            // Null when the item has no shipment row; SQLDelight's executeAsOneOrNull throws if
            // the query yields more than one row.
            trackingDatabase.shipmentItemQueries.selectShipmentIdForItemId(ItemId(itemId)).executeAsOneOrNull()
        }

    // Stores the relocation using the time of the item's latest event; nothing is stored without one
    suspend fun markSuccessfulRelocation(itemId: String, newServicePointName: String?) =
        withContext(Dispatchers.IO) {
            // The event read and the insert share one transaction, so the stored time matches the
            // events that were read.
            trackingDatabase.transaction {
                trackingDatabase.itemEventQueries
                    .selectEventsForItemId(ItemId(itemId))
                    .executeAsList()
                    .lastOrNull()
                    ?.eventTime
                    ?.let { relocatedTime ->
                        trackingDatabase.itemRelocateQueries
                            .insertItemRelocate(ItemId(itemId), newServicePointName, relocatedTime)
                    }
            }
        }
}
