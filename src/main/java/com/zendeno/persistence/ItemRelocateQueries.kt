/*
 * Declares inserts and deletes for item relocation rows, with transaction support from Transacter;
 * this interface declares no read query.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

interface ItemRelocateQueries : Transacter {
  fun insertItemRelocate(itemId: ItemId, relocateServicePointName: String?, timeStamp: Instant)

  fun deleteOrphans()

  fun deleteAll()

  fun deleteItemRelocate(itemId: ItemId)
}
