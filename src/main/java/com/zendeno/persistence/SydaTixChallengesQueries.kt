/*
 * Declares writes for stored challenges: insert one pair per call, delete by item ids, delete
 * orphans, or delete all.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Transacter

interface SydaTixChallengesQueries : Transacter {
  fun insertChallenge(
    itemId: ItemId,
    challenge: String,
    response: String
  )

  fun deleteChallengesForItemId(itemId: Collection<ItemId>)

  fun deleteOrphans()

  fun deleteAll()
}
