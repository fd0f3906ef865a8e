package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Transaction

/**
 * Inserts the item or updates it if the item already exists.
 * If the item is newly inserted, the return value is the inserted row id.
 * If the item is updated, the return value is 0.
 */
internal abstract class UpsertBaseDao<T> : BaseDao<T> {

    /**
     * Running insert and the follow-up update in one transaction means no other writer can delete
     * or change the row between the conflicting insert and the update.
     */
    @Transaction
    open suspend fun save(obj: T): Long {
        val id = insert(obj)
        return updateIfNeeded(obj, id)
    }

    @Transaction
    open suspend fun save(obj: List<T>): List<Long> {
        // Each id lines up by index with obj, so a list of three where only the second exists
        // gives something like [7, 0, 9] after the update pass.
        val insertResult = insert(obj)
        val updateResult = insertResult.toMutableList()
        insertResult.forEachIndexed { index, id ->
            updateResult[index] = updateIfNeeded(obj[index], id)
        }
        return updateResult
    }

    /**
     * Update only if insert resulted with -1, which indicates that we have this row
     */
    private suspend fun updateIfNeeded(item: T, returnId: Long): Long {
        // Only -1 triggers the update, which relies on insert ignoring conflicts rather than
        // replacing or aborting on them.
        return when (returnId) {
            -1L -> {
                // and update the row in case we have new state
                update(item)
                // return 0 in case no row is added
                0L
            }
            else -> returnId
        }
    }
}
