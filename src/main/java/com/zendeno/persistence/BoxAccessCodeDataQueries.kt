/*
 * Declares the queries on stored box access codes: select by item id, delete all, and insert one
 * row. Extending Transacter lets callers group these calls in one transaction.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface BoxAccessCodeDataQueries : Transacter {
  /**
   * The lambda gets each row's three columns and builds any non-null type; the overload without it
   * yields BoxAccessCodeData.
   */
  public fun <T : Any> selectBoxAccessCodeData(itemId: ItemId, mapper: (
        itemId: ItemId,
    code: String?,
    lockType: PersistedBoxLockTypeData?
  ) -> T): Query<T>

  public fun selectBoxAccessCodeData(itemId: ItemId): Query<BoxAccessCodeData>

  public fun deleteAll()

  public fun insertBoxAccessCodeData(
    itemId: ItemId,
    code: String?,
    lockType: PersistedBoxLockTypeData?
  )
}
