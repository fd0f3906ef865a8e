/*
 * Holds one item's sync outcome. Every field except itemId is nullable, and all are null when no
 * invoice data applies.
 */
package app.customs

import app.delivery2.PaymentStatus
import com.zendeno.data.ItemId

data class CustomsSyncData(
    val itemId: ItemId,
    val customsState: PaymentStatus?,
    val invoicePostingDate: org.threeten.bp.LocalDate?,
    val paymentExpiryDate: org.threeten.bp.LocalDate?,
    val currency: String?,
    val totalCost: String?,
    val customsCost: String?,
    val handlingFee: String?,
)
