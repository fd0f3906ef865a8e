/*
 * Callbacks that report the result of 3-D Secure verification and of returns from the Swish and
 * MobilePay activities.
 */
package com.zendeno.ost.checkoutflow

interface CheckoutPaymentListener {

    fun onThreeDSecureVerificationSuccess(redirectResult: String)

    fun onThreeDSecureVerificationFailed()

    fun onSwishActivityResultReceived()

    fun onMobilePayActivityResultReceived(resultCode: Int)

}
