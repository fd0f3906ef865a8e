/*
 * Maintains access data for each item in ServicePointAccessData. It clears the table, prunes rows
 * whose itemId no longer appears in ShipmentItem, and inserts rows with the item id and access
 * method encoded through the table's adapters. After every write it notifies the listener list
 * held by database.customsQueries.
 */
package app.data.queries

import app.delivery2.AccessMethod
import app.delivery2.ParcelSharingView
import com.zendeno.data.ItemId
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class ServicePointAccessQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelSharingView {
    override fun dispose() {
        driver.execute(
            identifier = 1743970038,
            sql = """DELETE FROM ServicePointAccessData""",
            parameters = 0,
        )
        notifyQueries(1743970038) {
            database.customsQueries.queries
        }
    }

    override fun deleteOrphaned() {
        // Compares stored itemId values directly, so a row survives only while some ShipmentItem
        // row holds the identical value. If ShipmentItem is empty, all access rows are deleted.
        driver.execute(
            identifier = 1411113920,
            sql = """
            |DELETE
            |FROM ServicePointAccessData
            |WHERE NOT EXISTS
            |(
            |  SELECT 1
            |  FROM ShipmentItem
            |  WHERE ShipmentItem.itemId = ServicePointAccessData.itemId
            |)
            """.trimMargin(),
            parameters = 0,
        )
        notifyQueries(1411113920) {
            database.customsQueries.queries
        }
    }

    override fun insert(
        itemId: String,
        accessKey: String?,
        accessMethod: AccessMethod,
    ) {
        driver.execute(
            identifier = -372974462,
            sql = """
            |INSERT INTO ServicePointAccessData(
            |    itemId,
            |    accessKey,
            |    accessMethod
            |) VALUES (?,?,?)
            """.trimMargin(),
            parameters = 3,
        ) {
            bindString(1, database.servicePointAccessDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
            // accessKey is nullable and bound as given. The access method is stored as the Long
            // its adapter produces.
            bindString(2, accessKey)
            bindLong(3, database.servicePointAccessDataAdapter.accessMethodAdapter.encode(accessMethod))
        }
        notifyQueries(-372974462) {
            database.customsQueries.queries
        }
    }
}
