/*
 * Holds one stored challenge and response pair for an item; Adapter supplies the ItemId-to-String
 * column conversion.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class SydaTixChallenges(
    val itemId: ItemId,
    val challenge: String,
    val response: String
) {
    /**
     * Prints all three columns, response included.
     */
    override fun toString(): String = """
  |SydaTixChallenges [
  |  itemId: $itemId
  |  challenge: $challenge
  |  response: $response
  |]
  """.trimMargin()

    class Adapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>
    )
}
