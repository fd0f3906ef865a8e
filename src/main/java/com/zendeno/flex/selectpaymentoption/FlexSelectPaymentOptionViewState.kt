/*
 * Holds one snapshot of the typed email, error flag and price.
 */
package com.zendeno.flex.selectpaymentoption

import com.zendeno.common.data.Price

data class FlexSelectPaymentOptionViewState(
    val email: String = "",
    val showInvalidEmail: Boolean = false,
    val price: Price,
)
