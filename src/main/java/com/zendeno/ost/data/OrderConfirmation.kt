/*
 * Holds the outcome of a placed order, meaning its cart, items, receipt number, invoice email and
 * payment details, as read-only fields generic over the order item type. It is written by hand to
 * act like a data class: copy rebuilds an instance from the current fields, and equals, hashCode
 * and toString cover all ten constructor fields, including the private success flag.
 * formatConfirmationDate renders the confirmation time through the shared long-date format.
 */
package com.zendeno.ost.data

import app.core.CardType
import com.zendeno.common.utils.DateFormats
import org.threeten.bp.Instant

class OrderConfirmation<T : OstOrderItem>(
    val confirmationTime: Instant?,
    private val success: Boolean,
    val cartId: String,
    val cart: OstCart,
    val items: List<T>,
    val receiptNumber: String,
    val invoiceEmail: String,
    val creditCardPaymentMethod: PaymentMethod.SavedCreditCardPaymentMethod?,
    val isNew: Boolean = false,
    val paymentMethodInfo: CardType?
) {

    /** Same fields with the given ones replaced, as a data class copy would give. */
    fun copy(
        confirmationTime: Instant? = this.confirmationTime,
        success: Boolean = this.success,
        cartId: String = this.cartId,
        cart: OstCart = this.cart,
        items: List<T> = this.items,
        receiptNumber: String = this.receiptNumber,
        invoiceEmail: String = this.invoiceEmail,
        creditCardPaymentMethod: PaymentMethod.SavedCreditCardPaymentMethod? = this.creditCardPaymentMethod,
        isNew: Boolean = this.isNew,
        paymentMethodInfo: CardType? = this.paymentMethodInfo,
    ): OrderConfirmation<T> = OrderConfirmation(
        confirmationTime, success, cartId, cart, items, receiptNumber, invoiceEmail, creditCardPaymentMethod, isNew,
        paymentMethodInfo
    )

    /**
     * Passes confirmationTime to the shared long-date formatter unchanged, even when it is null.
     */
    fun formatConfirmationDate(): String = DateFormats.longDate.format(confirmationTime)

    /**
     * Compares all ten fields in constructor order and stops at the first mismatch. Because of the
     * star projection the type argument is never checked, so two confirmations with different item
     * types still match when their lists are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderConfirmation<*>) return false

        if (confirmationTime != other.confirmationTime) return false
        if (success != other.success) return false
        if (cartId != other.cartId) return false
        if (cart != other.cart) return false
        if (items != other.items) return false
        if (receiptNumber != other.receiptNumber) return false
        if (invoiceEmail != other.invoiceEmail) return false
        if (creditCardPaymentMethod != other.creditCardPaymentMethod) return false
        if (isNew != other.isNew) return false
        if (paymentMethodInfo != other.paymentMethodInfo) return false

        return true
    }

    /**
     * Folds the same fields that equals checks, multiplying by 31 at each step so that equal
     * instances get equal hashes. Null fields add 0, and booleans add 1 or 0; for example, a null
     * confirmationTime starts result at 0, and success true then gives 31*0+1 = 1 before cartId is
     * folded in.
     */
    override fun hashCode(): Int {
        var result = confirmationTime?.hashCode() ?: 0
        result = 31 * result + (if (success) 1 else 0)
        result = 31 * result + cartId.hashCode()
        result = 31 * result + cart.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + receiptNumber.hashCode()
        result = 31 * result + invoiceEmail.hashCode()
        result = 31 * result + (creditCardPaymentMethod?.hashCode() ?: 0)
        result = 31 * result + (if (isNew) 1 else 0)
        result = 31 * result + (paymentMethodInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field in constructor order, the private success flag included, in the form a
     * generated data class string takes.
     */
    override fun toString(): String {
        return "OrderConfirmation(" +
            "confirmationTime=$confirmationTime, " +
            "success=$success, " +
            "cartId=$cartId, " +
            "cart=$cart, " +
            "items=$items, " +
            "receiptNumber=$receiptNumber, " +
            "invoiceEmail=$invoiceEmail, " +
            "creditCardPaymentMethod=$creditCardPaymentMethod, " +
            "isNew=$isNew, " +
            "paymentMethodInfo=$paymentMethodInfo)"
    }


}
