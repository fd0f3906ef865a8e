/*
 * Holds one item's customs state, dates and already formatted cost strings, keyed by ItemId; every
 * field except itemId may be null.
 */
package com.zendeno.customs.repositories

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedCustomsState
import org.threeten.bp.LocalDate

data class CustomsSyncData(
    val itemId: ItemId,
    val customsState: PersistedCustomsState?,
    val invoicePostingDate: LocalDate?,
    val paymentExpiryDate: LocalDate?,
    val currency: String?,
    val totalCost: String?,
    val customsCost: String?,
    val handlingFee: String?,
)
