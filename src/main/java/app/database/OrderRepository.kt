/*
 * Wraps OrderDatabase for order rows. Writes switch to Dispatchers.IO and run inside a
 * transaction. Reads return Flows that re-run their query whenever its tables change, and they
 * emit only the cart ids.
 */
package app.database

import app.directions2.ShipmentStatus
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class OrderRepository(private val database: OrderDatabase) {

    /**
     * One transaction covers the whole list, so either every delete commits or none does, and an
     * empty list still opens and commits an empty transaction.
     */
    suspend fun deleteOrders(orders: List<String>) {
        withContext(Dispatchers.IO) {
            database.transaction {
                orders.forEach {
                    database.orderQueries.deleteByCartId(it)
                }
            }
        }
    }

    suspend fun updateOrderFields(orderId: String, value: String) {
        withContext(Dispatchers.IO) {
            database.transaction {
                database.orderQueries.insert(orderId, value)
            }
        }
    }


    /**
     * mapToList without a context runs each re-query on the library's default dispatcher,
     * Dispatchers.Default, so callers need not switch threads.
     */
    fun observeInformedOrders(): Flow<List<String>> {
        return database.orderQueries.selectOrdersForStatus(ShipmentStatus.INFORMED)
            .asFlow()
            .mapToList()
            .map { orders -> orders.map { it.cartId } }
    }

    fun observeOnItsWayOrders(): Flow<List<String>> {
        return database.orderQueries.selectOrdersForStatus(ShipmentStatus.ON_ITS_WAY)
            .asFlow()
            .mapToList()
            .map { orders -> orders.map { it.cartId } }
    }

    fun observeOrdersByCountry(countryCode: String): Flow<List<String>> {
        return database.orderQueries.selectOrders(countryCode)
            .asFlow()
            .mapToList()
            .map {
                it.map {
                    it.cartId
                }
            }
    }

    /**
     * The status is passed first and the order id second, matching the parameter order of
     * updateOrder.
     */
    suspend fun updateOrderStatus(orderId: String, status: ShipmentStatus) {
        withContext(Dispatchers.IO) {
            database.transaction {
                database.orderQueries.updateOrder(status, orderId)
            }
        }
    }
}
