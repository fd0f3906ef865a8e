/*
 * Receives the flow's entry parameters through intent extras, seeds the shared state holders from
 * them on a fresh start, and hosts the Compose navigation. Payment actions from the UI leave
 * through launchers for the card terminal, MobilePay, Google Pay and 3-D Secure, and each outcome
 * comes back as a call on the view model, which writes it into the state holder. Card and
 * MobilePay report through Activity Result callbacks, Google Pay through its request code in
 * onActivityResult, and 3-D Secure through ThreeDsRedirectState when the activity resumes.
 */
package com.zendeno.customs.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import app.analytics2.CustomsAndVatAnalytics
import app.payments.googlepay.GooglePayLauncher
import com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract
import com.melsanor.apputils.activity.contract.startActivity
import com.zendeno.adyen.AdyenPaymentStateDataGooglePay
import com.zendeno.adyen.GooglePayData
import com.zendeno.adyen.ThreeDSAuthenticationInfo
import com.zendeno.adyen.ThreeDsRedirectState
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.customs.analytics.CustomsAnalyticsStateHolder
import com.zendeno.customs.repositories.CustomsDkStateHolder
import com.zendeno.customs.repositories.CustomsMobilePayTransactionInformation
import com.zendeno.customs.ui.cardpayment.CustomsDkCardPaymentActivity
import com.zendeno.data.ItemId
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.payments.googlepay.GooglePayData as LauncherGooglePayData

/**
 * Hosts the Danish customs/VAT invoice flow: finding the invoice, the overview and the payment by
 * card, MobilePay or Google Pay. The flow state lives in the singleton CustomsDkStateHolder, which
 * is reset from the intent on first creation.
 */
@AndroidEntryPoint
class CustomsDkActivity : Hilt_CustomsDkActivity() {

    @Inject
    lateinit var customsDkStateHolder: CustomsDkStateHolder

    @Inject
    lateinit var customsAnalyticsStateHolder: CustomsAnalyticsStateHolder

    /**
     * Created lazily on first access, which happens inside setContent after initState has run, so
     * the view model's one-time reads of the state holder see the freshly seeded state.
     */
    private val viewModel: CustomsDkViewModel by viewModels()

    private val googlePayLauncher = GooglePayLauncher()

