/*
 * Operations a payment presenter can call on its view: open MobilePay or Swish, show a terminal
 * URL or a loading screen, report an open error, and start 3DS redirect authentication.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp

import android.net.Uri
import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.data.ThreeDSData

internal interface OstPerformPaymentView : PresenterView {

    fun retryPayment(selectedPaymentMethod: PaymentMethod, saveCreditCard: Boolean)

    fun showPaymentOpenError()

    fun showTerminalUrl(terminalUrl: String)

    fun openMobilePay(mobilePayDeepLink: String)

    /**
     * Swish takes a parsed Uri, while MobilePay takes its deep link as a raw String.
     */
    fun openSwish(swishUri: Uri)

    fun showLoadingScreen()

    fun startThreeDSRedirectAuthentication(
        clientKey: String,
        environment: String,
        action3dSecure: ThreeDSData,
    )
}
