/*
 * Runs the payment step of a checkout. It loads a payment page in a WebView and watches for
 * redirects to a local URL that carry a responseCode, then hands the outcome to
 * PaymentFinalizePresenter or shows an error dialog that leaves the flow. The presenter and
 * loading-screen dependencies are lateinit and must be assigned before onAttach runs its body.
 * onAttach passes the presenter the arguments that newInstance put in, then binds the presenter's
 * state to the lifecycle. Results from external apps come back through showMessage as Activity
 * result codes. 3-D Secure data goes up to the host activity, which must implement
 * PerformPaymentListener.
 */
package ost.performpayment

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.analytics2.AnalyticsScreen
import app.checkout.payment.PaymentFinalizePresenter
import app.checkout.payment.PaymentFinalizeView
import app.core.applyWindowInsets
import app.loadingscreen.LoadingScreenComponent
import app.loadingscreen.LoadingScreenComponentBuilder
import app.loadingscreen.LoadingScreenComponentFactory
import app.loadingscreen.LoadingScreenDependencies
import app.ost.checkout3.CheckoutFlowNavigator
import app.ost.checkout3.CheckoutFlowState
import app.ost.checkout3.CheckoutFlowView
import app.resources2.StringIds
import app.ui.binding3.FragmentOstPerformPaymentBinding
import app.web.parseQueryString
import analytics.AnalyticsTracker
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.adyen.ThreeDSAuthenticationInfo
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.data.ThreeDSData
import concurrency.BuildCheck
import concurrency.mainHandler
import dialogs.DialogBuilder
import mvp.PresenterStateBinder
import resources.LayoutIds

