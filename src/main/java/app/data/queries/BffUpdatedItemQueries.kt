/*
 * Runs the insert, delete and select statements for the BffUpdatedItem table behind
 * ParcelHistoryView. Item ids and update types pass through the database's bffUpdatedItemAdapter
 * on every bind and read. Each of the three writes ends by notifying the queries held in
 * [queries], so live results built by selectAllMapped re-run after the change.
 */
package app.data.queries

import app.delivery2.BffUpdatedItem
import app.delivery2.DeliveryUpdateType
import app.delivery2.ParcelHistoryView
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class BffUpdatedItemQueries(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelHistoryView {
    /**
     * Registry of live selectAll queries; each write below notifies this list, which is looked up
     * through the database when the notification runs.
     */
    val queries: MutableList<Query<*>> = copyOnWriteList()

    override fun deleteByItemId(itemId: String) {
        driver.execute(-1960084832, """
            |DELETE FROM BffUpdatedItem
            |WHERE itemId = ?
            """.trimMargin(), 1) {
            // The raw string is wrapped with ItemId.create and encoded by the adapter, the same
            // way insert encodes it, so the WHERE clause compares like values.
            bindString(1, database.bffUpdatedItemAdapter.itemIdAdapter.encode(ItemId.create(itemId)))
        }
        notifyQueries(-1960084832, {database.bffUpdatedItemQueries.queries})
    }

    override fun deleteAll() {
        driver.execute(-289649709, """DELETE FROM BffUpdatedItem""", 0)
        notifyQueries(-289649709, {database.bffUpdatedItemQueries.queries})
    }

    /**
     * Rows come back as BffUpdatedItem by passing UpdatedItemFactory as the mapper.
     */
    override fun loadHistory(): Query<BffUpdatedItem> = selectAllMapped(UpdatedItemFactory)

    fun <T : Any> selectAllMapped(mapper: (
        itemId: ItemId,
        updatedField: DeliveryUpdateType,
    ) -> T): Query<T> = Query(-1646915870, queries, driver, "BffUpdatedItem.sq",
            "selectAll", """
            |SELECT *
            |FROM BffUpdatedItem
            """.trimMargin()) { cursor: SqlCursor ->
        val itemIdInternal = database.bffUpdatedItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
        // Column 1 holds the encoded update type as a long and column 0 the encoded item id;
        // either !! throws if its column is null.
        val updatedField = database.bffUpdatedItemAdapter.updatedFieldAdapter.decode(cursor.getLong(1)!!)
        mapper(
            itemIdInternal,
            updatedField
        )
    }

    override fun insert(itemId: String, updatedField: DeliveryUpdateType) {
        driver.execute(402663634, """
            |INSERT INTO BffUpdatedItem(itemId, updatedField)
            |VALUES (?, ?)
            """.trimMargin(), 2) {
            bindString(1, database.bffUpdatedItemAdapter.itemIdAdapter.encode(ItemId.create(itemId)))
            bindLong(2, database.bffUpdatedItemAdapter.updatedFieldAdapter.encode(updatedField))
        }
        notifyQueries(402663634, {database.bffUpdatedItemQueries.queries})
    }
}
