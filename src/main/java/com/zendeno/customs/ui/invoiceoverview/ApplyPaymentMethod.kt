package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.customs.data.CustomsPaymentMethod

// Remembers the chosen method as the most recently used one.
internal class ApplyPaymentMethod(
    private val method: CustomsPaymentMethod,
) : (AccountPreferences) -> AccountPreferences {
    /**
     * Only mostRecentPaymentId changes; every other preference is copied unchanged.
     */
    override fun invoke(preferences: AccountPreferences) = preferences.copy(mostRecentPaymentId = method.id)
}
