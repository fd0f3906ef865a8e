/*
 * Declares the SQLDelight reads, inserts, deletes and seen-flag updates for QR code rows keyed by
 * ItemId. Each read is offered in two forms: one takes a mapper, and the other returns QRCodeData.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface QRCodeDataQueries : Transacter {
  public fun <T : Any> selectAll(mapper: (
    itemId: ItemId,
    hasIdentifiedWithPhotoId: Boolean,
    isSeen: Boolean
  ) -> T): Query<T>

  public fun selectAll(): Query<QRCodeData>

  public fun <T : Any> selectQRSysaLorForItemId(itemId: ItemId, mapper: (
    itemId: ItemId,
    hasIdentifiedWithPhotoId: Boolean,
    isSeen: Boolean
  ) -> T): Query<T>

  public fun selectQRSysaLorForItemId(itemId: ItemId): Query<QRCodeData>

  public fun deleteQRCodeForItemId(itemId: ItemId)

  public fun deleteOrphans()

  public fun deleteAll()

  public fun insertQRCodeData(
    itemId: ItemId,
    hasIdentifiedWithPhotoId: Boolean,
    isSeen: Boolean
  )

  /**
   * isSeen is the first parameter and itemId the second, so any positional call must pass them in
   * that order.
   */
  public fun updateQRCodeDataIsSeen(isSeen: Boolean, itemId: ItemId)
}
