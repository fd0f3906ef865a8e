/*
 * Reads pickup-code data from the TrackingDatabase. It offers a one-off list of an item's event
 * codes and two SQLDelight query flows, one for incoming and one for outgoing pickup rows. Each
 * flow runs its query when collected and emits a fresh list on every later change to the queried
 * tables.
 */
package com.zendeno.tracking.pickupcode.repository

import com.zendeno.data.ItemId
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.queries.SelectPickupCodeData
import com.zendeno.persistence.queries.SelectPickupCodeOutgoingData
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
internal class PickupCodeDbManager @Inject constructor(
    private val database: TrackingDatabase
) {
    /**
     * Runs synchronously on the calling thread and returns an empty list when the item has no
     * events.
     */
    fun getItemEventCodes(itemId: ItemId): List<String> {
        val itemEvents = database.itemEventQueries.selectEventsForItemId(itemId).executeAsList()
        return itemEvents.map { it.eventCode }
    }

    /**
     * Each read of this property builds a new Flow; no query runs until it is collected.
     */
    val pickupCodeData: Flow<List<SelectPickupCodeData>>
        get() {
            return database
                .pickupCodeQueries
                .selectPickupCodeData()
                .asFlow()
                .mapToList()
        }
    val pickupCodeDataOutgoing: Flow<List<SelectPickupCodeOutgoingData>>
        get() {
            return database
                .pickupCodeQueries
                .selectPickupCodeOutgoingData()
                .asFlow()
                .mapToList()
        }
}
