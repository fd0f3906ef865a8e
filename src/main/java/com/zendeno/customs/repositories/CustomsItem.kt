/*
 * Customs data for one item, where every field except itemId may be null.
 */
package com.zendeno.customs.repositories

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedCustomsState

data class CustomsItem(
    val itemId: ItemId,
    val readyForPayment: Boolean?,
    val countryCode: String?,
    val customsState: PersistedCustomsState?,
)
