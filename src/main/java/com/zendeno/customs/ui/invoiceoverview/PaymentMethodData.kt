/*
 * Holds the selected payment method and its index, null by default, plus a fetch state starting as
 * Loading.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.data.CustomsPaymentMethod

data class PaymentMethodData(
    val selectedPaymentMethodIndex: Int? = null,
    val selectedPaymentMethod: CustomsPaymentMethod? = null,
    val getState: GetPaymentMethodsState = GetPaymentMethodsState.Loading,
)
