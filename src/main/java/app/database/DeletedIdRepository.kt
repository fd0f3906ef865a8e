package app.database

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import f90.c1_2
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class DeletedIdRepository (private val deletedIdDatabase: OrderDatabase) {

    suspend fun insertDeletedIds(ids: List<String>) {
        withContext(c1_2.b()) {
            // A single transaction for all ids, so observers get one update; an empty list changes
            // nothing.
            deletedIdDatabase.transaction {
                ids.forEach {
                    deletedIdDatabase.deletedIdQueries.insertDeletedId(it)
                }
            }
        }
    }

    /**
     * Re-emits the full list each time the table changes, running the query on the c1_2.b()
     * context.
     */
    val deletedIds = deletedIdDatabase.deletedIdQueries
        .selectAllDeletedIds()
        .asFlow()
        .mapToList()
        .flowOn(c1_2.b())

    suspend fun removeDeletedIds(ids: List<String>) {
        withContext(c1_2.b()) {
            deletedIdDatabase.transaction {
                ids.forEach {
                    deletedIdDatabase.deletedIdQueries.deleteDeletedId(it)
                }
            }
        }
    }
}