class OstPerformPaymentFragment : BaseOstFragment(LayoutIds.fragment_ost_perform_payment, AnalyticsScreen.OstPayment),
    PaymentFinalizeView, CheckoutFlowState, CheckoutFlowView, LoadingScreenComponentFactory {

    /**
     * Must be assigned before onAttach calls setPaymentMethod, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: PaymentFinalizePresenter

    private val binding by viewBinding(FragmentOstPerformPaymentBinding::bind)
    /**
     * Read from the arguments on first use; the !! throws if the bundle lacks this key, for
     * example when the fragment was not built through newInstance.
     */
    private val paymentMethod: PaymentMethod by lazy {
        requireArguments().getParcelable<PaymentMethod>(ARG_SELECTED_PAYMENT_METHOD)!!
    }
    /**
     * A missing key reads as false.
     */
    private val saveCreditCard: Boolean by lazy { requireArguments().getBoolean(ARG_SAVE_CREDIT_CARD) }

    /**
     * Only showError assigns this, so the dialogs from PaymentWebViewClient are never tracked
     * here.
     */
    private var dialog: Dialog? = null

    override fun showPaymentMethod(selectedPaymentMethod: PaymentMethod, saveCreditCard: Boolean) {
        CheckoutFlowNavigator.navigateToPayment(this, selectedPaymentMethod, saveCreditCard)
    }

    override fun showThreeDSError(mobilePayDeepLink: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(mobilePayDeepLink)
            // Launched on the host activity, so the result goes to the activity rather than to
            // this fragment; a null activity skips the launch silently.
            activity?.startActivityForResult(intent, 30817)
        } catch (e: ActivityNotFoundException) {
            // No app can open the deep link; ignored
        }
    }

    override fun showOrderError(terminalUrl: String) {
        binding.webView.loadUrl(terminalUrl)
    }


    @Suppress("DEPRECATION")
    private inner class PaymentWebViewClient : WebViewClient() {
        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The payment page reports its outcome by navigating to this prefix, and such loads
            // are consumed here instead of being fetched.
            val phrase = "https://localhost/"

            // isViewAvailable guards binding access after the view is gone; when it is false, even
            // a matching URL falls through to normal loading.
            if (url.startsWith(phrase) && isViewAvailable()) {
                val uri = Uri.parse(url)
                val params = uri.parseQueryString()
                // Example: a query of responseCode=OK finalizes, responseCode=Cancel shows the
                // cancelled message, and any other value or a missing parameter (null) shows the
                // generic error.
                val responseCode = params["responseCode"]

                // The page is hidden before any branch runs, so the spinner covers the wait for
                // finalizing or for the dialog.
                binding.webView.isInvisible = true
                binding.spinner.show()

                when (responseCode) {
                    "OK" -> presenter.finalizePayment()
                    "Cancel" -> {
                        // The dialog cannot be cancelled, so it can only close through OK, and
                        // closing it exits the payment flow.
                        DialogBuilder(requireContext())
                            .setMessage(StringIds.ost_payment_cancelled)
                            .setPositiveButton(android.R.string.ok, null)
                            .setCancelable(false)
                            .setOnDismissListener(::onErrorDialogDismissed)
                            .show()
                    }

                    else -> {
                        DialogBuilder(requireContext())
                            .setMessage(StringIds.ost_payment_error)
                            .setPositiveButton(android.R.string.ok, null)
                            .setCancelable(false)
                            .setOnDismissListener(::onErrorDialogDismissed)
                            .show()
                    }
                }
                // Returning true stops the WebView from loading the local URL.
                return true
            } else {
                return false
            }
        }

        /**
         * Routes the request-based overload into the string version so both share one path.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return shouldOverrideUrlLoading(view, request.url.toString())
        }

        /**
         * Unlike onDialogDismissed, this does not check isAdded before navigating.
         */
        private fun onErrorDialogDismissed(di: DialogInterface) {
            CheckoutFlowNavigator.exitPayment(this@OstPerformPaymentFragment)
        }

        /**
         * Any finished page, including one loaded by showOrderError, hides the spinner and shows
         * the web view again.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            if (isViewAvailable()) {
                binding.spinner.hide()
                binding.webViewContainer.isVisible = true
                binding.webView.isVisible = true
            }
        }
    }

    private fun setupWebView() {
        // Each payment page is fetched fresh rather than from the cache.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.webViewClient = PaymentWebViewClient()
        binding.webView.settings.javaScriptEnabled = true
    }

    /**
     * Hides both spinner and page so only the dialog remains, and stores the dialog so that
     * onPaymentCancelled and onDestroyView can see it.
     */
    private fun showError(message: String) {
        binding.spinner.isVisible = false
        binding.webView.isInvisible = true
        dialog = DialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(StringIds.info_dialog_ok, null)
            .setCancelable(false)
            .setOnDismissListener(::onDialogDismissed)
            .show()
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        // A dismissal that arrives after the fragment is detached must not navigate from it.
        if (isAdded) {
            CheckoutFlowNavigator.exitPayment(this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, then binds the presenter under a fixed saved-state key so its
        // state survives recreation.
        presenter.setPaymentMethod(saveCreditCard, paymentMethod)
        PresenterStateBinder.bind(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        // Builds the component that this fragment exposes as a LoadingScreenComponentFactory; both
        // lateinit fields below must be set first.
        loadingScreenComponent = loadingScreenComponentBuilder
            .setModule(loadingScreenViewModelProvider)
            .build()
    }

    override fun onDestroyView() {
        // Closes the dialog with the view. Its dismiss listener still fires, and the isAdded check
        // in onDialogDismissed decides whether to navigate.
        dialog?.dismiss()
        super.onDestroyView()
    }

    override fun showMessage(resultCode: Int) {
        // RESULT_OK (-1) finalizes, RESULT_CANCELED (0) shows the cancelled message, 1 or 2 show
        // the generic error, and any other code is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when {
                    // Test builds run inline. Otherwise the call is posted to the main handler
                    // with zero delay, so it runs after the current call returns.
                    BuildCheck.isTest -> presenter.finalizePayment()
                    else -> mainHandler.postDelayed({ presenter.finalizePayment() }, 0)
                }
            }

            Activity.RESULT_CANCELED -> {
                when {
                    BuildCheck.isTest -> showError(getString(StringIds.ost_payment_cancelled))
                    else -> mainHandler.postDelayed({ showError(getString(StringIds.ost_payment_cancelled)) }, 0)
                }
            }
            1, 2 -> {
                when {
                    BuildCheck.isTest -> showError(getString(StringIds.ost_payment_error))
                    else -> mainHandler.postDelayed({ showError(getString(StringIds.ost_payment_error)) }, 0)
                }
            }
        }
    }

    override fun submitThreeDSData(clientKey: String, environment: String, action3dSecure: ThreeDSData) {
        // Note the field mapping: paymentData takes paymentMethodType and authenticationData takes
        // type.
        parent.onThreeDSAuthenticationInfo(
            ThreeDSAuthenticationInfo(
                paymentData = action3dSecure.paymentMethodType,
                url = action3dSecure.url,
                method = action3dSecure.method,
                authenticationData = action3dSecure.type,
                clientKey = clientKey,
                environment = environment,
            ),
        )
    }

    interface PerformPaymentListener {
        fun onThreeDSAuthenticationInfo(info: ThreeDSAuthenticationInfo)
    }

    /**
     * Casts on every access, so it throws when the activity is null or does not implement the
     * listener.
     */
    val OstPerformPaymentFragment.parent: PerformPaymentListener
        get() = activity as PerformPaymentListener

    override fun hideProgress() {
        presenter.finalizePayment()
    }

    override fun onPaymentCancelled() {
        // Keeps a second dialog from stacking on one opened by showError.
        if (dialog?.isShowing == true) {
            return
        }
        showError(getString(StringIds.ost_payment_error))
    }

    override fun showNextStep() {
        // After tracking, this falls through to the same handling as a cancellation.
        AnalyticsTracker.instance.trackGooglePayThreeDsFail()
        onPaymentCancelled()
    }

    override fun isCheckoutValid(): Boolean {
        return presenter.hasSavedCard()
    }

    override fun onThreeDSComplete() {
        binding.finalizePaymentLoadingScreen.isVisible = true
    }

    override fun showErrorMessage(redirectResult: String) {
        presenter.showMessage(redirectResult)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The binding needs a view, and this callback can arrive after onDestroyView, for example
        // while the fragment sits on the back stack.
        if (view != null) binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        // Restores the WebView's saved history so recreation does not start the payment page over.
        savedInstanceState?.let {
            binding.webView.restoreState(it)
        }
        binding.toolbar.setNavigationOnClickListener {
            CheckoutFlowNavigator.navigateUp(this)
        }
        binding.webViewContainer.applyWindowInsets(false)
    }

    lateinit var loadingScreenComponentBuilder: LoadingScreenComponentBuilder
    lateinit var loadingScreenViewModelProvider: LoadingScreenDependencies

    /**
     * Assigned in onAttach; reading it earlier throws.
     */
    override lateinit var loadingScreenComponent: LoadingScreenComponent

    override fun openUrl(swishUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, swishUri)
        // Limiting the intent to this package means only that app can handle it; if it is not
        // installed startActivityForResult throws, and that is ignored here.
        intent.setPackage("se.bankgirot.swish")
        try {
            activity?.startActivityForResult(intent, 53156)
        } catch (e: ActivityNotFoundException) {
            // The target app is not installed; ignored
        }
    }

    companion object {

        private const val ARG_SELECTED_PAYMENT_METHOD = "ARG_SELECTED_PAYMENT_METHOD"
        private const val ARG_SAVE_CREDIT_CARD = "ARG_SAVE_CREDIT_CARD"

        /**
         * The only place the arguments are set; paymentMethod later throws if they were not.
         */
        fun newInstance(selectedPaymentMethod: PaymentMethod, saveCreditCard: Boolean): OstPerformPaymentFragment {
            val fragment = OstPerformPaymentFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_SELECTED_PAYMENT_METHOD, selectedPaymentMethod)
                putBoolean(ARG_SAVE_CREDIT_CARD, saveCreditCard)
            }
            return fragment
        }
    }
}
