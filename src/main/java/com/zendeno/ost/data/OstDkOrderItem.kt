/*
 * Holds one ordered item with optional codes and derives its validity window from the order's
 * confirmation time; hasValidCode checks the current time against getValidUntil.
 */
package com.zendeno.ost.data

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

data class OstDkOrderItem(
    override val cartItem: OstCartItem<String>,
    override val consignmentNumber: String? = null,
    val portoCodes: List<String>? = null,
    val sku: String? = null,
    val quickLetter: Boolean? = false,
    val productName: String? = null,
    val pakkeboksCode: String? = null,
) : OstOrderItem {
    fun getValidUntil(orderConfirmation: OrderConfirmation<out OstOrderItem>): Instant? {
        // Letters get 180 days and packages 6; any other item type throws IllegalStateException.
        val daysOffset = when (cartItem.item) {
            is OstDkSelectedProduct.Letter,
            is OstDkSelectedProduct.LetterInternationalGoods -> 180
            is OstDkSelectedProduct.Package -> 6
            else -> error("Unsupported item type")
        }
        // A package confirmed on day 1 at noon expires on day 7 at noon; a null confirmation time
        // gives null.
        return orderConfirmation.confirmationTime?.plus(daysOffset.toLong(), ChronoUnit.DAYS)
    }

    fun hasValidCode(orderConfirmation: OrderConfirmation<out OstOrderItem>): Boolean =
        Instant.now().isBefore(getValidUntil(orderConfirmation))
}
