/*
 * Pairs a required ItemId with a nullable subscriptionKey; two instances are equal only when both
 * match.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId

data class SelectItemIdsWithOwnershipKey(
    val itemId: ItemId,
    val subscriptionKey: String?,
) {
    override fun toString(): String = """
  |SelectItemIdsWithOwnershipKey [
  |  itemId: $itemId
  |  subscriptionKey: $subscriptionKey
  |]
  """.trimMargin()
}
