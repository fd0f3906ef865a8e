/*
 * Holds the chosen customs payment method, its list index, and the loading state, which starts as
 * Idle.
 */
package app.customs.model

import com.zendeno.customs.data.CustomsPaymentMethod

data class PaymentMethodData(
  val selectedPaymentMethodIndex: Int? = null,
  val selectedPaymentMethod: CustomsPaymentMethod? = null,
  val getState: CustomsState = CustomsState.Idle,
)
