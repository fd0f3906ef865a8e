/*
 * Reads pickup data from AppDatabase: the event codes of one item's event rows as a plain list,
 * and either the ready or all pickup-code rows as a flow of SelectPickupCodeOutgoingData lists.
 */
package app.pickup2

import app.delivery2.AppDatabase
import app.pickup3.SelectPickupCodeOutgoingData
import e50.b
import e50.g
import kotlinx.coroutines.flow.Flow

internal class PickupDatabaseSource(private val database: AppDatabase) {

    fun getEventCodes(itemId: String): List<String> {
        return database.itemEventQueries().selectByItemId(itemId).c().map { it.eventCode }
    }

    fun observeReadyParcels(): Flow<List<SelectPickupCodeOutgoingData>> {
        return database.pickupCodeQueries().selectReady().g().b()
    }

    fun observeAllParcels(): Flow<List<SelectPickupCodeOutgoingData>> {
        return database.pickupCodeQueries().selectAll().g().b()
    }
}
