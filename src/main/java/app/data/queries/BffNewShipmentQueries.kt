/*
 * Keeps shipment ids in the BffNewShipment table behind ParcelListFilterView, with its own table,
 * adapter and statement identifiers. Reads come from loadItems as a Query; insert, delete and
 * dispose each execute one statement and then notify the queries list, so observers of loadItems
 * refresh.
 */
package app.data.queries

import app.delivery2.ParcelListFilterView
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Row store for shipment ids; each write notifies this class's own queries list.
 */
internal class BffNewShipmentQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), ParcelListFilterView {
    internal val queries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Clears every row of the table with no WHERE clause, so a later loadItems returns an empty
     * list.
     */
    override fun dispose() {
        driver.execute(774358631, """DELETE FROM BffNewShipment""", 0)
        notifyQueries(774358631) { queries }
    }

    override fun loadItems(): Query<ShipmentId> = Query(-582907530, queries, driver, "BffNewShipment.sq", "selectAll", "SELECT shipmentId\nFROM BffNewShipment") { cursor ->
        database.bffNewShipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
    }

    /**
     * The numeric first argument is the driver's statement identifier; the same number is passed
     * to notifyQueries for this write.
     */
    override fun insert(shipmentId: ShipmentId) {
        driver.execute(-857986979, """
    |INSERT INTO BffNewShipment(shipmentId)
    |VALUES (?)
    """.trimMargin(), 1) {
            bindString(1, database.bffNewShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
        }
        notifyQueries(-857986979) { queries }
    }

    override fun delete(shipmentId: ShipmentId) {
        driver.execute(1698194639, """DELETE FROM BffNewShipment
    |WHERE shipmentId = ?""".trimMargin(), 1) {
            bindString(1, database.bffNewShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
        }
        notifyQueries(1698194639) { queries }
    }

}
