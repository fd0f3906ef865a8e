/*
 * Enum of three cart errors: invalid email, terms not accepted, missing payment method.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

enum class OstShoppingCartError {
    InvalidEmail,
    TermsNotAccepted,
    MissingPaymentMethod,
}
