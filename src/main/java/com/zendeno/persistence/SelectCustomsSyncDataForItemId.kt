/*
 * Bundles an item's customs flag, optional state and country code; equality covers all four
 * properties.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId

data class SelectCustomsSyncDataForItemId(
    val itemId: ItemId,
    val isStoppedInCustoms: Boolean,
    val customsState: PersistedCustomsState?,
    val countryCode: String?,
) {
    /**
     * trimMargin cuts each line up to its bar and drops the blank first and last lines.
     */
    override fun toString(): String = """
  |SelectCustomsSyncDataForItemId [
  |  itemId: $itemId
  |  isStoppedInCustoms: $isStoppedInCustoms
  |  customsState: $customsState
  |  countryCode: $countryCode
  |]
  """.trimMargin()
}
