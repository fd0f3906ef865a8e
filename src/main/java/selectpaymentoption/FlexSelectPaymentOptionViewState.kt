/*
 * Immutable snapshot the payment screen renders; price has no default.
 */
package selectpaymentoption

import com.zendeno.common.data.Price

data class FlexSelectPaymentOptionViewState(
    val email: String = "",
    val showInvalidEmail: Boolean = false,
    val price: Price
)
