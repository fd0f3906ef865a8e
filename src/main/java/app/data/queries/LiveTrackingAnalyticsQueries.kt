/*
 * Keeps per-item live-tracking counters in LiveTrackingAnalyticsData. insertItem creates an item's
 * row, the update methods raise its view count, add viewing seconds or set its completed flag, and
 * the delete methods clear every row or one shipment's rows. Each update filters on itemId, so it
 * changes nothing until insertItem has created that item's row. Every write then notifies the
 * emptyList of database.liveTrackingAnalyticsQueries. selectForItemId reads through createQuery,
 * whose cursor mapper decodes the columns for LiveTrackingRowFactory.create.
 */
package app.data.queries

import app.delivery2.LiveTrackingAnalyticsData
import app.delivery2.ParcelTrackingView
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class LiveTrackingAnalyticsQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), ParcelTrackingView {
    /**
     * Listener list that each LiveTrackingItemQuery is created with; being copy-on-write, it can
     * be walked during notification while queries are added or removed.
     */
    val emptyList: MutableList<Query<*>> = copyOnWriteList()

    override fun markCompleted(itemId: String) {
        driver.execute(1875541870, "UPDATE LiveTrackingAnalyticsData\nSET hasLoggedCompleted = 1\nWHERE itemId = ?", 1) {
            bindString(1, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
        }
        notifyQueries(1875541870) { database.liveTrackingAnalyticsQueries.emptyList }
    }

    override fun incrementMapViewCount(itemId: String) {
        // The increment is done inside SQL, so the row is not read first; a count of 4 becomes 5.
        driver.execute(-600838187, "UPDATE LiveTrackingAnalyticsData\nSET mapViewCount = mapViewCount + 1\nWHERE itemId = ?", 1) {
            bindString(1, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
        }
        notifyQueries(-600838187) { database.liveTrackingAnalyticsQueries.emptyList }
    }

    override fun addMapViewSeconds(seconds: Long, itemId: String) {
        // Values are bound in placeholder order, the SET value before the WHERE id; adding 30 to
        // 90 stored seconds gives 120.
        driver.execute(631100399, "UPDATE LiveTrackingAnalyticsData\nSET mapViewSeconds = mapViewSeconds + ?\nWHERE itemId = ?", 2) {
            bindLong(1, seconds)
            bindString(2, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
        }
        notifyQueries(631100399) { database.liveTrackingAnalyticsQueries.emptyList }
    }

    override fun selectForItemId(itemId: String): Query<LiveTrackingAnalyticsData> = createQuery(itemId, LiveTrackingRowFactory::create)

    override fun deleteAll() {
        driver.execute(-1192537266, "DELETE\nFROM LiveTrackingAnalyticsData", 0)
        notifyQueries(-1192537266) { database.liveTrackingAnalyticsQueries.emptyList }
    }

    override fun deleteForShipment(shipmentId: String) {
        // Item ids are looked up in ShipmentItem, so analytics rows for items not listed under
        // this shipment stay. The id is encoded with the shipmentItem adapter because it is
        // compared to ShipmentItem.shipmentId.
        driver.execute(2135139179, "DELETE FROM LiveTrackingAnalyticsData\nWHERE itemId IN (SELECT item.itemId FROM ShipmentItem AS item WHERE item.shipmentId = ?)", 1) {
            bindString(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)))
        }
        notifyQueries(2135139179) { database.liveTrackingAnalyticsQueries.emptyList }
    }

    override fun insertItem(itemId: String) {
        driver.execute(1580990242, "INSERT INTO LiveTrackingAnalyticsData(itemId)\nVALUES(?)", 1) {
            bindString(1, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
        }
        notifyQueries(1580990242) { database.liveTrackingAnalyticsQueries.emptyList }
    }

    /**
     * Reads SELECT * columns by position, expecting 0 to 3 to hold the id, view count, seconds and
     * completed flag; a null column throws through !!, and any flag value other than 1 maps to
     * false.
     */
    fun <T : Any> createQuery(itemId: String, mapper: (ItemId, Long, Long, Boolean) -> T): Query<T> = LiveTrackingItemQuery(itemId) { cursor ->
        val itemId1 = cursor.getString(0)!!
        mapper(
            database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.decode(itemId1),
            cursor.getLong(1)!!,
            cursor.getLong(2)!!,
            // hasLoggedCompleted is stored as an integer flag
            cursor.getLong(3)!! == 1L
        )
    }

    /**
     * Inner class so that execute can reach the outer driver and database; each execute runs the
     * SELECT again with the stored itemId.
     */
    private inner class LiveTrackingItemQuery<out T : Any>(
        val itemId: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(emptyList, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(-88183880, "SELECT *\nFROM LiveTrackingAnalyticsData\nWHERE itemId = ?", 1) {
            bindString(1, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
        }

        override fun toString(): String = "LiveTrackingAnalytics.sq:selectLiveTrackingAnalyticsForItemId"
    }

    object LiveTrackingRowFactory {
        /**
         * Maps the positional column values onto the named properties of
         * LiveTrackingAnalyticsData; selectForItemId passes this as its mapper.
         */
        fun create(
            itemId_: ItemId,
            map_view_count: Long,
            map_view_time_seconds: Long,
            has_logged_completed: Boolean
        ): LiveTrackingAnalyticsData = LiveTrackingAnalyticsData(
            itemId = itemId_,
            mapViewCount = map_view_count,
            mapViewSeconds = map_view_time_seconds,
            hasLoggedCompleted = has_logged_completed
        )
    }
}
