/*
 * Shows the payment terminal in a WebView and watches its navigation for a redirect to the
 * callback prefix, which ends the flow. The URL comes from the arguments set by newInstance, and
 * the transaction ID is read from its TransactionID query parameter. On a callback, a responseCode
 * of OK hands that ID to the host activity through the listener. Any other code shows a
 * non-cancellable dialog, and dismissing it calls back on the listener. The dialog is kept in a
 * field so onDestroyView can detach its dismiss handler and close it.
 */
package com.zendeno.customs.ui.cardpayment

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.melsanor.apputils.appcompat.ui.isViewAlive
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.utils.applySystemBarsPadding
import com.zendeno.customs.R
import com.zendeno.customs.databinding.FragmentCustomsDkCardPaymentBinding
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import timber.log.Timber

@AndroidEntryPoint
class CustomsDkCardPaymentFragment :
    Hilt_CustomsDkCardPaymentFragment(R.layout.fragment_customs_dk_card_payment) {
    
    private val binding: FragmentCustomsDkCardPaymentBinding by viewBinding(FragmentCustomsDkCardPaymentBinding::bind)
    
    private var dialog: Dialog? = null
    
    /**
     * The cast throws if the host activity does not implement CustomsDkCardPaymentListener.
     */
    private val listener: CustomsDkCardPaymentListener
        get() = activity as CustomsDkCardPaymentListener
    
    private val terminalUrl: String
        get() = requireArguments().getString(ARG_TERMINAL_URL)!!
    
    /**
     * For example, a terminal URL ending in ?TransactionID=42 yields "42", and a URL without that
     * parameter yields an empty string.
     */
    private val transactionId: String
        get() = terminalUrl.extractTransactionId()
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        view.applySystemBarsPadding()
        
        binding.toolbar.setNavigationOnClickListener {
            listener.back()
        }
        
        setupWebView()
        
        // This restores the WebView history saved in onSaveInstanceState, but the terminal URL is
        // still loaded right after, so the page starts again from the terminal.
        if (savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState)
        }
        
        loadTerminalUrl(terminalUrl)
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        // State is saved only while the view binding is usable, since this callback can run after
        // the view has been destroyed.
        if (isViewAlive()) {
            binding.webView.saveState(outState)
        }
        
        super.onSaveInstanceState(outState)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        
        // The dismiss listener is cleared first, so dismissing during teardown does not call
        // listener.back() and close the activity.
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        dialog = null
    }
    
    private fun loadTerminalUrl(terminalUrl: String) {
        binding.webView.loadUrl(terminalUrl)
        binding.webView.visibility = View.VISIBLE
    }
    
    private fun String.extractTransactionId(): String = Uri.parse(this).getQueryParameter("TransactionID").orEmpty()
    
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.webViewClient = PaymentWebViewClient()
        
        binding.webView.settings.javaScriptEnabled = true
        // LOAD_NO_CACHE makes every terminal page come from the network rather than from a cached
        // copy.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }
    
    private inner class PaymentWebViewClient : WebViewClient() {
        
        /**
         * Sends the request-based callback to the string overload, so both callbacks share one
         * check.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            shouldOverrideUrlLoading(view, request.url.toString())
        
        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false lets the WebView load ordinary terminal pages itself.
            if (!url.startsWith(PAYMENT_SCHEMA_PREFIX)) {
                // if load of some other url was processed, exit here
                return false
            }
            
            // Get the query parameters from the callback url
            val queryParams = Uri.parse(url)
            
            // Hides the page and shows the progress indicator while the callback is handled, but
            // only if the view still exists.
            if (isViewAlive()) {
                binding.webView.visibility = View.GONE
                binding.loading.show()
            }
            
            val transactionId = this@CustomsDkCardPaymentFragment.transactionId
            val responseCode = queryParams.getQueryParameter("responseCode")
            
            if (responseCode == "OK") {
                // all good, let callback listener know
                Timber.d("Finalizing payment for transaction %s", transactionId)
                listener.onShouldFinalizeCardPayment(transactionId)
            } else {
                // something went wrong, show error
                Timber.w("Cancelled or error, response code %s for transaction %s", responseCode, transactionId)
                val alertTextId = if (responseCode == "Cancel") {
                    app.resources2.R.string.general_paymentCanceled_label
                } else {
                    app.resources2.R.string.general_paymentError_text
                }
                
                // The dialog cannot be cancelled, so the user must confirm and the dismiss handler
                // ends the flow, unless the view is destroyed first.
                dialog = MaterialAlertDialogBuilder(requireContext())
                    .setMessage(alertTextId)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .setOnDismissListener { listener.back() }
                    .show()
            }
            
            // Returning true keeps the WebView from loading the callback URL.
            return true
        }
        
        override fun onPageFinished(view: WebView?, url: String?) {
            // The views are touched only while the fragment is resumed, so a page finishing in the
            // background does not reach a destroyed binding.
            if (isResumed) {
                binding.loading.hide()
                binding.webView.isVisible = true
            }
        }
    }
    
    companion object Factory {
        
        private const val ARG_TERMINAL_URL = "arg_terminal_url"
        
        // The payment terminal redirects to urls with this prefix when it is done
        private const val PAYMENT_SCHEMA_PREFIX = "https://localhost/"
        
        /**
         * The URL is kept in the arguments bundle, so it survives when the system recreates the
         * fragment.
         */
        fun newInstance(terminalUrl: String) = CustomsDkCardPaymentFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TERMINAL_URL, terminalUrl)
            }
        }
    }
}
