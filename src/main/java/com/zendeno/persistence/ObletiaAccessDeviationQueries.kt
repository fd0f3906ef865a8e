package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Queries for the access deviation table; Transacter lets several of these calls run in one
 * transaction.
 */
interface ObletiaAccessDeviationQueries : Transacter {
    fun selectAccessDeviations(): Query<ObletiaAccessDeviation>

    /**
     * Variant that hands each row's columns to mapper instead of building a ObletiaAccessDeviation,
     * so T is the caller's own type.
     */
    fun <T : Any> selectAccessDeviations(mapper: (
        itemId: ItemId,
        accessId: String?,
        deviation: PersistedObletiaAccessDeviationType,
        other: String
    ) -> T): Query<T>

    fun insertAccessDeviation(
        itemId: ItemId,
        accessId: String?,
        deviation: PersistedObletiaAccessDeviationType,
        other: String
    )

    /**
     * Deletes by item and deviation type together; accessId and other take no part in the match.
     */
    fun deleteAccessDeviation(itemId: ItemId, deviation: PersistedObletiaAccessDeviationType)

    fun deleteAll()
}
