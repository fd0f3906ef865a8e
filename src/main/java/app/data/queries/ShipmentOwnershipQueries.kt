/*
 * Maps the ShipmentOwnershipGetparcels table, where each row links a subscription key to a
 * shipment id and a direction, onto ParcelRecipientView. Reads return SQLDelight Query objects
 * registered in one of this class's listener lists, and they run their SQL again whenever that
 * list is notified. Each of the four writes runs its statement through the driver, then calls
 * notifyQueries with selectAllQueries, itemQueries and ten lists from other query classes.
 * Shipment and item ids always pass through the adapters held by database, both when parameters
 * are bound and when rows are decoded.
 */
package app.data.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.`internal`.copyOnWriteList
import app.delivery2.ParcelRecipientView
import app.delivery2.ShipmentOwnershipGetParcels
import app.di.Direction

internal class ShipmentOwnershipQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelRecipientView {

    /**
     * Holds the listeners of queries from selectAllMapped, loadRecipient included, and every write
     * in this class notifies it.
     */
    internal val selectAllQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val selectByShipmentQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val subscriptionQueries: MutableList<Query<*>> = copyOnWriteList()
    /**
     * Holds the listeners of selectSubscriptionKeyForItemId queries, and every write here notifies
     * it as well.
     */
    internal val itemQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Builds a query over all rows and hands each row's three columns to the caller's mapper.
     * Columns are read by position, so SELECT * depends on the table order subscriptionKey,
     * shipmentId, direction. A null in any column makes the !! throw, and direction is read as a
     * long and decoded through its adapter.
     */
    fun <T : Any> selectAllMapped(
        mapper: (subscriptionKey: String, shipmentId: ShipmentId, direction: Direction) -> T,
    ): Query<T> = Query(
        identifier = 1105885719,
        queries = selectAllQueries,
        driver = driver,
        fileName = "ShipmentOwnershipGetparcels.sq",
        label = "selectAll",
        query = """
            |SELECT *
            |FROM ShipmentOwnershipGetparcels
        """.trimMargin(),
        mapper = { cursor ->
            mapper(
                cursor.getString(0)!!,
                database.shipmentOwnershipGetparcelsAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
                database.shipmentOwnershipGetparcelsAdapter.directionAdapter.decode(cursor.getLong(2)!!),
            )
        },
    )

    /**
     * Each result is the first column as a string, and an item with no match gives an empty result
     * rather than a null row.
     */
    override fun selectSubscriptionKeyForItemId(itemId: String): Query<String> =
        SelectSubscriptionKeyQuery(
            itemId = itemId,
            mapper = SubscriptionKeyMapper.mapSubscriptionKey,
        )

