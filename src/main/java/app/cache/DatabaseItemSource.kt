/*
 * Loads delivery items through the database's item DAO, running each blocking execute() call on
 * the IO dispatcher so suspending callers never block their own thread.
 */
package app.cache

import app.database2.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseItemSource(private val database: AppDatabase) {

	suspend fun loadItems(): List<DeliveryItem> {
		return withContext(Dispatchers.IO) {
			database.itemDao().allItems().execute()
		}
	}

	suspend fun loadItem(itemId: String): DeliveryItem {
		return withContext(Dispatchers.IO) {
			database.itemDao().itemById(itemId).execute()
		}
	}
}
