/*
 * Declares the SQLDelight database as one transacting object that exposes a query group for each
 * table, with a companion that supplies the schema and builds instances from a driver and
 * per-table column adapters.
 */
package com.zendeno.ost.persistence

import com.zendeno.ost.data.persisted.Address
import com.zendeno.ost.data.persisted.AddressQueries
import com.zendeno.ost.data.persisted.OrderHistory
import com.zendeno.ost.data.persisted.OrderHistoryQueries
import com.zendeno.ost.data.persisted.SavedCreditCard
import com.zendeno.ost.data.persisted.SavedCreditCardQueries
import com.zendeno.ost.data.persisted.UsedSeLetterCodeQueries
import com.zendeno.ost.persistence.persistence.schema
import com.zendeno.ost.persistence.persistence.newInstance
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface OstDatabase : Transacter {
    val addressQueries: AddressQueries
    val orderHistoryQueries: OrderHistoryQueries
    val savedCreditCardQueries: SavedCreditCardQueries
    val usedSeLetterCodeQueries: UsedSeLetterCodeQueries

    companion object {
        /**
         * A getter, so the schema expression is evaluated again on each access rather than stored.
         */
        val schema: SqlDriver.Schema get() = OstDatabase::class.schema

        /**
         * Operator invoke lets callers write OstDatabase(driver, ...) as if calling a constructor;
         * no adapter is passed for UsedSeLetterCode.
         */
        operator fun invoke(
            driver: SqlDriver,
            AddressAdapter: Address.Adapter,
            OrderHistoryAdapter: OrderHistory.Adapter,
            SavedCreditCardAdapter: SavedCreditCard.Adapter
        ): OstDatabase = OstDatabase::class.newInstance(driver, AddressAdapter, OrderHistoryAdapter, SavedCreditCardAdapter)
    }
}
