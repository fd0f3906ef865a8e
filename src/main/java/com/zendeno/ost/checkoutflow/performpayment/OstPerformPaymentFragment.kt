/*
 * Runs the payment step of checkout. The fragment shows a payment terminal in a WebView, opens
 * external payment apps through intents, and passes 3-D Secure redirect data to the hosting
 * activity. In onAttach the presenter gets the arguments that newInstance stored and is bound to
 * the lifecycle. The presenter then drives the screen through the view methods, such as
 * showTerminalUrl, openMobilePay and startThreeDSRedirectAuthentication. Outcomes arrive through
 * the activity-result callbacks or through WebView redirects to a localhost URL. A success calls
 * presenter.finalizePayment, while a cancel or failure shows a non-cancelable dialog whose
 * dismissal returns to the cart.
 */
package com.zendeno.ost.checkoutflow.performpayment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.appcompat.util.queryAsMap
import com.melsanor.apputils.common.concurrent.ThreadUtils
import com.melsanor.apputils.common.concurrent.isOnMainThread
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.adyen.ThreeDSAuthenticationInfo
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.loadingscreen.LoadingScreen
import com.zendeno.common.loadingscreen.LoadingScreenComponent
import com.zendeno.common.loadingscreen.LoadingScreenComponentBuilder
import com.zendeno.common.loadingscreen.LoadingScreenComponentProvider
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.common.loadingscreen.QualifiedLoadingScreen
import com.zendeno.common.translations.R.string as CommonTranslations
import com.zendeno.common.utils.applySystemBarsPadding
import com.zendeno.ost.R
import com.zendeno.ost.checkoutflow.CheckoutFlowStep
import com.zendeno.ost.checkoutflow.CheckoutPaymentListener
import com.zendeno.ost.checkoutflow.goBack
import com.zendeno.ost.checkoutflow.goToCart
import com.zendeno.ost.checkoutflow.goToPerformPayment
import com.zendeno.ost.checkoutflow.performpayment.mvp.OstPerformPaymentPresenter
import com.zendeno.ost.checkoutflow.performpayment.mvp.OstPerformPaymentView
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.data.ThreeDSData
import com.zendeno.ost.databinding.FragmentOstPerformPaymentBinding

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * The layout and analytics screen go to the generated Hilt base class. The fragment itself acts as
 * checkout step, payment result listener, presenter view and loading-screen provider.
 */
