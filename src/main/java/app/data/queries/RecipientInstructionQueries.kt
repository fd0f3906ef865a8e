/*
 * Writes and reads per-item codes in SybeTra, where each row holds an item id, a code string and a
 * creation time. Every write method runs one statement through the driver and then calls
 * notifyQueries with the same concatenated listener lists. That way the listed item, shipment and
 * parcel queries, plus this class's own code lookup, re-run after any change. Reads go through
 * JalleVanCodeQuery, which binds the item id on every execution and registers in
 * selectJalleVanCodeForItemIdQueries. Item ids and timestamps pass through sybeTraAdapter, while
 * the code is stored as given.
 */
package app.data.queries

import app.delivery2.ParcelSenderView
import app.time.Timestamp
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Backs the SybeTra table; every write here notifies the same six listener lists so
 * screens joining instructions onto items, shipments or parcels refresh together.
 */
class RecipientInstructionQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelSenderView {
    /**
     * Holds the live selectJalleVanCodeForItemId queries; copy-on-write so listeners can be added
     * or removed while a notification walks the list.
     */
    internal val selectJalleVanCodeForItemIdQueries: MutableList<Query<*>> = copyOnWriteList()

    override fun deleteAll() {
        driver.execute(-92500013, """DELETE FROM SybeTra""", 0)
        // Runs after the DELETE so re-queried listeners see the emptied table; any new query that
        // reads SybeTra must be added to this list and the matching ones below.
        notifyQueries(-92500013, {
            database.itemQueries.selectItemsWithInstructions +
                database.shipmentQueries.selectShipmentsWithInstructions +
                database.itemQueries.selectItemWithInstructions +
                database.parcelQueries.selectParcelsWithInstructions +
                database.parcelQueries.selectParcelWithInstructions +
                database.recipientInstructionQueries.selectJalleVanCodeForItemIdQueries
        })
    }

    /**
     * Removes rows whose itemId no longer appears in ShipmentItem and keeps rows for items still
     * present. It only finds items that are already gone, so it has to run after their
     * ShipmentItem rows are deleted.
     */
    override fun deleteOrphans() {
        driver.execute(913825309, """
      |DELETE
      |FROM SybeTra
      |WHERE NOT EXISTS
      |(
      |  SELECT 1
      |  FROM ShipmentItem
      |  WHERE ShipmentItem.itemId = SybeTra.itemId
      |)
      """.trimMargin(), 0)
        notifyQueries(913825309, {
            database.itemQueries.selectItemsWithInstructions +
                database.shipmentQueries.selectShipmentsWithInstructions +
                database.itemQueries.selectItemWithInstructions +
                database.parcelQueries.selectParcelsWithInstructions +
                database.parcelQueries.selectParcelWithInstructions +
                database.recipientInstructionQueries.selectJalleVanCodeForItemIdQueries
        })
    }

    /**
     * Deletes every row for the item. When there are none, the statement changes nothing but
     * listeners are still notified.
     */
    override fun deleteByItemId(itemId: ItemId) {
        driver.execute(1071329897, """
    |DELETE FROM SybeTra
    |WHERE itemId = ?
    """.trimMargin(), 1) {
            bindString(1, database.sybeTraAdapter.itemIdAdapter.encode(itemId))
        }
        notifyQueries(1071329897, {
            database.itemQueries.selectItemsWithInstructions +
                database.shipmentQueries.selectShipmentsWithInstructions +
                database.itemQueries.selectItemWithInstructions +
                database.parcelQueries.selectParcelsWithInstructions +
                database.parcelQueries.selectParcelWithInstructions +
                database.recipientInstructionQueries.selectJalleVanCodeForItemIdQueries
        })
    }

    /**
     * The code is bound as the raw string, while the item id and createdAt are encoded through
     * sybeTraAdapter, createdAt as a long.
     */
    override fun insert(
        itemId: ItemId,
        jallevanCode: String,
        createdAt: Timestamp,
    ) {
        driver.execute(-522485823, """
    |INSERT INTO SybeTra(
    |    itemId,
    |    jallevanCode,
    |    createdAt
    |) VALUES (?,?,?)
    """.trimMargin(), 3) {
            bindString(1, database.sybeTraAdapter.itemIdAdapter.encode(itemId))
            bindString(2, jallevanCode)
            bindLong(3, database.sybeTraAdapter.createdAtAdapter.encode(createdAt))
        }
        notifyQueries(-522485823, {
            database.itemQueries.selectItemsWithInstructions +
                database.shipmentQueries.selectShipmentsWithInstructions +
                database.itemQueries.selectItemWithInstructions +
                database.parcelQueries.selectParcelsWithInstructions +
                database.parcelQueries.selectParcelWithInstructions +
                database.recipientInstructionQueries.selectJalleVanCodeForItemIdQueries
        })
    }

    /**
     * Uses a strict less-than, so a row created exactly at the cutoff survives. The comparison
     * runs on the encoded longs, so it follows time order only as far as createdAtAdapter's
     * encoding does.
     */
    override fun deleteCreatedBefore(createdAt: Timestamp) {
        driver.execute(-2141614238, """DELETE FROM SybeTra WHERE createdAt < ?""", 1) {
            bindLong(1, database.sybeTraAdapter.createdAtAdapter.encode(createdAt))
        }
        notifyQueries(-2141614238, {
            database.itemQueries.selectItemsWithInstructions +
                database.shipmentQueries.selectShipmentsWithInstructions +
                database.itemQueries.selectItemWithInstructions +
                database.parcelQueries.selectParcelsWithInstructions +
                database.parcelQueries.selectParcelWithInstructions +
                database.recipientInstructionQueries.selectJalleVanCodeForItemIdQueries
        })
    }

    /**
     * The mapper asserts jallevanCode is non-null; a NULL column value throws here. An item with
     * no row yields an empty result.
     */
    override fun selectJalleVanCodeForItemId(itemId: ItemId): Query<String> = JalleVanCodeQuery(itemId) { cursor ->
        cursor.getString(0)!!
    }

    /**
     * Registers with selectJalleVanCodeForItemIdQueries, so each write in this class re-runs it
     * for live observers.
     */
    private inner class JalleVanCodeQuery<out T : Any>(
        val itemId: ItemId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(selectJalleVanCodeForItemIdQueries, mapper) {
        /**
         * Runs on every execute, including re-runs after notifications, with this instance's
         * itemId bound as the single parameter.
         */
        override fun execute(): SqlCursor = driver.executeQuery(2058785159, """
    |SELECT jallevanCode
    |FROM SybeTra
    |WHERE itemId = ?
    """.trimMargin(), 1) {
            bindString(1, database.sybeTraAdapter.itemIdAdapter.encode(itemId))
        }

        /**
         * Gives the query a readable name when it is printed.
         */
        override fun toString(): String = "SybeTra.sq:selectJalleVanCodeForItemId"
    }
}
