/*
 * Shows the shopping cart step of the checkout flow as a Compose screen and turns the cart
 * navigation's continue events into the next action. A ContinueState event goes straight to
 * goToPerformPayment with the chosen method and save-card choice. A GetGooglePayInitData event
 * builds GooglePayData from the selected method's Adyen details and passes it to the host
 * activity. The injected state holder has its terms acceptance and selection reset when the
 * fragment is destroyed, and the payment repository gets the dark-mode flag on each resume.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract
import com.melsanor.apputils.activity.contract.startActivity
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.adyen.GooglePayData
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.views.R
import com.zendeno.ost.checkoutflow.CheckoutFlowStep
import com.zendeno.ost.checkoutflow.InitPaymentRepository
import com.zendeno.ost.checkoutflow.goBack
import com.zendeno.ost.checkoutflow.goToPerformPayment
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class OstShoppingCartFragment : Hilt_OstShoppingCartFragment(), CheckoutFlowStep {

    override val analyticsScreenView: AnalyticsScreenView = AnalyticsScreenView.OstCart

    @Inject
    internal lateinit var initPaymentRepository: InitPaymentRepository

    @Inject
    internal lateinit var ostStateHolder: OstStateHolder

    /**
     * Back navigation is allowed from this step in every state.
     */
    override fun canGoBack(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = fragmentComposeScaffold(context) {

        // Runs on each composition and sets transparent system bars with light icons for this
        // screen.
        rememberSystemUiController().setSystemBarsColor(color = Color.Transparent, darkIcons = false)

        OstShoppingCartNavigation(
            controller = rememberNavController(),
            onExit = { goBack() },
            onContinueToPayment = { step ->
                if (step is GoToStep.ContinueState) {
                    goToPerformPayment(
                        selectedPaymentMethod = step.method,
                        saveCreditCard = step.saveCard,
                    )
                } else if(step is GoToStep.GetGooglePayInitData) {
                    startGooglePay(step)
                }
            },
            onOpenPlayStoreSwishClicked = {
                context.startActivity(ViewPlayStorePageActivityResultContract, "se.bankgirot.swish")
            },
            onOpenPlayStoreMobilePayClicked = {
                context.startActivity(ViewPlayStorePageActivityResultContract, "dk.danskebank.mobilepay")
            },
        )
    }

    /**
     * Requires the selected method to be a DefaultPaymentMethod and the host activity to implement
     * ShoppingCartListener. When adyenPaymentDetails is null, nothing is sent. The merchant id is
     * the configuration's merchantId, falling back to merchantAccount: with a null configuration
     * merchantId and account A, the result is A.
     */
    private fun startGooglePay(goToStep: GoToStep.GetGooglePayInitData) {
        (goToStep.selectedPaymentMethod as PaymentMethod.DefaultPaymentMethod).adyenPaymentDetails?.let { details ->
            (activity as ShoppingCartListener).initGooglePay(
                GooglePayData(
                    currencyAdyen = goToStep.fullPrice.currency,
                    totalPriceWithVat = goToStep.fullPrice.totalPriceWithVat,
                    configurationName = details.configuration?.name,
                    configurationType = details.configuration?.type,
                    brands = details.brands,
                    paymentMethodMerchantId = details.configuration?.merchantId ?: details.merchantAccount,
                    paymentMethodGatewayMerchantId = details.configuration!!.gatewayMerchantId!!,
                    environment = details.environment,
                    googlePayConfigurationClientKey = details.clientKey,
                    googlePayConfigurationMerchantAccount = details.merchantAccount,
                    googlePayConfigurationCountryCode = details.merchantCountryCode
                )
            )
        }
    }

    /**
     * Clears the shared holder's terms acceptance and selected item id so that neither carries
     * over past this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ostStateHolder.updateHasAcceptedTerms(false)
        ostStateHolder.updateSelectedItemId(null)
    }


    override fun onResume() {
        super.onResume()
        // Read on every resume, so the repository follows the current dark-mode resource value.
        initPaymentRepository.isDarkMode = resources.getBoolean(R.bool.isDarkMode)
    }

    companion object {
        fun newInstance(): OstShoppingCartFragment = OstShoppingCartFragment()
    }

    /**
     * The host activity must implement this, since startGooglePay casts activity to this type.
     */
    interface ShoppingCartListener {
        fun initGooglePay(data: GooglePayData)
    }
}
