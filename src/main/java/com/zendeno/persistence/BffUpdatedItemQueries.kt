/*
 * Reads and writes updated-item records; one selectAll overload hands each row's ItemId and
 * updated field to a caller's mapper, while the other yields BffUpdatedItem rows.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface BffUpdatedItemQueries : Transacter {
    fun <T : Any> selectAll(mapper: (ItemId, PersistedDirtyItemUpdatedField) -> T): Query<T>

    fun selectAll(): Query<BffUpdatedItem>

    fun insertUpdatedItem(itemId: ItemId, updatedField: PersistedDirtyItemUpdatedField)

    fun deleteUpdatedItem(itemId: ItemId)

    fun deleteAll()
}
