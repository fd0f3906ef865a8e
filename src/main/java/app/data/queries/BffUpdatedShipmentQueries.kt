/*
 * Stores and reads pairs of a shipment id and an updated field in BffUpdatedShipment. Each of the
 * three writes runs its SQL through the driver and then notifies selectAllQueries. Every query
 * built by selectWithMapper registers in that list, so live selectAll results re-run after
 * inserts, per-shipment deletes and full clears. Shipment ids are encoded as strings and fields as
 * longs through the database adapters, and both are decoded the same way when rows are read.
 */
package app.data.queries

import app.delivery2.BffUpdatedShipment
import app.delivery2.ItemUpdateField
import app.delivery2.ParcelStatusView
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class BffUpdatedShipmentQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelStatusView {
    internal val selectAllQueries: MutableList<Query<*>> = copyOnWriteList()

    override fun insert(shipmentId: ShipmentId, updatedField: ItemUpdateField) {
        driver.execute(2009962546, """
    |INSERT INTO BffUpdatedShipment(shipmentId, updatedField)
    |VALUES (?, ?)
    """.trimMargin(), 2) {
            bindString(1, database.bffUpdatedShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
            bindLong(2, database.bffUpdatedShipmentAdapter.updatedFieldAdapter.encode(updatedField))
        }
        notifyQueries(2009962546, { database.bffUpdatedShipmentQueries.selectAllQueries })
    }

    override fun deleteByShipmentId(shipmentId: ShipmentId) {
        driver.execute(-566275328, """
    |DELETE FROM BffUpdatedShipment
    |WHERE shipmentId = ?
    """.trimMargin(), 1) {
            bindString(1, database.bffUpdatedShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
        }
        notifyQueries(-566275328, { database.bffUpdatedShipmentQueries.selectAllQueries })
    }

    override fun dispose() {
        driver.execute(-1245202004, """DELETE FROM BffUpdatedShipment""", 0)
        notifyQueries(-1245202004, { database.bffUpdatedShipmentQueries.selectAllQueries })
    }

    /**
     * Maps each row straight into BffUpdatedShipment; callers needing another shape pass their own
     * mapper to selectWithMapper.
     */
    override fun selectAll(): Query<BffUpdatedShipment> = selectWithMapper { shipmentId, updatedField ->
        BffUpdatedShipment(
            shipmentId = shipmentId,
            updatedField = updatedField,
        )
    }

    /**
     * Reads SELECT * by position, so column 0 must stay shipmentId and column 1 updatedField. Both
     * values are asserted non-null, so a NULL in either column throws while the row is read.
     */
    fun <T : Any> selectWithMapper(mapper: (ShipmentId, ItemUpdateField) -> T): Query<T> = Query(1692499131,
        selectAllQueries, driver, "BffUpdatedShipment.sq", "selectAll", """
  |SELECT *
  |FROM BffUpdatedShipment
  """.trimMargin()) { cursor ->
        mapper(
            database.bffUpdatedShipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
            database.bffUpdatedShipmentAdapter.updatedFieldAdapter.decode(cursor.getLong(1)!!),
        )
    }
}
