/*
 * Stores a set of shipment ids in the BffDeletedShipment table behind ParcelFilterView. Each write
 * runs one SQL statement through the driver and then calls notifyQueries with this class's queries
 * list, so live queries from loadItems re-run; inside a transaction, TransacterImpl holds that
 * notification until the transaction ends.
 */
package app.data.queries

import app.delivery2.ParcelFilterView
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Row store for shipment ids; every write runs one statement and then notifies this class's own
 * queries list.
 */
internal class BffDeletedShipmentQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), ParcelFilterView {
    /**
     * Listener registry for every Query built in this class; each write here notifies exactly this
     * list.
     */
    internal val queries: MutableList<Query<*>> = copyOnWriteList()

    override fun dispose() {
        driver.execute(1626755342, """DELETE FROM BffDeletedShipment""", 0)
        notifyQueries(1626755342) { queries }
    }

    /**
     * Ids are stored as text and decoded through the table adapter; a null column would throw on
     * the !! assertion.
     */
    override fun loadItems(): Query<ShipmentId> = Query(269489181, queries, driver, "BffDeletedShipment.sq", "selectAll", "SELECT shipmentId\nFROM BffDeletedShipment") { cursor ->
        database.bffDeletedShipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
    }

    override fun insert(shipmentId: ShipmentId) {
        driver.execute(-1671257130, """
    |INSERT INTO BffDeletedShipment(shipmentId)
    |VALUES (?)
    """.trimMargin(), 1) {
            bindString(1, database.bffDeletedShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
        }
        notifyQueries(-1671257130) { queries }
    }

    override fun delete(shipmentId: ShipmentId) {
        driver.execute(884924488, """DELETE FROM BffDeletedShipment
    |WHERE shipmentId = ?""".trimMargin(), 1) {
            bindString(1, database.bffDeletedShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
        }
        notifyQueries(884924488) { queries }
    }

}
