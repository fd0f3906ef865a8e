/*
 * Runs a Google Pay checkout through the Adyen component. launch checks availability, stores the
 * created component and opens the Google Pay screen with the caller's request code. The hosting
 * activity then passes its activity result to onPaymentResult. On an OK result, that method
 * attaches a GooglePayResultObserver before handing the result to the component, so the observer
 * receives the next state, turns a valid state into AdyenPaymentStateDataGooglePay and then
 * detaches. The stored component is the state the two phases share, so an OK result does nothing
 * unless launch created a component first.
 */
package app.payments.googlepay

import com.adyen.checkout.googlepay.GooglePayComponent
import com.adyen.checkout.googlepay.GooglePayComponentState
import com.adyen.checkout.redirect.RedirectComponent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.adyen.checkout.components.model.payments.request.GooglePayPaymentMethod
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.googlepay.GooglePayConfiguration

class GooglePayLauncher {

    /**
     * Set only by startGooglePay when Google Pay is ready; while it is null, the ?. calls in
     * onPaymentResult are skipped.
     */
    private var googlePayComponent: GooglePayComponent? = null

    fun onPaymentResult(
        lifecycleOwner: LifecycleOwner,
        resultCode: Int,
        data: Intent?,
        context: Context,
        onGooglePayPaymentSuccessful: (AdyenPaymentStateDataGooglePay) -> Unit,
        onGooglePayFailed: () -> Unit,
        onGooglePayCancelled: () -> Unit,
    ) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The observer is registered before handleActivityResult so that the state the
                // component publishes for this result reaches it; each OK result adds a new
                // observer, and each observer removes itself after one state.
                googlePayComponent?.observe(
                    lifecycleOwner,
                    GooglePayResultObserver(onGooglePayPaymentSuccessful, context, onGooglePayFailed, this)
                )
                googlePayComponent?.handleActivityResult(resultCode, data)
            }
            // Cancelled and any other result codes never touch the component, so no observer is
            // attached for them.
            Activity.RESULT_CANCELED -> onGooglePayCancelled()
            else -> onGooglePayFailed()
        }
    }

    fun launch(
        activity: AppCompatActivity,
        data: GooglePayData,
        onGooglePayNotAvailableError: () -> Unit,
        requestCode: Int
    ) {
        // The readiness flag, payment method and possibly null configuration arrive through the
        // callback lambda and are passed straight to startGooglePay.
        GooglePayComponent.PROVIDER.isAvailable(
            activity.application,
            data.toPaymentMethod(),
            data.toGooglePayConfiguration(activity),
        ) { isReady: Boolean, paymentMethod: PaymentMethod, config: GooglePayConfiguration? ->
            startGooglePay(activity, requestCode, onGooglePayNotAvailableError, isReady, paymentMethod, config)
        }
    }

    /**
     * This class defines the logic when receiving the Google Pay component state callback.
     */
    class GooglePayResultObserver(
        private val onGooglePayPaymentSuccessful: (AdyenPaymentStateDataGooglePay) -> Unit,
        private val context: Context,
        private val onGooglePayFailed: () -> Unit,
        private val googlePayLauncher: GooglePayLauncher
    ) : Observer<GooglePayComponentState> {

        fun onGooglePayState(state: GooglePayComponentState) {
            if (state.isValid) {
                val paymentDetails = state.data.paymentMethod!! as GooglePayPaymentMethod
                val googlePayToken = paymentDetails.googlePayToken!!
                val googlePayCardNetwork = paymentDetails.googlePayCardNetwork!!
                val type = paymentDetails.type!!
                // The return URL, WebView user agent and fixed Accept header come from the device
                // and this code, not from the component state.
                val returnUrl = RedirectComponent.getReturnUrl(context)
                val userAgent = WebView(context).settings.userAgentString
                val acceptHeader = "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8"

                val googlePayAdyenPaymentData = AdyenPaymentStateDataGooglePay(
                    googlePayToken = googlePayToken,
                    googlePayCardNetwork = googlePayCardNetwork,
                    type = type,
                    returnUrl = returnUrl,
                    userAgent = userAgent,
                    acceptHeader = acceptHeader
                )

                onGooglePayPaymentSuccessful(googlePayAdyenPaymentData)
            } else {
                onGooglePayFailed()
            }

            // Runs after both branches, so each observer delivers at most one callback; it
            // detaches from whichever component the launcher currently holds.
            googlePayLauncher.googlePayComponent?.removeObserver(this)
        }

        override fun onChanged(t: GooglePayComponentState) {
            onGooglePayState(t)
        }
    }

    private fun startGooglePay(
        activity: AppCompatActivity,
        requestCode: Int,
        onGooglePayNotAvailableError: () -> Unit,
        isReady: Boolean,
        paymentMethod: PaymentMethod,
        config: GooglePayConfiguration?
    ) {
        // When Google Pay is not ready, the stored component keeps its previous value.
        if (isReady) {
            val googlePayComponent = GooglePayComponent.PROVIDER
                .get(
                    activity,
                    paymentMethod,
                    config!!
                )
            // Kept so that onPaymentResult can later route the activity result to this same
            // component.
            this.googlePayComponent = googlePayComponent
            googlePayComponent?.startGooglePayScreen(activity, requestCode)
        } else {
            onGooglePayNotAvailableError()
        }
    }
}
