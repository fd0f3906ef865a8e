/*
 * Implements CheckoutView on the selection and payment state holders, the preferences and the
 * orders repository. It resets checkout state before an order is saved, sets the payment state and
 * saves confirmed orders.
 */
package app.checkout2

import cart.OstPreferences
import app.cart.mapping.OstOrdersRepository
import app.core.SupportedCountry

import com.zendeno.ost.checkoutflow.PaymentStateHolder
import com.zendeno.ost.checkoutflow.PaymentStateHolder.PaymentState
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OrderConfirmation

class OrderConfirmationHandler(
  private val ostState: OstSelectionStateHolder,
  private val ostCheckoutStateHolder: PaymentStateHolder,
  private val ostPreferences: OstPreferences,
  private val ordersRepository: OstOrdersRepository
) : CheckoutView {

  /**
   * The stored preference reference is handed to the selection state first, because the last step
   * sets that preference to null.
   */
  override fun showLoading() {
    ostState.setReference(ostPreferences.reference)
    ostState.clearAll()
    ostCheckoutStateHolder.clearResult()
    ostPreferences.reference = null
  }

  override fun navigateToCheckoutFlow(state: PaymentState) {
    ostCheckoutStateHolder.setState(state)
  }

  override suspend fun submitOrder(order: OrderConfirmation, country: SupportedCountry) {
    ordersRepository.saveOrder(order, country)
  }
}
