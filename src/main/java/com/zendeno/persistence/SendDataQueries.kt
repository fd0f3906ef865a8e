/*
 * Declares the statements on the send-data table. Each select comes in two forms: one takes a
 * mapper over the three columns in order, the other returns SendData. Transacter lets callers
 * group calls in a transaction.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface SendDataQueries : Transacter {
  fun <T : Any> selectAll(mapper: (ItemId, Boolean, Boolean) -> T): Query<T>

  fun selectAll(): Query<SendData>

  fun <T : Any> selectSendForItemId(itemId: ItemId, mapper: (ItemId, Boolean, Boolean) -> T): Query<T>

  fun selectSendForItemId(itemId: ItemId): Query<SendData>

  fun insertSendData(itemId: ItemId, hasPrintedAtServicePoint: Boolean, hasPrintedAtHome: Boolean)

  /**
   * Unlike insertSendData, this takes itemId last, after the two flags.
   */
  fun updateQRCodeDataIsSeen(
    hasPrintedAtServicePoint: Boolean,
    hasPrintedAtHome: Boolean,
    itemId: ItemId
  )

  fun deleteAll()

  fun deleteOrphans()

  fun deleteSendDataForItemId(itemId: ItemId)
}
