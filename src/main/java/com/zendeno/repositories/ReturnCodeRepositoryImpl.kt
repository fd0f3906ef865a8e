/*
 * Exposes one item's return-code data as a flow from the database manager, with repeated equal
 * emissions, including repeated nulls, dropped so that collectors react only to real changes.
 */
package com.zendeno.repositories

import com.zendeno.data.ItemId
import com.zendeno.persistence.queries.SelectReturnCodeData
import com.zendeno.tracking.returncode.repository.ReturnCodeDbManager
import com.zendeno.tracking.returncode.repository.ReturnCodeRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ReturnCodeRepositoryImpl @Inject constructor(
    private val returnCodeDbManager: ReturnCodeDbManager
) : ReturnCodeRepository {
    override fun returnCodeDataFlow(itemId: ItemId): Flow<SelectReturnCodeData?> =
        returnCodeDbManager.getReturnCodeData(itemId).distinctUntilChanged()
}
