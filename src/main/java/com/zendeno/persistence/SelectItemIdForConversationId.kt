/*
 * Wraps one nullable ItemId; toString prints its value or null in a bracketed block.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId

data class SelectItemIdForConversationId(
    val itemId: ItemId?,
) {
    override fun toString(): String = """
  |SelectItemIdForConversationId [
  |  itemId: $itemId
  |]
  """.trimMargin()
}
