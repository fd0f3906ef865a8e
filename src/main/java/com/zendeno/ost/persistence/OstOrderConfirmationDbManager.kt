/*
 * Wraps the order history queries: writes run on the IO dispatcher inside a database transaction,
 * while reads are exposed as Flows that re-run their query and emit a fresh list whenever
 * SQLDelight reports a change to it.
 */
package com.zendeno.ost.persistence

import com.zendeno.common.data.OstCompositeNttStatus
import com.zendeno.ost.data.persisted.Select_se_orders_for_status
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * One shared instance serves the whole app, so every caller reads and writes through the same
 * injected database.
 */
@Singleton
public class OstOrderConfirmationDbManager @Inject internal constructor(
    private val database: OstDatabase
) {

    /**
     * Reduces each row for the given country to its cart id, keeping the query's row order.
     */
    public fun orderCartIdsFlow(countryCode: String): Flow<List<String>> =
        database.orderHistoryQueries.select_orders(countryCode)
            .asFlow()
            .mapToList()
            .map { list -> list.map { select -> select.cartId } }

    public suspend fun insertOrderCartId(cartId: String, countryCode: String): Unit = withContext(Dispatchers.IO) {
        database.transaction {
            database.orderHistoryQueries.insert_order(cartId, countryCode)
        }
    }

    /**
     * All deletes share one transaction, so the whole batch commits together; an empty list
     * commits nothing.
     */
    public suspend fun deleteCarts(cartIds: List<String>): Unit = withContext(Dispatchers.IO) {
        database.transaction {
            cartIds.forEach { cartId ->
                database.orderHistoryQueries.delete_order(cartId)
            }
        }
    }

    public suspend fun updateCompositeNttStatus(cartId: String, status: OstCompositeNttStatus): Unit = withContext(
        Dispatchers.IO
    ) {
        database.transaction {
            // The status comes before the cart id here, matching the parameter order of the update
            // query.
            database.orderHistoryQueries.update_composite_shipment_status(status, cartId)
        }
    }

    /**
     * Emits orders whose composite status is ON_ITS_WAY; notSentSeOrdersFlow below runs the same
     * query for INFORMED.
     */
    public fun onItsWaySeOrdersFlow(): Flow<List<Select_se_orders_for_status>> =
        database.orderHistoryQueries.select_se_orders_for_status(OstCompositeNttStatus.ON_ITS_WAY)
            .asFlow()
            .mapToList()

    public fun notSentSeOrdersFlow(): Flow<List<Select_se_orders_for_status>> =
        database.orderHistoryQueries.select_se_orders_for_status(OstCompositeNttStatus.INFORMED)
            .asFlow()
            .mapToList()

}
