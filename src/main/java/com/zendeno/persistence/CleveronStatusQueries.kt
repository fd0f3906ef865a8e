/*
 * Declares the queries on stored Cleveron status rows: select by item id, delete all, and insert.
 * Extending Transacter lets callers run them inside one transaction.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface CleveronStatusQueries : Transacter {
  /**
   * The lambda builds any non-null type from each row's columns; the overload without it returns
   * CleveronStatus.
   */
  public fun <T : Any> selectCleveronStatus(itemId: ItemId, mapper: (
        itemId: ItemId,
    pinCode: String?,
    identification: PersistedCleveronIdentification?
  ) -> T): Query<T>

  public fun selectCleveronStatus(itemId: ItemId): Query<CleveronStatus>

  public fun deleteAll()

  public fun insertCleveronStatus(
    itemId: ItemId,
    pinCode: String?,
    identification: PersistedCleveronIdentification?
  )
}
