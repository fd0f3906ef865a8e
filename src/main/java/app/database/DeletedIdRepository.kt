/*
 * Stores and removes id strings through OrderDatabase's addressQueries. Each write method runs one
 * query per id inside a single transaction on Dispatchers.IO, and deletedIds exposes the
 * loadProfile query as a live list.
 */
package app.database

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class DeletedIdRepository (private val deletedIdDatabase: OrderDatabase) {

    /**
     * One transaction around the loop applies the whole batch as a unit; an empty list runs no
     * query.
     */
    suspend fun insertDeletedIds(ids: List<String>) {
        withContext(Dispatchers.IO) {
            deletedIdDatabase.transaction {
                ids.forEach {
                    deletedIdDatabase.addressQueries.showProfileError(it)
                }
            }
        }
    }

    /**
     * Re-emits the full list each time the table changes, running the query on the Dispatchers.IO
     * context.
     */
    val deletedIds = deletedIdDatabase.addressQueries
        .loadProfile()
        .asFlow()
        .mapToList()
        .flowOn(Dispatchers.IO)

    /**
     * Mirrors insertDeletedIds but calls showProfileName for each id; a duplicate id simply
     * repeats the call.
     */
    suspend fun removeDeletedIds(ids: List<String>) {
        withContext(Dispatchers.IO) {
            deletedIdDatabase.transaction {
                ids.forEach {
                    deletedIdDatabase.addressQueries.showProfileName(it)
                }
            }
        }
    }
}
