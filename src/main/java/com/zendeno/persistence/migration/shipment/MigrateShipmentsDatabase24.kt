/*
 * Gathers each tracking's searchString and direction, joined to its shipment, and passes each to
 * TrackingInserter.addOrUpdateShipment for schema version 24. The cursor is read fully and closed
 * before any call starts. The calls run in a new IO coroutine scope, which upgrade launches and
 * does not wait on.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.TrackingDirection
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.tracking.TrackingInserter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class MigrateShipmentsDatabase24 @Inject constructor(
    private val trackingInserter: TrackingInserter,
) : DatabaseUpgrade {

    private val version = 24
    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        // A null cursor ends the upgrade with nothing to insert.
        val cursor = db.query(
            "SELECT * FROM Trackings tracking LEFT JOIN Shipments shipment ON shipment._id = tracking.trackingShipmentId",
        ) ?: return

        data class ShipmentWithDirection(val searchString: String, val direction: TrackingDirection)
        val shipments = mutableListOf<ShipmentWithDirection>().apply {
            while (cursor.moveToNext()) {
                val searchString = cursor.getString(cursor.getColumnIndexOrThrow("searchString"))
                val directionColumnIndex = cursor.getColumnIndex("direction")
                val direction = if (cursor.isNull(directionColumnIndex)) null else cursor.getInt(directionColumnIndex)
                // Only a stored 1 means Outgoing; 0, null or any other value maps to Incoming.
                val actualDirection = if (direction == 1) TrackingDirection.Outgoing else TrackingDirection.Incoming
                this.add(ShipmentWithDirection(searchString = searchString, direction = actualDirection))
            }
        }
        cursor.close()

        CoroutineScope(Job() + Dispatchers.IO).launch {
            // One async per tracking starts all calls at once, and awaitAll suspends until all
            // complete or one fails.
            shipments.map { shipment ->
                async {
                    trackingInserter.addOrUpdateShipment(
                        searchString = shipment.searchString, direction = shipment.direction
                    )
                }
            }.awaitAll()
        }
    }
}
