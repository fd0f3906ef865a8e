/*
 * Stores letter codes in the UsedSeLetterCode table and exposes them as a flow that re-emits the
 * full list whenever that table changes. Batch insert and delete each run on the IO dispatcher
 * inside a single database transaction.
 */
package com.zendeno.ost.persistence

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

@Singleton
class UsedSeLetterCodeDbManager @Inject constructor(
    private val database: OstDatabase,
) {

    val codes: Flow<List<String>> = database.usedSeLetterCodeQueries
        .selectAll()
        .asFlow()
        .mapToList()
        .flowOn(Dispatchers.IO)

    suspend fun deleteCodes(codes: List<String>) = withContext(Dispatchers.IO) {
        database.transaction {
            codes.forEach { code ->
                database.usedSeLetterCodeQueries.deleteCode(code)
            }
        }
    }

    /**
     * Re-inserting a code that is already stored just replaces its row, because the column is
     * declared ON CONFLICT REPLACE.
     */
    suspend fun insertCodes(codes: List<String>) = withContext(Dispatchers.IO) {
        database.transaction {
            codes.forEach { code ->
                database.usedSeLetterCodeQueries.insertCode(code)
            }
        }
    }
}