    /**
     * Registered as a field initializer because Activity Result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val cardPaymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Only a completed payment reports RESULT_OK; a closed terminal keeps the overview as it was.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onCardPaymentSuccess()
        }
    }

    /**
     * Any result code outside -1 to 2 matches no branch and leaves the payment state unchanged.
     */
    private val mobilePayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // -1 means the payment went through, 0 that it was cancelled, 1 and 2 that it failed.
        when (result.resultCode) {
            -1 -> viewModel.onMobilePaySuccess()
            0 -> viewModel.onPaymentCancelled()
            1, 2 -> viewModel.onPaymentError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The state holder is shared by the whole flow, so it is only reset for a new flow and not
        // when the activity is recreated.
        if (savedInstanceState == null) {
            // The origin comes back as a Serializable cast to the enum; an intent without the
            // extra falls back to NA.
            val origin = intent.getSerializableExtra(EXTRA_ORIGIN) as CustomsAnalytics.Origin?
                ?: CustomsAnalytics.Origin.NA
            customsAnalyticsStateHolder.origin = origin
            // newSearchInvoiceIntent carries no item ID, PIN or invoice number, so all three
            // arrive here as null; createIntent supplies the item ID and, when given, the PIN.
            customsDkStateHolder.initState(
                origin = origin,
                itemId = intent.getStringExtra(EXTRA_ITEM_ID)?.let { ItemId(it) },
                pinCode = intent.getStringExtra(EXTRA_PIN_CODE),
                invoiceNumber = intent.getStringExtra(EXTRA_INVOICE_NUMBER),
            )
        }

        // The navigation graph gets only callbacks; each one that opens another app or activity is
        // routed through this activity's launchers or helpers.
        setContent {
            ZendeNoTheme {
                CustomsDkNavigation(
                    controller = rememberNavController(),
                    viewModel = viewModel,
                    exit = { finish() },
                    onOpenPlayStoreMobilePayClicked = {
                        startActivity(ViewPlayStorePageActivityResultContract, MOBILE_PAY_PACKAGE)
                    },
                    goToCardPayment = { terminalUrl ->
                        cardPaymentLauncher.launch(CustomsDkCardPaymentActivity.createIntent(this, terminalUrl))
                    },
                    openMobilePay = ::openMobilePay,
                    openGooglePay = ::openGooglePay,
                    openGooglePayThreeDsAuthentication = ::openThreeDsAuthentication,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the 3-D Secure redirect: a result means the authentication went
        // through, none that the user left it.
        if (ThreeDsRedirectState.isPending) {
            // The result is copied into a local before reset(), so it is dispatched on this resume
            // and a later resume, with nothing pending, does nothing.
            val redirectResult = ThreeDsRedirectState.redirectResult
            ThreeDsRedirectState.reset()
            if (redirectResult != null) {
                viewModel.onThreeDSecureVerificationSuccess(redirectResult)
            } else {
                viewModel.onPaymentCancelled()
            }
        }
    }

    @Deprecated("Google Pay reports through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google Pay request code is handled here; card and MobilePay results arrive
        // through their registered launchers instead.
        if (requestCode == GOOGLE_PAY_REQUEST_CODE) {
            // The launcher's state data is copied field by field into the Adyen type the view
            // model expects, while failure and cancellation map onto the same error and cancel
            // states the other payment methods use.
            googlePayLauncher.onPaymentResult(
                lifecycleOwner = this,
                resultCode = resultCode,
                data = data,
                context = this,
                onGooglePayPaymentSuccessful = { stateData ->
                    viewModel.onGooglePayInitSuccess(
                        AdyenPaymentStateDataGooglePay(
                            googlePayToken = stateData.googlePayToken,
                            googlePayCardNetwork = stateData.googlePayCardNetwork,
                            type = stateData.type,
                            returnUrl = stateData.returnUrl,
                            userAgent = stateData.userAgent,
                            acceptHeader = stateData.acceptHeader,
                        )
                    )
                },
                onGooglePayFailed = { viewModel.onPaymentError() },
                onGooglePayCancelled = { viewModel.onPaymentCancelled() },
            )
        }
    }

    /**
     * MobilePay is opened on the transaction's terminal URL; without the app installed the
     * overview offers the Play Store instead, so a missing handler is an error.
     */
    private fun openMobilePay(information: CustomsMobilePayTransactionInformation) {
        try {
            mobilePayLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(information.terminalUrl)))
        } catch (e: ActivityNotFoundException) {
            viewModel.onPaymentError()
        }
    }

    private fun openGooglePay(data: GooglePayData) {
        // Both GooglePayData types carry the same fields, so the conversion is a one-to-one copy;
        // the request code is what routes the result back to onActivityResult, and an unavailable
        // Google Pay becomes a payment error.
        googlePayLauncher.launch(
            activity = this,
            data = LauncherGooglePayData(
                currencyAdyen = data.currencyAdyen,
                totalPriceWithVat = data.totalPriceWithVat,
                configurationName = data.configurationName,
                configurationType = data.configurationType,
                brands = data.brands,
                paymentMethodMerchantId = data.paymentMethodMerchantId,
                paymentMethodGatewayMerchantId = data.paymentMethodGatewayMerchantId,
                environment = data.environment,
                googlePayConfigurationClientKey = data.googlePayConfigurationClientKey,
                googlePayConfigurationMerchantAccount = data.googlePayConfigurationMerchantAccount,
                googlePayConfigurationCountryCode = data.googlePayConfigurationCountryCode,
            ),
            onGooglePayNotAvailableError = { viewModel.onPaymentError() },
            requestCode = GOOGLE_PAY_REQUEST_CODE,
        )
    }

    private fun openThreeDsAuthentication(info: ThreeDSAuthenticationInfo) {
        // Nothing comes back through this call; the outcome is picked up in onResume from
        // ThreeDsRedirectState.
        ThreeDsRedirectState.startThreeDs(this, info)
    }

    companion object {
        private const val EXTRA_ORIGIN = "extra_origin"
        private const val EXTRA_ITEM_ID = "extra_item_id"
        private const val EXTRA_PIN_CODE = "extra_pin_code"
        private const val EXTRA_INVOICE_NUMBER = "extra_invoice_number"
        /**
         * Package passed to the Play Store page contract from onOpenPlayStoreMobilePayClicked.
         */
        private const val MOBILE_PAY_PACKAGE = "dk.danskebank.mobilepay"
        /**
         * Shared by launch and onActivityResult; any other result delivered with this request code
         * would be treated as a Google Pay result.
         */
        private const val GOOGLE_PAY_REQUEST_CODE = 30818

        /**
         * Opens the invoice of a tracked item. A customs link also carries the invoice PIN code.
         */
        fun createIntent(
            context: Context,
            itemId: String,
            viewSource: CustomsAndVatAnalytics.ViewSource,
            code: String? = null,
        ): Intent = Intent(context, CustomsDkActivity::class.java).apply {
            // The origin is looked up by the view source's constant name, so every ViewSource
            // passed here needs an Origin constant of the same name, or valueOf throws
            // IllegalArgumentException.
            putExtra(EXTRA_ORIGIN, CustomsAnalytics.Origin.valueOf(viewSource.name))
            putExtra(EXTRA_ITEM_ID, itemId)
            // A null code is stored as a null extra, and getStringExtra then hands null to
            // initState.
            putExtra(EXTRA_PIN_CODE, code)
        }

        /**
         * Starts at invoice number entry, for an invoice the app does not track.
         */
        fun newSearchInvoiceIntent(
            context: Context,
            origin: CustomsAnalytics.Origin,
        ): Intent = Intent(context, CustomsDkActivity::class.java).apply {
            // Only the origin is set, so item ID, PIN and invoice number all reach initState as
            // null.
            putExtra(EXTRA_ORIGIN, origin)
        }
    }
}
