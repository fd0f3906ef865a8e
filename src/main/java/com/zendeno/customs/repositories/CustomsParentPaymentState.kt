/*
 * Payment steps for the parent: a card payment at terminalUrl, or a Google Pay 3DS authentication
 * with the given info.
 */
package com.zendeno.customs.repositories

import com.zendeno.adyen.ThreeDSAuthenticationInfo

sealed class CustomsParentPaymentState {
    data class CardPayment(val terminalUrl: String) : CustomsParentPaymentState()
    data class OpenGooglePayThreeDsAuthentication(
        val data: ThreeDSAuthenticationInfo
    ) : CustomsParentPaymentState()
}
