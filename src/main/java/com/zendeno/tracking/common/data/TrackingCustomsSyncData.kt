/*
 * Holds a customs state with optional invoice posting and payment expiry dates and cost amounts
 * kept as text.
 */
package com.zendeno.tracking.common.data

import org.threeten.bp.LocalDate

data class TrackingCustomsSyncData(
    val state: TrackingCustomsState,
    val invoicePostingDate: LocalDate?,
    val paymentExpiryDate: LocalDate?,
    val currency: String?,
    val totalCost: String?,
    val customsCost: String?,
    val handlingFee: String?
)
