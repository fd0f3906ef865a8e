/*
 * Runs SQL over ShipmentData and OnboardedParcel through a SQLDelight driver. A delete removes
 * ShipmentData rows for shipments that are on the app shipping list or pinned, and a grouped
 * select lists those same shipments with one event time each. Two single-column lookups read
 * OnboardedParcel. Typed values such as ShipmentId, Timestamp and Direction are converted to and
 * from stored columns through adapters held by the database. Each select returns a lazy Query: the
 * grouped one registers in selectQueries and the lookups register in changeListeners.
 */
package app.data.queries

import app.datetime.Timestamp
import app.delivery2.SelectArchiveShipmentDataForDeletion
import app.delivery2.SelectCustomSenderNameForItemId
import app.delivery2.SelectCustomSenderNameForShipmentId
import app.di.Direction
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class ShipmentDataQueries(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ArchiveShipmentDataView {
    /**
     * A Query is added to the list it was built with when it gets its first listener;
     * copy-on-write keeps iteration during a notification stable.
     */
    private val selectQueries: MutableList<Query<*>> = copyOnWriteList()
    private val changeListeners: MutableList<Query<*>> = copyOnWriteList()

    override fun deleteAll() {
        // Only rows whose shipmentId is in AppShippingList with onAppShippingList=1, or appears in
        // PinnedShipmentView, are deleted; all other ShipmentData rows stay. There are no
        // placeholders, so the parameter count is 0 and no binder is given.
        driver.execute(
            1403936764,
            "DELETE\nFROM ShipmentData __shipmentData\nWHERE (\n  shipmentId IN (\n    SELECT shipmentId\n    FROM AppShippingList\n    WHERE onAppShippingList=1\n  )\n)\nOR (\n  shipmentId IN (\n    SELECT shipmentId\n    FROM PinnedShipmentView\n  )\n)",
            0,
        )

        notifyQueries(
            1403936764,
            {
                emptyList()
            },
        )
    }

    /**
     * Packs the four result columns, in order, into SelectArchiveShipmentDataForDeletion.
     */
    override fun selectWithLatestDeliveredEvent(): Query<SelectArchiveShipmentDataForDeletion> = selectWithLatestDeliveredEventMapped { shipmentId, dateAdded, direction, lastEventTime ->
        SelectArchiveShipmentDataForDeletion(
            shipmentId,
            dateAdded,
            direction,
            lastEventTime,
        )
    }

    override fun selectCustomSenderNameForItemId(shipmentId: ShipmentId): Query<SelectCustomSenderNameForShipmentId> = selectCustomSenderNameForItemIdMapped(shipmentId) { customSenderName ->
        SelectCustomSenderNameForShipmentId(customSenderName)
    }

    override fun selectCustomSenderNameForShipmentId(customSenderName: String?): Query<SelectCustomSenderNameForItemId> = selectCustomSenderNameForShipmentIdMapped(customSenderName) { customSenderName_ ->
        SelectCustomSenderNameForItemId(customSenderName_)
    }

    /**
     * The inner select keeps shipping-list or pinned ShipmentData rows, one per shipmentId. The
     * LEFT JOIN attaches at most the one event that the correlated subquery ranks first with LIMIT
     * 1, so a shipment with no events still yields a row whose lastEventTime is null; that is why
     * column 3 is read as a nullable Long. Columns 0 to 2 use !!, and the outer filter dateAdded
     * IS NOT null guarantees column 1. Only rows with direction 0 are returned.
     */
    override fun <T : Any> selectWithLatestDeliveredEventMapped(mapper: (ShipmentId, Timestamp, Direction, Long?) -> T): Query<T> = Query(1513301028, selectQueries, driver, "ShipmentData.sq", "selectWithLatestDeliveredEvent", "SELECT shipmentData.shipmentId, shipmentData.dateAdded, shipmentData.direction, MAX(shipmentEvent.timestamp) AS lastEventTime\nFROM (\n  SELECT *\n  FROM ShipmentData\n  WHERE shipmentId IN (\n    SELECT shipmentId\n    FROM AppShippingList\n    WHERE (onAppShippingList=1)\n  )\n  OR shipmentId IN (\n    SELECT shipmentId\n    FROM PinnedShipmentView\n  )\n  GROUP BY\n    shipmentId\n) AS shipmentData\nLEFT JOIN ShipmentEvent AS shipmentEvent\nON shipmentData.shipmentId = shipmentEvent.shipmentId AND shipmentEvent.event_id = (\n  SELECT s.event_id FROM ShipmentEvent AS s\n  WHERE s.shipmentId = shipmentData.shipmentId\n    ORDER BY shipmentEvent.type = 'DELIVERED' DESC,\n              estimatedWindowStart IS NULL,\n              s.timestamp DESC\n    LIMIT 1\n)\nWHERE dateAdded IS NOT null\nAND (shipmentData.direction=0)\nGROUP BY shipmentData.shipmentId") { cursor ->
        mapper(
            database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
            database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(1)!!),
            database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(2)!!),
            cursor.getLong(3),
        )
    }

    /**
     * The ShipmentId is encoded to a string by the adapter at bind time. LIMIT 1 gives at most one
     * row, and a shipment with no OnboardedParcel row gives an empty result.
     */
    override fun <T : Any> selectCustomSenderNameForItemIdMapped(
        shipmentId: ShipmentId,
        mapper: (String?) -> T,
    ): Query<T> = SelectCustomSenderNameForItemIdQuery(shipmentId) { cursor ->
        mapper(
            cursor.getString(0)
        )
    }

    override fun <T : Any> selectCustomSenderNameForShipmentIdMapped(
        customSenderName: String?,
        mapper: (String?) -> T,
    ): Query<T> = SelectCustomSenderNameForShipmentIdQuery(customSenderName) { cursor ->
        mapper(
            cursor.getString(0)
        )
    }

    /**
     * Keeps the shipmentId so that each execute() encodes and binds it again.
     */
    private inner class SelectCustomSenderNameForItemIdQuery<out T : Any>(
        val shipmentId: ShipmentId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(changeListeners, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            448875138,
            """
            |SELECT customSenderName
            |FROM OnboardedParcel
            |WHERE shipmentId = ?
            |LIMIT 1
            """.trimMargin(),
            1,
        ) {
            bindString(
                1,
                database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId)
            )
        }

        override fun toString(): String = "ShipmentData.sq:selectCustomSenderNameForItemId"
    }

    private inner class SelectCustomSenderNameForShipmentIdQuery<out T : Any>(
        val customSenderName: String?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(changeListeners, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            null,
            """
            |SELECT shipmentId
            |FROM OnboardedParcel
            |WHERE customSenderName = ?
            |LIMIT 1
            """.trimMargin(),
            1,
        ) {
            // If customSenderName is null, the comparison "= NULL" is never true in SQL, so the
            // query returns no rows.
            bindString(1, customSenderName)
        }

        override fun toString(): String = "ShipmentData.sq:selectCustomSenderNameForShipmentId"
    }
}
