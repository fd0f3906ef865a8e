/*
 * Declares the SQLDelight queries over access-event rows; being a Transacter, callers can group
 * inserts and deletes in one transaction.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ObletiaAccessEventQueries : Transacter {
    fun selectAccessEvents(): Query<ObletiaAccessEvent>

    /**
     * Hands each row's four columns to mapper, so results need not be ObletiaAccessEvent.
     */
    fun <T : Any> selectAccessEvents(mapper: (
        itemId: ItemId,
        accessId: String?,
        other: String,
        event: PersistedObletiaAccessEventType
    ) -> T): Query<T>

    fun insertAccessEvent(
        itemId: ItemId,
        accessId: String?,
        other: String,
        event: PersistedObletiaAccessEventType
    )

    fun deleteAccessEvent(itemId: ItemId, event: PersistedObletiaAccessEventType)

    fun deleteAll()
}
