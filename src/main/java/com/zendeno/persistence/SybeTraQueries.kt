/*
 * Query API for the per-item code table. It inserts a code with its creation instant and looks up
 * the code for an item id. It deletes by item id, by an instant argument, as orphans, or all rows.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

public interface SybeTraQueries : Transacter {
  /**
   * Returns the code column alone, not a SybeTra row.
   */
  public fun selectJalleVanCodeForItemId(itemId: ItemId): Query<String>

  public fun insertInstructions(
    itemId: ItemId,
    jallevanCode: String,
    createdAt: Instant
  )

  public fun deleteOrphans()

  public fun deleteForItemId(itemId: ItemId)

  public fun clearOldInstructions(createdAt: Instant)

  public fun deleteAll()
}
