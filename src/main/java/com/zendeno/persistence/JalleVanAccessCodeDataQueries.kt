package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface JalleVanAccessCodeDataQueries : Transacter {
  /**
   * Lets callers build any result type from the three columns; the overload below maps rows into
   * JalleVanAccessCodeData.
   */
  fun <T : Any> selectJalleVanAccessCodeData(
    itemId: ItemId,
    mapper: (
      itemId: ItemId,
      code: String?,
      lockType: PersistedBoxLockTypeData?
    ) -> T
  ): Query<T>

  fun selectJalleVanAccessCodeData(itemId: ItemId): Query<JalleVanAccessCodeData>

  /**
   * A null code or lockType is passed through and stored as null.
   */
  fun insertJalleVanAccessCodeData(itemId: ItemId, code: String?, lockType: PersistedBoxLockTypeData?)

  /**
   * Clears every stored access code, not just those for one item.
   */
  fun deleteAll()
}
