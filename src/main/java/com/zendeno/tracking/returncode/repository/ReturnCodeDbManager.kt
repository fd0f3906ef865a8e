/*
 * Watches the return-code query for one item in the tracking database as a SQLDelight flow,
 * emitting the selected row again whenever the query's result changes, or null while no row
 * matches.
 */
package com.zendeno.tracking.returncode.repository

import com.zendeno.data.ItemId
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.queries.SelectReturnCodeData
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ReturnCodeDbManager @Inject constructor(
    private val database: TrackingDatabase
) {
    fun getReturnCodeData(itemId: ItemId): Flow<SelectReturnCodeData?> {
        return database.returnCodeQueries.selectReturnCodeData(itemId)
            .asFlow()
            .mapToOneOrNull()
    }
}
