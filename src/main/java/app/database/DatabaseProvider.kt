/*
 * Builds the order database on a SQLite file named "ost", opened through the given callback, and
 * wires in the column adapters for addresses, order history and saved cards.
 */
package app.database

import android.content.Context
import app.delivery2.InstantAdapter
import contract.CompositeNttStatusAdapters
import contract.LastUsedAdapters
import contract.SavedCreditCardAdapters

object DatabaseProvider {
    fun createOrderDatabase(context: Context, ostDatabase: OrderDatabaseCallback): OrderDatabase {
        return OrderDatabase.create(
            ostDatabase.createDriver(context, "ost"),
            LastUsedAdapters(InstantAdapter),
            CompositeNttStatusAdapters(orderStatusAdapter),
            SavedCreditCardAdapters(dateAdapter, InstantAdapter),
        )
    }
}