    /**
     * Removes an ownership only when both the shipment id and the subscription key match, so other
     * subscriptions on the same shipment stay.
     */
    override fun deleteOwnership(shipmentId: String, subscriptionKey: String) {
        driver.execute(
            identifier = -307919914,
            sql = """
                |DELETE FROM ShipmentOwnershipGetparcels
                |WHERE shipmentId = ?
                |AND subscriptionKey = ?
            """.trimMargin(),
            parameters = 2,
        ) {
            // Parameter indexes start at 1 and follow the order of the placeholders in the SQL.
            bindString(
                index = 1,
                string = database.shipmentOwnershipGetparcelsAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)),
            )
            bindString(
                index = 2,
                string = subscriptionKey,
            )
        }
        // Every write to this table tells the queries of these other tables to re-run, along with
        // the selectAll and item lists this class holds.
        notifyQueries(-307919914, {
            // Inside a transaction this notification waits until commit, and outside one the
            // listeners hear of it at once.
            selectAllQueries + itemQueries +
            database.customsQueries.customs +
                database.clientQueries.clients +
                database.customsQueries.customsNames +
                database.shipmentQueries.shipments +
                database.imageQueries.images +
                database.shipmentQueries.shipmentItems +
                database.shipmentQueries.shipmentParcels +
                database.parcelQueries.parcels +
                database.shipmentQueries.shipmentItemsAll +
                database.imageQueries.imageItems
        })
    }

    /**
     * Binds subscriptionKey, shipmentId and direction in the column order of the INSERT, with
     * direction stored as the long its adapter encodes it to.
     */
    override fun insertOwnership(
        subscriptionKey: String,
        shipmentId: String,
        direction: Direction,
    ) {
        driver.execute(
            identifier = -748813118,
            sql = """
                |INSERT INTO ShipmentOwnershipGetparcels(
                |    subscriptionKey,
                |    shipmentId,
                |    direction
                |)
                |VALUES (?, ?, ?)
            """.trimMargin(),
            parameters = 3,
        ) {
            bindString(
                index = 1,
                string = subscriptionKey,
            )
            bindString(
                index = 2,
                string = database.shipmentOwnershipGetparcelsAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)),
            )
            bindLong(
                index = 3,
                long = database.shipmentOwnershipGetparcelsAdapter.directionAdapter.encode(direction),
            )
        }
        notifyQueries(-748813118, {
            selectAllQueries + itemQueries +
            database.customsQueries.customs +
                database.clientQueries.clients +
                database.customsQueries.customsNames +
                database.shipmentQueries.shipments +
                database.imageQueries.images +
                database.shipmentQueries.shipmentItems +
                database.shipmentQueries.shipmentParcels +
                database.parcelQueries.parcels +
                database.shipmentQueries.shipmentItemsAll +
                database.imageQueries.imageItems
        })
    }

    /**
     * Clears the whole table and sends the same wide notification as the single-row writes.
     */
    override fun deleteAll() {
        driver.execute(
            identifier = -1831815416,
            sql = "DELETE FROM ShipmentOwnershipGetparcels",
            parameters = 0,
        )
        notifyQueries(-1831815416, {
            selectAllQueries + itemQueries +
            database.customsQueries.customs +
                database.clientQueries.clients +
                database.customsQueries.customsNames +
                database.shipmentQueries.shipments +
                database.imageQueries.images +
                database.shipmentQueries.shipmentItems +
                database.shipmentQueries.shipmentParcels +
                database.parcelQueries.parcels +
                database.shipmentQueries.shipmentItemsAll +
                database.imageQueries.imageItems
        })
    }

    /**
     * Reuses selectAllMapped, so it shares selectAllQueries and runs again after any write here,
     * and each row becomes a ShipmentOwnershipGetParcels.
     */
    override fun loadRecipient(): Query<ShipmentOwnershipGetParcels> = selectAllMapped(OwnershipRowFactory.create)

    /**
     * Removes every ownership of the shipment, whatever its subscription key or direction.
     */
    override fun deleteByShipmentId(shipmentId: String) {
        driver.execute(
            identifier = -470685394,
            sql = """
                |DELETE FROM ShipmentOwnershipGetparcels
                |WHERE shipmentId = ?
            """.trimMargin(),
            parameters = 1,
        ) {
            bindString(
                index = 1,
                string = database.shipmentOwnershipGetparcelsAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)),
            )
        }
        notifyQueries(-470685394, {
            selectAllQueries + itemQueries +
            database.customsQueries.customs +
                database.clientQueries.clients +
                database.customsQueries.customsNames +
                database.shipmentQueries.shipments +
                database.imageQueries.images +
                database.shipmentQueries.shipmentItems +
                database.shipmentQueries.shipmentParcels +
                database.parcelQueries.parcels +
                database.shipmentQueries.shipmentItemsAll +
                database.imageQueries.imageItems
        })
    }

    /**
     * Registered in itemQueries, so it is only told to re-run through that list. The writes in
     * this class notify that list.
     */
    private inner class SelectSubscriptionKeyQuery<out T : Any>(
        val itemId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(itemQueries, mapper) {
        /**
         * The inner SELECT finds the item's shipment in ShipmentItem. If it returns nothing, the
         * comparison is with NULL and no row matches, and if it returns several rows, SQLite uses
         * the first. LIMIT 1 keeps a single key when several subscriptions own the shipment, and
         * without ORDER BY the one kept is not fixed.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 768292127,
            sql = """
                |SELECT subscriptionKey
                |FROM ShipmentOwnershipGetparcels
                |WHERE shipmentId = (SELECT shipmentId FROM ShipmentItem WHERE itemId = ?)
                |LIMIT 1
            """.trimMargin(),
            parameters = 1,
        ) {
            // The item id is encoded with the ShipmentItem adapter, the one for the table the
            // inner SELECT reads.
            bindString(
                index = 1,
                string = database.shipmentItemAdapter.itemIdAdapter.encode(ItemId(itemId)),
            )
        }

        override fun toString(): String = "ShipmentOwnershipGetparcels.sq:selectSubscriptionKeyForItemId"
    }

    /**
     * A shared mapper that reads column 0 and throws if the key is null.
     */
    private object SubscriptionKeyMapper {
        val mapSubscriptionKey: (cursor: SqlCursor) -> String = { cursor ->
            cursor.getString(0)!!
        }
    }

    /**
     * A shared constructor reference that loadRecipient passes to selectAllMapped.
     */
    private object OwnershipRowFactory {
        val create: (subscriptionKey: String, shipmentId: ShipmentId, direction: Direction) -> ShipmentOwnershipGetParcels =
            { subscriptionKey, shipmentId, direction ->
                ShipmentOwnershipGetParcels(subscriptionKey, shipmentId, direction)
            }
    }
}
