/*
 * Serializable cart payment record pairing required PaymentDetails with a nullable list of
 * PaymentItem entries, which can be null as well as empty.
 */
package com.zendeno.ost.api.cart

import kotlinx.serialization.Serializable

@Serializable
public data class RemotePaymentInfo public constructor(public val paymentDetails: com.zendeno.ost.api.cart.RemotePaymentInfo.PaymentDetails, public val paymentItems: List<com.zendeno.ost.api.cart.RemotePaymentInfo.PaymentItem>?) {

    @Serializable
    public data class PaymentItem public constructor(public val paymentItemId: String?)

    @Serializable
    public data class PaymentDetails public constructor(public val paymentMethod: String, public val receiptNumber: String?, public val subPaymentMethod: String?)
}
