package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

/**
 * Access to the key status table; being a Transacter, several calls can run in one transaction.
 */
interface SydaTixKeyStatusQueries : Transacter {
    fun insertKeyStatus(
        itemId: ItemId,
        status: SydaTixAccessKeyStatus,
        instructionGenerationTime: Instant
    )

    /**
     * The Query is re-run on each execution, so results reflect the table at that moment.
     */
    fun selectAccessKeyStatus(itemId: ItemId): Query<SydaTixAccessKeyStatus>

    /**
     * Returns the stored Instant, converted back from its Long column.
     */
    fun selectKeyStatusInstructionGenerationTime(itemId: ItemId): Query<Instant>

    /** delete the key statuses for this collection of itemIds */
    fun deleteKeyStatusForItemId(itemId: Collection<ItemId>)

    /** erase the key statuses table*/
    fun deleteAll()
}
