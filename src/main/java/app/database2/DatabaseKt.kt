/*
 * Extension functions on the OrderDatabase class object return the schema and build a database, so
 * callers depend only on the interface while AppDatabase stays internal.
 */
package app.database2

import app.database.OrderDatabase
import com.squareup.sqldelight.db.SqlDriver
import contract.Address2
import contract.OrderHistory
import contract.SavedCreditCard
import kotlin.reflect.KClass

/**
 * Returns the single Schema object, whose version is 1.
 */
public fun KClass<OrderDatabase>.schema(): SqlDriver.Schema = AppDatabase.Schema

public fun KClass<OrderDatabase>.newDatabase(
  driver: SqlDriver,
  AddressAdapter: Address2.LastUsedAdapters,
  OrderHistoryAdapter: OrderHistory.CompositeNttStatusAdapters,
  SavedCreditCardAdapter: SavedCreditCard.SavedCreditCardAdapters
): OrderDatabase = AppDatabase(
  driver = driver,
  AddressAdapter = AddressAdapter,
  OrderHistoryAdapter = OrderHistoryAdapter,
  SavedCreditCardAdapter = SavedCreditCardAdapter
)
