/*
 * Stores and reads OrderHistory rows, each holding a cart id, a country code and a shipment status
 * kept as a Long through OrderHistoryAdapter. The two reads build lazy Query objects,
 * OrdersByCountryQuery and OrdersByStatusQuery, which register in ordersQueries and statusQueries.
 * Each write runs one statement and then notifies the orders, history and status lists of
 * database.orderQueries, so those queries re-run. Mapper overloads let callers build their own row
 * type, while the overrides build the contract types.
 */
package app.database2

import app.directions2.ShipmentStatus
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import contract.OrderHistory
import contract.PostalCodeView
import contract.SelectSeOrdersForStatus

internal class OrderHistoryQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), PostalCodeView {
    /**
     * Live queries from selectOrders, added by OrdersByCountryQuery when listened to.
     */
    internal val ordersQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val historyQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Live queries from selectOrdersForStatus, added by OrdersByStatusQuery.
     */
    internal val statusQueries: MutableList<Query<*>> = copyOnWriteList()


    /**
     * Sets only cartId and countryCode; compositeNttStatus is not bound here, and updateOrder sets
     * it later by cartId.
     */
    override fun insert(cartId: String, countryCode: String) {
        driver.execute(
            identifier = -1476137157,
            sql = """INSERT INTO OrderHistory(cartId, countryCode) VALUES (?, ?)""",
            parameters = 2
        ) {
            bindString(1, cartId)
            bindString(2, countryCode)
        }
        notifyQueries(-1476137157) { database.orderQueries.ordersQueries + database.orderQueries.historyQueries + database.orderQueries.statusQueries }
    }

    /**
     * Removes every row with this cartId and affects none if nothing matches; it still notifies
     * all three lists.
     */
    override fun deleteByCartId(cartId: String) {
        driver.execute(identifier = 1304704173, sql = "DELETE FROM OrderHistory\nWHERE cartId = ?", parameters = 1) {
            bindString(1, cartId)
        }
        notifyQueries(1304704173) { database.orderQueries.ordersQueries + database.orderQueries.historyQueries + database.orderQueries.statusQueries }
    }

    override fun selectOrders(countryCode: String): Query<OrderHistory> =
        selectOrders(countryCode) { cartId, countryCode_, compositeNttStatus ->
            OrderHistory(
                cartId,
                countryCode_,
                compositeNttStatus
            )
        }

    /**
     * Reads columns by position from SELECT *, so cartId, countryCode and compositeNttStatus must
     * stay in that order. A null status throws at !! before the adapter decodes it.
     */
    fun <T : Any> selectOrders(countryCode: String, mapper: (
                                                             cartId: String,
                                                             countryCode: String,
                                                             compositeNttStatus: ShipmentStatus) -> T
                              ): Query<T> = OrdersByCountryQuery(countryCode) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            database.OrderHistoryAdapter.compositeNttStatusAdapter.decode(cursor.getLong(2)!!)
        )
    }

    override fun selectOrdersForStatus(compositeNttStatus: ShipmentStatus): Query<SelectSeOrdersForStatus> =
        selectOrdersForStatus(compositeNttStatus) { cartId, compositeNttStatus_ ->
            SelectSeOrdersForStatus(
                cartId,
                compositeNttStatus_
            )
        }

    /**
     * Reads columns 0 and 1 of a two-column SELECT and decodes the status the same way
     * selectOrders does.
     */
    fun <T : Any> selectOrdersForStatus(compositeNttStatus: ShipmentStatus, mapper: (
                                                                                        cartId: String,
                                                                                        compositeNttStatus: ShipmentStatus) -> T
                                       ): Query<T> = OrdersByStatusQuery(compositeNttStatus) { cursor ->
        mapper(
            cursor.getString(0)!!,
            database.OrderHistoryAdapter.compositeNttStatusAdapter.decode(cursor.getLong(1)!!)
        )
    }

    /**
     * Encodes the status with the adapter the reads use to decode it, and changes every row
     * sharing this cartId, or none if the cartId is absent.
     */
    override fun updateOrder(compositeNttStatus: ShipmentStatus, cartId: String) {
        driver.execute(identifier = 83379708, sql = "UPDATE OrderHistory\nSET compositeNttStatus = ?\nWHERE cartId = ?", parameters = 2) {
            bindLong(1, database.OrderHistoryAdapter.compositeNttStatusAdapter.encode(compositeNttStatus))
            bindString(2, cartId)
        }
        notifyQueries(83379708) { database.orderQueries.ordersQueries + database.orderQueries.historyQueries + database.orderQueries.statusQueries }
    }

    /**
     * Runs its SELECT each time execute() is called, re-binding countryCode.
     */
    private inner class OrdersByCountryQuery<out T : Any>(
        val countryCode: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(ordersQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -1575615243,
            sql = "SELECT * FROM OrderHistory\nWHERE countryCode = ?",
            parameters = 1
        ) {
            bindString(
                1,
                countryCode
            )
        }

        override fun toString(): String = "OrderHistory.sq:select_orders"
    }

    /**
     * Registers in statusQueries. The SQL fixes countryCode to 'SE', so only the status is bound,
     * and rows for other countries never appear.
     */
    inner class OrdersByStatusQuery<out T : Any>(
        val compositeNttStatus: ShipmentStatus,
        mapper: (SqlCursor) -> T
    ) : Query<T>(statusQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 1057106725,
            sql = "SELECT cartId, compositeNttStatus\nFROM OrderHistory\nWHERE countryCode = 'SE'\nAND compositeNttStatus = ?",
            parameters = 1
        ) {
            bindLong(
                1,
                database.OrderHistoryAdapter.compositeNttStatusAdapter.encode(compositeNttStatus)
            )
        }

        override fun toString(): String = "OrderHistory.sq:select_se_orders_for_status"
    }
}
