/*
 * Pairs an item with its customs state, which may be null.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedCustomsState

data class SelectCustomsStates(
    val itemId: ItemId,
    val customsState: PersistedCustomsState?
) {
    /**
     * Prints both fields on separate labelled lines inside brackets.
     */
    override fun toString(): String = """
  |SelectCustomsStates [
  |  itemId: $itemId
  |  customsState: $customsState
  |]
  """.trimMargin()
}
