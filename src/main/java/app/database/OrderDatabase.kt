/*
 * Declares the order database as a Transacter exposing four query groups, and its companion hands
 * schema lookup and construction to the schema and newDatabase extensions on the class.
 */
package app.database

import app.database2.newDatabase
import app.database2.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import contract.OrderHistory.CompositeNttStatusAdapters
import contract.Address2.LastUsedAdapters
import contract.PickupView
import contract.PostalCodeView
import contract.ProfileView
import contract.SavedCreditCard.SavedCreditCardAdapters
import contract.UsedCodeQueries

interface OrderDatabase : Transacter {
    val orderQueries: PostalCodeView
    val addressQueries: ProfileView
    val usedCodeQueries: UsedCodeQueries
    val savedCreditCardQueries: PickupView

    companion object OrderDatabaseFactory {
        /**
         * The callback's onCreate runs this schema to build the tables on a fresh database.
         */
        fun getSchema(): SqlDriver.Schema {
            return OrderDatabase::class.schema()
        }

        /**
         * The adapters are forwarded in the order they are declared, and DatabaseProvider is the
         * caller shown here.
         */
        fun create(
            driver: SqlDriver,
            AddressAdapter: LastUsedAdapters,
            OrderHistoryAdapter: CompositeNttStatusAdapters,
            SavedCreditCardAdapter: SavedCreditCardAdapters,
        ): OrderDatabase {
            return OrderDatabase::class.newDatabase(
                driver,
                AddressAdapter,
                OrderHistoryAdapter,
                SavedCreditCardAdapter,
            )
        }
    }
}
