/*
 * Maps a payment sub-id to an icon id, returning null instead of 0 when getPaymentMethodIcon gives
 * 0.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.common.utils.getPaymentMethodIcon

private object CustomsInvoiceOverviewPaymentIconLookup : (String) -> Int? {
    override fun invoke(subId: String): Int? = getPaymentMethodIcon(subId).takeIf { it != 0 }
}
