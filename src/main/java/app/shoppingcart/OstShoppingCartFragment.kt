/*
 * Hosts the cart checkout screen as a Compose view inside a fragment and routes the screen's
 * callbacks into the checkout flow. The finish callback steps back through CheckoutFlowNavigator,
 * and a ContinueState advances the flow with the chosen method and save-card flag. A
 * GooglePayInitData is turned into GooglePayData and handed to the hosting activity, which must
 * implement ShoppingCartListener. Both lateinit dependencies must be assigned before onResume and
 * onDestroyView run. onDestroyView resets the shared selection state so no confirmed flag or
 * selected item carries over.
 */
package app.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import app.analytics2.AnalyticsScreen
import app.compose.createComposeView
import app.ost.checkout3.CheckoutFlowNavigator
import app.ost.checkout3.CheckoutFlowState
import app.payments.googlepay.GooglePayData
import app.systembars.SystemBarController
import app.systembars.rememberSystemBarState
import app.external.ExternalAppLauncher
import app.external.openExternalApp
import com.zendeno.common.views.R
import com.zendeno.ost.checkoutflow.PaymentInitializer
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.PaymentMethod

class OstShoppingCartFragment : OstBaseFragment(), CheckoutFlowState {

    private val cartType = AnalyticsScreen.OstCart
    lateinit var ostStateHolder: OstSelectionStateHolder
    lateinit var initPaymentRepository: PaymentInitializer

    override fun getCartType(): AnalyticsScreen = cartType

    interface ShoppingCartListener {
        fun submit(data: GooglePayData)
    }

    /**
     * Reports the checkout as valid unconditionally, without inspecting cart contents.
     */
    override fun isCheckoutValid() = true

    companion object {
        /**
         * Takes no arguments, and the lateinit dependencies are not set by this factory, so they
         * must be assigned separately.
         */
        fun newInstance() = OstShoppingCartFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeView(requireContext()) {
            SystemBarController.setBars(
                state = rememberSystemBarState(),
                statusBarColor = Color.Transparent,
                navigationBarColor = null
            )
            ShoppingCartNavigation(
                navController = rememberNavController(),
                finishCheckout = { CheckoutFlowNavigator.goBack(this@OstShoppingCartFragment) },
                setDeliveryOption = {
                    when (it) {
                        is CheckoutStepState.ContinueState ->
                            CheckoutFlowNavigator.continueWith(this@OstShoppingCartFragment, it.method, it.saveCard)
                        is CheckoutStepState.GooglePayInitData -> notifyPaymentSelected(it)
                    }
                },
                openSwish = { openExternalApp(requireContext(), ExternalAppLauncher, "se.bankgirot.swish") },
                openMobilePay = { openExternalApp(requireContext(), ExternalAppLauncher, "dk.danskebank.mobilepay") }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ostStateHolder.setConfirmed(false)
        ostStateHolder.setSelectedItemId(null)
    }

    override fun onResume() {
        super.onResume()
        val isDarkMode = resources.getBoolean(R.bool.isDarkMode)
        initPaymentRepository.setEnabled(isDarkMode)
    }

    private fun notifyPaymentSelected(method: CheckoutStepState.GooglePayInitData) {
        // Requires the selected method to be a DefaultPaymentMethod, and any other type makes this
        // cast throw.
        val paymentMethod = (method.selectedPaymentMethod as PaymentMethod.DefaultPaymentMethod)
        val adyenPaymentDetails = paymentMethod.adyenPaymentDetails
        // When the payment details are null, the run block is skipped and no GooglePayData is
        // sent.
        adyenPaymentDetails?.run {
            // The hosting activity must implement ShoppingCartListener, otherwise this cast
            // throws.
            val listener = activity as ShoppingCartListener
            listener.submit(
                GooglePayData(
                    currency = method.fullPrice.currency,
                    totalPrice = method.fullPrice.totalPriceWithVat,
                    configurationName = configuration?.name,
                    configurationType = configuration?.type,
                    brands = brands,
                    merchantAccount = merchantAccount,
                    gatewayMerchantId = configuration!!.gatewayMerchantId!!,
                    environment = environment,
                    clientKey = clientKey,
                    strategy = merchantAccount,
                    merchantCountryCode = merchantCountryCode
                )
            )
        }
    }
}
