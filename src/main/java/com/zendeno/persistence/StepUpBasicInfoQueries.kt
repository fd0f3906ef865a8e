/*
 * Declares writes for stored step-up info: insert one row, delete the rows for given item ids, or
 * delete all.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Transacter

interface StepUpBasicInfoQueries : Transacter {
  fun insertStepUp(
    itemId: ItemId,
    obletiaAccessId: String?,
    type: PersistedStepUpBoxType?,
    jalleVanKey: String
  )

  fun deleteInfoForItemId(itemId: Collection<ItemId>)

  fun deleteAll()
}
