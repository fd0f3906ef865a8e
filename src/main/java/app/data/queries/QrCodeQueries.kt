/*
 * Reads and writes the QRCodeData table behind ParcelNotificationView. Item ids pass through
 * qrCodeDataAdapter on every bind and read, and the two flags are stored as 0 or 1 longs. Each
 * write, including the full wipe in dispose and the orphan cleanup, ends by notifying
 * clientQueries.changeQueries plus both lists here, so a live SelectByItemQuery, which registers
 * in changeQueries, re-runs after any change.
 */
package app.data.queries

import app.delivery2.ParcelNotificationView
import app.delivery2.QRCodeData
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class QrCodeQueries(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelNotificationView {
    val selectQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Live per-item selects register here through SelectByItemQuery.
     */
    val changeQueries: MutableList<Query<*>> = copyOnWriteList()

    fun <T : Any> selectCodeForItemId(itemId: String, mapper: (
        itemId: ItemId,
        hasIdentifiedWithPhotoId: Boolean,
        isSeen: Boolean,
    ) -> T): Query<T> = SelectByItemQuery(itemId) { cursor ->
        val itemIdInternal = database.qrCodeDataAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
        // Only a stored value of exactly 1 reads as true; 0 or any other value, such as 2, reads
        // as false.
        val hasIdentifiedWithPhotoId = cursor.getLong(1)!! == 1L
        val isSeen = cursor.getLong(2)!! == 1L
        mapper(
            itemIdInternal,
            hasIdentifiedWithPhotoId,
            isSeen
        )
    }

    override fun selectByItemId(itemId: String): Query<QRCodeData> = selectCodeForItemId(itemId, CodeRowFactory)

    override fun insert(
        itemId: String,
        hasIdentifiedWithPhotoId: Boolean,
        isSeen: Boolean,
    ) {
        driver.execute(2126446560, """
            |INSERT INTO QRCodeData(
            |    itemId,
            |    hasIdentifiedWithPhotoId,
            |    isSeen
            |) VALUES (?, ?, ?)
            """.trimMargin(), 3) {
            bindString(1, database.qrCodeDataAdapter.itemIdAdapter.encode(ItemId.create(itemId)))
            bindLong(2, if (hasIdentifiedWithPhotoId) 1L else 0L)
            bindLong(3, if (isSeen) 1L else 0L)
        }
        // Reached only if execute did not throw; the lambda defers building the combined list
        // until notification runs.
        notifyQueries(2126446560, {database.clientQueries.changeQueries + database.qrCodeQueries.changeQueries + database.qrCodeQueries.selectQueries})
    }

    /**
     * Arguments bind in SQL order: isSeen to the first placeholder and the encoded itemId to the
     * second. With no matching row nothing changes, yet listeners are still notified.
     */
    override fun updateSeen(isSeen: Boolean, itemId: String) {
        driver.execute(-2025421611, """
            |UPDATE QRCodeData SET
            |    isSeen = ?
            |WHERE itemId = ?
            """.trimMargin(), 2) {
            bindLong(1, if (isSeen) 1L else 0L)
            bindString(2, database.qrCodeDataAdapter.itemIdAdapter.encode(ItemId.create(itemId)))
        }
        notifyQueries(-2025421611, {database.clientQueries.changeQueries + database.qrCodeQueries.changeQueries + database.qrCodeQueries.selectQueries})
    }

    override fun dispose() {
        driver.execute(2001409767, """DELETE FROM QRCodeData""", 0)
        notifyQueries(2001409767, {database.clientQueries.changeQueries + database.qrCodeQueries.changeQueries + database.qrCodeQueries.selectQueries})
    }

    /**
     * Removes each QR row whose itemId has no ShipmentItem row; for example, with shipment items A
     * and B, QR rows for A and C leave only the row for A.
     */
    override fun deleteOrphans() {
        driver.execute(197442353, """
            |DELETE
            |FROM QRCodeData
            |WHERE NOT EXISTS
            |(
            |  SELECT 1
            |  FROM ShipmentItem
            |  WHERE ShipmentItem.itemId = QRCodeData.itemId
            |)
            """.trimMargin(), 0)
        notifyQueries(197442353, {database.clientQueries.changeQueries + database.qrCodeQueries.changeQueries + database.qrCodeQueries.selectQueries})
    }

    /**
     * Query for the QR code row of a single item, re-run when [changeQueries] are notified.
     */
    private inner class SelectByItemQuery<out T : Any>(
        val itemId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(changeQueries, mapper) {
        /**
         * Runs anew on each execution, so every re-run after a notification reads the current row
         * for this itemId.
         */
        override fun execute(): SqlCursor = driver.executeQuery(-807575956, """
        |SELECT *
        |FROM QRCodeData
        |WHERE itemId = ?
        """.trimMargin(), 1) {
            bindString(1, database.qrCodeDataAdapter.itemIdAdapter.encode(ItemId.create(itemId)))
        }

        override fun toString(): String = "QRCodeData.sq:selectQRSysaLorForItemId"
    }
}
