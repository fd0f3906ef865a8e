/*
 * Version 24 step reads each Trackings row joined to its Shipments row, maps the stored direction
 * value to a Direction, and asks ShipmentRemoteSource to fetch tracking events for each search
 * string. All rows are collected and the cursor closed before any fetch starts. The fetches run in
 * a fresh IO coroutine, so save returns without waiting for them and writes nothing through db
 * itself.
 */
package app.database.migrations2

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced
import app.di.Direction
import app.res.ids.ShipmentRemoteSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class TrackingDirectionMigration(
    private val trackingInserter: ShipmentRemoteSource,
) : Sequenced {

    override val version: Int = 24

    @SuppressLint("Range")
    override fun save(db: SupportSQLiteDatabase) {
        // LEFT JOIN keeps Trackings rows that have no matching Shipments row.
        val cursor = db.query("SELECT * FROM Trackings tracking LEFT JOIN Shipments shipment ON shipment._id = tracking.trackingShipmentId")

        cursor?.apply {
            val results: MutableList<ShipmentWithDirection> = mutableListOf()

            while (moveToNext()) {
                val searchString = getString(getColumnIndexOrThrow("searchString"))

                val deliveryDirectionColumnIndex = getColumnIndex("direction")
                val isOutgoingParcel = if (isNull(deliveryDirectionColumnIndex)) null else getInt(deliveryDirectionColumnIndex)

                // a stored value of 1 marks an outgoing parcel, anything else counts as incoming
                val direction = if (isOutgoingParcel == 1) Direction.Outgoing else Direction.Incoming

                results.add(ShipmentWithDirection(searchString, direction))
            }

            close()

            // Each fetch runs concurrently via async; awaitAll keeps this coroutine alive until
            // all finish, while no caller waits on it.
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                results.map {
                    async {
                        trackingInserter.fetchTrackingEvents(it.searchString, it.direction)
                    }
                }.awaitAll()
            }
        }
    }
}
