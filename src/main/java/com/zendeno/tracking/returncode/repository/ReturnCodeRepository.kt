/*
 * Contract for observing one item's return-code row as a flow that may emit null.
 */
package com.zendeno.tracking.returncode.repository

import com.zendeno.data.ItemId
import com.zendeno.persistence.queries.SelectReturnCodeData
import kotlinx.coroutines.flow.Flow

interface ReturnCodeRepository {
    fun returnCodeDataFlow(itemId: ItemId): Flow<SelectReturnCodeData?>
}
