/*
 * Ranks payment methods by their subtype alone, for use when sorting.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.data.CustomsPaymentMethod

class PaymentMethodComparator : Comparator<CustomsPaymentMethod> {
    override fun compare(
        a: CustomsPaymentMethod,
        b: CustomsPaymentMethod
    ): Int {
        // Methods of the same kind compare as 0, so a stable sort such as sortedWith keeps their
        // existing relative order.
        return compareValues(a.sortOrder(), b.sortOrder())
    }

    // MobilePay first, then Google Pay, then card.
    private fun CustomsPaymentMethod.sortOrder() = when (this) {
        is CustomsPaymentMethod.MobilePay -> 1
        is CustomsPaymentMethod.GooglePay -> 2
        is CustomsPaymentMethod.Card -> 3
    }
}