@AndroidEntryPoint
internal class OstPerformPaymentFragment : Hilt_OstPerformPaymentFragment(R.layout.fragment_ost_perform_payment, AnalyticsScreenView.OstPayment),
    CheckoutFlowStep, CheckoutPaymentListener, OstPerformPaymentView, LoadingScreenComponentProvider {

    /**
     * Valid only while the view exists, so code that can run without a view, such as
     * onSaveInstanceState, checks view first.
     */
    private val binding by viewBinding(FragmentOstPerformPaymentBinding::bind)

    @Inject
    lateinit var presenter: OstPerformPaymentPresenter

    @Inject
    @LoadingScreen(QualifiedLoadingScreen.OstPerformPayment)
    lateinit var loadingScreenViewModelProvider: LoadingScreenViewModelProvider

    @Inject
    lateinit var loadingScreenComponentBuilder: LoadingScreenComponentBuilder
    /**
     * Assigned in onAttach, so reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var loadingScreenComponent: LoadingScreenComponent

    /**
     * First read in onAttach. The !! throws if the arguments lack this key; newInstance always
     * sets it.
     */
    private val selectedPaymentMethod: PaymentMethod by lazy {
        requireArguments().getParcelable<PaymentMethod>(ARG_SELECTED_PAYMENT_METHOD)!!
    }

    /**
     * getBoolean gives false when the key is absent.
     */
    private val saveCreditCard: Boolean by lazy {
        requireArguments().getBoolean(ARG_SAVE_CREDIT_CARD)
    }

    /**
     * Keeps the dialog from showErrorDialog so that onDestroy can dismiss it and
     * showPaymentOpenError can skip opening a second one.
     */
    private var errorDialog: Dialog? = null

    /**
     * Casts the hosting activity on each read, so it throws if the fragment is detached or the
     * activity does not implement PerformPaymentListener.
     */
    val OstPerformPaymentFragment.parent: PerformPaymentListener
        get() = activity as PerformPaymentListener

    override fun canGoBack() = presenter.canGoBack

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter receives the payment method and the save-card flag before it is bound with
        // the saved-state registry and the key under which its state is stored.
        presenter.init(saveCreditCard, selectedPaymentMethod)
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )

        // Built here because the lateinit property must be set before anything reads
        // loadingScreenComponent.
        loadingScreenComponent = loadingScreenComponentBuilder
            .bindViewModelProvider(loadingScreenViewModelProvider)
            .build()
    }

    /**
     * Runs in onViewCreated before restoreState, so the restored page already uses these settings
     * and the redirect-watching client.
     */
    private fun setupWebView() {
        // LOAD_NO_CACHE makes each terminal load fetch from the network instead of reusing a
        // cached payment page.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.webViewClient = PaymentWebViewClient()
        binding.webView.settings.javaScriptEnabled = true
    }

    override fun onDestroy() {
        // Dismissing here stops the dialog from outliving the fragment. The dialog's listener
        // checks isAdded before navigating.
        errorDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Codes not listed fall through the when and are ignored. Each branch runs its UI work at once
     * on the main thread, or otherwise posts it to the main thread with zero delay.
     */
    override fun onMobilePayActivityResultReceived(resultCode: Int) {
        // -1 means the payment went through, 0 that it was cancelled, 1 and 2 that it failed
        when (resultCode) {
            -1 -> if (isOnMainThread()) {
                presenter.finalizePayment()
            } else {
                ThreadUtils.getImplementation().postDelayedOnMainThread({
                    presenter.finalizePayment()
                }, 0)
            }
            0 -> if (isOnMainThread()) {
                showErrorDialog(getString(CommonTranslations.ost_payment_cancelled))
            } else {
                ThreadUtils.getImplementation().postDelayedOnMainThread({
                    showErrorDialog(getString(CommonTranslations.ost_payment_cancelled))
                }, 0)
            }
            1 -> if (isOnMainThread()) {
                showErrorDialog(getString(CommonTranslations.ost_payment_error))
            } else {
                ThreadUtils.getImplementation().postDelayedOnMainThread({
                    showErrorDialog(getString(CommonTranslations.ost_payment_error))
                }, 0)
            }
            2 -> if (isOnMainThread()) {
                showErrorDialog(getString(CommonTranslations.ost_payment_error))
            } else {
                ThreadUtils.getImplementation().postDelayedOnMainThread({
                    showErrorDialog(getString(CommonTranslations.ost_payment_error))
                }, 0)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Touching binding without a view would throw. The WebView history goes into the same
        // bundle that onViewCreated restores from.
        if (view != null) binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onSwishActivityResultReceived() {
        // Takes no result code and always asks the presenter to finalize.
        presenter.finalizePayment()
    }

    override fun onThreeDSecureVerificationFailed() {
        // Logs the failure, then reuses the payment-error dialog, which is not shown twice.
        OstAnalytics.logGooglePayThreeDSFail()
        showPaymentOpenError()
    }

    override fun onThreeDSecureVerificationSuccess(redirectResult: String) {
        presenter.onThreeDSAuthenticationSuccess(redirectResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        // History is restored only when the fragment is recreated; a fresh instance waits for
        // showTerminalUrl.
        if (savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState)
        }
        binding.toolbar.setNavigationOnClickListener { goBack() }
        binding.webViewContainer.applySystemBarsPadding(false)
    }

    override fun openMobilePay(mobilePayDeepLink: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(mobilePayDeepLink)
            // The result is delivered to the activity rather than to this fragment, under
            // MOBILE_PAY_REQUEST_CODE. If no app can open the link, the exception is swallowed and
            // nothing is shown.
            activity?.startActivityForResult(
                intent,
                MOBILE_PAY_REQUEST_CODE
            )
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    /**
     * Limited to a single package. As in openMobilePay, if Swish is not installed nothing happens.
     */
    override fun openSwish(swishUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, swishUri)
        // The pinned package means only that one app can receive the intent.
        intent.setPackage("se.bankgirot.swish")
        try {
            activity?.startActivityForResult(
                intent,
                SWISH_REQUEST_CODE
            )
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    override fun retryPayment(selectedPaymentMethod: PaymentMethod, saveCreditCard: Boolean) {
        // Starts a fresh perform-payment step with the given arguments instead of reusing this
        // instance.
        goToPerformPayment(selectedPaymentMethod, saveCreditCard)
    }

    override fun showLoadingScreen() {
        binding.finalizePaymentLoadingScreen.visibility = VISIBLE
    }

    override fun showPaymentOpenError() {
        // Returns early while the previous error dialog is still on screen, so repeated failures
        // show a single dialog.
        if (errorDialog?.isShowing == true) return
        showErrorDialog(getString(CommonTranslations.ost_payment_error))
    }

    override fun showTerminalUrl(terminalUrl: String) {
        binding.webView.loadUrl(terminalUrl)
    }

    override fun startThreeDSRedirectAuthentication(clientKey: String, environment: String, action3dSecure: ThreeDSData) {
        // Combines the 3-D Secure action fields with the client key and environment into one
        // object for the hosting activity.
        parent.startThreeDSAuthentication(
            ThreeDSAuthenticationInfo(
                paymentMethodType = action3dSecure.paymentMethodType,
                url = action3dSecure.url,
                method = action3dSecure.method,
                type = action3dSecure.type,
                clientKey = clientKey,
                environment = environment
            )
        )
    }

    /**
     * The spinner and WebView are hidden behind the dialog. Since the dialog cannot be cancelled,
     * only the OK button or a dismiss call closes it. The isAdded check skips going to the cart
     * when the dismissal comes after the fragment was removed, for example from onDestroy.
     */
    private fun showErrorDialog(message: String) {
        binding.spinner.visibility = GONE
        binding.webView.visibility = INVISIBLE
        errorDialog = MaterialAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(CommonTranslations.info_dialog_ok, null)
            .setCancelable(false)
            .setOnDismissListener { if (isAdded) goToCart() }
            .show()
    }

    /**
     * An inner class, so it can reach binding, presenter and navigation on the fragment.
     */
    private inner class PaymentWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Redirects to the localhost prefix mark the end of the terminal flow. They are
            // handled only while the fragment is started; otherwise false lets the WebView load
            // the URL itself.
            return if (url.startsWith("https://localhost/") && isStarted) {
                val uri = Uri.parse(url)

                binding.webView.visibility = INVISIBLE
                binding.spinner.show()

                when (val responseCode = uri.queryAsMap()["responseCode"]) {
                    "OK" -> presenter.finalizePayment()
                    else -> MaterialAlertDialogBuilder(context).setMessage(
                        when (responseCode) {
                            "Cancel" -> CommonTranslations.ost_payment_cancelled
                            else -> CommonTranslations.ost_payment_error
                        }
                    ).setPositiveButton(android.R.string.ok, null).setCancelable(false).setOnDismissListener { goToCart() }.show()
                }
                // Returning true keeps the WebView from loading the localhost URL.
                true
            } else {
                false
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            // The request-based overload delegates to the string version, so both callback forms
            // behave the same.
            return shouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Reveals the page and hides the spinner after each finished load, but only while
            // started.
            if (isStarted) {
                binding.spinner.hide()
                binding.webViewContainer.visibility = VISIBLE
                binding.webView.visibility = VISIBLE
            }
        }
    }

    /**
     * The hosting activity must implement this interface, because parent casts to it.
     */
    interface PerformPaymentListener {
        fun startThreeDSAuthentication(threeDSAuthenticationInfo: ThreeDSAuthenticationInfo)
    }

    companion object {
        private const val ARG_SELECTED_PAYMENT_METHOD = "ARG_SELECTED_PAYMENT_METHOD"

        private const val ARG_SAVE_CREDIT_CARD = "ARG_SAVE_CREDIT_CARD"

        /**
         * Sets both arguments that the lazy properties read.
         */
        fun newInstance(
            selectedPaymentMethod: PaymentMethod,
            saveCreditCard: Boolean
        ): OstPerformPaymentFragment {
            val fragment = OstPerformPaymentFragment()

            val args = Bundle()
            args.putParcelable(ARG_SELECTED_PAYMENT_METHOD, selectedPaymentMethod)
            args.putBoolean(ARG_SAVE_CREDIT_CARD, saveCreditCard)
            fragment.arguments = args

            return fragment
        }
    }
}

/**
 * Separate request codes passed to startActivityForResult, one for each payment app.
 */
const val MOBILE_PAY_REQUEST_CODE = 30817
const val SWISH_REQUEST_CODE = 53156
