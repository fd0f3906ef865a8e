/*
 * Holds the whole shopping cart as one immutable value. Its defaults describe an empty cart on the
 * Swedish market with nothing loading, no email, terms not accepted, and no price or errors.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import android.net.Uri
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.PaymentMethod

/**
 * As a data class it is updated through copy(), so each change produces a new instance and
 * equality compares every field.
 */
data class OstShoppingCartState(
    val market: OstMarket = OstMarket.Sweden,
    val isLoading: Boolean = false,
    val isLoadingPayment: Boolean = false,
    val items: List<OstShoppingCartItem> = emptyList(),
    val email: String = "",
    val hasAcceptedTerms: Boolean = false,
    val termsLink: Uri? = null,
    val price: FullPrice? = null,
    val errors: Set<OstShoppingCartError> = emptySet(),
    val dialogData: DialogData? = null,
    val editMode: OstShoppingCartEditMode = OstShoppingCartEditMode(),
    val showSelectPaymentMethod: Boolean = false,
    val paymentMethodsState: PaymentMethodsState = PaymentMethodsState(),
    val paymentMethods: List<PaymentMethod> = emptyList()
)
