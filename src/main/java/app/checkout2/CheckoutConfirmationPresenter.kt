/*
 * Forwards checkout actions. Navigation, loading and order submission go to the CheckoutView
 * model, while dismissing progress and showing delivery-option messages go to the dialog view.
 */
package app.checkout2

import app.settings3.SettingsStore

import com.zendeno.ost.checkoutflow.PaymentStateHolder.PaymentState
import com.zendeno.ost.data.OrderConfirmation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import presenter.Presenter

class CheckoutConfirmationPresenter(
  private val applicationScope: CoroutineScope,
  model: CheckoutView,
  private val commonPreferences: SettingsStore
) :
    Presenter<CheckoutView, CheckoutDialogView>(model), CheckoutPresenter {

  override fun navigateToCheckoutFlow(state: PaymentState) = model.navigateToCheckoutFlow(state)

  override fun hideProgress() = view.dismissDialog()

  override fun showDeliveryOption(
      cartId: String,
      isSelected: Boolean,
      option: String?
  ) = view.showMessage(cartId, isSelected, option)

  /**
   * showLoading runs synchronously before the launch. The save runs in the injected
   * applicationScope rather than a presenter scope, with the settings user profile passed as the
   * country argument.
   */
  override fun showOrder(orderConfirmation: OrderConfirmation) {
    model.showLoading()
    applicationScope.launch { model.submitOrder(orderConfirmation, commonPreferences.userProfile) }
  }
}
