/*
 * Immutable state for the payment methods step: loading status, selected method, checked saved
 * cards, editing and save-card flags, and Google Pay data. The defaults start in Loading with
 * nothing selected.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.adyen.AdyenPaymentStateDataGooglePay
import com.zendeno.ost.data.PaymentMethod

data class PaymentMethodsState(
    val hasPreferredPaymentMethod: Boolean = false,
    val shouldShowSaveCard: Boolean = false,
    val saveCard: Boolean = false,
    val isEditing: Boolean = false,
    val getState: GetPaymentMethodsState = GetPaymentMethodsState.Loading,
    val selectedPaymentMethod: PaymentMethod? = null,
    val checkedMethods: Set<PaymentMethod.SavedCreditCardPaymentMethod> = emptySet(),
    val googlePayData: AdyenPaymentStateDataGooglePay? = null,
)
